// Stands in for the app's meeting server (meetings.example / meeting-server.example, /api/meetings and
// /api/participants) and the call token service (calls.example, /api/call/token), answered from the Store.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static standin.server.RestHandler.str;

/**
 * JSON in, JSON out; answers are {"success":true,"data":..} or {"success":false,"error":..}:
 * <pre>
 * POST   /api/meetings          {name, description, host_id, host_name, host_avatar, start_time (ms), duration (min),
 *                               require_password (0/1), password}                        the new meeting
 * GET    /api/meetings?user_id= the meetings the user hosts or joined                   [meeting]
 * GET    /api/meetings/{id}     one meeting                                             meeting
 * DELETE /api/meetings/{id}?host_id=   deletes it (the host only)                        -
 * POST   /api/participants/join {room_id, user_id, nickname, avatar}                     - (the user joins)
 * POST   /api/call/token        {user_id, peer_id, nickname, media}                       {token, wsUrl}
 * </pre>
 * A meeting: {id, room_id, name, description, host_id, host_name, host_avatar, start_time, duration,
 * require_password, password, status (0 not started, 1 on, 2 over), participants:[{user_id, nickname, avatar,
 * is_host}]}. There is no media server behind the tokens.
 */
final class Meetings
{
	private final Store store;
	private final Extras extras;

	Meetings(Store store)
	{
		this.store = store;
		this.extras = new Extras(store);
	}

	/** Whether path is one of these services'. */
	static boolean serves(String path)
	{
		return path.contains("/api/meetings") || path.endsWith("/api/participants/join") || path.endsWith("/api/call/token");
	}

	@SuppressWarnings("unchecked")
	private Map<String, JsonObject> meetings()
	{
		return extras.area("meetings", LinkedHashMap.class);
	}

	String handle(String method, String path, String query, String host, String body)
	{
		JsonObject p = parse(body);
		Map<String, String> q = UploadHandler.parseQuery(query);
		synchronized (store)
		{
			if (path.endsWith("/api/call/token") && "POST".equals(method))
				return token(p, host);
			if (path.endsWith("/api/participants/join") && "POST".equals(method))
				return join(p);
			int at = path.indexOf("/api/meetings");
			String rest = path.substring(at + "/api/meetings".length());
			String id = rest.startsWith("/") && rest.length() > 1 ? rest.substring(1) : null;
			if (id == null && "POST".equals(method))
				return create(p);
			if (id == null && "GET".equals(method))
				return list(q.get("user_id"));
			JsonObject m = id == null ? null : meetings().get(id);
			if (m == null)
				return fail("no such meeting");
			if ("GET".equals(method))
				return ok(withStatus(m));
			if ("DELETE".equals(method))
			{
				if (!m.get("host_id").getAsString().equals(q.get("host_id")))
					return fail("only the host can delete the meeting");
				meetings().remove(id);
				return ok(null);
			}
			return fail("unsupported request " + method + " " + path);
		}
	}

	private String create(JsonObject p)
	{
		String host = str(p, "host_id");
		if (host == null || str(p, "name") == null)
			return fail("host_id and name are needed");
		JsonObject m = new JsonObject();
		// the app takes a meeting number of 8 digits
		String id = String.valueOf(10000000 + store.nextSeq());
		m.addProperty("id", id);
		m.addProperty("room_id", "room-" + id);
		for (String key : new String[] { "name", "description", "host_id", "host_name", "host_avatar", "password" })
			m.addProperty(key, str(p, key));
		m.addProperty("start_time", Groups.toLong(str(p, "start_time")));
		m.addProperty("duration", Groups.toInt(str(p, "duration")));
		m.addProperty("require_password", "1".equals(str(p, "require_password")) || "true".equals(str(p, "require_password")) ? 1 : 0);
		JsonArray participants = new JsonArray();
		participants.add(participant(host, str(p, "host_name"), str(p, "host_avatar"), true));
		m.add("participants", participants);
		meetings().put(id, m);
		return ok(withStatus(m));
	}

	private String list(String uid)
	{
		JsonArray list = new JsonArray();
		for (JsonObject m : meetings().values())
			if (uid != null && (uid.equals(m.get("host_id").getAsString()) || isParticipant(m, uid)))
				list.add(withStatus(m));
		return ok(list);
	}

	private String join(JsonObject p)
	{
		String room = str(p, "room_id");
		String uid = str(p, "user_id");
		if (uid == null)
			return fail("user_id is needed");
		for (JsonObject m : meetings().values())
			if (m.get("room_id").getAsString().equals(room))
			{
				if (!isParticipant(m, uid))
					m.getAsJsonArray("participants").add(participant(uid, str(p, "nickname"), str(p, "avatar"), false));
				return ok(null);
			}
		return fail("no such meeting");
	}

	private String token(JsonObject p, String host)
	{
		String uid = str(p, "user_id");
		if (uid == null || store.user(uid) == null)
			return fail("unknown user");
		JsonObject data = new JsonObject();
		data.addProperty("token", uid + "." + UUID.randomUUID());
		data.addProperty("wsUrl", "ws://" + (host != null ? host : "127.0.0.1") + "/rtc");
		return ok(data);
	}

	private static boolean isParticipant(JsonObject m, String uid)
	{
		for (JsonElement e : m.getAsJsonArray("participants"))
			if (uid.equals(str(e.getAsJsonObject(), "user_id")))
				return true;
		return false;
	}

	private static JsonObject participant(String uid, String nickname, String avatar, boolean host)
	{
		JsonObject o = new JsonObject();
		o.addProperty("user_id", uid);
		o.addProperty("nickname", nickname);
		o.addProperty("avatar", avatar);
		o.addProperty("is_host", host ? 1 : 0);
		return o;
	}

	/** A copy with the status as of now. */
	private static JsonObject withStatus(JsonObject m)
	{
		JsonObject o = m.deepCopy();
		long start = m.get("start_time").getAsLong();
		long end = start + m.get("duration").getAsInt() * 60000L;
		long now = System.currentTimeMillis();
		o.addProperty("status", now < start ? 0 : now < end ? 1 : 2);
		return o;
	}

	private static JsonObject parse(String body)
	{
		try
		{
			JsonElement e = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}
		catch (RuntimeException e)
		{
			return new JsonObject();
		}
	}

	private static String ok(JsonElement data)
	{
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		if (data != null)
			o.add("data", data);
		return o.toString();
	}

	private static String fail(String error)
	{
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.addProperty("error", error);
		return o.toString();
	}
}
