package start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.main.KycFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Extras;
import standin.server.Store;
import support.StandIns;
import unnamed.DappOpener;
import unnamed.FinanceFragment;
import unnamed.LoginHelper;

/** Wallet pages: the home tab's finance page (channel finance) opens a DApp (dappweb, dapp_icon_http) and KYC (kyc), checks a payment's password and checks for an update. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    /**
     * Built anew for each test in setUp, after the login, so its screens see a logged-in user.
     */
    private MainActivity main;
    private FlutterEngine finance;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        LaunchTest.user("ann@example.com", "Ann");
        LaunchTest.login("ann@example.com");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every finance-channel call below goes through this engine of the home fragment's Flutter
        // plugin.
        finance = main.homeFragment.flutterPlugin.getFlutterEngine();
    }

    @Test
    public void dappOpensAndIsSharedAndKept() throws Exception {
        // The same card is used to open the DApp and, below, to favorite and share it.
        Map<String, Object> card = Map.of("kind", "drixpay_dapp_card_v1", "id", "swap", "name", "Swap", "home_url", "https://dapp.example/swap");
        LaunchTest.call(finance, "com.selsatec.chat/finance", "openDappWeb", card);
        Intent open = LaunchTest.next(main);
        assertEquals(DappWebFlutterActivity.class.getName(), open.getComponent().getClassName());
        DappWebFlutterActivity dapp = Robolectric.buildActivity(DappWebFlutterActivity.class, open).setup().get();

        assertEquals("https://dapp.example/swap", ((Map<?, ?>) LaunchTest.call(dapp, "com.selsatec.chat/dappweb", "getDappInfo", null)).get("home_url"));
        // The first favorite of a card adds it; the same card again reports exists rather than
        // adding a duplicate.
        assertEquals("added", LaunchTest.call(dapp, "com.selsatec.chat/dappweb", "favoriteDapp", card));
        assertEquals("exists", LaunchTest.call(dapp, "com.selsatec.chat/dappweb", "favoriteDapp", card));
        // A map with a name but no id or URL is answered with the INVALID_DAPP error.
        assertEquals("error INVALID_DAPP", LaunchTest.call(dapp, "com.selsatec.chat/dappweb", "favoriteDapp", Map.of("name", "Swap")));
        // Sharing answers true and starts the same chat target chooser that system shares reach.
        assertEquals(true, LaunchTest.call(dapp, "com.selsatec.chat/dappweb", "shareDapp", card));
        assertEquals(ForwardTargetFlutterActivity.class.getName(), LaunchTest.next(dapp).getComponent().getClassName());
    }

    @Test
    public void kycPageGetsItsSession() throws Exception {
        // Without a url the call is rejected with INVALID_URL.
        assertEquals("error INVALID_URL", LaunchTest.call(finance, "com.selsatec.chat/finance", "openKycWebView", Map.of("orderNo", "k1")));
        LaunchTest.call(finance, "com.selsatec.chat/finance", "openKycWebView", Map.of("url", "https://kyc.example/s/1", "orderNo", "k1"));
        Intent open = LaunchTest.next(main);
        assertEquals(KycFlutterActivity.class.getName(), open.getComponent().getClassName());
        KycFlutterActivity kyc = Robolectric.buildActivity(KycFlutterActivity.class, open).setup().get();

        // The KYC page reports back the url and orderNo that were passed to openKycWebView.
        Map<?, ?> session = (Map<?, ?>) LaunchTest.call(kyc, "com.selsatec.chat/kyc", "getKycSession", null);
        assertEquals("https://kyc.example/s/1", session.get("sessionUrl"));
        assertEquals("k1", session.get("orderNo"));
    }

    @Test
    public void paymentWithABadPayPasswordFails() throws Exception {
        // The test expects a payment with this pay_password to come back with status FAILED.
        Map<?, ?> paid = (Map<?, ?>) LaunchTest.call(finance, "com.selsatec.chat/finance", "requestDappPayment",
                Map.of("order_id", "o1", "amount", "5", "pay_password", "12ab"));
        assertEquals("FAILED", paid.get("status"));
    }

    @Test
    public void updateCheckOffersTheNewerVersion() throws Exception {
        // Publishes a latest version one above the app's own code, with a download URL; the third
        // argument is stored as given.
        new Extras(Store.get()).setLatestVersion(String.valueOf(LoginHelper.appVersionCode + 1), "https://example.com/dp.apk", "1024");
        Map<?, ?> check = (Map<?, ?>) LaunchTest.call(finance, "com.selsatec.chat/finance", "checkForUpdate", null);
        // A published version above appVersionCode yields need_update along with that version's
        // URL.
        assertEquals("need_update", check.get("status"));
        assertEquals("https://example.com/dp.apk", check.get("updateUrl"));
    }

    @Test
    public void updateCheckStillAnswersWhenItsPageWasLeft() throws Exception {
        // the check as FinanceFlutterHandler starts it, for a finance page that no longer has an activity
        Object[] answer = new Object[1];
        // The callback stores a success result, or an error's code, in answer[0].
        new DappOpener(new FinanceFragment(), 2, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                answer[0] = code;
            }

            // A notImplemented answer leaves answer[0] null, so the wait below would time out.
            @Override
            public void notImplemented() {
            }
        }, Executors.newSingleThreadExecutor()).run();
        // The check answers on the executor's thread, so the test idles the main looper until a
        // result is stored.
        StandIns.waitFor(() -> answer[0] != null);
        // setUp emptied the store and no newer version is published, so the answer is
        // already_latest.
        assertEquals("already_latest", ((Map<?, ?>) answer[0]).get("status"));
    }

    @Test
    public void dappPageFetchesIconsFromTheirHost() throws Exception {
        // the DApp's icon host, on this machine
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Four bytes served as the icon body.
        byte[] icon = {(byte) 0x89, 'P', 'N', 'G'};
        host.createContext("/", ex -> {
            // Only the /icon.png path is served; every other path gets 404.
            boolean found = ex.getRequestURI().getPath().equals("/icon.png");
            // A length of -1 sends the 404 with no response body.
            ex.sendResponseHeaders(found ? 200 : 404, found ? icon.length : -1);
            if (found) {
                ex.getResponseBody().write(icon);
            }
            ex.close();
        });
        host.start();
        try {
            // Port 0 let the system pick a free port; it is read back to build the icon URLs.
            String origin = "http://127.0.0.1:" + host.getAddress().getPort();
            // The page is opened from a DApp JSON holding only a name, which is enough for the
            // icon channel.
            Intent open = new Intent(main, DappWebFlutterActivity.class).putExtra("__dappJson__", "{\"name\":\"Swap\"}");
            DappWebFlutterActivity dapp = Robolectric.buildActivity(DappWebFlutterActivity.class, open).setup().get();

            assertArrayEquals(icon, (byte[]) LaunchTest.call(dapp, "com.selsatec.chat/dapp_icon_http", "fetch", Map.of("url", origin + "/icon.png")));
            // The 404 for a missing icon comes back as the FETCH_FAIL error.
            assertEquals("error FETCH_FAIL", LaunchTest.call(dapp, "com.selsatec.chat/dapp_icon_http", "fetch", Map.of("url", origin + "/gone.png")));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            host.stop(0);
        }
    }
}
