package com.cyririo.zyfish.ui.widget.emojicon;

/**
 * One emoji of the comment keyboard: the text it puts into the comment.
 */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // Character.toChars gives two chars for code points above 0xFFFF, so every emoji stays a
        // single String.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
