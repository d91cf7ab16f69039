package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A block of text laid out at a given width and text size (px), which tells the height it takes,
 * so a container can be sized to it before it is drawn (the site detail's "about" panel).
 */
public class AlxTextView extends TextView {

    private final int layoutWidth;

    public AlxTextView(Context context, String text, int layoutWidth, int textSizePx) {
        super(context);
        this.layoutWidth = layoutWidth;
        // The size is set in pixels, matching the px unit the height is measured in.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setText(text);
        setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The height of the text wrapped at the width given to the constructor.
     */
    public int getLayoutHeight() {
        // The text is wrapped at the content width, at least 1 px even when the padding takes the
        // whole width. For example, a width of 300 with 16 + 16 padding wraps at 268.
        int width = Math.max(1, layoutWidth - getPaddingLeft() - getPaddingRight());
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // The padding is added back, so the result can size the container directly.
        return layout.getHeight() + getPaddingTop() + getPaddingBottom();
    }
}
