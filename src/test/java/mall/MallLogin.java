package mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selsatec.chat.service.GeniusService;
import com.selsatec.mall.MainActivity;
import com.selsatec.mall.logic.shop.GoodDetailActivity;
import com.selsatec.mall.logic.shop.OrderComfirmActivity;
import com.selsatec.mall.logic.shop.OrderManageActivity;
import com.selsatec.mall.logic.shop.OrderConfirmShippingAddressActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.mall.shop.dto.SO;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;
import support.StandIns;
import unnamed.ImLinkState;
import unnamed.LoginHelper;
import unnamed.TaggedHolder;

/** Logs the mall's user in as the app does (the HTTP login, then the IM login), and waits on the app. */
final class MallLogin {

    private MallLogin() {
    }

    /** Starts the app as Android does (its GeniusService binds) at its launcher, registers mail (password "pw") and logs it in; AppEnvironment then knows the user. */
    static UserEntity login(String mail) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, GeniusService.class),
                new ComponentName(app, GeniusService.class), Robolectric.setupService(GeniusService.class).onBind(null));
        Robolectric.buildActivity(LaunchScreenActivity.class).setup();
        Store.get().register(mail, "pw", "Buyer", "1");
        String answer = (String) HttpApi.login(LoginHelper.buildLoginInfo(mail, "pw"), false);
        UserEntity user = HttpApi.parseUser(JSON.parseObject(answer).getString("authed_info"));
        MyApplication.sInstance.imManager.currentUser = user;
        LoginHelper.loginAsync(null, user.getUser_uid(), user.getToken(), null);
        StandIns.waitFor(() -> ImLinkState.getInstance().connected);
        return user;
    }

    /** The mall main screen with its goods loaded from the server. */
    static MainActivity mallMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView goods = find(main.getWindow().getDecorView(), ListView.class);
        StandIns.waitFor(() -> goods.getAdapter().getCount() > 0);
        return main;
    }

    /** The detail of the good at position, opened from the mall main screen, with its colours loaded. */
    static GoodDetailActivity openGood(int position) throws Exception {
        MainActivity main = mallMain();
        find(main.getWindow().getDecorView(), ListView.class).performItemClick(null, position, position);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIns.waitFor(() -> detail.colorSelection.selectedColor != null);
        return detail;
    }

    /** Buys the good at position from its detail ("buy now"): the order confirmation screen. */
    static OrderComfirmActivity buyNow(int position) throws Exception {
        GoodDetailActivity detail = openGood(position);
        detail.purchaseButton.performClick();
        return Robolectric.buildActivity(OrderComfirmActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /**
     * Gives the confirmation a consignee through the shipping address form, submits the order and
     * returns the intent of the result screen that then opens.
     */
    static Intent submitOrder(OrderComfirmActivity confirm) throws Exception {
        confirm.consigneeHolder.selectButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(confirm).getNextStartedActivityForResult();
        OrderConfirmShippingAddressActivity form = addressForm(asked.intent);
        fill(form);
        form.sureButton.performClick();
        shadowOf(confirm).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        confirm.genOrderButton.performClick();
        StandIns.waitFor(confirm::isFinishing);
        return shadowOf(confirm).getNextStartedActivity();
    }

    /** An order of the good at position, placed through the mall's screens; as the server gave it back. */
    static SO placeOrder(int position) throws Exception {
        return (SO) submitOrder(buyNow(position)).getSerializableExtra("SO");
    }

    /** The order management screen, opened from the mall main screen, with the user's orders loaded. */
    static OrderManageActivity orderManage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.titleBar.rightGeneralButton.performClick();
        OrderManageActivity orders = Robolectric.buildActivity(OrderManageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StandIns.waitFor(() -> orders.adapter.getCount() > 0);
        return orders;
    }

    /** The shipping address form opened with this intent, its countries loaded from the server. */
    static OrderConfirmShippingAddressActivity addressForm(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), OrderConfirmShippingAddressActivity.class);
        OrderConfirmShippingAddressActivity form = Robolectric.buildActivity(OrderConfirmShippingAddressActivity.class, intent).setup().get();
        StandIns.waitFor(() -> form.countrySpinner.getAdapter() != null && form.countrySpinner.getAdapter().getCount() == 3);
        return form;
    }

    /** Fills every field of the shipping address form (the country: the second one). */
    static void fill(OrderConfirmShippingAddressActivity form) {
        form.suNameEdit.setText("Lee");
        form.nameEdit.setText("Ann");
        form.countrySpinner.setSelection(1);
        form.cityEdit.setText("Berlin");
        form.addressEdit.setText("Main St 1");
        form.codeEdit.setText("12345");
        form.phoneEdit.setText("5550100");
    }

    /**
     * PayPal's part: the answer of the PayPal payment screen (started with the intent paypal) that
     * approved the payment under payId, with the SDK's own confirmation.
     */
    static Intent payPalApproval(Intent paypal, String payId) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(PayPalConfiguration.ENVIRONMENT_SANDBOX);
        parcel.writeParcelable(paypal.<PayPalPayment>getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), 0);
        parcel.writeString(ProofOfPayment.class.getName());
        for (String field : new String[] {"approved", payId, "2024-05-01T10:00:00Z", "sale", null}) {
            parcel.writeString(field);
        }
        parcel.setDataPosition(0);
        PaymentConfirmation confirmation = (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation);
    }

    /** Payments in the app's local table, kept until the server has taken them. */
    static int keptPayments() {
        TaggedHolder db = new TaggedHolder(RuntimeEnvironment.getApplication());
        db.openDatabase();
        try (Cursor rows = ((SQLiteDatabase) db.secondary).query("token_rechange_history", null, null, null, null, null, null)) {
            return rows.getCount();
        } finally {
            db.closeDatabase();
        }
    }

    /** The text a TextView (held as an Object by the app's holders) shows. */
    static String text(Object textView) {
        return ((TextView) textView).getText().toString();
    }

    /** The first view of this type in the tree under view. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
