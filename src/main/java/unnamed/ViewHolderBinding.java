/*
 * Builds the create-meeting dialog entirely in code. The constructor lays out a vertical form
 * inside an AlertDialog and wires the buttons and the password toggle to listener objects that
 * receive this binding, so they can reach its inputs, calendar and optionValues. calendar holds
 * the chosen start, and updateLabel must run after any change to it so the two buttons show it.
 * show and dismiss only forward to the dialog, which exists once the constructor returns.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The create-meeting dialog: name, description, start date and time, duration, optional password.
 * Its buttons are MeetingDialogClickListener kinds (0 date, 1 time, 2 cancel, 3 create); the
 * password field shows while its toggle is checked (CheckedChangeDispatcher kind 1).
 */
public final class ViewHolderBinding {
    public final Context context;
    /**
     * The start moment being chosen, read by updateLabel; the constructor moves it ten minutes
     * ahead, so a dialog opened at 14:55 proposes 15:05.
     */
    public final Calendar calendar = Calendar.getInstance();
    /** Durations in minutes, in the spinner's order. */
    public final int[] optionValues = {30, 60, 90, 120, 180};
    public final EditText nameInput;
    public final EditText descriptionInput;
    public final EditText passwordInput;
    public final Spinner optionSpinner;
    public final CheckBox passwordToggle;
    public final LinearLayout detailView;
    public final Button createButton;
    public final TextView dateLabel;
    public final TextView timeLabel;
    /**
     * Not assigned anywhere in this class; it stays null until set from outside.
     */
    public MeetingCreatedListener listener;
    public AlertDialog dialog;

    public ViewHolderBinding(Context context) {
        this.context = context;
        // Calendar.add rolls over hours and days, so a dialog opened at 23:55 proposes 00:05 of
        // the next date.
        calendar.add(Calendar.MINUTE, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels: at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        nameInput = new EditText(context);
        nameInput.setHint("会议名称");
        root.addView(nameInput);
        descriptionInput = new EditText(context);
        descriptionInput.setHint("会议描述（可选）");
        root.addView(descriptionInput);

        LinearLayout when = new LinearLayout(context);
        // dateLabel and timeLabel are Buttons held as TextViews, so they both display the chosen
        // values and take clicks.
        dateLabel = new Button(context);
        dateLabel.setOnClickListener(new MeetingDialogClickListener(this, 0));
        timeLabel = new Button(context);
        timeLabel.setOnClickListener(new MeetingDialogClickListener(this, 1));
        // A width of 0 with weight 1 splits the row equally between the date and the time buttons.
        when.addView(dateLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        when.addView(timeLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(when);

        optionSpinner = new Spinner(context);
        // Labels are built from optionValues, so spinner position i stands for optionValues[i]
        // minutes; position 2 is 90.
        String[] labels = new String[optionValues.length];
        for (int i = 0; i < optionValues.length; i++) {
            labels[i] = optionValues[i] + "分钟";
        }
        optionSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
        // Position 1 preselects 60 minutes; reordering optionValues changes this default.
        optionSpinner.setSelection(1);
        root.addView(optionSpinner);

        passwordToggle = new CheckBox(context);
        passwordToggle.setText("设置会议密码");
        passwordToggle.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
        root.addView(passwordToggle);
        detailView = new LinearLayout(context);
        passwordInput = new EditText(context);
        passwordInput.setHint("会议密码");
        // The number-password variation allows only digits and masks them as they are typed.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        detailView.addView(passwordInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // GONE rather than INVISIBLE, so the hidden password row takes no space until the toggle
        // shows it.
        detailView.setVisibility(View.GONE);
        root.addView(detailView);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new MeetingDialogClickListener(this, 2));
        createButton = new Button(context);
        createButton.setText("创建会议");
        createButton.setOnClickListener(new MeetingDialogClickListener(this, 3));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // Fills both buttons before the dialog is built, with the ten-minutes-ahead time.
        updateLabel();
        dialog = new AlertDialog.Builder(context).setTitle("预约会议").setView(root).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Shows the chosen start date and time. */
    public void updateLabel() {
        // Both labels format the same calendar moment with the device's default locale, so the
        // date and the time always agree.
        dateLabel.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime()));
        timeLabel.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
    }
}
