package com.cyririo.zyfish.ui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment input that the emoji keyboard writes into.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor; all three pass straight through, so the view behaves
     * exactly as an EditText.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
