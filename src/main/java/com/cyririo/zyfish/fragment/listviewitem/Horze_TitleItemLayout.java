/*
 * Shows a horizontally scrolling strip of filter entries with one of two optional headers. One
 * header is a skill row that opens SearchGonglueActivity; the other is an AdvHorn banner whose tap
 * opens its URL in PromotionWebViewActivity. init inflates new_harvest_horze_item, finds the views
 * and sends clicks on both headers to onClick. shouldUpdateViewWithItem picks the header and feeds
 * the strip from a Horze_TitleItem. The banner's URL is kept in the url field between binding and
 * the click.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeScrollView;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.SearchGonglueActivity;
import com.umeng.analytics.MobclickAgent;

public class Horze_TitleItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private ZYHarvestHorzeScrollView new_harvest_horze_scrooll_layout;
    private LinearLayout horze_ll;
    private ImageView horze_iv;
    private TextView horze_tv;
    private RelativeLayout horze_skill_rl;
    /**
     * Set only when a banner with content is bound and not cleared by later binds. onClick opens
     * it only when it is non-null.
     */
    private String url;

    public Horze_TitleItemLayout(Context context) {
        super(context);
    }

    public Horze_TitleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Horze_TitleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.new_harvest_horze_item, this, true);
        new_harvest_horze_scrooll_layout = (ZYHarvestHorzeScrollView) findViewById(R.id.new_harvest_horze_scrooll_layout);
        horze_ll = (LinearLayout) findViewById(R.id.horze_ll);
        horze_iv = (ImageView) findViewById(R.id.horze_iv);
        horze_tv = (TextView) findViewById(R.id.horze_tv);
        horze_skill_rl = (RelativeLayout) findViewById(R.id.horze_skill_rl);

        horze_ll.setOnClickListener(this);
        horze_skill_rl.setOnClickListener(this);

        horze_tv.setSelected(true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        final Horze_TitleItem harvestItem = (Horze_TitleItem) item;
        // If both lists on the item are null, neither branch runs. Header visibility and the
        // strip's entries stay as the previous bind left them, although requestUpdateUI is still
        // called.
        if (new_harvest_horze_scrooll_layout != null) {
            if (harvestItem.getSkillFilterEntityList() != null) {
                horze_ll.setVisibility(View.GONE);
                new_harvest_horze_scrooll_layout.setHarvestFilterEntity(harvestItem.getSkillFilterEntityList());
                horze_skill_rl.setVisibility(View.VISIBLE);
            } else if (harvestItem.getHarvestFilterEntities() != null) {
                horze_skill_rl.setVisibility(View.GONE);
                if (harvestItem.getAdvHorn() != null && harvestItem.getAdvHorn().getContent() != null) {
                    horze_ll.setVisibility(View.VISIBLE);
                    horze_tv.setText(harvestItem.getAdvHorn().getContent());
                    url = harvestItem.getAdvHorn().getUrl();
                    SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContext, harvestItem.getAdvHorn().getIcon_url(), horze_iv);
                } else {
                    horze_ll.setVisibility(View.GONE);
                }
                new_harvest_horze_scrooll_layout.setHarvestFilterEntity(harvestItem.getHarvestFilterEntities());
            }
            // Runs after the entry list is set in either branch, so the strip redraws with the new
            // list.
            new_harvest_horze_scrooll_layout.requestUpdateUI();

            // A null listener leaves in place whatever listener the strip already had.
            if (harvestItem.getOnHarvestHorzeSingleClickListner() != null) {
                new_harvest_horze_scrooll_layout.setOnHarvestHorzeSingleClickListner(harvestItem.getOnHarvestHorzeSingleClickListner());
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    private void gongLueActivity() {
        // Records the searchFriend event through Umeng analytics before starting the activity.
        MobclickAgent.onEvent(mContext, "searchFriend");
        Intent intent = new Intent(mContext, SearchGonglueActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the two header views have this listener, so any view other than the skill row is
        // the banner.
        if (v.getId() == R.id.horze_skill_rl) {
            gongLueActivity();
        } else {
            if (url != null) {
                PromotionWebViewActivity.launchActivity(getContext(), url);
            }
        }
    }
}
