package com.cyririo.zyfish.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Keeps the characters that HTML reserves out of a text field whose text goes into a post body.
 */
public class HtmlSpiritUtils {

    private static final String SPECIAL_CHARACTERS = "<>&\"'\\";

    /**
     * Appends to the existing filters, so length or other limits already set stay in force.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null while the input has no reserved character; returning null tells the
                // framework to accept the input unchanged.
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (SPECIAL_CHARACTERS.indexOf(c) >= 0) {
                        if (kept == null) {
                            // Created at the first reserved character, holding the text before it.
                            // Example: "a<b" becomes "ab", and "<>" becomes "".
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                // The replacement is a plain String, so spans on filtered input are dropped.
                return kept == null ? null : kept.toString();
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
