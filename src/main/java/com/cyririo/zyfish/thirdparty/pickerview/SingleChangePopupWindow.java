/*
 * A popup picker that shows a wheel of caller-supplied strings and reports both the chosen index
 * and its string. The constructor inflates the layout, tags the submit button, cancel button and
 * backdrop so that one onClick can tell them apart, and builds a SingleWheel over the picker view.
 * showAtLocation copies the list and builds the wheel adapter over that copy, so it must run
 * before setCyclic, which needs the wheel view it fetches. Confirming looks up the current item in
 * valueList; cancelling calls onClean.
 */
package com.cyririo.zyfish.thirdparty.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyririo.zyfish.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChangePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final View pwView;
    private OnSingleChangeNumberSelectListener onSingleNumberSelectListener;
    private View btnSubmit, btnCancel;
    private View rootView;

    SingleWheel singleWheel;

    private final View singlepickerview;

    private List<String> valueList = new ArrayList<>();

    public SingleChangePopupWindow(Context context) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.pw_single_view, null);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        pwView = rootView.findViewById(R.id.pw_view);
        btnCancel.setTag(TAG_CANCEL);
        // The backdrop shares the cancel tag, so tapping it behaves exactly like the cancel
        // button.
        pwView.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        pwView.setOnClickListener(this);
        singlepickerview = rootView.findViewById(R.id.single_picker);

        // The context must be an Activity, or this cast throws ClassCastException.
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        singleWheel = new SingleWheel(singlepickerview);
        singleWheel.screenheight = screenInfo.getHeight();

        this.setContentView(rootView);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, List<String> wheelList) {
        // valueList is a private copy, so the index read on submit maps to the same list the
        // adapter shows, even if the caller later changes its own list.
        valueList.clear();
        valueList.addAll(wheelList);
        singleWheel.setSingleViewWithListAdapter(valueList);
        update();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 是否循环滚动
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        singleWheel.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener carries a String tag; anything not tagged cancel is
        // treated as submit.
        if (((String) v.getTag()).equals(TAG_CANCEL)) {
            dismiss();
            if (onSingleNumberSelectListener != null) {
                onSingleNumberSelectListener.onClean();
            }
            return;
        } else {
            if (onSingleNumberSelectListener != null) {

                int number = singleWheel.getSelectNumber();
                // Guards against an index past the list, e.g. an empty list where nothing can be
                // picked; then no callback fires but the popup still closes.
                if (number < valueList.size()) {
                    String value = valueList.get(number);
                    onSingleNumberSelectListener.onNumberSelect(number);
                    onSingleNumberSelectListener.onSelectValue(value);
                }
            }
        }
        dismiss();
    }

    public void setOnSingleChangeNumberSelectListener(OnSingleChangeNumberSelectListener listener) {
        this.onSingleNumberSelectListener = listener;
    }

    public interface OnSingleChangeNumberSelectListener {
        void onNumberSelect(int number);

        void onSelectValue(String value);

        void onClean();
    }
}
