/*
 * A horizontal row of HoTextView tags built from a list of price models. setData clears the row
 * and adds one styled tag per model that has a valid colour and numeric font size, keeping the
 * list order.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyririo.zyfish.domain.anglingsite.AnglingPriceJSONModel;

import java.util.List;

public class HoLinearLayoutView extends LinearLayout{

    public HoLinearLayoutView(Context context) {
        super(context);
        initUI();
    }

    public HoLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public HoLinearLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    private void initUI() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the whole row on every call. A null or empty list leaves it empty, and null entries
     * are skipped.
     */
    public void setData(List<AnglingPriceJSONModel> tagList){
        removeAllViews();
        if (null != tagList && tagList.size() > 0){
            for (AnglingPriceJSONModel tag :tagList){
                if (null != tag){
                    // Example input: content "Carp", colour "#FF0000" and size "12" give a red
                    // 12dp tag with that text.
                    String huoType = tag.getContent();
                    String colorStr = tag.getFontColor();
                    String sizeStr =  tag.getFontSize();
                    // Color.parseColor throws on a null or badly formatted colour, and
                    // Integer.valueOf below throws on a font size that is not numeric. Such a
                    // tag is skipped and the remaining tags are still added.
                    int color;
                    int size;
                    try {
                        color = Color.parseColor(colorStr);
                        size = Integer.valueOf(sizeStr);
                    } catch (IllegalArgumentException e) {
                        continue;
                    } catch (NullPointerException | StringIndexOutOfBoundsException e) {
                        continue;
                    }
                    HoTextView tv = new HoTextView(getContext());

                    tv.updateTagTextView(color,huoType,size);
                    addView(tv);
                }

            }
        }

    }


}
