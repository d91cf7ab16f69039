package com.cyririo.zyfish.camera.photo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Puts the author's name on a copy of a photo before it is saved.
 */
public class BitmapWaterMark {

    /**
     * A copy of src with "@name" written in its lower right corner (nothing written when name is
     * empty). The text is 1/30 of the shorter side high, white with a dark shadow so it reads on
     * any photo.
     */
    public static Bitmap mark(Bitmap src, String name) {
        // Always returns a new mutable copy, even with no name, so src is never drawn on.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // The size is at least 12 px. A 1080x1920 photo gets 1080 / 30 = 36 px, and a 200x200 one
        // gets 12.
        float textSize = Math.max(12f, Math.min(width, height) / 30f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.DKGRAY);
        String text = "@" + name;
        float margin = textSize / 2f;
        Canvas canvas = new Canvas(result);
        // y is the text baseline, one margin above the bottom edge.
        canvas.drawText(text, width - paint.measureText(text) - margin, height - margin, paint);
        return result;
    }
}
