// Copy of PayPal SDK internals (environment table, with the byte constructor's other small holders) split out of VariantHolder; left out of the build: the PayPal SDK is not served and no app path reaches them.
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.Trace
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf.IntEncoding
import com.pedro.rtmp.rtmp.chunk.ChunkType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import kotlin.jvm.internal.Ref
import life.dp.app.R
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.camera.camera2.pipe.CameraGraph.RepeatingRequestRequirementsBeforeCapture.CompletionBehavior
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime.ShutdownType

class VariantHolderPaypalCopy {
    /**
     * The default branch fills value with the live, sandbox and mock environments. The mock
     * environment has an empty endpoint map.
     */
    constructor(kind: Byte, i: Int) {
        this.kind = i
        when (i) {
            3 -> {
                value = arrayOfNulls<String>(5)
                count = 0
            }
            5 -> {
                value = Bitmap.CompressFormat.JPEG
                count = 100
            }
            18 -> value = LongArray(32)
            25 -> value = arrayOfNulls<Any>(256)
            28 -> value = ByteBuffer2(8)
            else -> {
                value = HashMap<String, PaypalEnvironment>()
                count = 500

                (value as HashMap<String, PaypalEnvironment>).apply {
                    val liveEnv = PaypalEnvironment()
                    liveEnv.name = "live"
                    liveEnv.urls = HashMap()
                    liveEnv.urls[com.paypal.android.sdk.a.OAuth2Request] = "https://api.paypal.com/v1/oauth2/token"
                    liveEnv.urls[com.paypal.android.sdk.a.AdaptivePaymentsPayRequest] = "https://svcs.paypal.com/AdaptivePayments/Pay"
                    liveEnv.urls[com.paypal.android.sdk.a.DeviceInterrogationV2Request] = "https://mobileclient.paypal.com/GMAdapter/DeviceInterrogation"
                    liveEnv.urls[com.paypal.android.sdk.a.DeviceAuthenticateUser] = "https://mobileclient.paypal.com/GMAdapter/DeviceAuthenticateUser"
                    liveEnv.urls[com.paypal.android.sdk.a.CreditCardPaymentRequest] = "https://api.paypal.com/v1/payments/payment"
                    liveEnv.urls[com.paypal.android.sdk.a.TokenizeCreditCardRequest] = "https://api.paypal.com/v1/vault/credit-card"
                    liveEnv.urls[com.paypal.android.sdk.a.DeleteCreditCardRequest] = "https://api.paypal.com/v1/vault/credit-card"
                    this["live"] = liveEnv

                    val sandboxEnv = PaypalEnvironment()
                    sandboxEnv.name = "sandbox"
                    sandboxEnv.urls = hashMapOf(
                        com.paypal.android.sdk.a.OAuth2Request to "https://api.sandbox.paypal.com/v1/oauth2/token",
                        com.paypal.android.sdk.a.AdaptivePaymentsPayRequest to "https://svcs.sandbox.paypal.com/AdaptivePayments/Pay",
                        com.paypal.android.sdk.a.DeviceInterrogationV2Request to "https://mobileclient.sandbox.paypal.com/GMAdapter/DeviceInterrogation",
                        com.paypal.android.sdk.a.DeviceAuthenticateUser to "https://mobileclient.sandbox.paypal.com/GMAdapter/DeviceAuthenticateUser",
                        com.paypal.android.sdk.a.CreditCardPaymentRequest to "https://api.sandbox.paypal.com/v1/payments/payment",
                        com.paypal.android.sdk.a.TokenizeCreditCardRequest to "https://api.sandbox.paypal.com/v1/vault/credit-card",
                        com.paypal.android.sdk.a.DeleteCreditCardRequest to "https://api.sandbox.paypal.com/v1/vault/credit-card"
                    )
                    this["sandbox"] = sandboxEnv

                    val mockEnv = PaypalEnvironment()
                    mockEnv.name = "mock"
                    mockEnv.urls = HashMap()
                    this["mock"] = mockEnv
                }
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: VariantHolder? = null

        /**
         * Double-checked creation. instance is volatile, so a thread that sees it non-null also
         * sees it fully built.
         */
        @JvmStatic
        fun getInstance(): VariantHolder {
            val i = instance
            if (i != null) {
                return i
            }

            return synchronized(VariantHolder::class.java) {
                val i2 = instance
                if (i2 != null) {
                    i2
                } else {
                    // Kind 0 takes the default branch of the byte constructor.
                    val instance = VariantHolder(0.toByte(), 0)
                    this.instance = instance
                    instance
                }
            }
        }
    }
}
