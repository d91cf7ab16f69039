/*
 * Renders one group row in search results: the group avatar, the name, and a join button whose
 * label and colour depend on whether the user has already joined. init inflates the row, caches
 * the views, and makes both the row container and the join button send clicks here.
 * shouldUpdateViewWithItem fills the views from a SearchGroupItem's GroupJSONModel. onClick tells
 * the two tapped views apart by id and passes the item to the matching method of the listener
 * stored on the item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

public class SearchGroupItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private CircleImageView fishMenAvatar;
    private LinearLayout groupItemLayout;
    private TextView attentTv;
    private TextView groupName;


    public SearchGroupItemLayout(Context context) {
        super(context);
    }

    public SearchGroupItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGroupItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(
                R.layout.search_group_fishmen_item, this, true);
        fishMenAvatar = (CircleImageView) findViewById(R.id.fishmen_avatar);
        // The row container uses the rooked_layout id, which onClick switches on.
        groupItemLayout = (LinearLayout) findViewById(R.id.rooked_layout);
        attentTv = (TextView) findViewById(R.id.catche_attention_btn);
        groupName = (TextView) findViewById(R.id.group_name);

        attentTv.setOnClickListener(this);
        groupItemLayout.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        SearchGroupItem searchGroupItemLayout = (SearchGroupItem) item;
        GroupJSONModel bindGroupJSONModel = searchGroupItemLayout.getmGroupJsonModel();

        // The button is made visible on every bind, before the model is checked.
        attentTv.setVisibility(VISIBLE);
        if(bindGroupJSONModel != null){
            String thumbnailAvatar = bindGroupJSONModel.getAvatar();
            Boolean joined = bindGroupJSONModel.getJoined();
            // When joined, the button shows the joined label in weather_defalut_color and ignores
            // taps. When not joined, it shows the apply label in blue and accepts taps again. A
            // null joined flag matches neither branch and leaves the button's text, colour and
            // clickability as they were.
            if(joined != null && joined){
                attentTv.setClickable(false);
                attentTv.setText("已加入");
                attentTv.setTextColor(getResources().getColor(R.color.weather_defalut_color));

            }else if(joined != null && !joined){
                attentTv.setClickable(true);
                attentTv.setText("申请加入");
                attentTv.setTextColor(getResources().getColor(R.color.blue));
            }
            // Avatar loading is handed to the shared singleton helper, together with the avatar
            // URL and the target view.
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, thumbnailAvatar, fishMenAvatar);
            groupName.setText(bindGroupJSONModel.getName()+"");
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched once for both cases. A click from any other view id matches no
        // case and does nothing.
        SearchGroupItem item = (SearchGroupItem) this.item;
        OnSearchGroupItemClickListener onSearchGroupItemClickListener = item.getOnSearchGroupItemClickListener();
        switch (v.getId()){
            case R.id.rooked_layout:
                if(onSearchGroupItemClickListener != null){
                    onSearchGroupItemClickListener.onSearchGroupItemClick(item);
                }
                break;
            case R.id.catche_attention_btn:
                if(onSearchGroupItemClickListener != null){
                    onSearchGroupItemClickListener.onSearchGroupInfoClick(item);
                }
                break;
        }
    }


    /**
     * onSearchGroupItemClick handles a tap on the row, and onSearchGroupInfoClick a tap on the
     * join button.
     */
    public interface OnSearchGroupItemClickListener {
        void onSearchGroupItemClick(SearchGroupItem item);
        void onSearchGroupInfoClick(SearchGroupItem item);

    }
}
