/*
 * Draws a two-tab header with a count and a title for each tab and a triangle under the active
 * one, and reports taps on either tab. init inflates the header, finds its views and sets this
 * layout as the click handler for both tab containers. shouldUpdateViewWithItem writes the counts,
 * resets every label to green, then darkens the active tab's labels and shows its triangle.
 * onClick maps the two container ids to the item's listener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CampaignDetailSectionItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
    public CampaignDetailSectionItemLayout(Context context) {
        super(context);
    }

    public CampaignDetailSectionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignDetailSectionItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView iwantTv;
    private TextView CommentTv;
    private TextView iwantTitleTv;
    private TextView CommentTitleTv;
    private ImageView iwantTriangle;
    private ImageView CommentTriangle;
    private LinearLayout iwantLayout;
    private RelativeLayout commentLayout;
    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.campaign_detail_section_layout, this, true);

        iwantTv = (TextView)findViewById(R.id.iwant_section);
        CommentTv = (TextView)findViewById(R.id.comment_section);
        iwantTitleTv = (TextView)findViewById(R.id.iwant_title_section);
        CommentTitleTv = (TextView)findViewById(R.id.comment_title_section);
        iwantTriangle = (ImageView)findViewById(R.id.iwant_triangle);
        CommentTriangle = (ImageView)findViewById(R.id.comment_triangle);
        iwantLayout = (LinearLayout)findViewById(R.id.iwant_layout);
        commentLayout = (RelativeLayout)findViewById(R.id.comment_layout);

        iwantLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {
        CampaignDetailSectionItem item = (CampaignDetailSectionItem)zyListViewItem;
        // The iwant count text is filled from the item's look count, not from its iwant count.
        int iwantCount = item.getLookCount();
        int commentCount = item.getCommentCount();
        // Appending an empty string makes setText take the number as text; an int passed alone
        // would be read as a string resource id.
        iwantTv.setText(iwantCount + "");
        CommentTv.setText(commentCount + "");

        boolean isCommetAdapter = item.isCommentAdapter();
        boolean isIwantAdapter = item.isIwantAdapter();

        // All four labels are reset to green on every bind, so a recycled header does not keep the
        // previous active tab's black text.
        iwantTv.setTextColor(this.getResources().getColor(R.color.gren_color));
        iwantTitleTv.setTextColor(this.getResources().getColor(R.color.gren_color));
        CommentTv.setTextColor(this.getResources().getColor(R.color.gren_color));
        CommentTitleTv.setTextColor(this.getResources().getColor(R.color.gren_color));

        // The comment flag is checked first, so it wins when both flags are set: the comment
        // labels turn black and only the comment triangle shows. With neither flag set, all labels
        // stay green and both triangles keep their earlier visibility.
        if (isCommetAdapter){
            iwantTriangle.setVisibility(INVISIBLE);
            CommentTriangle.setVisibility(VISIBLE);
            CommentTv.setTextColor(this.getResources().getColor(R.color.black));
            CommentTitleTv.setTextColor(this.getResources().getColor(R.color.black));
        }else if (isIwantAdapter){
            iwantTriangle.setVisibility(VISIBLE);
            CommentTriangle.setVisibility(INVISIBLE);
            iwantTv.setTextColor(this.getResources().getColor(R.color.black));
            iwantTitleTv.setTextColor(this.getResources().getColor(R.color.black));
        }




        return super.shouldUpdateViewWithItem(zyListViewItem);
    }

    @Override
    public void onClick(View v) {
        CampaignDetailSectionItem item = (CampaignDetailSectionItem)this.item;
        // A null listener makes both taps do nothing, and any other view id is ignored.
        OnCampaignDetailSectionClickListener onCampaignDetailSectionClickListener = item.getOnCampaignDetailSectionClickListener();
        if (v.getId() == R.id.iwant_layout){
            if (onCampaignDetailSectionClickListener!=null){
                onCampaignDetailSectionClickListener.onDetailIwantClick();
            }
        } else if (v.getId() == R.id.comment_layout){
            if (onCampaignDetailSectionClickListener!=null){
                onCampaignDetailSectionClickListener.onDetailCommentClick();
            }
        }
    }

    /**
     * Has one callback per tab, and neither one receives the item, so the receiver learns only
     * which tab was tapped.
     */
    public interface OnCampaignDetailSectionClickListener{
        public void onDetailIwantClick();
        public void onDetailCommentClick();
    }
}
