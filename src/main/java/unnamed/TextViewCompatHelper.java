/*
 * Adapts TextView layout parameters and baseline padding to the running Android version. On API 28
 * and later it delegates to TextViewApi28Helper; on older releases it computes the same results
 * from font metrics and view settings. It also wraps action-mode callbacks only on older devices,
 * and it lazily caches reflective handles for a media3 rotation builder in static fields.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Abstract with only static members, so it cannot itself be instantiated.
 */
public abstract class TextViewCompatHelper {
    /**
     * These three handles are filled together by initBuilderReflection and stay null until it
     * succeeds.
     */
    public static Method setRotationDegreesMethod;
    public static Constructor builderConstructor;
    public static Method buildMethod;

    // Collects the view's text layout parameters; below API 28 they are assembled by hand.
    public static TextLayoutParams getTextParams(AppCompatTextView textView) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            return new TextLayoutParams(TextViewApi28Helper.getTextMetricsParams(textView));
        }
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int textBreakStrategy = TextViewMetricsHelper.getBreakStrategy(textView);
        int textHyphenationFrequency = TextViewMetricsHelper.getHyphenationFrequency(textView);
        // Password text is forced left-to-right before any other rule is checked.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (sdkInt >= 28 && (textView.getInputType() & 0xF) == 3) {
            int directionality = Character.getDirectionality(TextViewApi28Helper.getDigitStrings(LocaleHelper.getDecimalFormatSymbols(textView.getTextLocale()))[0].codePointAt(0));
            textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        } else {
            boolean isRtl = textView.getLayoutDirection() == 1;
            // Direction values 2 to 7 map one-to-one onto heuristics, and 6 keeps the initial
            // FIRSTSTRONG_LTR. For any other value, an RTL layout (1) gives FIRSTSTRONG_RTL.
            switch (textView.getTextDirection()) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    // keeps FIRSTSTRONG_LTR
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (isRtl) {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }
        return new TextLayoutParams(textPaint, textDirectionHeuristic, textBreakStrategy, textHyphenationFrequency);
    }

    /**
     * Repeats all three lookups if any handle is still null. If the class or a method is missing,
     * the exception propagates, and any handle found before the failure stays cached.
     */
    public static void initBuilderReflection() throws ClassNotFoundException, NoSuchMethodException {
        if (builderConstructor == null || setRotationDegreesMethod == null || buildMethod == null) {
            Class<?> clazz = Class.forName("androidx.media3.effect.ScaleAndRotateTransformation$Builder");
            builderConstructor = clazz.getConstructor();
            setRotationDegreesMethod = clazz.getMethod("setRotationDegrees", float.class);
            buildMethod = clazz.getMethod("build");
        }
    }

    /**
     * Below API 28, sets the top padding to i plus the negative font top or ascent. Example: i 40
     * and ascent -30 give padding 10; i 20 leaves the padding unchanged.
     */
    public static void setFirstBaselineToTop(TextView textView, int i) {
        ArgumentChecks.checkNonNegative(i);
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28Helper.setFirstBaselineToTopHeight(textView, i);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int top = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
        if (i > Math.abs(top)) {
            textView.setPadding(textView.getPaddingLeft(), i + top, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Runs on every API level. Example: i 20 and descent 8 give bottom padding 12; if i is not
     * above the descent, the padding stays as it was.
     */
    public static void setLastBaselineToBottom(TextView textView, int i) {
        ArgumentChecks.checkNonNegative(i);
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int bottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
        if (i > Math.abs(bottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i - bottom);
        }
    }

    /**
     * Inverse of wrapCallback; a null argument or a callback that is not a wrapper is returned as
     * is.
     */
    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        return callback instanceof CallbackWrapper ? ((CallbackWrapper) callback).wrappedCallback : callback;
    }

    /**
     * Null and already wrapped callbacks come back unchanged, so calling this twice does not nest
     * wrappers.
     */
    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView textView) {
        return (Build.VERSION.SDK_INT > 27 || (callback instanceof CallbackWrapper) || callback == null) ? callback : new CallbackWrapper(callback, textView);
    }
}
