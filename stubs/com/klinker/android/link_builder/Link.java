// Stand-in for the link_builder library's com.klinker.android.link_builder.Link (not served), in the
// variant the code calls: a link placed by start and end offsets (or, without them, on each
// occurrence of its text), with colour, underline, a user name and a click listener that gets the Link.
package com.klinker.android.link_builder;

public class Link {

    public interface OnClickListener {
        void onClick(Link link);
    }

    private final String text;
    private int linkStart = -1;
    private int linkEnd = -1;
    private int textColor;
    private boolean underlined = true;
    private String username;
    private OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Link setLinkStart(int start) {
        this.linkStart = start;
        return this;
    }

    public int getLinkStart() {
        return linkStart;
    }

    public Link setLinkEnd(int end) {
        this.linkEnd = end;
        return this;
    }

    public int getLinkEnd() {
        return linkEnd;
    }

    public Link setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Link setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public Link setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }
}
