/*
 * A bottom sheet built entirely in code that sends a transfer from the user's wallet to a chat
 * friend. onCreate reads the recipient from the arguments and makes the main-thread handler.
 * onCreateView builds the form with one placeholder USDT tab, and onViewCreated then starts the
 * wallet load. send validates the amount and the pay password, locks the sheet, and starts the
 * transfer with a two-decimal amount and a fresh request id; finishSending closes the sheet. The
 * static helpers read and judge the wallet's HTTP answers and turn balance fields into {symbol,
 * balance} items.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import life.dp.app.R;

/**
 * The transfer send sheet of a friend chat (ChatPlusMenuBuilder's transfer item): money from the
 * user's wallet to the friend (arguments to_uid, to_email, to_name). The wallet's currencies and
 * balances are loaded off the main thread (BackgroundTask3 kind 2, answered by TaskRunnable3 15:
 * items and the tabs in tabContainer); send checks the amount and the pay password and hands the
 * transfer to the wallet (BackgroundTask kind 5, answered by TaskRunnable3 16 on success, 17 on
 * failure). The sheet's height follows the keyboard (LayoutChangeListener, applyMaxHeight).
 */
public class ResizableBottomSheetFragment extends BottomSheetDialogFragment {
    public String receiverUid;
    public String toEmail;
    public String toName;
    /** the selected currency (a tab's tag) */
    public String currency = "USDT";
    /** the wallet's currencies: {symbol, balance} */
    public final ArrayList<String[]> items = new ArrayList<>();
    /** the chat's red packet / transfer listener (its activity gets the transfer card) */
    public RedPacketSheetListener listener;
    /**
     * Bound to the main looper in onCreate, so work posted through it from other threads runs
     * where views may be touched.
     */
    public Handler mainHandler;
    public LinearLayout tabContainer;
    public TextView balanceText;
    public EditText amountInput;
    public EditText noteInput;
    public EditText passwordInput;
    public Button sendButton;
    /**
     * send sets both flags before starting the transfer and refuses to run while sending is true
     * or sendEnabled is false, so repeated taps start only one transfer.
     */
    public boolean sending;
    public boolean sendEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet theme before the dialog is created, since setStyle has no
        // effect once the dialog exists.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        mainHandler = new Handler(Looper.getMainLooper());
        Bundle args = getArguments();
        // Without arguments, all three recipient fields stay null and the title shows an empty
        // name.
        if (args != null) {
            receiverUid = args.getString("to_uid");
            toEmail = args.getString("to_email");
            toName = args.getString("to_name");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // the amount and password fields stay above the keyboard
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The design_bottom_sheet view exists only once the dialog is shown, so sizing and
        // expansion wait for the show listener.
        dialog.setOnShowListener(d -> {
            FrameLayout sheet = ((BottomSheetDialog) d).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (sheet != null) {
                expandSheet(sheet, BottomSheetBehavior.from(sheet));
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16));

        TextView title = new TextView(requireContext());
        title.setText(LocaleStrings.formatText(requireContext(), "chat_transfer_to_format", toName != null ? toName : ""));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, matchWrap());

        HorizontalScrollView tabScroll = new HorizontalScrollView(requireContext());
        tabContainer = new LinearLayout(requireContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(tabContainer);
        LinearLayout.LayoutParams tabParams = matchWrap();
        tabParams.topMargin = dpToPx(12);
        root.addView(tabScroll, tabParams);

        balanceText = new TextView(requireContext());
        balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        root.addView(balanceText, matchWrap());

        // The amount field takes digits with a decimal point. The pay password field is numeric
        // and masked.
        amountInput = addInput(root, "chat_transfer_amount", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        noteInput = addInput(root, "chat_transfer_note", InputType.TYPE_CLASS_TEXT);
        passwordInput = addInput(root, "chat_transfer_pay_password", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        sendButton = new Button(requireContext());
        sendButton.setText(getStringRes("chat_transfer_confirm_send"));
        sendButton.setOnClickListener(v -> send());
        LinearLayout.LayoutParams sendParams = matchWrap();
        sendParams.topMargin = dpToPx(16);
        root.addView(sendButton, sendParams);

        // the wallet answers before it is known; USDT with no balance stands until then
        items.add(new String[]{currency, "0.00"});
        // The tab must exist before selectTab runs, because selectTab finds tabs by their tag in
        // tabContainer to highlight them.
        addTab(currency);
        selectTab(currency);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started only once the view exists, because the answer fills tabContainer and
        // balanceText.
        new Thread(new BackgroundTask3(this, 2)).start();
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private EditText addInput(LinearLayout root, String hintKey, int inputType) {
        EditText input = new EditText(requireContext());
        input.setHint(getStringRes(hintKey));
        input.setInputType(inputType);
        input.setSingleLine(true);
        LinearLayout.LayoutParams params = matchWrap();
        params.topMargin = dpToPx(8);
        root.addView(input, params);
        return input;
    }

    private void addTab(String symbol) {
        TextView tab = new TextView(requireContext());
        tab.setText(symbol);
        // The symbol tag is what selectTab matches against when highlighting.
        tab.setTag(symbol);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(13f);
        tab.setPadding(dpToPx(15), dpToPx(7), dpToPx(15), dpToPx(7));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        tab.setOnClickListener(new TabClickListener(this, 0));
        tabContainer.addView(tab, params);
    }

    /** Selects the currency symbol: its tab is highlighted and its balance shown. */
    public void selectTab(String symbol) {
        if (symbol == null) {
            return;
        }
        // The choice is stored even when no tab carries this symbol; in that case no tab is
        // highlighted.
        currency = symbol;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            boolean selected = symbol.equals(tab.getTag());
            // Each pass gives every tab a new rounded background: red with white text when
            // selected, light grey with slate text otherwise.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dpToPx(16));
            bg.setColor(selected ? 0xFFD93830 : 0xFFF1F5F9);
            tab.setBackground(bg);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(selected ? 0xFFFFFFFF : 0xFF475569);
            }
        }
        String balance = "0.00";
        // The last item with a matching symbol wins. With no match the balance shows 0.00.
        for (String[] item : items) {
            if (symbol.equals(item[0])) {
                balance = item[1];
            }
        }
        // Balance and symbol are joined into a single format argument, for example "12.34 USDT".
        balanceText.setText(LocaleStrings.formatText(requireContext(), "chat_transfer_available_balance_format", balance + " " + symbol));
    }

    /** Checks the amount and the pay password, then hands the transfer to the wallet. */
    public void send() {
        if (sending || !sendEnabled) {
            return;
        }
        String amountText = amountInput.getText().toString().trim();
        BigDecimal amount;
        // Text that isn't a number, including an empty field, becomes zero and so fails the check
        // below.
        try {
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        // Accepts positive amounts with at most two decimals once trailing zeros are stripped.
        // 1.50 passes (scale 1), 100 passes (scale -2), 1.505 fails (scale 3), and 0 or -1 fail by
        // sign.
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            showToast(getStringRes("chat_transfer_invalid_amount"));
            return;
        }
        String password = passwordInput.getText().toString();
        // The password is taken untrimmed and is only checked for being non-empty.
        if (TextUtils.isEmpty(password)) {
            showToast(getStringRes("chat_transfer_input_pay_password"));
            return;
        }
        // The sheet is locked before the thread starts. There is no second send, the dialog can't
        // be cancelled by back or an outside tap, and the button shows the sending text.
        sending = true;
        sendEnabled = false;
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
        sendButton.setEnabled(false);
        sendButton.setText(getStringRes("chat_transfer_sending"));
        String note = noteInput.getText().toString().trim();
        // RoundingMode.DOWN only pads here, because amounts with more decimals were already
        // rejected: 5 becomes 5.00 and 1.5 becomes 1.50. Each send makes a new random UUID.
        new Thread(new BackgroundTask(this, amount.setScale(2, RoundingMode.DOWN).toPlainString(),
                UUID.randomUUID().toString(), password, note, 5)).start();
    }

    /** The transfer is done: the sheet closes. */
    public void finishSending() {
        sending = false;
        // dismissAllowingStateLoss closes the sheet even after its state was saved, as happens
        // when the answer arrives while the activity is in the background.
        dismissAllowingStateLoss();
    }

    public void showToast(String message) {
        // No toast is shown once the fragment has no context.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public String getLocalizedString(String key) {
        return LocaleStrings.translate(getContext(), key);
    }

    /** = getLocalizedString */
    public String getStringRes(String key) {
        return getLocalizedString(key);
    }

    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Opens the sheet fully at its normal height: 58% of the screen, at most 500 dp. */
    public void expandSheet(View sheet, BottomSheetBehavior behavior) {
        // For a 2000 px screen at density 3, this gives min(1160, 1500) = 1160 px.
        int desired = Math.min((int) (getResources().getDisplayMetrics().heightPixels * 0.58f), dpToPx(500));
        applyMaxHeight(desired, sheet, behavior);
        // With the collapsed state skipped, dragging down hides the sheet instead of stopping at
        // the peek height.
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Makes the sheet view desired pixels high, and the behavior's peek the same. */
    public static void applyMaxHeight(int desired, View sheet, BottomSheetBehavior behavior) {
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        // The layout params are reset only when the height differs, which avoids a relayout for
        // the same value. The peek height is set every time.
        if (params != null && params.height != desired) {
            params.height = desired;
            sheet.setLayoutParams(params);
        }
        behavior.setPeekHeight(desired);
    }

    /** The body of the wallet's answer as JSON (the error body for a failed status); {} when empty. */
    public static JSONObject readJson(HttpURLConnection connection) throws IOException, JSONException {
        int code = connection.getResponseCode();
        // Statuses of 400 and above are read from the error stream. Either stream may be null,
        // which yields an empty object.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return new JSONObject();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read fails, and the failure still propagates to the
            // caller.
            in.close();
        }
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        // A whitespace-only body counts as empty. A body that isn't a JSON object throws
        // JSONException.
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    /** = readJson */
    public static JSONObject parseJsonResponse(HttpURLConnection connection) throws IOException, JSONException {
        return readJson(connection);
    }

    /**
     * Whether the wallet accepted the call: an HTTP 2xx status and a body that says success
     * ("success" true, or "code" 0 or 200; a body with neither counts by its status alone).
     */
    public static boolean isSuccess(JSONObject json, int httpCode) {
        if (httpCode < 200 || httpCode >= 300) {
            return false;
        }
        // success takes precedence over code, so {"success":false,"code":0} is a failure.
        // optBoolean gives false for a value that is neither a boolean nor boolean text.
        if (json.has("success")) {
            return json.optBoolean("success");
        }
        if (json.has("code")) {
            // A code that isn't a number reads as -1 and fails. HTTP 200 with code 200 passes;
            // HTTP 200 with code 500 fails.
            int code = json.optInt("code", -1);
            return code == 0 || code == 200;
        }
        return true;
    }

    /** = isSuccess */
    public static boolean isSuccessResponse(JSONObject json, int httpCode) {
        return isSuccess(json, httpCode);
    }

    /** Adds {symbol, balance} when data holds the amount key, the balance with two decimals. */
    public static void addAmount(ArrayList list, JSONObject data, String key, String symbol) {
        // A missing key or a JSON null adds no item for that currency.
        if (data == null || !data.has(key) || data.isNull(key)) {
            return;
        }
        try {
            // The balance is cut, not rounded, to two decimals, so 12.349 becomes 12.34. An
            // unparsable value is listed as 0.00.
            BigDecimal amount = new BigDecimal(data.optString(key, "0"));
            list.add(new String[]{symbol, amount.setScale(2, RoundingMode.DOWN).toPlainString()});
        } catch (NumberFormatException e) {
            list.add(new String[]{symbol, "0.00"});
        }
    }
}
