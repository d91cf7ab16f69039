package com.cyririo.zyfish.thirdparty.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.listviewitem.CampaignDetailAboutItem;

/**
 * A text that shows its first lines with a "more" switch under it; the switch opens the whole
 * text and closes it again. The open or closed state is kept on the list item, so a reused row
 * shows each item as it was left.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Lines shown while the text is closed.
     */
    private static final int MAX_COLLAPSED_LINES = 4;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private TextView mTextView;
    private TextView mToggleView;
    private CampaignDetailAboutItem mItem;
    private boolean mCollapsed = true;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xff333333);
        mTextView.setLineSpacing(0, 1.2f);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleView = new TextView(context);
        mToggleView.setTextColor(getResources().getColor(R.color.zy_tab_text_selected));
        // Padding here is in pixels, not dp.
        mToggleView.setPadding(0, 8, 0, 8);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text, CampaignDetailAboutItem item) {
        mItem = item;
        // Without an item the text starts closed and its state is not kept.
        mCollapsed = item == null || item.isCollapsed();
        mTextView.setText(text);
        applyState();
        // the switch is shown only when the text is longer than the collapsed lines
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so the line count is known; an open text always keeps its
                // switch, so it can be closed again.
                boolean longText = mTextView.getLineCount() > MAX_COLLAPSED_LINES || !mCollapsed;
                mToggleView.setVisibility(longText ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mItem != null) {
            mItem.setIsCollapsed(mCollapsed);
        }
        applyState();
        if (mListener != null) {
            // The listener gets true when the text has just opened.
            mListener.onExpandStateChanged(mTextView, !mCollapsed);
        }
    }

    private void applyState() {
        // Integer.MAX_VALUE lifts the line limit while open.
        mTextView.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        mToggleView.setText(mCollapsed ? R.string.zy_expand_more : R.string.zy_expand_less);
    }
}
