/*
 * Shows an official push item as a card. initUI inflates the layout and binds an image and a
 * title, and updateWithUI fills them from a FishPushContentModel and keeps its redirect link. A
 * tap on the card opens that link through SingleObject.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushContentModel;

public class CustomOfficialItemLinearLayout extends FrameLayout {
    @BindView(R.id.official_image)
    public ImageView officialImage;
    @BindView(R.id.official_tv)
    public TextView officialTv;

    private Context mContent;
    private String redirectUrl;

    public CustomOfficialItemLinearLayout(Context context) {
        super(context);
        initUI(context);
    }

    public CustomOfficialItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomOfficialItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context){
        this.mContent = context;
        LayoutInflater.from(context).inflate(R.layout.custom_official_item_linearlayout, this, true);
        ButterKnife.bind(this);
    }

    public void updateWithUI(FishPushContentModel m){
        String title = m.title;
        // A fixed query string is appended to the image address, so the URL that is loaded differs
        // from m.imageUrl.
        String imageURLPath =  m.imageUrl + "?imageView2/1/w/300/h/300";
        redirectUrl = m.redirectUrl;

        // Joining the title to an empty string makes a null title show as the text null instead of
        // failing.
        officialTv.setText("" + title);
        SingleObject.getInstance().getDefaultGlideBigPictureOptionsBuilder(mContent, imageURLPath, officialImage);
    }

    /**
     * Uses the redirect link from the latest updateWithUI call. It is null until the first call.
     */
    @OnClick(R.id.official_click_layout)
    public void onCardClick(){
        SingleObject.getInstance().deepLinkClick(mContent, redirectUrl);
    }

}
