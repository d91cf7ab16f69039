/*
 * A popup that shows a FirstPagerView over the whole screen on a translucent black background.
 * Each tile click first dismisses the popup and then calls the matching method of
 * OnFisrtPagerButtonClickListener, if one is set. A banner tap dismisses the popup through the
 * view's look-weather callback. A touch that no child of the view handles also dismisses it.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyririo.zyfish.utils.SystemBarUtils;

public class FisrtPagerPupupWindow extends PopupWindow implements FirstPagerView.OnFirstPagerViewLookWeatherLinestner {

     Context context;

    /**
     * This may stay null. Each tile handler reads it at click time, so it can be set after
     * construction.
     */
    private OnFisrtPagerButtonClickListener mOnFisrtPagerButtonClickListner;

    public void setmOnFisrtPagerButtonClickListner(OnFisrtPagerButtonClickListener onFisrtPagerButtonClickListner) {
        this.mOnFisrtPagerButtonClickListner = onFisrtPagerButtonClickListner;
    }

    FirstPagerView firstPagerView;

    public FisrtPagerPupupWindow(Context context) {
        super(context);
        this.context = context;
        firstPagerView = new FirstPagerView(this.context);
        firstPagerView.setOnFirstPagerViewLookWeatherLinestner(this);
        // dismiss runs before the callback in every tile handler, so the popup is already closing
        // when the owner reacts.
        firstPagerView.onCampaintLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnFisrtPagerButtonClickListner){
                    mOnFisrtPagerButtonClickListner.onFistCampaintClick();
                }
            }
        });

        firstPagerView.onPictureLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnFisrtPagerButtonClickListner){
                    mOnFisrtPagerButtonClickListner.onFirstPictureClick();
                }

            }
        });

        firstPagerView.onVideoLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnFisrtPagerButtonClickListner){
                    mOnFisrtPagerButtonClickListner.onFirstVideoClick();
                }
            }
        });
        // The recommend tile is mapped to onFirstEquipmentClick.
        firstPagerView.onRecomentLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnFisrtPagerButtonClickListner){
                    mOnFisrtPagerButtonClickListner.onFirstEquipmentClick();
                }
            }
        });
        firstPagerView.onRaidersLayoutClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnFisrtPagerButtonClickListner){
                    mOnFisrtPagerButtonClickListner.onFirstRaidersClick();
                }
            }
        });



        setContentView(firstPagerView);

        // Bottom padding equal to the navigation bar height is added only when the height is
        // positive, the device reports a navigation bar and the version check passes. This keeps
        // the tiles clear of the bar, because the window is full-screen and unclipped.
        int navigationBarHeight = SystemBarUtils.getNavigationBarHeight(context);
        if (navigationBarHeight > 0 && SystemBarUtils.checkDeviceHasNavigationBar(context)){
            if (SystemBarUtils.checkVersionHeightKitKat()){
                firstPagerView.setPadding(0, 0, 0, navigationBarHeight);
            }

        }

        // With clipping off, the window may extend past the screen limits; both dimensions are
        // MATCH_PARENT.
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // This ARGB value is black with alpha 0xb0 (176 of 255).
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        this.setBackgroundDrawable(dw);

        // A ViewGroup offers a touch to its children first, so clickable tiles still get their own
        // taps. A touch that no child takes reaches this listener, which dismisses the popup and
        // consumes the event.
        firstPagerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

    }

    @Override
    public void onFirstPagerViewLookWeatherClick() {
        dismiss();
    }

    /**
     * There is one method per tile; see the mapping in the constructor.
     */
    public interface OnFisrtPagerButtonClickListener{
        public  void onFistCampaintClick();
        public  void onFirstPictureClick();
        public  void onFirstVideoClick();
        public  void onFirstEquipmentClick();
        public  void onFirstRaidersClick();

    }
}
