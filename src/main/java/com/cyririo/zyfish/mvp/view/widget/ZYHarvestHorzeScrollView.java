/*
 * Shows a horizontally scrolling strip of filter chips: one ZYHarvestHorzeSingleLayout per list
 * element, placed in a single horizontal LinearLayout. The list must be set before requestUpdateUI
 * builds the chips. Every chip reports its clicks back to this view. A SkillFilterEntity with an
 * http URL opens a web page; any other click moves the highlight and goes on to the external
 * listener. lastSelectHarvestHorzeSingleLayout holds the selected chip; requestUpdateUI and the
 * click handler set it, and onGlobalLayout reads it after each layout pass to scroll that chip
 * fully into view.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.promotion.PromotionCopyWebViewActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.DisplayUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Serves as the click listener for its own chips and as the layout listener for its container.
 */
public class ZYHarvestHorzeScrollView  extends HorizontalScrollView implements
        ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener,ViewTreeObserver.OnGlobalLayoutListener{


    private Context mContext;
    private int displayHeight;
    private int bgColor = Color.WHITE;

    /**
     * View scrolled in step with this one; see onScrollChanged.
     */
    private View mView;

    private LinearLayout containScroolViewLinearLayout;

    private List<?> harvestFilterEntity;

    /**
     * Stays null until requestUpdateUI finds a selected item or a chip is clicked.
     */
    private ZYHarvestHorzeSingleLayout lastSelectHarvestHorzeSingleLayout;

    /**
     * When null, non-web clicks are ignored entirely, so even the highlight does not move.
     */
    private ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListner;

    private int displayLeftMargin;

    private int isscrollno;

    private int screenWidth;
    /**
     * Captured on the first layout pass that has a measured selected chip, then reused on later
     * passes.
     */
    private int scrollViewWidth;
    private int offset = 0;

    public ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener getOnHarvestHorzeSingleClickListner() {
        return onHarvestHorzeSingleClickListner;
    }

    public void setOnHarvestHorzeSingleClickListner(ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener onHarvestHorzeSingleClickListner) {
        this.onHarvestHorzeSingleClickListner = onHarvestHorzeSingleClickListner;
    }

    public ZYHarvestHorzeScrollView(Context context) {
        super(context);
        iniUI(context);
    }

    public ZYHarvestHorzeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniUI(context);
    }

    public ZYHarvestHorzeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniUI(context);
    }

    /**
     * Each constructor calls this. setFillViewport lets the container stretch to the viewport
     * width when the chips are narrower than it.
     */
    public void iniUI(Context context){
        this.mContext = context;
        this.setFillViewport(true);
        this.setWillNotDraw(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setHorizontalScrollBarEnabled(false);


        displayLeftMargin = DisplayUtils.dip2px(context, 5);
        displayHeight = DisplayUtils.dip2px(context, 45);



        containScroolViewLinearLayout = new LinearLayout(context);
        containScroolViewLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        containScroolViewLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams expandedTabLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, displayHeight);
        expandedTabLayoutParams.setMargins(0, 0, 0, 0);

        this.setPadding(displayLeftMargin,0,displayLeftMargin,0);
        containScroolViewLinearLayout.setLayoutParams(expandedTabLayoutParams);


        addView(containScroolViewLinearLayout);

        // Each layout of the container, such as after chips are added, triggers onGlobalLayout.
        containScroolViewLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        this.setBackgroundColor(bgColor);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Copies this view's scroll position onto mView so both scroll together.
        if(mView!=null){
            mView.scrollTo(l, t);
        }
    }

    public void setScrollView(View v){
        mView = v;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHarvestFilterEntity(List<?> harvestFilterEntity){
        this.harvestFilterEntity = harvestFilterEntity;
    }

    public List<?> getHarvestFilterEntity(){
        return this.harvestFilterEntity;
    }

    /**
     * Does nothing for a null or empty list, so the old chips stay. If several items are selected,
     * the last one wins. If none is selected, the earlier lastSelectHarvestHorzeSingleLayout is
     * kept.
     */
    public void requestUpdateUI(){
        if(getHarvestFilterEntity()!=null && getHarvestFilterEntity().size()>0){
            containScroolViewLinearLayout.removeAllViews();
            for (int i=0;i<getHarvestFilterEntity().size();i++) {
                Object harvestFilterEntity = getHarvestFilterEntity().get(i);
                ZYHarvestHorzeSingleLayout singleView = createNewHarvestHorzeSingleLayout(harvestFilterEntity);
                if(singleView.isSelected()){
                    lastSelectHarvestHorzeSingleLayout = singleView;
                    isscrollno = i;
                }
                containScroolViewLinearLayout.addView(singleView);
            }
        }
    }

    /**
     * requestUpdateUI on the chip reads the selected flag from the entity, which the loop above
     * checks straight after. Registering this view means every chip click passes through
     * onHarvestHorzeSingleClick.
     */
    private ZYHarvestHorzeSingleLayout createNewHarvestHorzeSingleLayout(Object harvestFilterEntity){
        ZYHarvestHorzeSingleLayout singleView = new ZYHarvestHorzeSingleLayout(mContext);
        singleView.setHarvestFilterEntity(harvestFilterEntity);
        singleView.requestUpdateUI();
        singleView.setOnHarvestHorzeSingleClickListener(this);
        return singleView;
    }

    @Override
    public void onHarvestHorzeSingleClick(Object harvestFilterEntity, ZYHarvestHorzeSingleLayout singleLayout) {

        //带 http 链接的技能条目直接打开网页
        if (harvestFilterEntity instanceof SkillFilterEntity) {
            SkillFilterEntity filterEntity = (SkillFilterEntity) harvestFilterEntity;
            // A SkillFilterEntity with no URL returns here, so it changes no highlight and never
            // reaches the external listener.
            if (filterEntity == null || filterEntity.getUrl() == null || filterEntity.getUrl().equals("")) {
                return;
            }
            // The "http" prefix also matches https. Other non-empty URLs fall through to normal
            // selection.
            if (filterEntity.getUrl().startsWith("http")) {
                try {
                    String urlString = filterEntity.getUrl();
                    URL url = new URL(urlString);
                    String urlPath = url.getPath();
                    if (!TextUtils.isEmpty(urlPath) && urlPath.equalsIgnoreCase("/video/channels")) {
                        PromotionCopyWebViewActivity.launchActivity(getContext(), urlString);
                    } else {
                        PromotionWebViewActivity.launchActivity(getContext(), urlString);
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL is only logged; the click is still consumed by the return
                    // below.
                    e.printStackTrace();
                }
                return;
            }
        }

        if(getOnHarvestHorzeSingleClickListner()==null){
            return;
        }

        // The previous chip is cleared before the new one is highlighted. Re-clicking the current
        // chip just highlights it again.
        if (lastSelectHarvestHorzeSingleLayout != null) {
            lastSelectHarvestHorzeSingleLayout.defaultTextView();
        }
        singleLayout.selectTextView();
        lastSelectHarvestHorzeSingleLayout = singleLayout;
        getOnHarvestHorzeSingleClickListner().onHarvestHorzeSingleClick(harvestFilterEntity, singleLayout);
    }

    @Override
    public void onGlobalLayout() {
        // Until a selected chip exists and has been measured, there is nothing to scroll to.
        if(lastSelectHarvestHorzeSingleLayout==null || lastSelectHarvestHorzeSingleLayout.getWidth()==0){
            return;
        }
        if(scrollViewWidth==0){
            scrollViewWidth = this.getWidth();
        }

        offset =   getScrollX();

        // keep the selected item fully visible
        if (scrollViewWidth + offset < lastSelectHarvestHorzeSingleLayout.getRight()) {
            // Example: width 300 and scroll 100 show 100..400. A chip whose right edge is 450
            // scrolls by 450-400 = 50. A chip wider than the viewport is aligned by its right
            // edge.
            int l = lastSelectHarvestHorzeSingleLayout.getRight()-(scrollViewWidth + offset);
            this.smoothScrollBy(l, 0);
        } else if(offset > lastSelectHarvestHorzeSingleLayout.getLeft()){
            // Example: with scroll 100, a chip whose left edge is 80 scrolls by 80-100 = -20, so
            // its left edge reaches the visible start.
            int l = lastSelectHarvestHorzeSingleLayout.getLeft()-offset;
            this.smoothScrollBy(l, 0);
        }
    }
}
