/*
 * Shows an ad card for a catches row and opens its link when tapped. A bind takes the first
 * CatchesPostAdInfoEntity of the item's catches entity, fills the two titles, loads the product
 * picture and type icon, and stores the redirect URL in a field. onClick later reads that field,
 * so a tap follows whichever entry was bound last. When the ad list is null or empty, nothing is
 * written.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchesPostAdInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;

import java.util.List;

public class CatchesAdInfoItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private ImageView productImage;
    private TextView mainTitleTv;
    private TextView subTitleTv;
    private ImageView typeIconIv;
    /**
     * Written during binding and read by onClick, so it is the state the two methods share.
     */
    private String redirectUrl;

    public CatchesAdInfoItemLayout(Context context) {
        super(context);
    }

    public CatchesAdInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesAdInfoItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_adinfo_layout, this, true);
        productImage = (ImageView) findViewById(R.id.product_image);
        mainTitleTv = (TextView) findViewById(R.id.maintitle_tv);
        subTitleTv = (TextView) findViewById(R.id.subtitle_tv);
        typeIconIv = (ImageView) findViewById(R.id.type_icon_iv);

        // The whole card is the click target, so onClick does not check view ids.
        this.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // getCatchesEntity() is called without a null check, so the item must carry a catches
        // entity.
        List<CatchesPostAdInfoEntity> postAdInfoEntities = ((CatchesAdInfoItem)item).getCatchesEntity().getPostAdInfoEntities();
        if (postAdInfoEntities!=null && postAdInfoEntities.size()>0){
            CatchesPostAdInfoEntity entity = postAdInfoEntities.get(0);

            String picUrl = entity.getPicUrl();
            String typeIconUrl = entity.getTypeIconUrl();
            String mainTitle = entity.getMainTitle();
            String subTitle = entity.getSubTitle();
            redirectUrl = entity.getRedirectUrl();

            mainTitleTv.setText(""+mainTitle);
            subTitleTv.setText(""+subTitle);

            // Both images load through the shared no-placeholder helper, using the application
            // context rather than mContext.
            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),
                    picUrl,productImage);

            SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(ZYApplication.getAppContext(),
                    typeIconUrl,typeIconIv);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {
        // A new handler is built for each tap and given the exec URL prefix. If
        // shouldOverrideUrlLoading accepts the stored URL, HandleOpenUrlUtils acts on the handler;
        // otherwise the URL opens in PromotionWebViewActivity.
        PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if (promotionURLHandler.shouldOverrideUrlLoading(redirectUrl)) {
            HandleOpenUrlUtils.handleOpenUrl(mContext, promotionURLHandler);
        } else {
            PromotionWebViewActivity.launchActivity(mContext, redirectUrl);
        }
    }
}
