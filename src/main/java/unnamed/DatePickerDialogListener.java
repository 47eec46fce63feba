package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the create-meeting dialog's calendar, keeping the time, then
 * refreshes the label.
 */
public final class DatePickerDialogListener implements DatePickerDialog.OnDateSetListener {
    public final ViewHolderBinding binding;

    public DatePickerDialogListener(ViewHolderBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = binding.calendar;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        binding.updateLabel();
    }
}
