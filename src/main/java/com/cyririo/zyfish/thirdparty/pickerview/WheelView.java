package com.cyririo.zyfish.thirdparty.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of the adapter's items: the current item sits in the middle row between two lines, the
 * rows above and below fade out; a vertical drag turns the wheel and it settles on the nearest
 * item. With cyclic set the items wrap around.
 */
public class WheelView extends View {

    /**
     * Five rows are visible. onDraw draws one extra row above and below so that partly scrolled
     * rows show.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int CENTER_COLOR = 0xff111111;
    private static final int OTHER_COLOR = 0xff999999;

    /** Text size of the items in pixels. */
    public int TEXT_SIZE = 40;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean isCyclic;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    private float scrollOffset;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at its first item.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index; out of range it wraps when cyclic and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Out-of-range indexes wrap: with 12 items, -1 becomes 11 and 25 becomes 1.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // At the default text size this is 5 rows of 80 px, 400 px plus padding. Only an EXACTLY
        // height spec overrides it.
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // The two lines are one row apart and frame the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(TEXT_SIZE);
        // half is 3: the current item, two rows each way, and one spare row.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!isCyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // scrollOffset shifts every row together while dragging.
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? CENTER_COLOR : OTHER_COLOR);
            // The baseline is moved by half of (ascent + descent) so the text is centred on y.
            canvas.drawText(text, getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches get View's default handling.
        if (itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Parents that scroll must not take over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Every full row dragged moves the current item by one (dragging down shows the
                // items above).
                while (scrollOffset >= itemHeight / 2f && moveBy(-1)) {
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset <= -itemHeight / 2f && moveBy(1)) {
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel snaps to the current item without animation.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean moveBy(int step) {
        int count = itemsCount();
        int next = currentItem + step;
        // Only called with items present, so count is never 0 in the modulo.
        if (next < 0 || next >= count) {
            if (!isCyclic) {
                return false;
            }
            next = ((next % count) + count) % count;
        }
        currentItem = next;
        return true;
    }
}
