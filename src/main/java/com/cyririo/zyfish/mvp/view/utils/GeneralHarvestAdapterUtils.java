/*
 * Estimates the pixel height of a bottom layout that holds a text. It counts how many 12dp-wide
 * characters fit in the view width minus 10dp of padding on each side, and turns the text length
 * into a line count. That count is capped at two lines of 12dp plus 20dp of padding, and a fixed
 * 35dp is added.
 */
package com.cyririo.zyfish.mvp.view.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyririo.zyfish.utils.DisplayUtils;

public class GeneralHarvestAdapterUtils {


    private static int tvShowLineCount(Context context, String str, int viewWidth) {

        int unitWidth = DisplayUtils.dip2px(context, 12);
        int padding = DisplayUtils.dip2px(context, 10);
        // At 3px per dp, a 300px view fits (300 - 60) / 36 = 6 characters per line.
        int canShowrowNumber = (viewWidth - padding * 2) / unitWidth;
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int length = str.length();
        // Partial lines count, so 45 chars at 20 per line gives 3 and 15 chars gives 1.
        return (length + canShowrowNumber - 1) / canShowrowNumber;
    }

    private static int textViewShowHight(Context context, int rowNumber) {
        int unitHight = DisplayUtils.dip2px(context, 12);
        int padding = DisplayUtils.dip2px(context, 10);
        // At most two lines are reserved. Empty text, with a count of 0, still reserves one line
        // below.
        int lineRowNumber = Math.min(2, rowNumber);
        if (lineRowNumber > 0) {
            return lineRowNumber * unitHight + 2 * padding;
        }
        return unitHight + 2 * padding;
    }

    public static int calculationBottomLayoutHeight(Context context, String str, int viewWidth) {
        int padding = DisplayUtils.dip2px(context, 35);
        // With 3px per dp and 15 characters at 6 per line: 3 lines, capped to 2, give 2*36 + 60 =
        // 132, plus 105 makes 237px.
        int height = textViewShowHight(context, tvShowLineCount(context, str, viewWidth));
        return padding + height;
    }

}
