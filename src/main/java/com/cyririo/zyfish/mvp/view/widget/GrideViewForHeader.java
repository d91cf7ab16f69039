/*
 * A GridView that measures its height to fit all of its rows, rather than a bounded scrolling
 * height, so every item is shown at once.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GrideViewForHeader extends GridView {
  public GrideViewForHeader(Context context) {
    super(context);
  }

  public GrideViewForHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GrideViewForHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // Measures with an effectively unbounded AT_MOST height so every row is laid out.
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits of
    // the int; a full Integer.MAX_VALUE would spill into those mode bits.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
