package unnamed;

import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务端的一个HTTP服务入口（服务根地址加控制器名）. 请求与结果都以Java序列化对象传送，所以newData和
 * returnValue可以是任何可序列化对象（例如商城的订单、商品列表、查询结果行）.
 */
public class ServiceBase {
    public final String serviceRoot;
    public final String controllerName;

    public ServiceBase(String serviceRoot, String controllerName) {
        this.serviceRoot = serviceRoot;
        this.controllerName = controllerName;
    }

    /**
     * 本服务的完整地址：服务根地址加控制器名，经AppEnvironment.route转到当前所用的服务器.
     */
    public final String getServiceUrl() {
        String root = serviceRoot.endsWith("/") ? serviceRoot : serviceRoot + "/";
        return AppEnvironment.route(root + controllerName);
    }

    /**
     * 发出请求并等待结果（阻塞，须在后台线程调用）. 请求的doInput为false时不读取结果，只要服务端收下即为成功.
     * 连不上服务端或服务端出错时返回失败结果，其returnValue为出错信息，code为HTTP状态码（没有时为-1）.
     */
    public DataFromServer sendRequest(DataFromClient dc) {
        HttpURLConnection conn = null;
        int status = -1;
        try {
            conn = (HttpURLConnection) new URL(getServiceUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", getContentType());
            byte[] body = encode(dc);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new DataFromServer().setSuccess(false).setCode(status)
                        .setReturnValue("HTTP " + status);
            }
            if (!dc.isDoInput()) {
                return new DataFromServer().setSuccess(true);
            }
            InputStream in = conn.getInputStream();
            try {
                return decode(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return new DataFromServer().setSuccess(false).setCode(status).setReturnValue(String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public String getContentType() {
        return "application/x-java-serialized-object";
    }

    public byte[] encode(DataFromClient dc) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(dc);
        out.close();
        return bytes.toByteArray();
    }

    public DataFromServer decode(InputStream in) throws Exception {
        return (DataFromServer) new ObjectInputStream(in).readObject();
    }
}
