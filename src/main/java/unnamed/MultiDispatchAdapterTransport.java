// Copy of Firebase datatransport (CCT backend request) internals split out of MultiDispatchAdapter; left out of the build: no Firebase transport is in the build.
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

public final class MultiDispatchAdapterTransport {
    public final int kind;
    public final Object target;

    public MultiDispatchAdapterTransport(Object function, int kind) {
        this.kind = kind;
        this.target = function;
    }

    public TransportResponse sendRequest(FieldSchema2 request) throws IOException {
        CctBackend backend = (CctBackend) target;
        URL url = (URL) request.url;
        String tag = "TRuntime." + "CctTransportBackend";
        // 4 is Log.INFO.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", new Object[]{url}));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here. 301, 302 and 307 come back with their Location for the
        // caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    GroupChatHelper encoder = backend.dataEncoder;
                    LogRequestBatch batch = (LogRequestBatch) request.body;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    EncoderConfig config = (EncoderConfig) encoder.config;
                    JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    context.add(batch);
                    // The context is closed and flushed before the gzip stream closes, so all JSON
                    // is in the body ahead of the gzip trailer.
                    context.close();
                    context.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
                gzipStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            AacHelper.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0);
        } catch (EncodingException | IOException e2) {
            // Failures while writing the body map to 400, and no response is read.
            AacHelper.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new TransportResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        Integer code = responseCode;
        String statusTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", new Object[]{code}));
        }
        AacHelper.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        AacHelper.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new TransportResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
        }
        // Any other non-200 status returns without reading the body.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        TransportResponse response;
        try {
            // The body is gunzipped only when the response says gzip.
            InputStream gzipInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only nextRequestWaitMillis is kept from the parsed body.
                response = new TransportResponse(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(gzipInputStream))).nextRequestWaitMillis);
            } catch (Throwable th) {
                if (gzipInputStream != null) {
                    try {
                        gzipInputStream.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }
}
