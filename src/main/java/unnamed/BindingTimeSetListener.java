/*
 * Writes the hour and minute picked in a time dialog into the binding's calendar.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

public final class BindingTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ViewHolderBinding binding;
    public BindingTimeSetListener(ViewHolderBinding binding){
        this.binding=binding;
    }
    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar hour_min=binding.calendar;
        hour_min.set(Calendar.HOUR_OF_DAY,hourOfDay);
        hour_min.set(Calendar.MINUTE,minute);
        // Called only after both fields are set, so the refreshed label shows the full new time.
        binding.updateLabel();
    }
}
