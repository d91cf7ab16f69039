package com.cyririo.zyfish.chart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.utils.DisplayUtils;

public class CyriRioMarkerView  extends NBMarkerView {
    /**
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public CyriRioMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * Updates the marker content for the highlight point; this marker has nothing to update.
     *
     * @param point       the current highlight point
     */
    @Override
    public void refreshContent(NBChartPoint point) {

    }

    @Override
    public int getXOffset() {
        // Centres the marker horizontally on the highlighted point.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        // Uses the height of the arrow TextView, the second child of a LinearLayout first child,
        // when there is one. Otherwise the offset is 0.
        int offset = 0;
        View markerContent = getChildAt(0);
        if(markerContent !=null && markerContent instanceof LinearLayout){
            LinearLayout linearLayout = (LinearLayout) markerContent;
            View arrowView = linearLayout.getChildAt(1);
            if(arrowView !=null && arrowView instanceof TextView){
                TextView arrowTextView = (TextView) arrowView;
                offset = arrowTextView.getHeight();
            }
        }
        int extra = DisplayUtils.dip2px(getContext(),10);
        // Lifts the marker by its height minus the arrow height and 10 dp.
        return - (getHeight() - offset - extra);
    }
}
