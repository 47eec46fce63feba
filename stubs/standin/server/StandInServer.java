// Stands in for the app's servers over HTTP on loopback: the API under rest_post, the mall's
// MyController, the uploaders and the downloaders. All data is kept in the Store.
package standin.server;

import com.selvanor.framework.dto.DataFromClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvanor.framework.dto.DataFromServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * The stand-in server. Requests are routed by the last segment of the path, whatever comes before it
 * (so https://chat.example/app/rest_post and /api/rest_post both reach rest_post):
 * <pre>
 * POST .../rest_post       JSON DataFromClient -> JSON DataFromServer      (RestHandler, Groups, Extras)
 * POST .../MyController    Java-serialized DataFromClient -> DataFromServer (MallHandler)
 * POST .../*Uploader       multipart upload                                 (UploadHandler)
 * GET  .../anything else   download (?action=ad&amp;user_uid=.. or ?file_name=..)  (UploadHandler)
 * .../api/meetings..., /api/participants/join, /api/call/token   meetings and call tokens (Meetings)
 * POST .../refreshToken    JSON {refreshToken} -> {success, accessToken, refreshToken} or {success false, errorMsg}
 * </pre>
 * To start it: {@code java -cp <app classes and libraries> standin.server.StandInServer [port]} (port 18080 by
 * default; it listens on 127.0.0.1 only), or {@code StandInServer.start(port)} from a test (port 0 takes a
 * free port; {@link #getPort()} tells which). Then point the app at it with the system property
 * {@code app.server.origin=http://127.0.0.1:PORT} (see AppEnvironment.route). {@link #stop()} ends it.
 */
public final class StandInServer
{
	private final HttpServer http;
	private final RestHandler rest;
	private final MallHandler mall;
	private final UploadHandler files;
	private final Meetings meetings;
	private final Store store;

	private StandInServer(HttpServer http, Store store)
	{
		this.http = http;
		this.store = store;
		this.rest = new RestHandler(store);
		this.mall = new MallHandler(store);
		this.files = new UploadHandler(store);
		this.meetings = new Meetings(store);
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		StandInServer s = start(port);
		System.out.println("stand-in server listening on http://127.0.0.1:" + s.getPort());
	}

	/** Starts a server on 127.0.0.1:port (0 for any free port) over the shared Store. */
	public static StandInServer start(int port) throws IOException
	{
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final StandInServer s = new StandInServer(http, Store.get());
		http.createContext("/", exchange -> s.serve(exchange));
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		return s;
	}

	public int getPort()
	{
		return http.getAddress().getPort();
	}

	public void stop()
	{
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException
	{
		try
		{
			String path = ex.getRequestURI().getPath();
			String servlet = path.substring(path.lastIndexOf('/') + 1);
			byte[] body = readAll(ex.getRequestBody());
			if (Meetings.serves(path))
				reply(ex, 200, "application/json; charset=UTF-8", meetings.handle(ex.getRequestMethod(), path,
						ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Host"),
						new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			else if ("POST".equals(ex.getRequestMethod()) && servlet.equals("rest_post"))
				reply(ex, 200, "application/json; charset=UTF-8", rest.handle(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			else if ("POST".equals(ex.getRequestMethod()) && servlet.equals("refreshToken"))
				reply(ex, 200, "application/json; charset=UTF-8", refreshToken(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			else if ("POST".equals(ex.getRequestMethod()) && servlet.equals("MyController"))
				reply(ex, 200, "application/x-java-serialized-object", serialize(mall.handle(deserialize(body))));
			else if ("POST".equals(ex.getRequestMethod()) && servlet.endsWith("Uploader"))
			{
				int status = files.upload(servlet, ex.getRequestHeaders().getFirst("Content-Type"), body);
				reply(ex, status, "text/plain", (status == 200 ? "1" : "0").getBytes(StandardCharsets.UTF_8));
			}
			else if ("GET".equals(ex.getRequestMethod()))
			{
				byte[] file = files.download(ex.getRequestURI().getRawQuery());
				if (file == null)
					reply(ex, 404, "text/plain", new byte[0]);
				else
					reply(ex, 200, "application/octet-stream", file);
			}
			else
				reply(ex, 404, "text/plain", new byte[0]);
		}
		catch (Exception e)
		{
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		finally
		{
			ex.close();
		}
	}

	/** The account centre's token refresh: a refresh token the store issued gives a new access and refresh token. */
	private String refreshToken(String body)
	{
		String uid = null;
		try
		{
			JsonElement token = JsonParser.parseString(body).getAsJsonObject().get("refreshToken");
			uid = token != null && !token.isJsonNull() ? store.uidOfToken(token.getAsString()) : null;
		}
		catch (RuntimeException e)
		{
			// not a JSON object: no token
		}
		JsonObject out = new JsonObject();
		out.addProperty("success", uid != null);
		if (uid != null)
		{
			out.addProperty("accessToken", store.newToken(uid));
			out.addProperty("refreshToken", store.newToken(uid));
		}
		else
			out.addProperty("errorMsg", "refresh token invalid");
		return out.toString();
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
		{
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static DataFromClient deserialize(byte[] body) throws IOException, ClassNotFoundException
	{
		return (DataFromClient) new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
	}

	private static byte[] serialize(DataFromServer dfs) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(dfs);
		out.close();
		return bytes.toByteArray();
	}
}
