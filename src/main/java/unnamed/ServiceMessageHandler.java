/*
 * Dispatches Handler messages by a mode fixed at construction. Modes 0 and 1 forward dialog button
 * codes to the OnClickListener carried by the message, passing the dialog held in targetRef, or
 * they dismiss the dialog carried on what 1. Any other mode treats what 2 as a finished request
 * for the NetworkRequestManager in targetRef: it snapshots the manager's pending entries under
 * their lock, then hands the request to each entry's ServiceWrapper. Each result updates the
 * service's SessionConfig and chains a next step: a successful auth sends a device check, a card
 * proof may send a tokenize request, and login and payment results reach waiting callbacks or
 * activities.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.paypal.android.sdk.aJ;
import com.paypal.android.sdk.aN;
import com.paypal.android.sdk.aR;
import com.paypal.android.sdk.aT;
import com.paypal.android.sdk.aV;
import com.paypal.android.sdk.aY;
import com.paypal.android.sdk.payments.LoginActivity;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.ProofOfAdaptivePayment;
import com.paypal.android.sdk.payments.ProofOfRestPayment;

import io.card.payment.CardType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * targetRef must be assigned before the first message arrives, because every branch calls get() on
 * it directly.
 */
public final class ServiceMessageHandler extends Handler {

    /**
     * A weak reference does not keep its referent alive, and get() returns null once the referent
     * is cleared. In modes 0 and 1 it holds the DialogInterface passed to onClick; in the other
     * modes it holds the NetworkRequestManager.
     */
    public WeakReference targetRef;
    /**
     * Only 0 and 1 are handled specially; every other value takes the network-result path.
     */
    public final int type;

    public ServiceMessageHandler(int i) {
        type = i;
    }

    @Override
    public final void handleMessage(Message message) {
        // Each dead end in the default branch breaks out of this labeled block to the end of the
        // method, where nothing further runs.
        label0: {
            switch (type) {
                case 0:
                    int i = message.what;
                    // The values -3, -2 and -1 are DialogInterface.BUTTON_NEUTRAL, BUTTON_NEGATIVE
                    // and BUTTON_POSITIVE, so message.what doubles as the button code passed to
                    // onClick. For example, what -1 reports the positive button, and any code
                    // other than these and 1 is ignored.
                    if (i == -3 || i == -2 || i == -1) {
                        ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) targetRef.get(), message.what);
                    } else if (message.what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                    return;

                case 1:
                    int j = message.what;
                    // Mode 1 repeats mode 0 step for step, so the two modes behave the same.
                    if (j == -3 || j == -2 || j == -1) {
                        ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) targetRef.get(), message.what);
                    } else if (message.what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                    return;

                default:
                    // In this mode only what 2 carries a finished request; any other code is
                    // dropped.
                    if (message.what != 2) {
                        break label0;
                    }
                    // A cleared weak reference means the manager is gone, so the result is
                    // discarded.
                    NetworkRequestManager requestManager = (NetworkRequestManager) targetRef.get();
                    if (requestManager == null) {
                        break label0;
                    }
                    PayPalRequest payPalRequest = (PayPalRequest) message.obj;
                    PayPalSdkManager sdkManager = PayPalSdkManager.getInstance();
                    // The timestamp is stamped before the negative-timestamp check below, so even
                    // a request that is never delivered still updates lastUpdateTime.
                    sdkManager.lastUpdateTime = System.currentTimeMillis();
                    RequestQueue pendingRequests = requestManager.pendingRequests;
                    ArrayList entries = new ArrayList<>();
                    // The list is copied while its lock is held and then iterated without the
                    // lock, so entries added or removed during delivery do not disturb this loop.
                    // Inserting at index 0 reverses the order; for example, entries [A, B, C]
                    // become [C, B, A].
                    synchronized (pendingRequests.entries) {
                        for (RequestEntry entry : (ArrayList<RequestEntry>) pendingRequests.entries) {
                            entries.add(0, entry);
                        }
                    }
                    ArrayList wrappers = new ArrayList<>();
                    // Wrappers follow the same reversed order. The same request is then delivered to
                    // every wrapper, newest first, so one result can trigger one follow-up request
                    // per wrapper.
                    for (RequestEntry entry : (ArrayList<RequestEntry>) entries) {
                        wrappers.add(entry.wrapper);
                    }
                    // A request with a negative timestamp is delivered to no wrapper at all.
                    if (payPalRequest.timestamp < 0L) {
                        break label0;
                    }

                    Iterator<ServiceWrapper> iterator = wrappers.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break label0;
                        }

                        ServiceWrapper wrapper = iterator.next();

                        // The request's runtime class is tested against six types in this order,
                        // and the first match wins; a request of any other type passes through the
                        // loop with no effect.
                        if (payPalRequest instanceof AuthRequest) {
                            if (payPalRequest.isSuccessful()) {
                                AuthRequest authRequest = (AuthRequest) payPalRequest;
                                PayPalService payPalService = wrapper.service;
                                // Sandbox environments always use the sandbox app id
                                if (((String) payPalService.b.environment).startsWith("sandbox")
                                        && !authRequest.appId.equals("YOUR_SANDBOX_APP_ID")) {
                                    payPalService.b.appId = "YOUR_SANDBOX_APP_ID";
                                } else {
                                    payPalService.b.appId = authRequest.appId;
                                }
                                SessionConfig sessionConfig = payPalService.b;
                                String expiresIn = authRequest.expiresIn;
                                // expiresIn is treated as whole seconds: "3600" gives an expiry
                                // 3,600,000 ms after now. A null value makes the token expire at
                                // the current time, and a non-numeric string throws
                                // NumberFormatException out of handleMessage.
                                long accessTokenExpiresAt = (expiresIn == null ? 0L : Long.parseLong(expiresIn) * 1000L)
                                        + System.currentTimeMillis();
                                aN token = new aJ();
                                token.a = authRequest.accessToken;
                                token.b = accessTokenExpiresAt;
                                sessionConfig.accessToken = token;

                                // The device check reads appId back from the session after it was
                                // set above, so it must follow that update.
                                NetworkRequestManager networkRequestManager = payPalService.a();
                                SessionConfig currentConfig = payPalService.b;
                                String appId = (String) currentConfig.appId;
                                String sessionId = (String) currentConfig.sessionId;
                                String sessionKey = (String) currentConfig.sessionKey;
                                String sessionData = (String) currentConfig.sessionData;
                                String environmentName = networkRequestManager.environmentName;
                                ByteProcessor environment = networkRequestManager.environment;
                                PlatformInfo platformInfo = networkRequestManager.platformInfo;
                                DeviceCheckRequest deviceCheckRequest = new DeviceCheckRequest(
                                        com.paypal.android.sdk.a.DeviceInterrogationV2Request, environment, platformInfo);
                                // These defaults describe a CDMA phone; the checks below overwrite
                                // them for GSM phones or when no device id is available.
                                deviceCheckRequest.deviceIdType = "MEID";
                                deviceCheckRequest.osType = "AndroidCDMA";
                                deviceCheckRequest.deviceType = "Phone";
                                deviceCheckRequest.appId = appId;
                                deviceCheckRequest.sessionId = sessionId;
                                deviceCheckRequest.sessionKey = sessionKey;
                                deviceCheckRequest.sessionData = sessionData;
                                Context context = ((ConfigProvider3) TaggedHolder.getInstance().provider).context;
                                int phoneType = ((TelephonyManager) context.getSystemService("phone")).getPhoneType();
                                String deviceId = deviceCheckRequest.deviceId =
                                        ((ConfigProvider3) TaggedHolder.getInstance().provider).getDeviceId();
                                // TelephonyManager.PHONE_TYPE_GSM is 1, so GSM phones report an
                                // IMEI instead of the MEID default.
                                if (phoneType == 1) {
                                    deviceCheckRequest.deviceIdType = "IMEI";
                                    deviceCheckRequest.osType = "AndroidGSM";
                                }
                                // Without a device id, fall back to the MAC address, then to the Android id
                                if (deviceId == null) {
                                    // The assignment inside the condition stores the MAC before it
                                    // is tested. Because this block runs after the GSM check, a
                                    // phone with no device id ends up labelled MAC or Unknown even
                                    // when it is GSM.
                                    if ((deviceCheckRequest.deviceId = ((WifiManager) context.getSystemService("wifi"))
                                            .getConnectionInfo().getMacAddress()) != null) {
                                        deviceCheckRequest.deviceIdType = "MAC";
                                        deviceCheckRequest.osType = "AndroidGSM";
                                        deviceCheckRequest.deviceType = "Tablet";
                                    } else {
                                        deviceCheckRequest.deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                                        deviceCheckRequest.deviceIdType = "Unknown";
                                        deviceCheckRequest.osType = "AndroidGSM";
                                        deviceCheckRequest.deviceType = "Unknown";
                                    }
                                }
                                deviceCheckRequest.baseAppId = "com.paypal.android.base";
                                deviceCheckRequest.baseAppName = "PayPal";
                                String appName = null;
                                try {
                                    PackageManager packageManager = context.getPackageManager();
                                    appName = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo
                                            .loadLabel(packageManager).toString();
                                } catch (PackageManager.NameNotFoundException e) {
                                    // the default name is used below
                                }
                                // An empty label is treated the same as a failed lookup and also
                                // gets the default name.
                                if (RequestEntry.isNullOrEmpty(appName)) {
                                    deviceCheckRequest.appName = "PayPal";
                                } else {
                                    deviceCheckRequest.appName = appName;
                                }
                                // The comparison is exact and case-sensitive, so every environment
                                // except "live" gets the CLIENT-AUTH header.
                                if (!environmentName.equals("live")) {
                                    deviceCheckRequest.addHeader("CLIENT-AUTH", "No cert");
                                }
                                deviceCheckRequest.addHeader("X-PAYPAL-MESSAGE-PROTOCOL", "SOAP11");
                                deviceCheckRequest.addHeader("X-PAYPAL-REQUEST-DATA-FORMAT", "XML");
                                deviceCheckRequest.addHeader("X-PAYPAL-RESPONSE-DATA-FORMAT", "XML");
                                deviceCheckRequest.addHeader("SOAPAction", "urn:DeviceInterrogation");
                                // This chains the flow: one successful auth result produces one
                                // device check request for each wrapper's service.
                                networkRequestManager.send(deviceCheckRequest);
                                continue;
                            } else {
                                AuthRequest authRequest = (AuthRequest) payPalRequest;
                                // Failed auth requests and failed device checks go to the same
                                // static PayPalService.e handler.
                                PayPalService.e(wrapper.service, authRequest);
                                continue;
                            }
                        } else if (payPalRequest instanceof DeviceCheckRequest) {
                            if (payPalRequest.isSuccessful()) {
                                DeviceCheckRequest deviceCheckRequest = (DeviceCheckRequest) payPalRequest;
                                PayPalService payPalService = wrapper.service;
                                SessionConfig sessionConfig = payPalService.b;
                                // The session id, key and data on the completed device check
                                // replace the values that were sent with it.
                                sessionConfig.deviceReference = deviceCheckRequest.deviceReference;
                                sessionConfig.deviceFlags = deviceCheckRequest.deviceFlags;
                                sessionConfig.sessionId = deviceCheckRequest.sessionId;
                                sessionConfig.sessionKey = deviceCheckRequest.sessionKey;
                                sessionConfig.sessionData = deviceCheckRequest.sessionData;
                                payPalService.c(aY.DeviceCheck);
                                // A parked callback in field i runs once and is then cleared, so a
                                // later device check does not run it again; flag c is reset after
                                // that.
                                PendingCallback pendingCallback = payPalService.i;
                                if (pendingCallback != null) {
                                    pendingCallback.invoke();
                                    payPalService.i = null;
                                }
                                payPalService.c = false;
                                continue;
                            } else {
                                DeviceCheckRequest deviceCheckRequest = (DeviceCheckRequest) payPalRequest;
                                PayPalService.e(wrapper.service, deviceCheckRequest);
                                continue;
                            }
                        } else if (payPalRequest instanceof LoginRequest) {
                            if (!payPalRequest.isSuccessful()) {
                                LoginRequest loginRequest = (LoginRequest) payPalRequest;
                                // The error code is used both as the lookup key for ErrorMessages
                                // and as the value stored in e when no login screen is waiting.
                                String errorMessage = loginRequest.getError().code;
                                PayPalService payPalService1 = wrapper.service;
                                payPalService1.j();
                                com.paypal.android.sdk.m credentials = loginRequest.credentials;
                                boolean isRememberMe = loginRequest.rememberMe;
                                // A non-null credentials.a selects aY.LoginPassword and otherwise
                                // aY.LoginPIN; the success branch uses the same test to choose
                                // loginName.
                                payPalService1.d(credentials.a != null ? aY.LoginPassword : aY.LoginPIN, isRememberMe, errorMessage);

                                ConfigProvider3 configProvider = (ConfigProvider3) TaggedHolder.getInstance().provider;
                                String environmentName = (String) payPalService1.b.environment;
                                // On failure, saveLogin receives a fresh aR(8, false) with no
                                // fields set here, while the success branch fills its record in.
                                new ObserverHolder(configProvider, environmentName).saveLogin(new aR(8, false));

                                LoginCallback loginCallback = payPalService1.j;
                                // With a callback present, the login activity is reset, its dialog
                                // 2 is dismissed and the error is shown at once. Without one, the
                                // service keeps d true and stores the error code in e. Unlike the
                                // success branch, j is not cleared here.
                                if (loginCallback != null) {
                                    payPalService1.d = false;
                                    LoginActivity loginActivity = (LoginActivity) ((com.paypal.android.sdk.payments.b) loginCallback.target).b;
                                    loginActivity.d = null;
                                    loginActivity.f = null;
                                    loginActivity.d();
                                    loginActivity.dismissDialog(2);
                                    ByteProcessor.showMessage(loginActivity, ErrorMessages.getMessage(errorMessage), 1);
                                } else {
                                    payPalService1.d = true;
                                    payPalService1.e = errorMessage;
                                }

                                continue;
                            } else {
                                LoginRequest loginRequest = (LoginRequest) payPalRequest;
                                PayPalService payPalService2 = wrapper.service;
                                SessionConfig sessionConfig = payPalService2.b;
                                String sessionKey = loginRequest.sessionKey;
                                boolean isRememberMe = loginRequest.rememberMe;
                                sessionConfig.sessionKey = sessionKey;
                                sessionConfig.sessionData = loginRequest.sessionData;
                                // The login token is stored on the session and also cached per
                                // environment in SessionCache. lastUserId takes the session's
                                // current userId, which this branch does not update and which may
                                // be null.
                                String cachedToken = (String) (sessionConfig.cachedToken = loginRequest.loginToken);
                                String userId = (String) sessionConfig.userId;
                                String environment = (String) sessionConfig.environment;
                                SessionCache.lastUserId = userId;
                                SessionCache.tokensByEnvironment.put(environment, cachedToken);
                                com.paypal.android.sdk.m credentials = loginRequest.credentials;
                                String email = credentials.a;
                                boolean hasEmail = email != null;
                                com.paypal.android.sdk.r phone = credentials.c;
                                aY methodType;
                                // credentials must carry either a or c: without a, the phone value
                                // formatted with PlatformInfo.getDefault() becomes the login name.
                                if (hasEmail) {
                                    payPalService2.b.loginName = email;
                                    methodType = aY.LoginPassword;
                                } else {
                                    payPalService2.b.loginName = phone.d(PlatformInfo.getDefault());
                                    methodType = aY.LoginPIN;
                                }
                                payPalService2.d(methodType, isRememberMe, null);
                                String currentUserId = (String) payPalService2.b.userId;
                                // A login record is saved only when the session already has a user
                                // id, and that id is passed through TokenEncoder before it is
                                // stored.
                                if (currentUserId != null) {
                                    aR requestListener = new aR(8, false);
                                    requestListener.b = TokenEncoder.encode(currentUserId);
                                    aT loginType;
                                    if (credentials.a != null) {
                                        requestListener.e = email;
                                        loginType = aT.EMAIL;
                                    } else {
                                        requestListener.d = phone;
                                        loginType = aT.PHONE;
                                    }
                                    requestListener.f = loginType;
                                    ConfigProvider3 configProvider = (ConfigProvider3) TaggedHolder.getInstance().provider;
                                    String environmentName = (String) payPalService2.b.environment;
                                    new ObserverHolder(configProvider, environmentName).saveLogin(requestListener);
                                }
                                LoginCallback loginCallback = payPalService2.j;
                                // A waiting login activity receives result code -1, which is
                                // Activity.RESULT_OK, along with its client state, and is
                                // finished. The callback is then cleared so it fires only once;
                                // with no activity waiting, flag d records the success instead.
                                if (loginCallback != null) {
                                    payPalService2.d = false;
                                    LoginActivity loginActivity1 = (LoginActivity) ((com.paypal.android.sdk.payments.b) loginCallback.target).b;
                                    Intent intent = new Intent();
                                    intent.putExtra("PP_ClientState", loginActivity1.a_3);
                                    loginActivity1.setResult(-1, intent);
                                    loginActivity1.finish();
                                    payPalService2.j = null;
                                } else {
                                    payPalService2.d = true;
                                }

                                continue;
                            }
                        } else if (payPalRequest instanceof ProofRequest) {
                            if (!payPalRequest.isSuccessful()) {
                                ProofRequest proofRequest = (ProofRequest) payPalRequest;
                                // Failed ProofRequest and CardProofRequest results share the
                                // static PayPalService.i handler.
                                PayPalService.i(wrapper.service, proofRequest);
                                continue;
                            } else {
                                ProofRequest proofRequest = (ProofRequest) payPalRequest;
                                PayPalService payPalService = wrapper.service;
                                SessionConfig sessionConfig = payPalService.b;
                                com.paypal.android.sdk.payments.g paymentResult = payPalService.f;
                                // With no user id on the session, j() runs before the proof is
                                // built.
                                if ((String) sessionConfig.userId == null) {
                                    payPalService.j();
                                }
                                // The proof combines the session's app id with the payment key,
                                // status and creation time from the response; it is stored on the
                                // payment result before a() completes it.
                                ProofOfAdaptivePayment proof = new ProofOfAdaptivePayment();
                                proof.b = (String) payPalService.b.appId;
                                proof.c = proofRequest.paymentKey;
                                proof.d = proofRequest.paymentStatus;
                                proof.e = proofRequest.createdAt;
                                paymentResult.b = proof;
                                paymentResult.a();
                                continue;
                            }
                        } else if (payPalRequest instanceof CardProofRequest) {
                            if (!payPalRequest.isSuccessful()) {
                                CardProofRequest cardProofRequest = (CardProofRequest) payPalRequest;
                                PayPalService.i(wrapper.service, cardProofRequest);
                                continue;
                            } else {
                                CardProofRequest cardProofRequest = (CardProofRequest) payPalRequest;
                                PayPalService payPalService = wrapper.service;
                                com.paypal.android.sdk.payments.g paymentResult = payPalService.f;
                                String cardNumber = cardProofRequest.cardNumber;
                                ProofOfRestPayment proof = new ProofOfRestPayment();
                                proof.b = cardProofRequest.paymentId;
                                proof.c = cardProofRequest.paymentState;
                                paymentResult.b = proof;
                                // Card data is tokenized only for a known user
                                if (cardNumber == null || (String) payPalService.b.userId == null) {
                                    // The proof is already stored on the payment result at this
                                    // point. Without a card number or user id, a() is called at
                                    // once; otherwise a() waits for the TokenizeRequest branch
                                    // below, which calls it on both success and failure.
                                    paymentResult.a();
                                    continue;
                                } else {
                                    NetworkRequestManager networkRequestManager = payPalService.a();
                                    SessionConfig sessionConfig = payPalService.b;
                                    // The cast relies on the auth branch having stored an aJ
                                    // token, whose a field holds the access token string copied
                                    // from the auth response.
                                    String accessToken = ((aJ) sessionConfig.accessToken).a;
                                    String userId = (String) sessionConfig.userId;
                                    String cardType = cardProofRequest.cardType;
                                    String cvv = cardProofRequest.cvv;
                                    int expiryMonth = cardProofRequest.expiryMonth;
                                    int expiryYear = cardProofRequest.expiryYear;
                                    TokenizeRequest tokenizeRequest = new TokenizeRequest(
                                            com.paypal.android.sdk.a.TokenizeCreditCardRequest,
                                            networkRequestManager.environment, networkRequestManager.platformInfo, accessToken);
                                    tokenizeRequest.userId = userId;
                                    tokenizeRequest.cardType = cardType;
                                    tokenizeRequest.cardNumber = cardNumber;
                                    tokenizeRequest.cvv = cvv;
                                    tokenizeRequest.expiryMonth = expiryMonth;
                                    tokenizeRequest.expiryYear = expiryYear;
                                    networkRequestManager.send(tokenizeRequest);
                                    continue;
                                }
                            }
                        } else if (payPalRequest instanceof TokenizeRequest) {
                            if (!payPalRequest.isSuccessful()) {
                                TokenizeRequest tokenizeRequest = (TokenizeRequest) payPalRequest;
                                // A tokenize failure still calls a() on the payment result, just
                                // as success does, but no card record is saved.
                                String errorMessage = tokenizeRequest.getError().code;
                                PayPalService payPalService = wrapper.service;
                                com.paypal.android.sdk.payments.g paymentResult = payPalService.f;
                                paymentResult.a();
                                continue;
                            }

                            TokenizeRequest tokenizeRequest1 = (TokenizeRequest) payPalRequest;
                            PayPalService payPalService = wrapper.service;
                            String fingerprintId = tokenizeRequest1.fingerprintId;
                            aV listener = new aV(8, false);
                            listener.b = TokenEncoder.encode((String) payPalService.b.userId);
                            listener.d = fingerprintId;
                            listener.e = tokenizeRequest1.validUntil;
                            if (tokenizeRequest1.maskedNumber != null) {
                                // Only the last four characters are kept; for example,
                                // "************1234" gives "1234". A masked number shorter than
                                // four characters makes substring throw
                                // StringIndexOutOfBoundsException.
                                listener.f = tokenizeRequest1.maskedNumber.substring(tokenizeRequest1.maskedNumber.length() - 4);
                            } else {
                                listener.f = null;
                            }
                            // CardType.fromString converts the stored card type string to a
                            // CardType value.
                            listener.g = CardType.fromString(tokenizeRequest1.cardType);
                            listener.h = tokenizeRequest1.expiryMonth;
                            listener.i = tokenizeRequest1.expiryYear;
                            ConfigProvider3 configProvider = (ConfigProvider3) TaggedHolder.getInstance().provider;
                            // The card record is saved under the session's environment before the
                            // payment result is completed.
                            new ObserverHolder(configProvider, (String) payPalService.b.environment).saveCard(listener);
                            payPalService.f.a();
                            continue;
                        }
                    }
            }
        }
    }

}
