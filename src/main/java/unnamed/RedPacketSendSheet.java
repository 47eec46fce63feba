/*
 * A bottom sheet dialog fragment for sending a red packet in a private or group chat; arguments
 * read in onCreate choose the mode. onViewCreated binds the views and fetches currency balances on
 * a background thread, then posts currency buttons back through mainHandler. It also wires the
 * type, currency and send controls. Type switches and currency choices end in refreshTotals, which
 * reads getAmount and getCount to redraw the hint and total. Sending validates the inputs,
 * disables the button and hands the values to sheetListener, and resetSendButton re-enables it.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Timer;

import life.dp.app.R;

/**
 * 发送红包底部弹窗
 * 支持群红包和私聊红包
 */
public class RedPacketSendSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    private static final String TAG = "RedPacketSendSheet";

    // 聊天类型常量
    public static final int CHAT_TYPE_PRIVATE = 0;

    // 红包类型常量
    public static final int PACKET_TYPE_NORMAL = 1;   // 普通红包
    public static final int PACKET_TYPE_LUCKY = 2;    // 拼手气红包
    public static final int PACKET_TYPE_EXCLUSIVE = 3; // 专属红包

    // 视图引用
    public ImageView closeButton;
    public TextView titleText;
    public LinearLayout typeSelector;
    public TextView normalButton;
    public TextView luckyButton;
    public TextView exclusiveButton;
    public LinearLayout exclusiveMemberLayout;
    /**
     * This view also stores the chosen recipient: while its text is empty an exclusive send is
     * blocked, and its tag supplies the target user ID.
     */
    public TextView exclusiveMemberText;
    public ImageView exclusiveAvatar;
    public LinearLayout countLayout;
    public EditText countInput;
    public TextView amountLabel;
    public EditText amountInput;
    public EditText messageInput;
    public TextView totalAmountText;
    public TextView hintText;
    public TextView currencyLabel;
    public TextView balanceText;
    public LinearLayout currencyButtons;
    public Button sendButton;

    // 参数
    public int chatType = CHAT_TYPE_PRIVATE;
    public String toId;
    public int memberCount = 0;
    /**
     * Starts as lucky; private chats switch it to normal in onViewCreated, and group chats set it
     * through selectType.
     */
    public int redPacketType = PACKET_TYPE_LUCKY;
    /**
     * This is the default symbol until the balance fetch picks the first returned symbol or the
     * locked fallback, and every total text and send callback uses the current value.
     */
    public String currency = "USDT";
    // Store multi-currency balances
    public java.util.ArrayList<String[]> currencyRates = new java.util.ArrayList<>();
    public String exclusiveMemberId;
    public String exclusiveMemberName;
    public String exclusiveMemberAvatar;
    public String lastOrderId;
    /** the payment's trade number of lastOrderId (RedPacketPaymentPoller) */
    public String lastTradeNo;

    
    // 回调
    public SendSheetListener sheetListener;

    /**
     * 显示Toast消息
     */
    public final void showToast(String message) {
        // Skips the toast while the fragment is detached, when getContext returns null; any other
        // failure is logged rather than thrown.
        try {
            if (getContext() != null) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Toast显示失败", e);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the Material superclass returning a BottomSheetDialog from
        // onCreateDialog.
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // 键盘弹出时调整对话框大小
        if (dialog.getWindow() != null) {
            // Adjust-resize lets the window shrink when the keyboard opens, so the inputs and the
            // send button can stay on screen.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 设置 BottomSheet 行为，强制高度为屏幕的 85%
        dialog.setOnShowListener(dialogInterface->{
            // Runs once the dialog is shown, when the Material container with id
            // design_bottom_sheet exists and can be found.
            com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // 跳过折叠状态，直接展开
                behavior.setSkipCollapsed(true);

                // Together with setSkipCollapsed, this opens the sheet straight at its full height
                // instead of a collapsed peek.
                expandSheet(bottomSheet, behavior);
            }
        });
        return dialog;
    }

    /**
     * Paired with rootView: onDestroyView detaches this listener from rootView's tree observer and
     * then nulls both fields.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public View rootView;
    /**
     * Cancelled and cleared in both onDismiss and onDestroyView; nulling it after the cancel keeps
     * the second of those calls from cancelling again.
     */
    public Timer hideTimer;
    public int timerTicks = 0;
    public Dialog dialog;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it belongs in onCreate for
        // BottomSheetDialogTheme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Created here so it already exists when onViewCreated's background fetch posts its result
        // to the main thread.
        mainHandler = new Handler(Looper.getMainLooper());

        if (getArguments() != null) {
            // Any chat_type other than CHAT_TYPE_PRIVATE (0) is handled as a group chat, because
            // the rest of the class only tests for equality with 0.
            chatType = getArguments().getInt("chat_type", CHAT_TYPE_PRIVATE);
            toId = getArguments().getString("to_id");
            memberCount = getArguments().getInt("member_count", 0);
        }
    }

    public Handler mainHandler;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its dialog
        // itself.
        return inflater.inflate(R.layout.bottom_sheet_red_packet_send, container, false);
    }

    @Override
    public final void onDestroyView() {
        // 移除布局监听器，防止内存泄漏
        if (rootView != null && layoutListener != null) {
            ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
            // Once a tree observer is no longer alive, its removal calls throw
            // IllegalStateException, hence the check.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
            }
        }
        rootView = null;
        layoutListener = null;
        super.onDestroyView();

        // 取消定时器
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // 取消定时器
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化视图
        titleText = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.btn_close);
        typeSelector = view.findViewById(R.id.layout_type_selector);
        luckyButton = view.findViewById(R.id.btn_type_lucky);
        normalButton = view.findViewById(R.id.btn_type_normal);
        exclusiveButton = view.findViewById(R.id.btn_type_exclusive);
        exclusiveMemberLayout = view.findViewById(R.id.layout_exclusive_member);
        exclusiveMemberText = view.findViewById(R.id.tv_exclusive_member);
        exclusiveAvatar = view.findViewById(R.id.iv_exclusive_avatar);
        countLayout = view.findViewById(R.id.layout_count);
        countInput = view.findViewById(R.id.et_count);
        amountLabel = view.findViewById(R.id.tv_amount_label);
        amountInput = view.findViewById(R.id.et_amount);
        messageInput = view.findViewById(R.id.et_message);
        totalAmountText = view.findViewById(R.id.tv_total_amount);
        hintText = view.findViewById(R.id.tv_hint);
        currencyLabel = view.findViewById(R.id.tv_currency_label);
        balanceText = view.findViewById(R.id.tv_currency_balance);
        currencyButtons = view.findViewById(R.id.layout_currency_buttons);
        sendButton = view.findViewById(R.id.btn_send);

        // Apply localization
        LocaleStrings.translateView(getContext(), view);

        // Initialize currency buttons dynamically
        if (currencyButtons != null) {
            // Children from the layout are cleared so that only the loading indicator, and later
            // the fetched buttons, remain.
            currencyButtons.removeAllViews();
            
            // Show loading state first
            android.widget.TextView loadingIndicator = new android.widget.TextView(getContext());
            loadingIndicator.setText(getString2("red_packet_loading_wallet"));
            loadingIndicator.setTextSize(12);
            loadingIndicator.setTextColor(0xFF94A3B8);
            loadingIndicator.setGravity(android.view.Gravity.CENTER);
            loadingIndicator.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
            currencyButtons.addView(loadingIndicator);
            
            // The fetch runs off the main thread, and its result comes back through mainHandler
            // because views may only be changed on the main thread.
            new Thread(() -> {
                ArrayList<String[]> rates = ithub.ex_rates();
                
                mainHandler.post(() -> {
                    // The sheet may have been closed while the fetch ran: its views are gone then.
                    if (!isAdded()) {
                        return;
                    }
                    // Drops the loading indicator before adding either the single fallback button
                    // or one button per returned entry.
                    currencyButtons.removeAllViews();
                    
                    if (rates == null || rates.size() == 0) {
                        // Fallback: use locked currency
                        String lockedCurrency = ConfigManager.getInstance(getContext()).getLockedCurrency();
                        // Example: a locked value of null, "" or "ALL" makes the single button
                        // show USDT; any other value, such as "EUR", is shown as it is.
                        if (lockedCurrency == null || lockedCurrency.isEmpty() || "all".equalsIgnoreCase(lockedCurrency)) {
                            lockedCurrency = "USDT";
                        }
                        final String fallbackCurrency = lockedCurrency;
                        // currencyRates is not filled in this branch, so unless it already holds
                        // this symbol, tapping the button makes selectCurrency show a balance of
                        // 0.00.
                        currency = lockedCurrency;
                        
                        android.widget.TextView fallbackBtn = new android.widget.TextView(getContext());
                        fallbackBtn.setText(lockedCurrency);
                        fallbackBtn.setTextSize(12);
                        fallbackBtn.setTextColor(0xFFFFFFFF);
                        fallbackBtn.setGravity(android.view.Gravity.CENTER);
                        fallbackBtn.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
                        
                        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                        bg.setColor(0xFFD93830); // Selected color
                        bg.setCornerRadius(dpToPx(16));
                        fallbackBtn.setBackground(bg);
                        
                        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                        fallbackBtn.setLayoutParams(params);
                        // selectCurrency matches the selected symbol against this tag when it
                        // restyles the buttons.
                        fallbackBtn.setTag(lockedCurrency);
                        fallbackBtn.setOnClickListener(v -> selectCurrency(fallbackCurrency));
                        
                        currencyButtons.addView(fallbackBtn);
                        currencyLabel.setText(lockedCurrency);
                        return;
                    }
                    
                    // Cache rates with balances
                    currencyRates.clear();
                    // Only the first entry is drawn as selected and becomes currency, so the sheet
                    // opens on the first currency the fetch returned.
                    boolean first = true;
                    for (String[] rate : rates) {
                        // Each cached entry keeps the symbol at index 0, shown on its button, and
                        // the balance text at index 1, shown when that symbol is selected.
                        currencyRates.add(rate);
                        String symbol = rate[0];
                        
                        android.widget.TextView btn = new android.widget.TextView(getContext());
                        btn.setText(symbol);
                        btn.setTextSize(12);
                        btn.setGravity(android.view.Gravity.CENTER);
                        btn.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
                        
                        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                        bg.setCornerRadius(dpToPx(16));
                        
                        if (first) {
                            bg.setColor(0xFFD93830); // Selected color
                            btn.setTextColor(0xFFFFFFFF);
                            currency = symbol;
                            first = false;
                        } else {
                            bg.setColor(0xFFF1F5F9); // Normal color
                            btn.setTextColor(0xFF475569);
                        }
                        btn.setBackground(bg);
                        
                        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                        btn.setLayoutParams(params);
                        btn.setTag(symbol);
                        // Reads the symbol back from the button's own tag, so each button selects
                        // its own currency.
                        btn.setOnClickListener(v -> selectCurrency((String)v.getTag()));
                        
                        currencyButtons.addView(btn);
                    }
                    
                    // Update currency label with first currency
                    if (currency.length() > 0) {
                        currencyLabel.setText(currency);
                        // Show the first currency's balance
                        balanceText.setText(getFormattedString("chat_transfer_available_balance_format", currencyRates.get(0)[1], currency));
                    }
                });
            }).start();
        }

        // 设置监听器
        closeButton.setOnClickListener(v -> dismiss());

        // 红包类型切换
        luckyButton.setOnClickListener(v -> selectType(PACKET_TYPE_LUCKY));
        normalButton.setOnClickListener(v -> selectType(PACKET_TYPE_NORMAL));
        exclusiveButton.setOnClickListener(v -> selectType(PACKET_TYPE_EXCLUSIVE));

        // 专属成员选择
        exclusiveMemberLayout.setOnClickListener(v -> {
            // The sheet has no recipient picker of its own; without a listener, tapping this row
            // does nothing.
            if (sheetListener != null) {
                sheetListener.onSelectExclusiveRecipient();
            }
        });

        // 金额输入监听
        TextWatcher amountWatcher = new TextWatcherDispatcher(this, 7);
        amountInput.addTextChangedListener(amountWatcher);
        countInput.addTextChangedListener(amountWatcher);


        // 发送按钮
        sendButton.setOnClickListener(v -> {
            // An empty or unreadable amount comes back as 0.0 and fails validation, while an empty
            // count comes back as 1.
            double amount = getAmount();
            int count = getCount();
            String message = messageInput.getText().toString().trim();

            // 验证
            if (chatType == CHAT_TYPE_PRIVATE) {
                // 私聊红包
                if (amount <= 0) {
                    showToast(getString2("red_packet_input_amount"));
                    return;
                }
            } else {
                // 群红包
                switch (redPacketType) {
                // Lucky and normal packets both need a positive count; the amount means the total
                // for lucky and the per-packet sum for normal, as their messages and refreshTotals
                // show.
                case PACKET_TYPE_LUCKY:
                    if (count <= 0) {
                        showToast(getString2("red_packet_invalid_count"));
                        return;
                    }
                    if (amount <= 0) {
                        showToast(getString2("red_packet_invalid_total_amount"));
                        return;
                    }
                    break;

                case PACKET_TYPE_NORMAL:
                    if (count <= 0) {
                        showToast(getString2("red_packet_invalid_count"));
                        return;
                    }
                    if (amount <= 0) {
                        showToast(getString2("red_packet_invalid_single_amount"));
                        return;
                    }
                    if (amount * count <= 0) {
                        showToast(getString2("red_packet_invalid_normal_total"));
                        return;
                    }
                    break;

                case PACKET_TYPE_EXCLUSIVE:
                    if (amount <= 0) {
                        showToast(getString2("red_packet_input_amount"));
                        return;
                    }
                    // An empty member text means no recipient has been picked yet.
                    if (TextUtils.isEmpty(exclusiveMemberText.getText())) {
                        showToast(getString2("red_packet_select_exclusive_member"));
                        return;
                    }
                    break;
                }
            }

            // Disable button to prevent repeated clicks (until result is returned)
            sendButton.setEnabled(false);
            // The button stays disabled with the sending label until resetSendButton runs; in this
            // handler that happens only when no listener is set.
            sendButton.setText(getString2("red_packet_sending"));

            // 回调
            if (chatType == CHAT_TYPE_PRIVATE) {
                if (sheetListener != null) {
                    // currency is the last selected symbol, or the default if the balance fetch
                    // has not finished yet.
                    sheetListener.onSendPrivateRedPacket(amount, toId, message, currency);
                } else {
                    // No listener, reset button state and show hint
                    resetSendButton();
                    showToast(getString2("red_packet_sending_failed_retry"));
                }
            } else {
                if (sheetListener != null) {
                    // 专属红包需要传递目标用户ID
                    String targetUserId = null;
                    if (redPacketType == PACKET_TYPE_EXCLUSIVE) {
                        // The tag must hold a String or be null, because any other object makes
                        // this cast throw ClassCastException.
                        targetUserId = (String) exclusiveMemberText.getTag();
                    }
                    // Normal packets pass the count already read, and other types read the same
                    // field again, so an exclusive packet sends the hidden count field's value,
                    // which is 1 when empty.
                    sheetListener.onSendGroupRedPacket(amount, redPacketType == PACKET_TYPE_NORMAL ? count : getCount(),
                            redPacketType, message, currency, targetUserId);
                } else {
                    // No listener, reset button state and show hint
                    resetSendButton();
                    showToast(getString2("red_packet_sending_failed_retry"));
                }
            }
        });

        // 根据聊天类型设置UI
        if (chatType == CHAT_TYPE_PRIVATE) {
            // 私聊红包
            titleText.setText(getString2("red_packet_send_title"));
            // Private chats hide the type, count and member controls and fix the type to normal;
            // refreshTotals then shows the amount itself as the total.
            typeSelector.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            exclusiveMemberLayout.setVisibility(View.GONE);
            hintText.setText(getString2("red_packet_private_hint"));
            redPacketType = PACKET_TYPE_NORMAL;
        } else {
            // 群红包
            titleText.setText(getString2("red_packet_group_send_title"));
            typeSelector.setVisibility(View.VISIBLE);
            // selectType sets the selection states and visibilities, and it calls refreshTotals
            // itself.
            selectType(PACKET_TYPE_LUCKY);
        }

        // Draws the first total before any input changes: with both fields empty the amount is 0.0
        // and the count 1, giving "0 USDT" in the default currency.
        refreshTotals();
    }

    /**
     * 选择红包类型
     */
    public final void selectType(int type) {
        // Stored first because the refreshTotals call at the end branches on redPacketType.
        redPacketType = type;

        // 更新按钮状态
        luckyButton.setSelected(type == PACKET_TYPE_LUCKY);
        normalButton.setSelected(type == PACKET_TYPE_NORMAL);
        exclusiveButton.setSelected(type == PACKET_TYPE_EXCLUSIVE);

        // 更新文字颜色
        luckyButton.setTextColor(type == PACKET_TYPE_LUCKY ? 0xFFFFFFFF : 0xFF666666);
        normalButton.setTextColor(type == PACKET_TYPE_NORMAL ? 0xFFFFFFFF : 0xFF666666);
        exclusiveButton.setTextColor(type == PACKET_TYPE_EXCLUSIVE ? 0xFFFFFFFF : 0xFF666666);

        // 根据类型显示/隐藏元素
        switch (type) {
        case PACKET_TYPE_LUCKY:
            countLayout.setVisibility(View.VISIBLE);
            exclusiveMemberLayout.setVisibility(View.GONE);
            amountLabel.setText(getString2("red_packet_total_amount_label"));
            // The hints set in this switch match the ones refreshTotals sets for the same type, so
            // the closing refreshTotals call leaves them unchanged.
            hintText.setText(getFormattedString("red_packet_lucky_hint_format", getCount()));
            break;

        case PACKET_TYPE_NORMAL:
            countLayout.setVisibility(View.VISIBLE);
            exclusiveMemberLayout.setVisibility(View.GONE);
            amountLabel.setText(getString2("red_packet_single_amount_label"));
            double amount = getAmount();
            // Example: 5.0 prints as "5" and 2.5 as "2.50", both formatted with the default
            // locale.
            String amountStr = amount == Math.floor(amount) ? String.format("%.0f",amount): String.format("%.2f",amount);
            int count = getCount();
            hintText.setText(getFormattedString("red_packet_normal_hint_amount_format", count, amountStr, currency));
            break;

        case PACKET_TYPE_EXCLUSIVE:
            countLayout.setVisibility(View.GONE);
            exclusiveMemberLayout.setVisibility(View.VISIBLE);
            amountLabel.setText(getString2("red_packet_amount_label"));
            hintText.setText(getString2("red_packet_exclusive_hint"));
            break;
        }

        refreshTotals();
    }

    /**
     * Apply layout settings to expand the bottom sheet to 85% screen height
     */
    public final void expandSheet(View bottomSheet, BottomSheetBehavior<FrameLayout> behavior) {
        // 计算目标高度
        int targetHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
        // Example: a screen 2000 px tall gives a target of 1700 px, which is used as both the
        // sheet height and the peek height.
        ViewGroup.LayoutParams paramsLayout = bottomSheet.getLayoutParams();
        boolean needLayout = false;
        
        // Each value is set only when it differs, and requestLayout runs only when the height
        // changed, so repeated show events add no extra layout passes.
        if (paramsLayout.height != targetHeight) {
            paramsLayout.height = targetHeight;
            bottomSheet.setLayoutParams(paramsLayout);
            needLayout = true;
        }
        
        int currentPeekHeight = behavior.getPeekHeight();
        if (currentPeekHeight != targetHeight) {
            behavior.setPeekHeight(targetHeight);
        }
        
        if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        
        if (needLayout) {
            bottomSheet.requestLayout();
        }
    }

    /**
     * dp转px
     */
    public final int dpToPx(int dp) {
        // The cast truncates the result: 10 dp at density 2.75 is 27.5, which gives 27 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 选择币种
     */
    public final void selectCurrency(String selectedCurrency) {
        // Stored before the loop so the refreshTotals call at the end formats the total with the
        // new symbol.
        currency = selectedCurrency;
        
        // Find balance
        String balance = "0.00";
        for (int i = 0; i < currencyButtons.getChildCount(); i++) {
            View child = currencyButtons.getChildAt(i);
            if (child instanceof android.widget.TextView) {
                android.widget.TextView btn = (android.widget.TextView) child;
                // Matching uses each button's tag, which was set to its symbol when the button was
                // built, and every TextView that does not match is restyled as unselected.
                boolean isSelected = selectedCurrency.equals(btn.getTag());
                
                if (isSelected) {
                    // Try to get balance for this currency
                    for (String[] rate : currencyRates) {
                        if (selectedCurrency.equals(rate[0])) {
                            balance = rate[1];
                            break;
                        }
                    }
                }
                
                android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                bg.setCornerRadius(dpToPx(16));
                
                if (isSelected) {
                    bg.setColor(0xFFD93830); // Selected color
                    btn.setTextColor(0xFFFFFFFF);
                } else {
                    bg.setColor(0xFFF1F5F9); // Normal color
                    btn.setTextColor(0xFF475569);
                }
                btn.setBackground(bg);
            }
        }
        
        // Update currency label and balance
        if (currencyLabel != null) {
            currencyLabel.setText(currency);
        }
        if (balanceText != null) {
            balanceText.setText(getFormattedString("chat_transfer_available_balance_format", balance, currency));
        }
        
        refreshTotals();
    }

    /**
     * 刷新总金额显示
     */
    public final void refreshTotals() {
        double amount = getAmount();
        int count = getCount();
        // The total defaults to the entered amount, which holds for private, lucky and exclusive
        // packets, where the amount field is the whole sum.
        double total = amount;

        if (chatType == CHAT_TYPE_PRIVATE) {
            hintText.setText(getString2("red_packet_private_hint"));
        } else {
            switch (redPacketType) {
            case PACKET_TYPE_LUCKY:
                hintText.setText(getFormattedString("red_packet_lucky_hint_format", count));
                break;

            case PACKET_TYPE_NORMAL:
                // Example: 2.5 per packet with a count of 4 gives a total of 10.0, printed as "10
                // USDT".
                total = amount * count;
                String amountStr = amount == Math.floor(amount) ? String.format("%.0f", amount): String.format("%.2f",amount);
                hintText.setText(getFormattedString("red_packet_normal_hint_amount_format", count, amountStr, currency));
                break;

            case PACKET_TYPE_EXCLUSIVE:
                hintText.setText(getString2("red_packet_exclusive_hint"));
                break;

            default:
                // A type value outside the three constants shows a total of 0.
                total = 0.0;
                break;
            }
        }

        // When equal, print without decimal places
        if (total == Math.floor(total)) {
            // Example: 10.0 passes the whole-number test and prints as "10", while 3.333 fails it
            // and prints as "3.33".
            totalAmountText.setText(String.format("%.0f %s", total, currency));
        } else {
            totalAmountText.setText(String.format("%.2f %s", total, currency));
        }
    }

    /**
     * 获取输入金额
     */
    public final double getAmount() {
        // Unparsable text such as "abc" or "1.2.3" throws NumberFormatException, which is
        // swallowed so the caller gets 0.0; "1e3" parses as 1000.
        try {
            String text = amountInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                return Double.parseDouble(text);
            }
        } catch (Exception e) {
            // ignore
        }
        return 0.0;
    }

    /**
     * 获取红包个数
     */
    public final int getCount() {
        // Empty, unparsable or out-of-range text such as "99999999999" falls back to 1; "0" or a
        // negative number is returned as it is and is rejected by the lucky and normal checks.
        try {
            String text = countInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                return Integer.parseInt(text);
            }
        } catch (Exception e) {
            // ignore
        }
        return 1;
    }

    /**
     * Localized string access
     */
    public final String getString2(String key) {
        // Passes the fragment's current context, which getContext returns as null while the
        // fragment is detached.
        return LocaleStrings.translate(getContext(), key);
    }
    
    /**
     * Formatted localized string access
     */
    public final String getFormattedString(String key, Object... args) {
        return LocaleStrings.formatText(getContext(), key, args);
    }

    /**
     * Reset send button state (call when sending fails)
     */
    public final void resetSendButton() {
        // Undoes the send handler's changes by enabling the button and restoring its put-money
        // label; it changes views, so it must run on the main thread.
        sendButton.setEnabled(true);
        sendButton.setText(getString2("red_packet_put_money"));
    }

}
