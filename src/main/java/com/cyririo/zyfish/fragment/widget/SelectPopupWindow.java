package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyririo.zyfish.R;

/**
 * A bottom sheet with an optional tip line, two choices (R.id.popupwind_first_item and
 * R.id.popupwind_second_item, handed to the screen's click listener) and a cancel button.
 */
public class SelectPopupWindow extends PopupWindow {

    private final TextView mTips;
    private final TextView mFirstItem;
    private final TextView mSecondItem;

    /**
     * itemsOnClick gets both item clicks, and the window does not dismiss itself on them. Only the
     * cancel button dismisses it here.
     */
    public SelectPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_popup_window, null);
        mTips = (TextView) view.findViewById(R.id.popupwind_tips);
        mFirstItem = (TextView) view.findViewById(R.id.popupwind_first_item);
        mSecondItem = (TextView) view.findViewById(R.id.popupwind_second_item);
        mFirstItem.setOnClickListener(itemsOnClick);
        mSecondItem.setOnClickListener(itemsOnClick);
        view.findViewById(R.id.popupwind_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Alpha 0 makes this fully transparent, so the window has a background without tinting
        // what lies behind it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setPopupWindFirstBtnText(String text) {
        mFirstItem.setText(text);
    }

    public void setPopupWindSecondBtnText(String text) {
        mSecondItem.setText(text);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE).
     */
    public void setPopupWindFirstBtnVisible(int visibility) {
        mFirstItem.setVisibility(visibility);
    }

    /** Shows the tip line (its own text, or the one given with setTipsText). */
    public void setPopupWindTipsVisible() {
        mTips.setVisibility(View.VISIBLE);
    }

    /** A tip and one choice: the first item goes, the second reads secondText. */
    public void setPopupWindTipsVisibleAndFirstItemGone(String tips, String secondText) {
        // The second item's text is set without changing its visibility. This differs from
        // setSecondButtonText, which hides it for empty text.
        setTipsText(tips);
        mFirstItem.setVisibility(View.GONE);
        mSecondItem.setText(secondText);
    }

    /**
     * The tip line is shown even when tips is empty or null.
     */
    public void setTipsText(String tips) {
        mTips.setText(tips);
        mTips.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text hides the item. setPopupWindFirstBtnText sets text only and leaves
     * visibility as it was.
     */
    public void setFirstButtonText(String text) {
        mFirstItem.setText(text);
        mFirstItem.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setSecondButtonText(String text) {
        mSecondItem.setText(text);
        mSecondItem.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setFirstButtonTextColor(int color) {
        mFirstItem.setTextColor(color);
    }
}
