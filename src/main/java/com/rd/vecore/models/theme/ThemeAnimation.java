/*
 * Parses one keyframe animation track from JSON and turns each pair of consecutive keyframes into
 * a move animation for the editor timeline. parse reads the track size ("w", "h") and converts
 * "begintime" and "duration" from seconds to milliseconds. KeyFrame.parse turns each entry into
 * show and clip rectangles expressed as fractions of that size. toMediaObjects then pairs frame i
 * with frame i+1, clamps both times to the duration, offsets them by beginTime, and copies the
 * gray flag of the theme's first "buildin" effect into every segment.
 */
package com.rd.vecore.models.theme;

import android.graphics.RectF;
import android.text.TextUtils;

import com.rd.xpk.editor.modal.AnimationEffects;
import com.rd.xpk.editor.modal.MediaObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThemeAnimation {
    final int beginTime;
    final int duration;
    final int width;
    final int height;
    final String type;

    final List<KeyFrame> keyFrames;

    private ThemeAnimation(int beginTime, int duration, int width, int height, String type, List<KeyFrame> keyFrames) {
        this.beginTime = beginTime;
        this.duration = duration;
        this.width = width;
        this.height = height;
        // A null or empty type falls back to "normal".
        this.type = TextUtils.isEmpty(type) ? "normal" : type;
        this.keyFrames = keyFrames;
    }

    public List<MediaObject> toMediaObjects(ThemeInfo info) {
        // With no keyframes this returns null rather than an empty list, and ThemeInfo checks for
        // that null.
        if (keyFrames.size() > 0) {
            List<MediaObject> objs = new ArrayList<>();
            // Stays 0 unless the loop finds a "buildin" effect (case-insensitive); only the first
            // such effect counts, and its flag is 1 only when its filter is "gray".
            int getFilterType = 0;
            for (ThemeEffectInfo eff : info.getEffects()) {
                if ("buildin".equalsIgnoreCase(eff.getFilterType())) {
                    getFilterType = eff.getGrayFlag();
                    break;
                }
            }
            for (int i = 0; i < keyFrames.size(); i++) {
                // The last keyframe only ends the previous segment, so N keyframes yield at most
                // N-1 animations.
                if ((i + 1) < keyFrames.size()) {
                    // A segment whose end time is zero or negative is dropped.
                    if (keyFrames.get(i + 1).time <= 0) {
                        continue;
                    }
                    KeyFrame first = keyFrames.get(i);
                    KeyFrame second = keyFrames.get(i + 1);
                    // Example: beginTime 1000, duration 3000, first.time 500, second.time 4000
                    // gives the range 1500 to 4000, because 4000 is clamped to 3000 before the
                    // offset.
                    AnimationEffects animation = new AnimationEffects(MediaObject.AnimationType.MO_ANIMATION_TYPE_MOVE, beginTime + Math.min(first.time, duration), beginTime + Math.min(second.time, duration));
                    animation.setShowRectangle(first.showRect, second.showRect);
                    animation.setClipRectangle(first.clipRect, second.clipRect);
                    animation.setFilterType(getFilterType);
                    // The fade-in is taken from the segment's start frame and the fade-out from
                    // its end frame.
                    animation.setFadeInOut(first.fadeIn, second.fadeOut);
                    objs.add(animation);
                }
            }
            return objs;
        }
        return null;

    }

    /**
     * Any missing or mistyped key, in the track or in any keyframe, raises JSONException, which is
     * printed and makes this return null. Second values are multiplied by 1000 and truncated to
     * int.
     */
    public static ThemeAnimation parse(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray("tracks");
            KeyFrame keyFrame;
            final int width = json.getInt("w");
            final int height = json.getInt("h");
            List<KeyFrame> keyFrames = new ArrayList<ThemeAnimation.KeyFrame>();
            for (int i = 0; array != null && i < array.length(); i++) {
                keyFrame = KeyFrame.parse(width, height, array.getJSONObject(i));
                if (keyFrame != null) {
                    keyFrames.add(keyFrame);
                }
            }

            return new ThemeAnimation((int) (json.getDouble("begintime") * 1000),
                    (int) (json.getDouble("duration") * 1000), width, height,
                    json.getString("type"), keyFrames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds one keyframe; its rectangles are normalized by the track width and height before parse
     * returns.
     */
    private static class KeyFrame {
        int time;
        float left;
        float top;

        int centerX;
        int centerY;

        float scaleX;
        float scaleY;
        int fadeIn;
        int fadeOut;

        RectF showRect;
        RectF clipRect;

        static KeyFrame parse(int width, int height, JSONObject json) throws JSONException {
            KeyFrame kf = new KeyFrame();
            kf.time = (int) (json.getDouble("tp") * 1000);
            // "x" and "y" give the frame centre in pixels, so half the size is subtracted to get
            // the top-left corner; for example, x 360 with width 720 gives left 0.
            kf.left = (float) json.getDouble("x") - width / 2.0f;
            kf.top = (float) json.getDouble("y") - height / 2.0f;
            kf.centerX = json.getInt("cx");
            kf.centerY = json.getInt("cy");
            // 默认为1表示不进行缩放
            kf.scaleX = (float) json.getDouble("sw");
            kf.scaleX = kf.scaleX == 0 ? 1f : kf.scaleX;

            kf.scaleY = (float) json.getDouble("sh");
            // As with "sw", an "sh" of zero is treated as 1.
            kf.scaleY = kf.scaleY == 0 ? 1f : kf.scaleY;

            kf.showRect = new RectF(kf.left, kf.top, kf.left + width, kf.top + height);

            // When both scales exceed 1, the zoom is done by cropping: the full frame is shrunk by
            // 1/scale around (cx, cy) and normalized. Example: a 100x100 track with scale 2 and
            // centre (50,50) gives a clip of 25..75, that is 0.25..0.75, while the show rectangle
            // keeps its unscaled size.
            if (kf.scaleX > 1.0f && kf.scaleY > 1.0f) {
                RectF rectF = new RectF(0, 0, width, height);
                kf.clipRect = new RectF(rectF);

                // The matrix is a shared ThemeMatrix instance, so it is reset and rescaled on
                // every use.
                ThemeMatrix.getInstance().matrix.reset();
                ThemeMatrix.getInstance().matrix.setScale(1 / kf.scaleX, 1 / kf.scaleY, kf.centerX, kf.centerY);

                ThemeMatrix.getInstance().matrix.mapRect(kf.clipRect, rectF);
                kf.clipRect.left = kf.clipRect.left / width;
                kf.clipRect.right = kf.clipRect.right / width;
                kf.clipRect.top = kf.clipRect.top / height;
                kf.clipRect.bottom = kf.clipRect.bottom / height;


            } else if (kf.scaleX != 1.0F
                    || kf.scaleY != 1.0F) {
                // Any other scale that is not exactly 1 (below 1, or mixed) scales the show
                // rectangle itself around (cx, cy); clipRect stays null on this path.
                RectF r = new RectF(kf.showRect);
                ThemeMatrix.getInstance().matrix.reset();
                ThemeMatrix.getInstance().matrix.setScale(kf.scaleX, kf.scaleY, kf.centerX, kf.centerY);
                ThemeMatrix.getInstance().matrix.mapRect(kf.showRect, r);
            }
            // The show rectangle becomes fractions of the track size; for example, left -10 with
            // width 100 becomes -0.1.
            kf.showRect.left = kf.showRect.left / width;
            kf.showRect.right = kf.showRect.right / width;
            kf.showRect.top = kf.showRect.top / height;
            kf.showRect.bottom = kf.showRect.bottom / height;


            // Fade times are given in seconds and are stored in milliseconds.
            kf.fadeIn = (int) (json.getDouble("fi") * 1000);
            kf.fadeOut = (int) (json.getDouble("fo") * 1000);
            return kf;
        }

    }

}
