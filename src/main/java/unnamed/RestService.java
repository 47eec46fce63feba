/*
 * Serializes each DataFromClient to UTF-8 JSON bytes with Gson and parses a whole response stream
 * back into a DataFromServer, with getContentType naming the same JSON encoding.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 服务端的REST入口（rest_post）：请求与结果都以JSON传送，newData 和 returnValue 为文本（多为JSON）.
 */
public class RestService extends ServiceBase {
    /** 本服务是否已启用，由使用者设置和读取. */
    public boolean enabled = true;

    public RestService(String serviceRoot, String controllerName) {
        super(serviceRoot, controllerName);
    }

    @Override
    public String getContentType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] encode(DataFromClient dc) {
        return new Gson().toJson(dc).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public DataFromServer decode(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Loops until read returns -1 at end of stream, so the whole body is buffered before
        // parsing; the stream is not closed here.
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        // An empty body becomes an empty string, which Gson parses to null.
        return new Gson().fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), DataFromServer.class);
    }
}
