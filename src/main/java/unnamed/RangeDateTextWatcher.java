/*
 * Writes a date from one of two range text fields into a shared RangeDateSelector. The mode chosen
 * at construction picks the side: 0 targets the selector's e field, any other value its f field.
 * e(Long) stores the given value there and d() sets the same field to null; both then pass the
 * selector, both layouts and the callback to RangeDateSelector.d.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeDateTextWatcher extends com.google.android.material.datepicker.g {
    public final com.google.android.material.datepicker.RangeDateSelector selector;
    public final TextInputLayout startLayout;
    public final SelectionCallback callback;
    public final TextInputLayout endLayout;
    public final int mode;

    /**
     * The first four arguments go to the superclass unchanged; startLayout and endLayout are kept
     * apart so both ends of the range reach RangeDateSelector.d whichever side this watcher edits.
     */
    public RangeDateTextWatcher(RangeDateSelector selector, String pattern, SimpleDateFormat format, TextInputLayout textInputLayout, CalendarConstraints calendarConstraints, TextInputLayout startLayout, TextInputLayout endLayout, SelectionCallback callback, int mode) {
        super(pattern, format, textInputLayout, calendarConstraints);
        this.mode = mode;
        this.selector = selector;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.callback = callback;
    }

    @Override
    public final void e(Long selectedDate) {
        switch (this.mode) {
            case 0:
                this.selector.e = selectedDate;
                RangeDateSelector.d(this.selector, this.startLayout, this.endLayout, this.callback);
                break;
            default:
                this.selector.f = selectedDate;
                RangeDateSelector.d(this.selector, this.startLayout, this.endLayout, this.callback);
        }
    }

    @Override
    public final void d() {
        switch (this.mode) {
            case 0:
                this.selector.e = null;
                RangeDateSelector.d(this.selector, this.startLayout, this.endLayout, this.callback);
                break;
            default:
                this.selector.f = null;
                RangeDateSelector.d(this.selector, this.startLayout, this.endLayout, this.callback);
        }
    }
}
