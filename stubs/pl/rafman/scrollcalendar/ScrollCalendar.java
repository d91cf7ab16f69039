// Stand-in for the ScrollCalendar library's pl.rafman.scrollcalendar.ScrollCalendar (not served): the
// code only binds the view (the moon-phase screen), so it is a plain vertical layout.
package pl.rafman.scrollcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows no months or days and has no calendar behaviour, unlike the library's scrolling calendar
 * view.
 */
public class ScrollCalendar extends LinearLayout {

    public ScrollCalendar(Context context) {
        this(context, null);
    }

    public ScrollCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
