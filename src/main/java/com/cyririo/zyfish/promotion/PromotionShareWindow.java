/*
 * Shows a full-screen popup with a grid of share platforms and a cancel button. The grid is fed by
 * PromotionGridViewAdapter. Picking a platform closes the popup and then passes that Platform to
 * the listener, if one is set. The cancel button closes the popup, and so does a touch released
 * above the bottom panel.
 */
package com.cyririo.zyfish.promotion;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.cyririo.zyfish.R;

import java.util.List;

public class PromotionShareWindow extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener{
    private final GridView shareGridView;
    private Button shareCancleBtn ;
    private View shareLayout ;
    /**
     * Raw type, which lets it take the List<Platform> passed to the constructor.
     */
    private PromotionGridViewAdapter  mPromotionGridViewAdapter;
    /**
     * May stay null; a pick then only closes the window.
     */
    private OnShareItemClickListener shareItemClickListener;

    public OnShareItemClickListener getShareItemClickListener() {
        return shareItemClickListener;
    }

    public void setShareItemClickListener(OnShareItemClickListener shareItemClickListener) {
        this.shareItemClickListener = shareItemClickListener;
    }

    public PromotionShareWindow(Context context,List<Platform> items){
        super(context);
        LayoutInflater  inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shareLayout = inflater.inflate(R.layout.promotion_share_layout , null);
        shareGridView = (GridView) shareLayout.findViewById(R.id.promotion_grid_view);
        shareCancleBtn = (Button) shareLayout.findViewById(R.id.share_cancle_btn);
        mPromotionGridViewAdapter = new PromotionGridViewAdapter(context , items);
        shareGridView.setAdapter(mPromotionGridViewAdapter);
        shareGridView.setOnItemClickListener(this);
        shareCancleBtn.setOnClickListener(this);
        setContentView(shareLayout);
        // The window covers the whole screen, so the touch listener below also sees touches above
        // the share panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events, such as Back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // The colour drawable paints the screen area around the share panel.
        setBackgroundDrawable(dw);

        // shareLayout添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        shareLayout.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge is in the same coordinates as the touch, since both are
                // read within shareLayout. With the top at 1200, a release at y = 800 closes the
                // popup; a release at 1300 does not.
                int height = shareLayout.findViewById(R.id.share_bottom_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                // Returns true for every action, so touches never pass through to the views
                // beneath.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.share_cancle_btn){
           dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item  =  parent.getAdapter().getItem(position);
        if(item instanceof Platform){
            // Closes the window before the listener runs, so the listener starts with the popup
            // already gone.
            dismiss();
            callbackWithPlatform(((Platform) item));
        }
    }

    private void callbackWithPlatform(Platform item) {
        if(null != shareItemClickListener ){
            shareItemClickListener.onShareItemClick(item);
        }
    }

    public interface  OnShareItemClickListener{
        void onShareItemClick(Platform item);
    }
}
