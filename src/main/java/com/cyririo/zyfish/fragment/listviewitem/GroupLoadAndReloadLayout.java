/*
 * Row view that shows either a loading panel or a tap-to-retry panel for a GroupLoadAndReloadItem.
 * init inflates the layout, keeps references to both panels and makes this view the retry panel's
 * click listener. Each update switches panels according to the item's layout type. A tap on the
 * retry panel is forwarded to the item's OnReloadLayoutClickListener. An update reads the panel
 * fields that init sets, so init must run first.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class GroupLoadAndReloadLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {
    /**
     * Implemented by the host to start loading again when the failed row is tapped.
     */
    public interface OnReloadLayoutClickListener {
        public void onReloadLayoutClick();
    }

    private LinearLayout groupLoadingLayout;
    private FrameLayout groupReloadLayout;

    public GroupLoadAndReloadLayout(Context context) {
        super(context);
    }

    public GroupLoadAndReloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupLoadAndReloadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_load_and_reload_item, this, true);
        groupLoadingLayout = (LinearLayout) findViewById(R.id.group_loading_layout);
        groupReloadLayout = (FrameLayout) findViewById(R.id.group_reload_layout);

        // Only the retry panel gets a click listener; taps on the loading panel reach nothing in
        // this class.
        groupReloadLayout.setOnClickListener(this);
    }


    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Requires a GroupLoadAndReloadItem; any other item type makes the cast throw.
        GroupLoadAndReloadItem.LayoutType layoutType = ((GroupLoadAndReloadItem) item).getLayoutType();
        // Each of the two known states leaves exactly one panel visible. A null type changes
        // neither panel, so they keep the previous item's visibility.
        if (layoutType == GroupLoadAndReloadItem.LayoutType.Loading) {
            groupReloadLayout.setVisibility(View.GONE);
            groupLoadingLayout.setVisibility(View.VISIBLE);
        } else if (layoutType == GroupLoadAndReloadItem.LayoutType.LoadFailed) {
            groupLoadingLayout.setVisibility(View.GONE);
            groupReloadLayout.setVisibility(View.VISIBLE);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_reload_layout) {
            // Uses the inherited item field and reads the listener at tap time, so a listener set
            // after binding is still used.
            OnReloadLayoutClickListener onReloadLayoutClickListener = ((GroupLoadAndReloadItem) item).getOnReloadLayoutClickListener();
            if (onReloadLayoutClickListener != null) {
                onReloadLayoutClickListener.onReloadLayoutClick();
            }
        }
    }

}
