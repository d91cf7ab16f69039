package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.RewardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏: the bottom panel with the gold amounts a catch can be tipped with. A tap on an amount
 * closes the panel and hands the amount and the post to the listener.
 */
public class RewardPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final View rewardLayout;
    private final List<RewardEntity> rewardEntities;
    private OnRewardItemClickListener rewardItemClickListener;
    /**
     * The post is handed to the listener as it was set, and it is null if setPostId was never
     * called.
     */
    private String postId;

    public RewardPopupWindow(Context context, List<RewardEntity> rewardEntities) {
        super(context);
        // A null list becomes an empty one, so the grid shows no amounts and the lookups below
        // need no null check.
        this.rewardEntities = rewardEntities == null ? new ArrayList<RewardEntity>() : rewardEntities;
        // The layout is inflated with no root because the popup window becomes its parent through
        // setContentView.
        rewardLayout = LayoutInflater.from(context).inflate(R.layout.reward_popup_layout, null);
        GridView gridView = (GridView) rewardLayout.findViewById(R.id.reward_grid_view);
        gridView.setAdapter(new RewardAdapter(context));
        gridView.setOnItemClickListener(this);
        rewardLayout.findViewById(R.id.reward_cancle_btn).setOnClickListener(this);
        setContentView(rewardLayout);
        // The window covers the whole screen, so the area above the panel can take the taps that
        // close it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is focusable so that it takes key input while it is shown.
        setFocusable(true);
        // Clipping is off, so the window may extend beyond the screen bounds and the dimmed
        // backdrop reaches the edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AnimBottom);
        // This is a translucent black backdrop behind the panel, with alpha 0xb0 out of 0xff.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        rewardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap above the panel closes it.
                int top = rewardLayout.findViewById(R.id.reward_bottom_layout).getTop();
                // The tap and the panel's top are compared in the same coordinates only while
                // reward_bottom_layout is a direct child of the inflated root.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Every touch on the root is consumed, so nothing behind the popup gets touches
                // while it is open.
                return true;
            }
        });
    }

    public void setRewardItemClickListener(OnRewardItemClickListener rewardItemClickListener) {
        this.rewardItemClickListener = rewardItemClickListener;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reward_cancle_btn) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows, so the tapped cell and the amount
        // always match.
        RewardEntity rewardEntity = rewardEntities.get(position);
        // The panel is closed before the listener runs, so the listener starts with the popup
        // gone.
        dismiss();
        if (rewardItemClickListener != null) {
            rewardItemClickListener.onRewardItemClick(rewardEntity, postId);
        }
    }

    private class RewardAdapter extends BaseAdapter {
        private final Context mContext;

        RewardAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return rewardEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return rewardEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, which holds only while reward_grid_item's root
            // is a TextView.
            TextView textView = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.reward_grid_item, parent, false));
            // The cell shows the value with 金币 after it; a value of 10 shows as "10金币".
            textView.setText(rewardEntities.get(position).getRewardValue() + "金币");
            return textView;
        }
    }

    public interface OnRewardItemClickListener {
        void onRewardItemClick(RewardEntity rewardEntity, String postId);
    }
}
