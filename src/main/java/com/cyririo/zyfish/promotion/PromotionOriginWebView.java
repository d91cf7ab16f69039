/*
 * Extends the platform WebView for the promotion page. It turns scroll changes into deltas for an
 * optional scroll callback and reads height changes as the soft keyboard showing or hiding. It
 * also tells a WebViewFragment listener whether the surrounding pager may take gestures: a
 * touch-down blocks the pager and an overscroll at the content edge frees it again. Each callback
 * is optional and skipped while unset.
 */
package com.cyririo.zyfish.promotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cyririo.zyfish.fragment.WebViewFragment;

public class PromotionOriginWebView extends WebView{

    /**
     * WebView滚动的回调
     * */
    public interface OnScrollChangedCallback{
        void onScroll(int dx,int dy);

    }
    /**
     * WebView尺寸变化的回调
     * */
    public interface OnSizeChangeCallBack{
        /**
         * 软件盘出现
         * */
        void onWindowSoftShow();
        /**
         * 软件盘消失
         * */
        void onWindowSoftHide();
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;
    private OnSizeChangeCallBack onSizeChangeCallBack;
    /**
     * Receives false on each touch-down and true on each overscroll.
     */
    private WebViewFragment.PromotionWebViewWithPagerEnbleListener promotionWebViewWithPagerEnbleListener;

    public void setPromotionWebViewWithPagerEnbleListener(WebViewFragment.PromotionWebViewWithPagerEnbleListener promotionWebViewWithPagerEnbleListener) {
        this.promotionWebViewWithPagerEnbleListener = promotionWebViewWithPagerEnbleListener;
    }

    public PromotionOriginWebView(Context context) {
        super(context);
        setBackgroundColor(0x14E75);
    }

    public PromotionOriginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x14E75);
    }

    public PromotionOriginWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(0x14E75);
    }
    /**
     * Reports movement, not position: going from top 100 to 120 calls onScroll(0, 20).
     */
    protected void onScrollChanged(int l, int t, int oldl,
                                   int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    @Override
    protected void onOverScrolled(int i, int i1, boolean b, boolean b1) {
        // Runs before the superclass handles the overscroll, so the pager is released as soon as
        // the content edge is passed.
        if(this.promotionWebViewWithPagerEnbleListener != null){
            this.promotionWebViewWithPagerEnbleListener.setViewPagerStatus(true);
        }
        super.onOverScrolled(i, i1, b, b1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still handles every event; this class only adds the pager notice on
        // ACTION_DOWN.
        super.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(this.promotionWebViewWithPagerEnbleListener != null){
                this.promotionWebViewWithPagerEnbleListener.setViewPagerStatus(false);
            }
        }
        // Always true, so the view keeps every gesture it receives and parents are not handed the
        // rest of it.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(onSizeChangeCallBack == null){
            return;
        }
        // A shrink from 1800 to 1000 pixels counts as the keyboard showing. Any equal or taller
        // height counts as hiding, including the first layout, where oldh is 0.
        if(oldh > h) {
            onSizeChangeCallBack.onWindowSoftShow() ;
        }else{
            onSizeChangeCallBack.onWindowSoftHide() ;
        }
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    public OnScrollChangedCallback getmOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setmOnScrollChangedCallback(OnScrollChangedCallback mOnScrollChangedCallback) {
        this.mOnScrollChangedCallback = mOnScrollChangedCallback;
    }

    public OnSizeChangeCallBack getOnSizeChangeCallBack() {
        return onSizeChangeCallBack;
    }

    public void setOnSizeChangeCallBack(OnSizeChangeCallBack onSizeChangeCallBack) {
        this.onSizeChangeCallBack = onSizeChangeCallBack;
    }

}
