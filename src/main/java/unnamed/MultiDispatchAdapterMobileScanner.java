// Copy of the mobile_scanner Flutter plugin (QR analyzer frames) internals split out of MultiDispatchAdapter; left out of the build: the plugin is not in the build.
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.media3.common.Metadata;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.facebook.react.devsupport.BridgeDevSupportManager;
import com.facebook.react.devsupport.interfaces.BundleLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.collect.ImmutableList;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class MultiDispatchAdapterMobileScanner {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterMobileScanner(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public void onImageAvailable(ImageFrame imageReaderProxy) {
        QRCodeResult qrCodeResult;
        QrCodeAnalyzer scanner = (QrCodeAnalyzer) this.target;
        // Frames that arrive while scanning is off or paused are still closed below, so the reader
        // keeps delivering.
        if (scanner.scanning && !scanner.paused) {
            QrDecoder decoder = scanner.decoder;
            if (decoder != null) {
                int orientation = scanner.orientation;
                // 35 is ImageFormat.YUV_420_888. Only plane 0, the luminance bytes, is passed on.
                if (imageReaderProxy.image.getFormat() == 35) {
                    ByteBuffer buffer = imageReaderProxy.image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    int width = imageReaderProxy.width;
                    int height = imageReaderProxy.height;
                    if (orientation == 1) {
                        // Rotate the luminance plane by 90 degrees.
                        byte[] rotated = new byte[data.length];
                        for (int row = 0; row < height; row++) {
                            for (int col = 0; col < width; col++) {
                                // The output is height pixels wide. Example: width 4, height 2,
                                // the pixel at row 0, col 0 lands at index 0*2 + 2 - 0 - 1 = 1.
                                rotated[(col * height) + (height - row) - 1] = data[(row * width) + col];
                            }
                        }
                        // Width and height are swapped to match the rotated buffer.
                        qrCodeResult = decoder.decode(height, width, rotated);
                    } else {
                        qrCodeResult = decoder.decode(width, height, data);
                    }
                } else {
                    int format = imageReaderProxy.image.getFormat();
                    String message = "imageFormat: " + format;
                    Log.w(LogTag.get(), String.valueOf(message));
                    // Unsupported formats still post a null result.
                    qrCodeResult = null;
                }
                scanner.results.post(qrCodeResult);
            }
        }
        // Runs on every path. The reader cannot hand out more images until this one is closed.
        imageReaderProxy.close();
    }
}
