/*
 * Static helpers for views, spans, dialogs and toasts. Most are independent. highlightMessage and
 * clearHighlight cooperate through the tag_search_highlight_state view tag, which holds the
 * OverlayAnimationHolder of the running highlight, so a later call can cancel it and remove its
 * drawable. Pixel conversions scale by display density, but round in two different ways. Several
 * helpers log exceptions instead of throwing, while showToast throws on an unsupported text type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import life.dp.app.R;

public abstract class ImageUtils {
    public static final int DEFAULT_FLAGS = 0;
    public static void bindShoutCount(TextView srcView, TextView countView) {
        if (srcView != null && countView != null) {
            // The watcher keeps countView updated on later edits. The next line seeds countView
            // with the current length, counting null text as 0.
            srcView.addTextChangedListener(new TextWatcherDispatcher(countView, 15));
            countView.setText(String.valueOf(srcView.getText() != null ? srcView.getText().length() : 0));
        } else {
            Log.w("i37", "无效的参考，srcView =" + srcView + "，shoutCountView=" + countView);
        }
    }

    public static void bindLongClickListeners(BottomNavigationView navigationView, List<Integer> itemIds) {
        // The first child of the navigation view must hold one child per menu item, in the same
        // order as itemIds. Passing more ids than item views, or an id that its item view does not
        // contain, throws.
        ViewGroup menuView = (ViewGroup)navigationView.getChildAt(0);

        for(int i = 0; i < itemIds.size(); ++i) {
            int itemId = (Integer)itemIds.get(i);
            View toolbarItem = menuView.getChildAt(i);
            toolbarItem.findViewById(itemId).setOnLongClickListener(new LongClickConsumer());
        }

    }

    public static SpannableStringBuilder highlightKeyword(Context context, String text, String keyword) {
        SpannableStringBuilder spanBuilder = null;
        try {
            // Returns null, not the original text, when either string is empty or the keyword is
            // absent. Callers must fall back to plain text.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && text.contains(keyword)) {
                // Only the first occurrence is coloured. For "hello world" and keyword "o", start
                // is 4 and end is 5.
                int start = text.indexOf(keyword);
                int end = start + keyword.length();
                spanBuilder = new SpannableStringBuilder(text);
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. Any exception, such as a missing
                // colour resource, is logged and leads to a null return.
                spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_list_light_red_for_text)), start, end, 18);
            } else {
                spanBuilder = null;
            }
        } catch (Exception e) {
            Log.w("i37", e);
        }

        return spanBuilder;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 and then truncating rounds positive results half up: 10 dp at density 2.75
        // gives 27.5 + 0.5, which is 28. Truncation goes toward zero, so -1 dp at density 0.75
        // gives 0 here, but -1 in dpToPxRounded.
        return (int) (dp * scale + 0.5F);
    }

    public static int dpToPxRounded(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.density * (float)dp);
    }

    public static void hideKeyboard(FragmentActivity context, View view) {
        // Does nothing if either argument is null. Failures while hiding the keyboard are logged,
        // not rethrown.
        if (context != null && view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), DEFAULT_FLAGS);
            } catch (Exception e) {
                Log.w(LogUtil.class.getSimpleName(), e.getMessage(), e);
            }
        }

    }

    public static void highlightMessage(Message message, View itemView) {
        // Removes any earlier highlight first, so a repeated call on the same item view does not
        // stack a second overlay.
        clearHighlight(itemView);
        View target = itemView.findViewById(R.id.mv_chatcontent_main_layout);
        if (target == null || target.getVisibility() != View.VISIBLE) {
            target = itemView.findViewById(R.id.mv_chatcontent);
        }

        // Neither content view is shown: highlight the whole item instead.
        if (target == null || target.getVisibility() != View.VISIBLE) {
            target = itemView;
        }

        int insetX;
        // If the target has not been measured (zero width or height), nothing is drawn and
        // highlightOnce is set to true. A drawn highlight sets it to false.
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            message.setHighlightOnce(false);
            // Insets of 8 dp horizontally and 2 dp vertically apply only when the whole item is
            // the target.
            insetX = target == itemView ? dpToPxRounded(itemView.getContext(), 8) : 0;
            int insetY = target == itemView ? dpToPxRounded(itemView.getContext(), 2) : 0;
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setColor(Color.rgb(255, 225, 128));
            background.setStroke(dpToPxRounded(itemView.getContext(), 1), Color.rgb(235, 174, 55));
            background.setCornerRadius((float)dpToPxRounded(itemView.getContext(), 14));
            // Math.max keeps the bounds at least 1 px wide and tall. For a 10 px wide target with
            // a 16 px inset, the right edge is max(17, -6), which is 17.
            background.setBounds(insetX, insetY, Math.max(insetX + 1, target.getWidth() - insetX), Math.max(insetY + 1, target.getHeight() - insetY));
            background.setAlpha(0);
            ViewOverlay overlay = target.getOverlay();
            overlay.add(background);
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            animator.setDuration(1550L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ColorUpdateListener(background, 11));
            OverlayAnimationHolder holder = new OverlayAnimationHolder(overlay, background, animator);
            // The holder is stored on itemView before the animator starts, so
            // clearHighlight(itemView) can cancel it mid-run.
            itemView.setTag(R.id.tag_search_highlight_state, holder);
            animator.addListener(new HighlightAnimatorListener(overlay, background, itemView, holder));
            animator.start();
        } else {
            message.setHighlightOnce(true);
        }
    }

    public static void clearHighlight(View view) {
        Object tag = view.getTag(R.id.tag_search_highlight_state);
        if (tag instanceof OverlayAnimationHolder) {
            OverlayAnimationHolder holder = (OverlayAnimationHolder)tag;
            // The animator is cancelled, then its drawable is removed from the overlay, then the
            // tag is cleared, so a second call does nothing.
            holder.animator.cancel();
            holder.overlay.remove(holder.background);
            view.setTag(R.id.tag_search_highlight_state, (Object)null);
        }

    }

    public static void focusAtEnd(EditText editText, boolean requestFocus) {
        if (editText != null) {
            editText.setSelection(editText.length());
            if (requestFocus) {
                editText.requestFocus();
            }
        }

    }

    public static void setLeftDrawable(DataLoadableActivity activity, int drawableRes, TextView textView) {
        Drawable drawable = activity.getResources().getDrawable(drawableRes);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set from its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, (Drawable)null, (Drawable)null, (Drawable)null);
    }

    public static Toast showToast(Context context, Object text, int duration, WidgetUtils.ToastType type) {
        // The info icon is the default. Types other than OK, WARN and ERROR keep it, and NONE
        // hides the icon further down.
        int iconRes = com.selsatec.chat.R.drawable.dx_toast_icon_info;
        switch (type) {
            case OK:
                iconRes = com.selsatec.chat.R.drawable.dx_toast_icon_ok;
                break;
            case WARN:
                iconRes = com.selsatec.chat.R.drawable.dx_toast_icon_warn;
                break;
            case ERROR:
                iconRes = com.selsatec.chat.R.drawable.dx_toast_icon_error;
                break;
            default:
                break;
        }

        View toastView = LayoutInflater.from(context).inflate(R.layout.common_small_toast, (ViewGroup)null);
        TextView textView = (TextView)toastView.findViewById(R.id.common_small_toast_text);
        if (text instanceof CharSequence) {
            textView.setText((CharSequence)text);
        } else if (text instanceof Integer) {
            textView.setText((Integer)text);
        } else {
            // Only CharSequence text or an Integer string resource id is accepted. Null text also
            // lands here and throws NullPointerException from getClass.
            throw new IllegalArgumentException("无效参数,text不是CharSequence和Integer及各自子类的实例,text.getClass=" + String.valueOf(text.getClass()));
        }

        ImageView iconView = (ImageView)toastView.findViewById(R.id.common_small_toast_icon);
        if (type == WidgetUtils.ToastType.NONE) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
        }

        Toast toast = new Toast(context);
        // 17 is Gravity.CENTER. The toast is returned so the caller can cancel it early.
        toast.setGravity(17, 0, 0);
        toast.setDuration(duration);
        toast.setView((View)toastView);
        toast.show();
        return toast;
    }

    public static void showConfirmDialog(Context context, Object message, String title, DialogAction onOk, DialogAction onCancel) {
        VariantHolder builder = new VariantHolder(context);
        AlertParams params = (AlertParams) builder.value;
        params.title = title;
        // Concatenation turns any message object into text. A null message becomes "null".
        params.message = message + "";
        builder.setPositiveButton(context.getResources().getString(R.string.general_ok), new DialogClickListener(onOk, 1));
        builder.setNegativeButton(context.getResources().getString(R.string.general_cancel), new DialogClickListener(onCancel, 0));
        AppDialog dialog = builder.buildDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showInfoDialog(Context context, String title, String message) {
        VariantHolder builder = new VariantHolder(context);
        AlertParams params = (AlertParams) builder.value;
        params.title = title;
        params.message = message;
        // The only button is the negative one, labelled OK, with no listener.
        builder.setNegativeButton(context.getResources().getString(R.string.general_ok), null);
        builder.showDialog();
    }
}
