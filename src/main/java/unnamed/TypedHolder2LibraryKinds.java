// Copy of library internals (Giphy analytics, React Native screens, uCrop, play-billing protobuf, AppCompat options panel, config-flow and CameraX roles) split out of TypedHolder2; left out of the build: no app path reaches these roles and the served libraries hold the real ones.
package unnamed;

import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.camera.core.impl.UseCaseConfigFactory$CaptureType;

import com.selsatec.chat.logic.redpacket.RedPacketSendActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.giphy.sdk.analytics.models.enums.ActionType;
import com.giphy.sdk.analytics.models.enums.EventType;
import com.giphy.sdk.core.models.User;
import com.paypal.android.sdk.aY;
import com.yalantis.ucrop.UCropActivity;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One class serves several unrelated roles; kind, fixed by the constructor used, says which one,
 * and target holds that role's object. Each method casts target to the type it needs, so calling a
 * method on an instance of another kind fails with a ClassCastException.
 */
public final class TypedHolder2LibraryKinds
implements
ConfigFlowSource,
OnBackPressedInvoker,
PasswordCallback,
Flushable,
ConfigProvider,
OptionsMenuCallbacks,
HolderActions {

    public final int kind;
    /**
     * Its type depends on the constructor: ProtoWriter for kind 16, ViewSizeInfo for 4,
     * MutableConfig for 8, User for 12, and an empty LinkedList for every other kind except 9 and
     * 13; kind 13 leaves it null.
     */
    public Object target;

    public static String buildMplKey(aY item, boolean error) {
        String prefix = MplConstants.PREFIX;
        String key = "mobile:mpl:" + item.a();
        // If item.a() returns "x", the key is "mobile:mpl:x", or "mobile:mpl:x|error" when error
        // is true.
        return error ? StringConcat.join(key, "|error") : key;
    }

    public void dispatchPinchEvent(float value, boolean firstFlag, boolean secondFlag) {
        BottomSheetScreen bottomSheetScreen = (BottomSheetScreen)this.target;
        float f = MathUtil.clamp(value, 0f);
        // The short is 1 when the clamped value is exactly 0, 2 when it is exactly 1, and 3 for
        // anything between, so 0.5 gives 3.
        short s = (short)(f == 0f ? 1 : (f == 1f ? 2 : 3));
        EventDispatcher eventDispatcher = bottomSheetScreen.getReactEventDispatcher();
        // Without a dispatcher the gesture is dropped and no event is built.
        if (eventDispatcher != null) {
            GestureEvent event = new GestureEvent(DateFormatter2.resolve(bottomSheetScreen), bottomSheetScreen.getId(), f, firstFlag, secondFlag, s);
            eventDispatcher.h(event);
        }
    }

    public AnalyticsEvent obtainEvent(String userId, String loggedInUserId, String mediaId, String entityId, EventType eventType, String label, String categoryId, ActionType actionType, String responseId, int position) {
        MaterialUtils.checkNotNullParameter(userId, "userId");
        MaterialUtils.checkNotNullParameter(loggedInUserId, "loggedInUserId");
        MaterialUtils.checkNotNullParameter(actionType, "actionType");
        LinkedList event = (LinkedList)this.target;
        // The LinkedList in target is a pool: the head event is reused when there is one, and a
        // new one is made only when the pool is empty.
        AnalyticsEvent analyticsEvent = (AnalyticsEvent)event.pollFirst();
        AnalyticsEvent analyticsEvent2 = analyticsEvent == null ? new AnalyticsEvent() : analyticsEvent;
        // Parameters and fields do not match by name: userId goes to apiKey, loggedInUserId to
        // sessionId and entityId to userId. Every field set below is overwritten, so a reused
        // event keeps none of its old values for these fields.
        analyticsEvent2.apiKey = userId;
        analyticsEvent2.sessionId = loggedInUserId;
        analyticsEvent2.mediaId = mediaId;
        analyticsEvent2.userId = entityId;
        analyticsEvent2.eventType = eventType;
        analyticsEvent2.label = label;
        analyticsEvent2.categoryId = categoryId;
        analyticsEvent2.actionType = actionType;
        analyticsEvent2.timestampMs = System.currentTimeMillis();
        analyticsEvent2.responseId = responseId;
        analyticsEvent2.position = position;
        return analyticsEvent2;
    }

    public void showProgress(float progress) {
        UCropActivity uCropActivity = (UCropActivity)this.target;
        TextView progressText = uCropActivity.w;
        if (progressText != null) {
            // Progress is a fraction that is scaled and truncated: 0.257 becomes 25 and shows as
            // "25%".
            progressText.setText(String.format(Locale.getDefault(), "%d%%", (int)(progress * 100f)));
        }
    }

    public void writeField(int fieldNumber, Object fieldValue, ProtoSchema schema) {
        ProtoWriter output = (ProtoWriter)this.target;
        com.google.android.gms.internal.play_billing.q message = (com.google.android.gms.internal.play_billing.q)fieldValue;
        // Wire type 2 marks a length-delimited field in protobuf encoding. The tag and the length
        // must be written before the body, because a reader uses the length to know where the
        // nested message ends.
        output.writeTag(fieldNumber, 2);
        output.writeLength(message.b(schema));
        // This holder is passed on as the writer, so nested fields come back through writeField on
        // the same ProtoWriter.
        schema.writeTo(message, this);
    }

    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            // Only kind 4 has value equality: two holders are equal when their ViewSizeInfo values
            // are equal. hashCode and toString follow the same split, so hashing stays consistent
            // with equals.
            case 4: return obj instanceof TypedHolder2LibraryKinds && ((TypedHolder2LibraryKinds)obj).kind == 4 && ((ViewSizeInfo)this.target).equals(((TypedHolder2LibraryKinds)obj).target);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 4: return ((ViewSizeInfo)this.target).hashCode();
        }
        return super.hashCode();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4: return ((ViewSizeInfo)this.target).toString();
        }
        return super.toString();
    }

    @Override // ConfigProvider
    public SocketConfig getConfig() {
        // A new wrapper is built on each call from the current options, so later changes to the
        // MutableConfig show up in the next result.
        ConfigProvider2 configProvider2 = new ConfigProvider2(ConfigFactory.buildConfig((MutableConfig)this.target));
        return configProvider2;
    }

    @Override // ConfigFlowSource
    public ReadableConfig getFlow() {
        // Returns the same MutableConfig that later calls may still change, not a snapshot.
        return (MutableConfig)this.target;
    }

    @Override // OnBackPressedInvoker
    public void invokeDefaultOnBackPressed() {
        ((ReactHostHolder)this.target).onBackPressed();
    }

    @Override // OptionsMenuCallbacks
    public boolean onOptionsItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returning false means no menu item is handled here.
        return false;
    }

    @Override
    public void openOptionsPanel(MenuBuilder menuBuilder) {
        PanelHolder panelHolder = (PanelHolder)this.target;
        Window.Callback callback = panelHolder.callback;
        MenuBuilder menuBuilder2 = menuBuilder;
        // A locked panel is closed instead of opened. Otherwise the menu opens only if the
        // callback accepts it in onPreparePanel.
        if (panelHolder.owner.root.isPanelLocked()) {
            callback.onPanelClosed(108, menuBuilder2);
            return;
        }
        if (callback.onPreparePanel(0, null, menuBuilder2)) {
            callback.onMenuOpened(108, menuBuilder2);
        }
    }

    public TypedHolder2LibraryKinds(ProtoWriter writer) {
        this.kind = 16;
        this.target = writer;
        // The writer is linked back to this holder so that both refer to the same pair.
        writer.owner = this;
    }

    public TypedHolder2LibraryKinds(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9: {
                this.target = kotlin.a.a(new InitialValueProvider(this));
                return;
            }
            case 13: {
                // Kind 13 keeps a null target.
                return;
            }
            default: {
                this.target = new LinkedList();
                return;
            }
        }
    }

    public TypedHolder2LibraryKinds(Context context, User user) {
        this.kind = 12;
        // The context is only checked; it is not kept.
        MaterialUtils.checkNotNullParameter(context, "context");
        MaterialUtils.checkNotNullParameter(user, "user");
        this.target = user;
    }

    public TypedHolder2LibraryKinds(int n, Rect rect, Size size) {
        this.kind = 4;
        this.target = new ViewSizeInfo(n, rect, size);
    }

    public TypedHolder2LibraryKinds(MutableConfig mutableConfig) {
        this.kind = 8;
        this.target = mutableConfig;
        Option option = CaptureConfigOptions.TARGET_CLASS;
        Class clazz = (Class)mutableConfig.retrieveOption(option, null);
        // An existing target class is allowed only when it is StreamSharingUseCase. This check
        // runs before the insert below, which would otherwise replace a conflicting value and hide
        // it. In the message, this prints through the default Object.toString, because only kind 4
        // overrides it.
        if (clazz != null && !clazz.equals(StreamSharingUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + clazz);
        }
        mutableConfig.insertOption(SocketConfig.CAPTURE_TYPE, UseCaseConfigFactory$CaptureType.STREAM_SHARING);
        mutableConfig.insertOption(option, StreamSharingUseCase.class);
        option = CaptureConfigOptions.TARGET_NAME;
        // A name that is already set is kept. A generated name gets a random UUID, so two configs
        // never share one.
        if (mutableConfig.retrieveOption(option, null) == null) {
            String string = StreamSharingUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
            mutableConfig.insertOption(option, string);
        }
    }

    // Unreached app code parked here: the red packet's wallet-password (USDT transfer) step; nothing calls it and its
    // PaymentParams / TransferRunnable exist nowhere.
    /** The wallet password was entered for a red packet payment (PaymentParams target): the transfer starts. */
    public void submitUsdtTransfer(String latch) {
        PaymentParams paymentParams = (PaymentParams)this.target;
        RedPacketSendActivity redPacketSendActivity = paymentParams.activity;
        BigDecimal bigDecimal = paymentParams.amount;
        String string = paymentParams.currency;
        UserEntity userEntity = paymentParams.user;
        String string2 = paymentParams.message;
        // The button is disabled before the work starts, so a second tap cannot start another
        // transfer while this one is still running.
        redPacketSendActivity.sendButton.setEnabled(false);
        redPacketSendActivity.sendButton.setText(LocaleStrings.translate(redPacketSendActivity, "common_processing"));
        String string3 = redPacketSendActivity.toId;
        // toPlainString avoids exponent form: an amount stored as 1E+2 is sent as "100".
        String string4 = bigDecimal.toPlainString();
        String string5 = userEntity.getUser_uid();
        redPacketSendActivity.sendTitle = string4;
        redPacketSendActivity.sendHint = "USDT";
        // The fields are filled in a different order than their names suggest: the currency goes
        // into cancelText and the message into successText.
        redPacketSendActivity.cancelText = string;
        redPacketSendActivity.successText = string2;
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new TransferRunnable(redPacketSendActivity, string3, string4, string, string5, string2, latch));
        // shutdown lets the one queued transfer finish and then ends that executor's thread, so
        // each call uses its own short-lived thread.
        executorService.shutdown();
    }
}
