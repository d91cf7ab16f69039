/*
 * Renders one grid cell of a same-city item. initUI inflates the layout and binds the image and
 * two text views. updateWithUI fills them from a SameCityDataArraySubJSONModel and stores the
 * title and link, and a tap on the cell logs an analytics event and opens that link through
 * SingleObject.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.mvp.model.SameCityDataArraySubJSONModel;
import com.umeng.analytics.MobclickAgent;

public class CustomGridItemLinearLayout extends LinearLayout{

    @BindView(R.id.grid_item_iv)
    public ImageView gridItemIv;
    @BindView(R.id.grid_item_top_tv)
    public TextView gridItemTopTv;
    @BindView(R.id.grid_item_bottom_tv)
    public TextView gridItemBottomTv;

    /**
     * Context given at construction. It is reused for image loading, analytics and opening links.
     */
    private Context mContent;
    private String url;
    private String title;

    public CustomGridItemLinearLayout(Context context) {
        super(context);
        initUI(context);
    }

    public CustomGridItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomGridItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context){
        this.mContent = context;
        LayoutInflater.from(context).inflate(R.layout.custom_grid_item_linearlayout, this, true);
        ButterKnife.bind(this);
    }

    public void updateWithUI(SameCityDataArraySubJSONModel m){
        String imageUrl = m.getImageUrl();
        // title and url are kept in fields because onClick reads them later. Before the first
        // update both are null.
        title = m.getTitle();
        String subtitle = m.getSubTitle();
        url = m.getUrl();
        SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(mContent, imageUrl, gridItemIv);
        // An empty or null title or subtitle leaves the view's previous text in place, which
        // matters when a cell is reused for another item.
        if (!TextUtils.isEmpty(title)) {
            gridItemTopTv.setText(""+title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            gridItemBottomTv.setText(""+subtitle);
        }
    }

    @OnClick(R.id.grid_item_layout)
    public void onClick(View view){
        // The title is joined to an empty string, so a missing title is logged as the text null.
        MobclickAgent.onEvent(mContent,"local_group_item_tap", ""+title);
        SingleObject.getInstance().deepLinkClick(mContent, url);
    }
}
