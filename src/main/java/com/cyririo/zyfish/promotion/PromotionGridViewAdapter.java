/*
 * Fills a share grid with square cells, sized for three to a row. The constructor computes the
 * cell size once from the screen width. getView inflates a cell or reuses a recycled one, then
 * picks the icon and label by comparing the item's platform name with each supported platform.
 * Items are cast to Platform, so the list must hold Platform objects whatever T is;
 * PromotionShareWindow builds it from a List<Platform>.
 */
package com.cyririo.zyfish.promotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.mingdao.Mingdao;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class PromotionGridViewAdapter<T> extends BaseAdapter  {
    private int DiplayWidth;
    private int itemWidth = 0;
    private List<T> list;
    private Context mContext;

    public PromotionGridViewAdapter(Context mContext,List<T> list) {
        this.list = list;
        this.mContext = mContext;
        this.DiplayWidth = DisplayUtils.getDisplayWidth(mContext);
        // Width minus one 15dp margin and four 3dp gaps, split three ways. If the width is 1080
        // and dip2px returns 45 for 15 and 9 for 3, the cell is (1080 - 45 - 36) / 3 = 333 pixels.
        this.itemWidth = (DiplayWidth - DisplayUtils.dip2px(mContext,15) - DisplayUtils.dip2px(mContext,3) * 4) / 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        // Only a new cell is inflated and sized; a recycled cell already carries its holder in its
        // tag, which saves the findViewById lookups.
        if(convertView == null){
            viewHolde = new ViewHolde();
            convertView =  View.inflate(mContext , R.layout.promotion_grid_view_item , null);
            viewHolde.imageView = (ImageView) convertView.findViewById(R.id.promotion_image_view);
            viewHolde.textView = (TextView) convertView.findViewById(R.id.promotion_tv);
            // Same width and height, so every cell is a square of itemWidth.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth , itemWidth));
            convertView.setTag(viewHolde);
        }else{
            viewHolde = (ViewHolde)convertView.getTag();
        }

        // A list item that is not a Platform throws ClassCastException here.
        Platform model = (Platform) getItem(position);
        String itemName = model.getName();
        // Matching ignores case. A name that fits none of the branches sets nothing, so a recycled
        // cell keeps the icon and label it showed before.
        if(itemName.equalsIgnoreCase(Wechat.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.wechat_icon);
            viewHolde.textView.setText("微信好友");
        }else if(itemName.equalsIgnoreCase(WechatMoments.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.wechat_moments_icon);
            viewHolde.textView.setText("微信朋友圈");
        }else if(itemName.equalsIgnoreCase(SinaWeibo.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.sina_weibo_icon);
            viewHolde.textView.setText("新浪微博");
        }else if(itemName.equalsIgnoreCase(QZone.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.qzone_icon);
            viewHolde.textView.setText("QQ空间");
        }else if(itemName.equalsIgnoreCase(QQ.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.qq_icon);
            viewHolde.textView.setText("QQ");
        }else if(itemName.equalsIgnoreCase(Mingdao.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.webview_report_icon);
            viewHolde.textView.setText("举报");
        }else if(itemName.equalsIgnoreCase(Facebook.NAME)){
            viewHolde.imageView.setImageResource(R.drawable.weather_fankui_icon);
            viewHolde.textView.setText("反馈");
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public  class ViewHolde{
        ImageView imageView;
        TextView textView;
    }
}
