// Stand-in for the link_builder library's com.klinker.android.link_builder.LinkConsumableTextView (not
// served): a TextView that takes a touch only when it lands on a link (and clicks that link on
// release); other touches pass on to the views behind, so list rows keep their own clicks.
package com.klinker.android.link_builder;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkConsumableTextView extends TextView {

    private ClickableSpan pressedLink;

    public LinkConsumableTextView(Context context) {
        super(context);
    }

    public LinkConsumableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkConsumableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedLink = linkAt(event);
            return pressedLink != null;
        }
        if (pressedLink == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan link = pressedLink;
            pressedLink = null;
            if (link == linkAt(event)) {
                link.onClick(this);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedLink = null;
        }
        return true;
    }

    private ClickableSpan linkAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
