package com.cyririo.zyfish.ui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that may hold emoji from the emoji keyboard (messages, comments).
 */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor; all three pass straight through, so the view behaves
     * exactly as a TextView.
     */
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
