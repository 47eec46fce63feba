// Copy of library internals (Google Play services tasks, Glide, React Native text, uCrop, Material, androidx webkit) split out of CallbackDispatcher; left out of the build: no app path reaches these kinds and their library siblings are absent (the app part is unnamed/app/CallbackDispatcher.java).
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingListActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactNoCrashSoftException;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.text.internal.span.ReactAbsoluteSizeSpan;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaNodeJNIBase;
import com.google.android.material.navigationrail.NavigationRailView;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Locale;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageCallbackBoundaryInterface;

/**
 * One object serves many unrelated callback interfaces. kind records the role an instance plays,
 * target holds the object that role works on, and each callback casts target to the type it needs,
 * so each method only suits instances built for its role. Only onSuccess switches on kind.
 */
public final class CallbackDispatcherLibraryKinds
        implements MeetingRequestCallback,
        InsetsListener2,
        TextMeasureFunction,
        PasswordCallback,
        ScrollListener,
        DigestUpdater,
        FailureCallback,
        SuccessListener,
        WebMessageCallbackBoundaryInterface,
        OnCompleteListener {
    /**
     * Fixed per instance; it picks the target that the one-argument constructor builds and the
     * branch that onSuccess takes.
     */
    public final int kind;
    /**
     * Set by the constructors and replaced by pushValue on each call; the other methods only read
     * it.
     */
    public Object target;

    /**
     * Kind 9 starts with an empty CompletableTask for setError, kind 12 with the scratch buffer
     * that updateDigest uses, and every other kind with a VariantFactory(13).
     */
    public CallbackDispatcherLibraryKinds(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.target = new CompletableTask();
                break;
            case 12:
                this.target = ByteBuffer.allocate(8); // room for one long
                break;
            default:
                this.target = new VariantFactory(13);
                break;
        }
    }

    /**
     * Completes the task at most once, under its lock. The first call stores the exception, wakes
     * threads waiting on the lock and then runs the listeners while still holding it. A call on a
     * task that is already complete throws IllegalStateException. Target must be a
     * CompletableTask, as kind 9 sets up.
     */
    public void setError(Exception e) {
        final CompletableTask task = (CompletableTask) target;
        synchronized (task.lock) {
            if (!task.complete) {
                task.complete = true;
                task.exception = e;
                task.lock.notifyAll();
                task.notifyListeners();
                return;
            }
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Leaves target null, so it has to be assigned before a callback that casts it runs; pushValue
     * on such an instance wraps that null.
     */
    public CallbackDispatcherLibraryKinds(int kind, boolean b) {
        this.kind = kind;
    }

    /**
     * Wraps an existing object; the caller picks the kind that matches the target's type.
     */
    public CallbackDispatcherLibraryKinds(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void fitCropBounds() {
        ((UCropActivity) this.target).m.setImageToWrapCropBounds(true);
    }

    /**
     * Feeds the key bytes into the digest, then the 8 big-endian bytes of the Long uid; for
     * example, uid 1 adds 00 00 00 00 00 00 00 01. Every call on this instance shares one 8-byte
     * buffer.
     */
    @Override
    public void updateDigest(byte[] theDigest, Object uid, MessageDigest messageDigest) {
        Long realUid = (Long) uid;
        messageDigest.update(theDigest);
        // The rewind to position 0 is needed because putLong leaves the position at 8, and a
        // second write without it would overflow the buffer. The lock keeps one call's rewind and
        // write from interleaving with another call's.
        synchronized (((ByteBuffer)target)) {
            ((Buffer) (ByteBuffer) (this.target)).position(0);
            messageDigest.update(((ByteBuffer)target).putLong(realUid).array());
        }
    }

    /**
     * Lays out the node's prepared spannable text for Yoga and returns the width and height packed
     * by MeasureOutput.make; spannableText must be filled before this runs.
     */
    @Override
    public long measure(YogaNodeJNIBase yogaNodeJNIBase, float width,
                        YogaMeasureMode widthMode, float height,
                        YogaMeasureMode heightMode) {
        Layout layout;
        TextShadowNode reactTextShadowNode = (TextShadowNode) target;
        TextAttributes reactTextUpdate = reactTextShadowNode.textAttributes;
        SpannableStringBuilder spanned = reactTextShadowNode.spannableText;
        Assertions.requireNonNull(spanned, "Spannable element has not been prepared in onBeforeLayout");
        Layout layout2 = TextShadowNode.createLayout(reactTextShadowNode, spanned, width, widthMode);

        // Shrinks the text until it fits. While the layout has more lines than numberOfLines, or
        // is taller than a bounded height, each pass lowers the size by at least one pixel, down
        // to a floor of minimumFontScale times the starting size but never below
        // DensityConverter.toPixels(4).
        if (reactTextShadowNode.adjustsFontSizeToFit) {
            int minimumFontSize = reactTextUpdate.getEffectiveFontSize();
            int currentFontSize = reactTextUpdate.getEffectiveFontSize();
            float minimumFontScaling = reactTextShadowNode.minimumFontScale;
            // For example, a 40 px start with minimumFontScale 0.5 gives a floor of 20 px, unless
            // toPixels(4) is larger.
            int minimumAppliedFontSize = (int) Math.max((minimumFontScaling * minimumFontSize), DensityConverter.toPixels(4.0f));
            layout = layout2;
            while (true) {
                if (currentFontSize <= minimumAppliedFontSize) {
                    break;
                }
                if (reactTextShadowNode.numberOfLines != -1 && layout.getLineCount() > reactTextShadowNode.numberOfLines) {
                    // Reduce font size
                    currentFontSize -= Math.max(1, (int) DensityConverter.toPixels(1f));
                } else if (heightMode != YogaMeasureMode.UNDEFINED && layout.getHeight() > height) {
                    // Reduce font size
                    currentFontSize -= Math.max(1, (int) DensityConverter.toPixels(1f));
                } else {
                    break;
                }
                // The ratio of the new size to the starting size is applied to each span's current
                // size, which after earlier passes is already reduced, and the result is clamped
                // to the floor. For example, at 38 px from 40 the ratio is 0.95, so a 40 px span
                // becomes 38. The layout is rebuilt so the next check sees the new sizes.
                float newPercentageFontSize = (float) currentFontSize / minimumFontSize;
                ReactAbsoluteSizeSpan[] spans = spanned.getSpans(0, spanned.length(), ReactAbsoluteSizeSpan.class);
                for (ReactAbsoluteSizeSpan span : spans) {
                    spanned.setSpan(
                            new ReactAbsoluteSizeSpan((int) Math.max(newPercentageFontSize * span.getSize(), minimumAppliedFontSize)),
                            spanned.getSpanStart(span),
                            spanned.getSpanEnd(span),
                            spanned.getSpanFlags(span));
                    spanned.removeSpan(span);
                }
                layout = TextShadowNode.createLayout(reactTextShadowNode, spanned, width, widthMode);
            }
        } else {
            layout = layout2;
        }

        // Emit the TextLayout event
        if (reactTextShadowNode.notifyOnTextLayout) {
            // When the node asks for layout notifications, a topTextLayout event is sent to the
            // node's reactTag, with the line metrics under "lines". Without an active Catalyst
            // instance, a soft exception is logged instead and no event goes out.
            Callback4 eventDispatcher = reactTextShadowNode.themedContext;
            Assertions.assertNotNull(eventDispatcher);
            ReactContext reactContext = eventDispatcher.reactContext;
            WritableArray lines = TextLineMetrics.getLines(
                    spanned, layout, TextShadowNode.textPaint, eventDispatcher);
            WritableMap payload = Arguments.createMap();
            payload.putArray("lines", lines);
            if (reactContext.hasActiveCatalystInstance()) {
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(reactTextShadowNode.reactTag, "topTextLayout", payload);
            } else {
                ReactSoftExceptionLogger.logSoftException(
                        "ReactTextShadowNode",
                        new ReactNoCrashSoftException("Cannot get RCTEventEmitter, no CatalystInstance"));
            }
        }

        // A numberOfLines of -1 means no limit. Otherwise only the first lines up to that limit
        // count toward the size; for example, a limit of 2 on a 5-line layout measures 2 lines.
        int lineCount = reactTextShadowNode.numberOfLines == -1 ?
                layout.getLineCount() :
                Math.min(reactTextShadowNode.numberOfLines, layout.getLineCount());

        // Calculate width of the text (in the case that width is not fixed, e.g. wrap-content:
        // take max width over all the lines)
        if ((widthMode != YogaMeasureMode.EXACTLY)) {
            float textWidth = 0;
            for (int i = 0; i < lineCount; i++) {
                float lineWidth;
                // A line that ends in a newline is measured with getLineMax, which leaves out
                // trailing whitespace; other lines use getLineWidth.
                if (spanned.length() > 0 && spanned.charAt(layout.getLineEnd(i) - 1) == '\n') {
                    lineWidth = layout.getLineMax(i);
                } else {
                    lineWidth = layout.getLineWidth(i);
                }
                if (lineWidth > textWidth) {
                    textWidth = lineWidth;
                }
            }
            // Under AT_MOST the widest line is capped at the offered width; under EXACTLY the
            // width passed in is kept.
            if ((widthMode == YogaMeasureMode.AT_MOST) && (textWidth > width)) {
                textWidth = width;
            }
            width = textWidth;
        }

        // Round the width up on newer Android versions so the text is not clipped or wrapped.
        if (Build.VERSION.SDK_INT > 29) {
            width = (float) Math.ceil(width);
        }

        float measuredHeight;
        // EXACTLY keeps the given height. Otherwise the bottom of the last counted line is the
        // height, capped at the offered height under AT_MOST.
        if ((heightMode == YogaMeasureMode.EXACTLY)) {
            measuredHeight = height;
        } else {
            // Calculate height of the text (in the case that height is not fixed, e.g. wrap-content:
            // get the bottom of the last line)
            float textHeight = layout.getLineBottom(lineCount - 1);
            if ((heightMode == YogaMeasureMode.AT_MOST) && (textHeight > height)) {
                textHeight = height;
            }
            measuredHeight = textHeight;
        }

        return MeasureOutput.make(width, measuredHeight);
    }

    @Override
    public void resetCrop() {
        ((UCropActivity) this.target).m.h();
    }

    /**
     * Rotates the view's matrix g by the incoming value divided by 42, about the centre of the
     * view's rectangle u. A result of zero changes nothing and updates no label.
     */
    @Override
    public void rotate(float v) {
        final GestureCropImageView gestureCropImageView = ((UCropActivity) this.target).m;
        final float angle = v / 42.0f;
        final RectF cropRect = gestureCropImageView.u;
        final float centerX = cropRect.centerX();
        final float centerY = cropRect.centerY();
        final Matrix matrix = gestureCropImageView.g;
        if (angle != 0.0f) {
            matrix.postRotate(angle, centerX, centerY);
            gestureCropImageView.setImageMatrix(matrix);
            final TransformListener listener = gestureCropImageView.j;
            if (listener != null) {
                final float[] values = gestureCropImageView.f;
                matrix.getValues(values);
                final double skew = values[1];
                matrix.getValues(values);
                // Reads the total rotation back from the matrix instead of summing steps. For
                // rotation a with uniform scale s, the skew entry is -s·sin a and the scale entry
                // is s·cos a, so atan2 gives -a and the negation gives a; 57.29577951308232
                // converts radians to degrees. For example, 30° shows as "30.0°".
                final float mCurrentAngle = -(float) (Math.atan2(skew, values[0]) * 57.29577951308232);
                // Expects the listener to be a TypedHolder2 whose target is the UCropActivity; the
                // label is skipped while that activity's v is null.
                final TextView mTextViewRotateAngle = ((UCropActivity)(((TypedHolder2)listener).target)).v;
                if (mTextViewRotateAngle != null) {
                    mTextViewRotateAngle.setText(String.format(Locale.getDefault(), "%.1f°", mCurrentAngle));
                }
            }
        }
    }

    /**
     * Reports the single callback feature this object supports to the webview boundary layer.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_CALLBACK_ON_MESSAGE"};
    }

    /**
     * Wraps the value and the previous target in a new ScanState, which becomes the target, so
     * target must be null or a ScanState.
     */
    public void pushValue(Boolean value) {
        target = new ScanState(value, (ScanState) target);
    }

    /**
     * Adds insets to the passed padding object in place, then applies it. Top gets
     * getInsets(7).top when the view's h is true, or when h is null and the view fits system
     * windows; bottom uses i the same way. Start gets the left inset, or the right one in
     * right-to-left layout, and end is unchanged. For example, start 16 with a left inset of 24
     * becomes 40.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets, InitialPadding initialPadding) {
        WindowInsetsImpl insets = windowInsets.impl;
        NavigationRailView navigationRailView = (NavigationRailView) target;
        Boolean isTopPadding = navigationRailView.h;
        if (isTopPadding != null ? isTopPadding : navigationRailView.getFitsSystemWindows()) {
            initialPadding.top += insets.getInsets(7).top;
        }
        Boolean isBottomPadding = navigationRailView.i;
        if (isBottomPadding != null ? isBottomPadding : navigationRailView.getFitsSystemWindows()) {
            initialPadding.bottom += insets.getInsets(7).bottom;
        }

        boolean isRtl = v.getLayoutDirection() == 1;
        int systemWindowInsetLeft = windowInsets.getLeft();
        int systemWindowInsetRight = windowInsets.getRight();
        initialPadding.start += isRtl ? systemWindowInsetRight : systemWindowInsetLeft;
        v.setPaddingRelative(
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom);
        return windowInsets;
    }

    @Override
    public void onMessage(InvocationHandler webView, InvocationHandler message) {
        // A message that the adapter turns into null is dropped. Otherwise the target listener
        // receives a port handle for the webview and the converted message.
        WebViewPort g = WebMessageAdapter.fromBoundaryInterface((WebMessageBoundaryInterface) InvocationHelper.castToBoundary(WebMessageBoundaryInterface.class, message));
        if (g != null) {
            ((WebMessageListener) target).onMessage(new WebMessagePortHandle(webView), g);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Every kind takes the default branch: the result o is ignored, and success is passed on
        // to the listener held by the target's delegate.
        switch (kind) {
            default: {
                ((SuccessRelay) ((WebSettingsAdapter) target).delegate).listener.onTaskSuccess();
            }
        }
    }

    @Override
    public void submitForm(String token) {
        // Reads the payment details from the PaymentRequest target. The parent's submit button is
        // disabled and shows the processing text before a PaymentTask starts on a new thread, so
        // this method returns at once and taps on the disabled button cannot start another
        // payment.
        PaymentRequest holder = (PaymentRequest) target;
        BottomSheetFragment parent = holder.fragment;
        double amount = holder.amount;
        int payType = holder.payType;
        String userId = holder.userId;
        String interactiveType = holder.interactiveType;
        String resId = holder.resId;
        String typeString = holder.typeString;

        parent.submitButton.setEnabled(false);
        parent.submitButton.setText(parent.getString2("common_processing"));

        new Thread(
                new PaymentTask(parent, interactiveType, userId, resId, typeString, token, payType, amount))
                .start();
    }
}
