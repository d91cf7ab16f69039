/*
 * Renders one share record in a list: who shared it, when, and to which platform, or an empty
 * placeholder when the item has no entity. init inflates the layout and wires the filled row to
 * onClick. shouldUpdateViewWithItem fills the views from the CatchesSharedItem's entity. onClick
 * forwards taps to the listener stored on that same item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatchesShareEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.utils.TimesUtils;

public class CatchesSharedItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{

    private CircleImageView avatarImageView;
    private TextView shareNick,sharePlatform,shareTime;
    /**
     * 分享空布局
     */
    private LinearLayout shareEmptyLayout;//空布局显示
    private RelativeLayout shareVisibleLayout;//分享内容

    public CatchesSharedItemLayout(Context context) {
        super(context);
    }

    public CatchesSharedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesSharedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated children sit under this view and the lookups below
        // can find them.
        LayoutInflater.from(mContext).inflate(R.layout.catches_shared_layout,this,true);
        /**
         * 分享组件
         */
        avatarImageView = (CircleImageView) findViewById(R.id.catche_share_avatar);
        shareNick = (TextView) findViewById(R.id.share_nick);
        sharePlatform = (TextView) findViewById(R.id.share_platform);
        shareTime = (TextView)findViewById(R.id.share_time);

        shareEmptyLayout = (LinearLayout) findViewById(R.id.share_empty_layout);
        shareVisibleLayout = (RelativeLayout) findViewById(R.id.share_visible_layout);

        // Only the filled row listens for clicks, so a tap anywhere on the row, not just on the
        // avatar, triggers the callback.
        shareVisibleLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast assumes only CatchesSharedItem instances are bound here; a null entity selects
        // the empty branch.
        CatchesShareEntity catchesShareEntity = ((CatchesSharedItem)item).getmCatchesShareEntity();
        if(catchesShareEntity != null){
            shareEmptyLayout.setVisibility(GONE);
            shareVisibleLayout.setVisibility(VISIBLE);
            // The channel is converted to an int and matched against the fixed codes below; for
            // example 3 selects the fourth label, and any code outside 0 to 4, such as 7, reaches
            // the final else and shows the unknown-platform label.
            int shareType = Integer.valueOf(catchesShareEntity.getChannel());
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, catchesShareEntity.getActor().getThumbnailAvatorUrl(), avatarImageView);
            // The created value goes through the year-month-day formatter, so only the date is
            // shown.
            shareTime.setText(TimesUtils.getCurrentYearAndMonthAndDay(catchesShareEntity.getCreated()));
            // 分享渠道：0 QQ好友 1 新浪微博 2 微信好友 3 微信朋友圈 4 Qzone
            if(shareType == 4){
                sharePlatform.setText("Qzone");
            }else if(shareType == 1){
                sharePlatform.setText("新浪微博");
            }else if(shareType == 2){
                sharePlatform.setText("微信好友");
            }else if(shareType == 3){
                sharePlatform.setText("微信朋友圈");
            }else if(shareType == 0){
                sharePlatform.setText("QQ好友");
            }else{
                sharePlatform.setText("未知");
            }
            shareNick.setText(catchesShareEntity.getActor().getNick());
        }else{
            // In the empty state the avatar, nick, platform and time views are not reset; they are
            // hidden together with their container.
            shareVisibleLayout.setVisibility(GONE);
            shareEmptyLayout.setVisibility(VISIBLE);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // this.item is the item from the last bind, held by the base class; the cast assumes a
        // CatchesSharedItem.
        CatchesSharedItem item = (CatchesSharedItem) this.item;
        OnShareItemAvatarClickListener listener = item.getOnShareItemAvatarClickListener();

        switch (v.getId()){
            case R.id.share_visible_layout:{
                if(listener!=null){
                    listener.onShareItemAvatarClick(item);
                }
            }break;
        }
    }

    /**
     * Host callback stored on CatchesSharedItem; it is called with the bound item when the filled
     * row is tapped.
     */
    public interface OnShareItemAvatarClickListener{
        public void onShareItemAvatarClick(CatchesSharedItem shareItem);
    }
}
