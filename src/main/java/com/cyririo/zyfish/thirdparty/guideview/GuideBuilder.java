package com.cyririo.zyfish.thirdparty.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a Guide: the view to highlight, how dark the cover is, the shape of the hole and the
 * components shown beside it.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * The cover darkness starts at 150 out of 255 until setAlpha is called.
     */
    int alpha = 150;
    int corner = 0;
    int graphStyle = 0;
    boolean overlayTarget = false;
    boolean outsideTouchable = false;
    OnVisibilityChangedListener listener;
    /**
     * Components are kept in the order they are added.
     */
    List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Darkness of the cover, 0-255. */
    public GuideBuilder setAlpha(int alpha) {
        // Out-of-range values are clamped rather than rejected: 300 becomes 255 and -5 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Corner radius (dp) of a rectangular hole. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** 0: rectangular hole, 1: round hole. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    /** true: the cover has no hole over the target. */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    /** true: a touch outside the target reaches the screen below (and dismisses the guide). */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        // The Guide is built from this builder, so set every option before calling createGuide.
        Guide guide = new Guide(this);
        return guide;
    }
}
