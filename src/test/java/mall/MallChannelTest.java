/*
 * Talks to the mall's Flutter page the way its Dart code would, by sending method calls on the
 * mall channel and waiting for the app's answer. setUp logs in, saves the login, opens the
 * discover tab's mall page and waits until its fragment and channel exist, then takes the engine's
 * Dart-side messenger. The payment tests mark orders paid in the server's billing between calls,
 * so one order can be seen both before and after payment.
 */
package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;
import support.StandIns;
import unnamed.LoginInfoStore;

/** The mall's Flutter page (channel com.selsatec.chat/mall): the user's info, and a DApp payment that goes through only once paid. */
@RunWith(RobolectricTestRunner.class)
public class MallChannelTest {

    private UserEntity user;
    private BinaryMessenger dart;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        user = MallLogin.login("buyer@example.com");
        // The saved login carries email as its type and the token the server returned, and it is
        // saved before MainActivity is built.
        LoginInfoToSave kept = new LoginInfoToSave("buyer@example.com", user.getToken());
        kept.setLoginType(LoginInfoToSave.LOGIN_TYPE_EMAIL);
        kept.setToken(user.getToken());
        LoginInfoStore.save(RuntimeEnvironment.getApplication(), kept);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.discoverNavItem.performClick();
        main.discoverFragment.tab0Layout.performClick();
        // The mall fragment and its channel appear only after the tab is tapped and the page
        // loads, so the messenger cannot be taken before this wait ends.
        StandIns.waitFor(() -> main.discoverFragment.mallFragment != null && main.discoverFragment.mallFragment.channel != null);
        dart = main.discoverFragment.mallFragment.getFlutterEngine().getDartExecutor().getDartSideMessenger();
    }

    @Test
    public void userInfo() throws Exception {
        Map<?, ?> info = (Map<?, ?>) call("getUserInfo", null);
        assertEquals(user.getUser_uid(), info.get("uid"));
        // "Buyer" is the name MallLogin.login registers the mail under.
        assertEquals("Buyer", info.get("nickname"));
    }

    @Test
    public void dappPaymentOnlyWhenPaid() throws Exception {
        Map<?, ?> unpaid = (Map<?, ?>) call("requestDappPayment", payment("A1", "123456"));
        assertEquals("FAILED", unpaid.get("status"));
        assertEquals("A1", unpaid.get("order_id"));
        assertEquals("unpaid", unpaid.get("message"));
        // A refused payment still echoes the order id but carries no trade number.
        assertFalse(unpaid.containsKey("trade_no"));

        // Only the billing state changes between the two calls; the arguments are identical.
        Store.billing.markPaid("A1");
        Map<?, ?> paid = (Map<?, ?>) call("requestDappPayment", payment("A1", "123456"));
        assertEquals("SUCCESS", paid.get("status"));
        assertTrue(((String) paid.get("trade_no")).length() > 0);
    }

    @Test
    public void dappPaymentRefusesBadPassword() throws Exception {
        // The order is paid first, so the refusal here can only come from the password, which has
        // letters among its six characters.
        Store.billing.markPaid("A2");
        Map<?, ?> refused = (Map<?, ?>) call("requestDappPayment", payment("A2", "12ab56"));
        assertEquals("FAILED", refused.get("status"));
        assertEquals("支付密码格式错误", refused.get("message"));
    }

    /** The arguments the Dart page sends for a DApp payment of 12.5 for order. */
    private static Map<String, Object> payment(String order, String password) {
        Map<String, Object> args = new HashMap<>();
        args.put("order_id", order);
        args.put("amount", 12.5);
        args.put("client_id", "shop");
        args.put("pay_password", password);
        return args;
    }

    /** The Dart page's call of method on the mall channel, and the app's answer ("error CODE" for an error). */
    private Object call(String method, Object arguments) throws Exception {
        // A one-slot array lets the callback hand its answer out of the anonymous class.
        Object[] answer = new Object[1];
        new MethodChannel(dart, "com.selsatec.chat/mall").invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                answer[0] = "error " + code;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        // A success with a null result leaves the slot empty, so the wait does not end on it.
        StandIns.waitFor(() -> answer[0] != null);
        return answer[0];
    }
}
