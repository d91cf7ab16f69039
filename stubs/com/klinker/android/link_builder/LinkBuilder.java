// Stand-in for the link_builder library's com.klinker.android.link_builder.LinkBuilder (not served):
// turns the links into clickable, coloured spans over the TextView's text.
package com.klinker.android.link_builder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LinkBuilder {

    private final TextView textView;
    private final List<Link> links = new ArrayList<Link>();

    private LinkBuilder(TextView textView) {
        this.textView = textView;
    }

    public static LinkBuilder on(TextView textView) {
        return new LinkBuilder(textView);
    }

    public LinkBuilder addLinks(List<Link> links) {
        this.links.addAll(links);
        return this;
    }

    public void build() {
        CharSequence text = textView.getText();
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int length = spannable.length();
        for (Link link : links) {
            if (link.getLinkStart() >= 0 && link.getLinkEnd() > link.getLinkStart()) {
                if (link.getLinkEnd() <= length) {
                    span(spannable, link, link.getLinkStart(), link.getLinkEnd());
                }
            } else if (link.getText() != null && link.getText().length() > 0) {
                String s = spannable.toString();
                int from = s.indexOf(link.getText());
                while (from >= 0) {
                    span(spannable, link, from, from + link.getText().length());
                    from = s.indexOf(link.getText(), from + link.getText().length());
                }
            }
        }
        textView.setText(spannable);
        if (!(textView instanceof LinkConsumableTextView)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void span(SpannableString spannable, final Link link, int start, int end) {
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (link.getClickListener() != null) {
                    link.getClickListener().onClick(link);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(link.getTextColor() != 0 ? link.getTextColor() : ds.linkColor);
                ds.setUnderlineText(link.isUnderlined());
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
