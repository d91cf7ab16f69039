// Stand-in for the AlertView library's com.bigkoo.alertview.AlertView (not served), in the variant the
// code calls (a flag after the item lists). Like the library it lays itself over the activity's
// content: a dimmed cover with a sheet of title, message, destructive and other items and a cancel
// button at the bottom (ActionSheet) or in the middle (Alert). A tap on an item dismisses it and
// reports the item's position (destructive items first, then the others); cancel reports
// CANCELPOSITION; a tap on the cover dismisses it when cancelable.
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final ArrayList<String> mDestructive = new ArrayList<String>();
    private final ArrayList<String> mOthers = new ArrayList<String>();
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private boolean cancelable;
    private FrameLayout cover;

    /** flag: a switch of the library variant that the code always passes as false; it changes nothing here. */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, boolean flag,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            mDestructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mOthers.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
    }

    /** The destructive and other items, in position order. */
    public List<String> getmOthers() {
        ArrayList<String> items = new ArrayList<String>(mDestructive);
        items.addAll(mOthers);
        return items;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Unlike the library, this stub shows and dismisses the sheet at once, with no slide or fade
     * animation.
     */
    public void show() {
        if (cover != null) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        cover = new FrameLayout(context);
        cover.setBackgroundColor(0x60000000);
        cover.setClickable(true);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.setClickable(true);
        if (title != null) {
            sheet.addView(text(title, Color.DKGRAY, 14));
        }
        if (msg != null) {
            sheet.addView(text(msg, Color.GRAY, 13));
        }
        List<String> items = getmOthers();
        for (int i = 0; i < items.size(); i++) {
            sheet.addView(item(items.get(i), i < mDestructive.size() ? Color.RED : Color.rgb(0x00, 0x7A, 0xFF), i));
        }
        if (cancel != null) {
            sheet.addView(item(cancel, Color.BLACK, CANCELPOSITION));
        }
        int gravity = style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM;
        cover.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (cover != null && cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }

    private TextView text(String s, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private TextView item(String s, int color, final int position) {
        TextView view = text(s, color, 17);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return view;
    }
}
