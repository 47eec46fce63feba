/*
 * Shows a completed transfer in a bottom sheet built entirely in code. onCreate applies the sheet
 * style and reads amount, currency, note and transfer_id from the arguments, and onCreateView then
 * builds a fixed header, a formatted amount, a status pill and a scrolling area. In that area
 * createDetailRow adds a row for each non-empty note or transfer id. Missing values fall back to
 * "--" for the amount and "USDT" for the currency. dpToPx converts every size from dp to whole
 * pixels.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.BigInteger;

public class TransferDetailSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public String amount;
    public String currency;
    public String note;
    public String transferId;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogShowListener(this, 3));
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only has effect before the dialog is created, and onCreate runs before
        // onCreateDialog.
        setupSheet();
        Bundle args = getArguments();
        // Without arguments all four fields stay null, which later produces "-- USDT" and no
        // detail rows.
        if (args != null) {
            amount = args.getString("amount");
            currency = args.getString("currency");
            note = args.getString("note");
            transferId = args.getString("transfer_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int dp16 = dpToPx(16);
        GradientDrawable sheetBg = new GradientDrawable();
        sheetBg.setColor(Color.WHITE);
        sheetBg.setCornerRadius((float) dp16);
        root.setBackground(sheetBg);
        // Clipping to the outline makes children follow the rounded 16dp corners of the white
        // background.
        root.setClipToOutline(true);

        View dragHandle = new View(requireContext());
        dragHandle.setBackgroundColor(0xFFE6E8EC);
        LayoutParams handleParams = new LayoutParams(dpToPx(38), dpToPx(4));
        // 1 is Gravity.CENTER_HORIZONTAL; -1 below is MATCH_PARENT and -2 is WRAP_CONTENT.
        handleParams.gravity = 1;
        handleParams.topMargin = dpToPx(8);
        root.addView(dragHandle, handleParams);

        FrameLayout header = new FrameLayout(requireContext());
        LayoutParams headerParams = new LayoutParams(-1, dpToPx(56));
        headerParams.topMargin = dpToPx(4);
        root.addView(header, headerParams);

        TextView title = new TextView(requireContext());
        title.setText(LocaleStrings.translate(requireContext(), "chat_transfer_detail_title"));
        title.setTextColor(0xFF111827);
        title.setTextSize(17f);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setGravity(17);
        header.addView(title, new FrameLayout.LayoutParams(-1, -1));

        TextView close = new TextView(requireContext());
        close.setText("\u00d7");
        close.setTextColor(0xFF8A8F99);
        close.setTextSize(22f);
        close.setGravity(17);
        android.util.TypedValue typedValue = new android.util.TypedValue();
        requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        close.setBackgroundResource(typedValue.resourceId);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dpToPx(56), dpToPx(56));
        // 8388629 is Gravity.END | CENTER_VERTICAL, which puts the close button at the end of the
        // 56dp header.
        closeParams.gravity = 8388629;
        header.addView(close, closeParams);
        close.setOnClickListener(new DispatchClickListener(this, 14));

        TextView amountLabel = new TextView(requireContext());
        amountLabel.setText(LocaleStrings.translate(requireContext(), "chat_transfer_amount"));
        amountLabel.setTextColor(0xFF8A8F99);
        amountLabel.setTextSize(12f);
        amountLabel.setGravity(17);
        LayoutParams amountLabelParams = new LayoutParams(-1, -2);
        amountLabelParams.topMargin = dpToPx(4);
        root.addView(amountLabel, amountLabelParams);

        TextView amountText = new TextView(requireContext());
        StringBuilder sb = new StringBuilder();
        String amountStr = amount;
        // Examples: "12.500" becomes "12.5", "1E+3" becomes "1000", and any zero such as "0.00"
        // becomes "0". A value that BigDecimal cannot parse is shown unchanged because the
        // exception is swallowed.
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "--";
        } else {
            try {
                BigDecimal amountValue = new BigDecimal(amountStr);
                if (amountValue.signum() == 0) {
                    amountStr = new BigDecimal(BigInteger.ZERO, 0).toPlainString();
                } else {
                    amountStr = amountValue.stripTrailingZeros().toPlainString();
                }
            } catch (Exception e) {
            }
        }
        sb.append(amountStr).append(" ");
        sb.append(TextUtils.isEmpty(currency) ? "USDT" : currency);
        amountText.setText(sb.toString());
        amountText.setTextColor(0xFF07C160);
        amountText.setTextSize(28f);
        amountText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        amountText.setGravity(17);
        LayoutParams amountTextParams = new LayoutParams(-1, -2);
        amountTextParams.topMargin = dpToPx(4);
        root.addView(amountText, amountTextParams);

        TextView statusPill = new TextView(requireContext());
        statusPill.setText(LocaleStrings.translate(requireContext(), "chat_transfer_completed"));
        statusPill.setTextColor(0xFF07C160);
        statusPill.setTextSize(12f);
        statusPill.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        statusPill.setGravity(17);
        statusPill.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));
        GradientDrawable pillBg = new GradientDrawable();
        pillBg.setColor(0xFFE9F9F1);
        // A 999dp radius exceeds the pill's height, so both ends are fully round.
        pillBg.setCornerRadius((float) dpToPx(999));
        // At a density of 0.75, dpToPx(1) truncates 0.75 to 0, so the stroke is kept at least 1px.
        pillBg.setStroke(Math.max(1, dpToPx(1)), 0xFFB7F0D2);
        statusPill.setBackground(pillBg);
        LayoutParams statusParams = new LayoutParams(-2, -2);
        statusParams.gravity = 1;
        statusParams.topMargin = dpToPx(12);
        root.addView(statusPill, statusParams);

        View divider = new View(requireContext());
        divider.setBackgroundColor(0xFFEFF1F4);
        // Height 1 is one pixel, not 1dp, so the divider stays hairline on every density.
        LayoutParams dividerParams = new LayoutParams(-1, 1);
        dividerParams.topMargin = dpToPx(18);
        root.addView(divider, dividerParams);

        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setFillViewport(true);
        // Height 0 with weight 1 lets the scroll area take whatever height the fixed parts above
        // and below leave.
        root.addView(scrollView, new LayoutParams(-1, 0, 1f));

        LinearLayout rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(dpToPx(20), dpToPx(18), dpToPx(20), dpToPx(18));
        scrollView.addView(rows, new FrameLayout.LayoutParams(-1, -2));

        boolean hasRows = false;
        if (!TextUtils.isEmpty(note)) {
            rows.addView(createDetailRow(LocaleStrings.translate(requireContext(), "chat_transfer_note"), note, false));
            hasRows = true;
        }
        if (!TextUtils.isEmpty(transferId)) {
            LayoutParams rowParams = new LayoutParams(-1, -2);
            // The gap is added only when a note row sits above; if both note and transfer id are
            // empty, the scroll area stays blank.
            rowParams.topMargin = hasRows ? dpToPx(10) : 0;
            // Only the transfer id is selectable, so it can be copied.
            rows.addView(createDetailRow(LocaleStrings.translate(requireContext(), "chat_transfer_order_no"), transferId, true), rowParams);
        }

        TextView branding = new TextView(requireContext());
        branding.setText("Example.App");
        branding.setTextColor(0xFFB0B7C3);
        branding.setTextSize(11f);
        branding.setGravity(17);
        LayoutParams brandingParams = new LayoutParams(-1, -2);
        brandingParams.bottomMargin = dpToPx(14);
        // Added after the scroll view, the branding line stays at the bottom under the weighted
        // area.
        root.addView(branding, brandingParams);
        return root;
    }

    /**
     * Builds a two-column row: a fixed 88dp label and a value that fills the rest through weight 1
     * on zero width.
     */
    public final LinearLayout createDetailRow(String label, String value, boolean selectable) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 16 is Gravity.CENTER_VERTICAL, so a short label lines up with the middle of a value that
        // spans several lines.
        row.setGravity(16);

        TextView labelView = new TextView(requireContext());
        labelView.setText(label);
        labelView.setTextColor(0xFF8A8F99);
        labelView.setTextSize(13f);
        row.addView(labelView, new LinearLayout.LayoutParams(dpToPx(88), -2));

        TextView valueView = new TextView(requireContext());
        valueView.setText(TextUtils.isEmpty(value) ? "--" : value);
        valueView.setTextColor(0xFF111827);
        valueView.setTextSize(13f);
        valueView.setLineSpacing(dpToPx(2), 1f);
        // Long values such as transfer ids wrap to three lines at most, then end with an ellipsis.
        valueView.setMaxLines(3);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        if (selectable) {
            valueView.setTextIsSelectable(true);
        }
        row.addView(valueView, new LinearLayout.LayoutParams(0, -2, 1f));
        return row;
    }

    /** The sheet draws its own rounded white background, so it takes the app's bottom-sheet theme. */
    public final void setupSheet() {
        setStyle(STYLE_NORMAL, life.dp.app.R.style.BottomSheetDialogTheme);
    }

    public final int dpToPx(int dp) {
        // The cast truncates, so 16dp at density 2.625 gives 42px, not 42.0 rounded up.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
    }
}
