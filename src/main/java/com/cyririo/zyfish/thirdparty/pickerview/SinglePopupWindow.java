/*
 * A popup picker whose wheel shows a numeric range and reports the selected wheel position. The
 * constructor inflates the layout, tags the two buttons for the shared onClick, and builds the
 * wheel with its default range right away. setRange only stores bounds, which take effect when
 * showAtLocation rebuilds the adapter. Cancelling calls onClean; submitting passes the wheel's
 * current item to onNumberSelect, and both then dismiss.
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

public class SinglePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private OnSingleNumberSelectListener onSingleNumberSelectListener;
    private View btnSubmit, btnCancel;
    private View rootView;

    SingleWheel singleWheel;

    private final View singlepickerview;

    public SinglePopupWindow(Context context) {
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
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        singlepickerview = rootView.findViewById(R.id.single_picker);

        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        singleWheel = new SingleWheel(singlepickerview);
        singleWheel.screenheight = screenInfo.getHeight();
        // Building the wheel here means its view exists before setCyclic or
        // setDefalutCurentPosition is called, even before the first show.
        singleWheel.setSingleView();

        this.setContentView(rootView);
    }

    /**
     * Bounds are only stored; the wheel keeps its old adapter until showAtLocation calls
     * setSingleView, so setRange(5, 10) after showing changes nothing until the next show.
     */
    public void setRange(int start, int end) {
        singleWheel.setStartNumber(start);
        singleWheel.setEndNumber(end);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, boolean showWheel) {
        // Passing false dismisses the popup and returns without rebuilding the wheel.
        if (!showWheel) {
            dismiss();
            return;
        }
        singleWheel.setSingleView();
        update();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 设置默认位置
     *
     * @param currentItem
     */
    public void setDefalutCurentPosition(int currentItem) {
        singleWheel.setDefaultCurrentItem(currentItem);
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
        if (((String) v.getTag()).equals(TAG_CANCEL)) {
            dismiss();
            if (onSingleNumberSelectListener != null) {
                onSingleNumberSelectListener.onClean();
            }
            return;
        } else {
            if (onSingleNumberSelectListener != null) {

                // The listener gets the wheel's current item position; mapping it back to a number
                // in the range is left to the caller.
                int number = singleWheel.getSelectNumber();
                onSingleNumberSelectListener.onNumberSelect(number);
            }
        }
        dismiss();
    }

    public void setOnSingleNumberSelectListener(OnSingleNumberSelectListener listener) {
        this.onSingleNumberSelectListener = listener;
    }

    public interface OnSingleNumberSelectListener {
        void onNumberSelect(int number);

        void onClean();
    }
}
