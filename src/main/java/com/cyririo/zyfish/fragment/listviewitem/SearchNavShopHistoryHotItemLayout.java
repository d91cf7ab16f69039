/*
 * Renders one list row of tappable chips, one for each entity in the shop hot response held by a
 * SearchNavShopHistoryHotItem. init inflates the row, finds the FlexboxLayout and converts 10 dp
 * to pixels once. Each bind through shouldUpdateViewWithItem empties the container and rebuilds
 * the chips, then returns whatever the base class returns. A tap on a chip first passes the chip's
 * name to the item's listener, if there is one. It then builds an exec URL with action shop_search
 * and the name as query, gives it to a new PromotionURLHandler and hands that handler with the
 * context to HandleOpenUrlUtils.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ShopHotJSONModel;
import com.cyririo.zyfish.domain.ShopHotResponseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class SearchNavShopHistoryHotItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    /**
     * Holds the chips; it is emptied and refilled on every bind.
     */
    private FlexboxLayout flexBoxLayout;

    /**
     * Pixel value of 10 dp, set once in init. Chips use it for their left and bottom margins and
     * their horizontal padding, and half of it for their vertical padding.
     */
    private int pxTen;

    public SearchNavShopHistoryHotItemLayout(Context context) {
        super(context);
    }

    public SearchNavShopHistoryHotItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNavShopHistoryHotItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.search_nav_shop_history_hot_item_item, this, true);

        flexBoxLayout = (FlexboxLayout)findViewById(R.id.flexbox_layout);

        // This must run before any bind, because createSingleTextView reads pxTen; until then it
        // is 0 and chips would get no spacing.
        pxTen = DisplayUtils.dip2px(mContext,10f);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        SearchNavShopHistoryHotItem historyHotItem = (SearchNavShopHistoryHotItem)item;
        ShopHotResponseJSONModel shopHotResponseJSONModel = historyHotItem.getShopHotResponseJSONModel();

        // Clearing first stops chips from a previous item piling up when a recycled row is bound
        // again. A null response, a null list or an empty list leaves the row with no chips.
        flexBoxLayout.removeAllViews();
        if(shopHotResponseJSONModel != null){
            List<ShopHotJSONModel> entities = shopHotResponseJSONModel.getEntities();
            if(entities!=null && entities.size()>0){
                for (ShopHotJSONModel jsonModel : entities) {
                    TextView singleTextView = createSingleTextView(jsonModel, historyHotItem);
                    flexBoxLayout.addView(singleTextView);
                }
            }
        }

        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * Builds one chip from an entity: text from its name and text color from its color string,
     * over the shop_hot_shape_bg background. Its click listener captures the name and the item.
     */
    private TextView createSingleTextView(ShopHotJSONModel ishJsonModel, final SearchNavShopHistoryHotItem searchNavShopHistoryHotItem){
        TextView chip = new TextView(mContext);

        final String name = ishJsonModel.getName();
        String color = ishJsonModel.getColor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would stop the whole bind at this chip.
        int parseColor = Color.parseColor(color);

        // Integer division rounds down, so if pxTen is 21 the vertical padding is 10 px.
        int dp5 = pxTen/2;
        int padding = pxTen;

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes left, top, right, bottom, so only the left and bottom sides get pxTen.
        // This spaces chips apart horizontally and between wrapped lines.
        params.setMargins(padding,0,0,padding);
        chip.setLayoutParams(params);

        chip.setTextColor(parseColor);
        // String concatenation turns a null name into the text "null" instead of passing null to
        // setText.
        chip.setText(""+name);
        chip.setPadding(padding,dp5,padding,dp5);
        chip.setBackgroundResource(R.drawable.shop_hot_shape_bg);

        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the item and its listener are checked for null, so an item without a
                // listener skips the notification.
                if (searchNavShopHistoryHotItem != null && searchNavShopHistoryHotItem.getOnSearchNavHotItemClickListener() != null) {
                    searchNavShopHistoryHotItem.getOnSearchNavHotItemClickListener().onSearchNavHotItemClick(name);
                }

                // A new handler is made for every tap, so no URL state carries over from one tap
                // to the next.
                PromotionURLHandler urlHandler = new PromotionURLHandler();
                urlHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");

                String prefix = "ziya://exec/?";
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(prefix);
                urlBuilder.append("action");
                urlBuilder.append("=");
                urlBuilder.append("shop_search");
                urlBuilder.append("&");
                urlBuilder.append("q");
                urlBuilder.append("=");
                urlBuilder.append(name);

                String strUrl = urlBuilder.toString();

                // The built URL goes to the handler first, and the handler is then passed with the
                // context to handleOpenUrl.
                urlHandler.shouldOverrideUrlLoading(strUrl);
                HandleOpenUrlUtils.handleOpenUrl(mContext,urlHandler);
            }
        });
        return chip;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Callback that receives the text of the tapped chip as the search string.
     */
    public interface OnSearchNavHotItemClickListener {
        void onSearchNavHotItemClick(String searchString);
    }


}
