// Stands in for the app's IM server, which can't be had: it serves the IM protocol of the stand-in IM SDK
// (net.x52im.mobileimsdk, under stubs/) on loopback, keeping users, tokens, groups and offline messages
// in the shared standin.server.Store.
//
// Wire format: TCP; each frame is a 4-byte big-endian length and that many bytes of UTF-8 JSON of a
// Protocal (fields type, typeu, dataContent, from, to, fp, QoS, bridge, sm). The server is user "0".
// Packet types, client to server: 0 login (body PLoginInfo), 1 keep-alive, 2 data, 3 logout, 4 ack
// (body = the fingerprint acknowledged); server to client: 2 data, 4 ack, 50 login answer (body
// PLoginInfoResponse, code 0 ok, 1025 bad token), 51 keep-alive answer, 52 error (body PErrorResponse,
// 301 not logged in), 54 kick-out (body PKickoutInfo, code 1 second login).
// Data packets to a user are relayed as they are (friend messages typeu 3, guest messages 43, commands
// and call signals); the receiver acknowledges to the sender through the server. Data packets to "0" are
// for the server: typeu 44 a group message (relayed to the members as typeu 45), typeu 5 a friend
// request (kept in the Store and passed on as typeu 7), typeu 8 / 9 the answer to one (typeu 10 friend added
// to both / 12 refused to the requester). Chat messages for a user who is offline are kept
// as Store offline messages (for the HTTP offline query) and the server acknowledges them itself.
package standin.im;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.ProtocalFactory;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.server.Store;

public final class ImServer implements Store.Pusher
{
	public static final int TYPEU_FRIEND_ONLINE = 1;
	public static final int TYPEU_FRIEND_OFFLINE = 2;
	public static final int TYPEU_FRIEND_MESSAGE = 3;
	public static final int TYPEU_ADD_FRIEND_REQUEST = 5;
	public static final int TYPEU_FRIEND_REQUEST_IN = 7;
	public static final int TYPEU_FRIEND_REQUEST_AGREE = 8;
	public static final int TYPEU_FRIEND_REQUEST_REJECT = 9;
	public static final int TYPEU_FRIEND_ADDED = 10;
	public static final int TYPEU_FRIEND_REQUEST_ERROR = 11;
	public static final int TYPEU_FRIEND_REQUEST_REJECTED = 12;
	public static final int TYPEU_GUEST_MESSAGE = 43;
	public static final int TYPEU_GROUP_MESSAGE_OUT = 44;
	public static final int TYPEU_GROUP_MESSAGE_IN = 45;

	public static final int CODE_TOKEN_INVALID = 1025;
	public static final int ERROR_NOT_LOGGED_IN = 301;
	public static final int KICKOUT_DUPLICATE_LOGIN = 1;

	private static final int MAX_FRAME = 1024 * 1024;
	// A kicked-out link is left open this long so the client reads the kick-out before it closes.
	private static final long KICKED_CLOSE_DELAY_MS = 5000;

	private final Gson gson = new Gson();
	private final ServerSocket serverSocket;
	private final ConcurrentHashMap<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "im-standin-timer");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean running = true;

	/** Starts serving on 127.0.0.1:port (0: any free port) and becomes the Store's pusher. */
	public static ImServer start(int port) throws IOException
	{
		ImServer server = new ImServer(port);
		Store.get().setPusher(server);
		Thread acceptor = new Thread(server::acceptLoop, "im-standin-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	private ImServer(int port) throws IOException
	{
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	public void stop()
	{
		running = false;
		try
		{
			serverSocket.close();
		}
		catch (IOException ignored)
		{
		}
		for (Session s : new ArrayList<Session>(sessions.values()))
			s.close();
		sessions.clear();
		timer.shutdownNow();
	}

	/** Store.Pusher: a server message to uid, when uid is logged in. */
	@Override
	public boolean push(String toUid, int typeu, String dataContent)
	{
		Session s = toUid == null ? null : sessions.get(toUid);
		if (s == null)
			return false;
		return s.send(ProtocalFactory.createCommonData(dataContent, ProtocalFactory.SERVER_ID, toUid, true, null, typeu));
	}

	private void acceptLoop()
	{
		while (running)
		{
			try
			{
				Socket socket = serverSocket.accept();
				socket.setTcpNoDelay(true);
				Session s = new Session(socket);
				Thread reader = new Thread(s::readLoop, "im-standin-link");
				reader.setDaemon(true);
				reader.start();
			}
			catch (IOException e)
			{
				// closed by stop(), or a failed accept: go on while running
			}
		}
	}

	// ---------------------------------------------------------------- packets

	private void onPacket(Session s, Protocal p)
	{
		switch (p.getType())
		{
			case ProtocalFactory.FROM_CLIENT_TYPE_OF_LOGIN:
				onLogin(s, ProtocalFactory.parsePLoginInfo(p.getDataContent()));
				return;
			case ProtocalFactory.FROM_CLIENT_TYPE_OF_KEEP_ALIVE:
				if (s.uid != null && !s.kicked)
					s.send(ProtocalFactory.createPKeepAliveResponse(s.uid));
				else
					s.send(ProtocalFactory.createPErrorResponse(ERROR_NOT_LOGGED_IN, "not logged in", p.getFrom()));
				return;
			case ProtocalFactory.FROM_CLIENT_TYPE_OF_LOGOUT:
				s.close();
				return;
			case ProtocalFactory.FROM_CLIENT_TYPE_OF_RECIVED:
				// An ack of a server message needs nothing more; others go on to the original sender
				if (s.uid != null && p.getTo() != null && !ProtocalFactory.SERVER_ID.equals(p.getTo()))
				{
					p.from = s.uid;
					Session to = sessions.get(p.getTo());
					if (to != null)
						to.send(p);
				}
				return;
			case ProtocalFactory.FROM_CLIENT_TYPE_OF_COMMON_DATA:
				if (s.uid == null || s.kicked)
				{
					s.send(ProtocalFactory.createPErrorResponse(ERROR_NOT_LOGGED_IN, "not logged in", p.getFrom()));
					return;
				}
				p.from = s.uid;
				p.sm = System.currentTimeMillis();
				onData(s, p);
				return;
			default:
				return;
		}
	}

	private void onLogin(Session s, PLoginInfo info)
	{
		String uid = info != null ? info.getLoginUserId() : null;
		if (uid == null || !Store.get().checkToken(uid, info.getLoginToken()))
		{
			s.send(ProtocalFactory.createPLoginInfoResponse(CODE_TOKEN_INVALID, 0L, uid));
			return;
		}
		long firstLoginTime = info.getFirstLoginTime() != 0 ? info.getFirstLoginTime() : System.currentTimeMillis();
		Session old = sessions.put(uid, s);
		if (old != null && old != s)
		{
			old.uid = null;
			if (old.firstLoginTime == info.getFirstLoginTime() && old.firstLoginTime != 0)
			{
				// the same client logging in again over a new link
				old.close();
			}
			else
			{
				old.kicked = true;
				old.send(ProtocalFactory.createPKickout(uid, KICKOUT_DUPLICATE_LOGIN, "logged in elsewhere"));
				timer.schedule(old::close, KICKED_CLOSE_DELAY_MS, TimeUnit.MILLISECONDS);
			}
		}
		s.uid = uid;
		s.firstLoginTime = firstLoginTime;
		Store.get().setOnline(uid, true);
		s.send(ProtocalFactory.createPLoginInfoResponse(0, firstLoginTime, uid));
		tellFriends(uid, TYPEU_FRIEND_ONLINE);
	}

	private void onLinkGone(Session s)
	{
		String uid = s.uid;
		if (uid != null && sessions.remove(uid, s))
		{
			Store.get().setOnline(uid, false);
			tellFriends(uid, TYPEU_FRIEND_OFFLINE);
		}
	}

	private void tellFriends(String uid, int typeu)
	{
		for (String f : Store.get().friendUids(uid))
		{
			Session fs = sessions.get(f);
			if (fs != null)
				fs.send(ProtocalFactory.createCommonData(uid, ProtocalFactory.SERVER_ID, f, false, null, typeu));
		}
	}

	private void onData(Session s, Protocal p)
	{
		if (ProtocalFactory.SERVER_ID.equals(p.getTo()) || p.getTo() == null)
		{
			if (p.getTypeu() == TYPEU_GROUP_MESSAGE_OUT)
				onGroupMessage(s, p);
			else if (p.getTypeu() == TYPEU_ADD_FRIEND_REQUEST)
				onAddFriendRequest(s, p);
			else if (p.getTypeu() == TYPEU_FRIEND_REQUEST_AGREE || p.getTypeu() == TYPEU_FRIEND_REQUEST_REJECT)
				onFriendRequestAnswer(s, p);
			ackByServer(s, p);
			return;
		}
		Session to = sessions.get(p.getTo());
		if (to != null)
		{
			// the receiver acknowledges it to the sender
			to.send(p);
			return;
		}
		if (p.getTypeu() == TYPEU_FRIEND_MESSAGE || p.getTypeu() == TYPEU_GUEST_MESSAGE)
			keepOffline(p, p.getTo(), p.getTypeu() == TYPEU_FRIEND_MESSAGE ? "0" : "1", null, null);
		ackByServer(s, p);
	}

	private void ackByServer(Session s, Protocal p)
	{
		if (p.isQoS() && p.getFp() != null)
			s.send(ProtocalFactory.createRecivedBack(ProtocalFactory.SERVER_ID, s.uid, p.getFp(), p.isBridge()));
	}

	private void onGroupMessage(Session s, Protocal p)
	{
		JsonObject body = parseObject(p.getDataContent());
		String gid = str(body, "t");
		if (gid == null)
			return;
		Store.Group group = Store.get().group(gid);
		String groupName = group != null ? group.g_name : null;
		long now = p.getSm();

		Store.ChatRecord record = new Store.ChatRecord();
		record.src_uid = s.uid;
		record.dest_uid = gid;
		record.chat_type = "2";
		record.msg_type = num(body, "ty");
		record.msg_content = str(body, "m");
		record.msg_time2 = now;
		record.fingerprint = p.getFp();
		record.parent_fp = str(body, "parentFp");
		record.sender_nickname = str(body, "nickName");
		Store.get().addHistory(record);

		for (String member : Store.get().groupMemberUids(gid))
		{
			if (member.equals(s.uid))
				continue;
			Session ms = sessions.get(member);
			if (ms != null)
			{
				Protocal out = ProtocalFactory.createCommonData(p.getDataContent(), s.uid, member, true, p.getFp(), TYPEU_GROUP_MESSAGE_IN);
				out.sm = now;
				ms.send(out);
			}
			else
				keepOffline(p, member, "2", gid, groupName);
		}
	}

	private void onAddFriendRequest(Session s, Protocal p)
	{
		JsonObject body = parseObject(p.getDataContent());
		String friendUid = str(body, "friendUserUid");
		Store.User me = Store.get().user(s.uid);
		if (friendUid == null || me == null || Store.get().user(friendUid) == null || Store.get().areFriends(s.uid, friendUid))
			return;
		Store.get().addFriendRequest(s.uid, friendUid, str(body, "desc"));
		// The requester as the app's UserEntity, ex10 the time of the request
		JsonObject user = gson.toJsonTree(me).getAsJsonObject();
		user.addProperty("ex10", String.valueOf(System.currentTimeMillis()));
		push(friendUid, TYPEU_FRIEND_REQUEST_IN, user.toString());
	}

	/**
	 * typeu 8 / 9 from the user who was asked (body CMDBody4ProcessFriendRequest: localUserUid = who answers,
	 * srcUserUid = who asked): 8 makes both friends and sends each typeu 10 with the other as a UserEntity; 9
	 * sends the requester typeu 12 with the one who refused. Either drops the request; without a pending
	 * request the answerer gets typeu 11.
	 */
	private void onFriendRequestAnswer(Session s, Protocal p)
	{
		JsonObject body = parseObject(p.getDataContent());
		String src = str(body, "srcUserUid");
		Store.User me = Store.get().user(s.uid);
		Store.User asker = Store.get().user(src);
		boolean agree = p.getTypeu() == TYPEU_FRIEND_REQUEST_AGREE;
		boolean done = me != null && asker != null
				&& (agree ? Store.get().acceptFriendRequest(s.uid, src) : Store.get().rejectFriendRequest(s.uid, src));
		if (!done)
		{
			push(s.uid, TYPEU_FRIEND_REQUEST_ERROR, "no friend request from " + src);
			return;
		}
		if (agree)
		{
			push(s.uid, TYPEU_FRIEND_ADDED, userJson(asker));
			push(src, TYPEU_FRIEND_ADDED, userJson(me));
		}
		else
			push(src, TYPEU_FRIEND_REQUEST_REJECTED, userJson(me));
	}

	/** A user as the app's UserEntity JSON, with liveStatus from the online state. */
	private String userJson(Store.User u)
	{
		JsonObject o = gson.toJsonTree(u).getAsJsonObject();
		o.addProperty("liveStatus", Store.get().isOnline(u.user_uid) ? 1 : 0);
		return o.toString();
	}

	private void keepOffline(Protocal p, String toUid, String chatType, String gid, String groupName)
	{
		JsonObject body = parseObject(p.getDataContent());
		Store.OfflineMessage m = new Store.OfflineMessage();
		m.user_uid = p.getFrom();
		Store.User sender = Store.get().user(p.getFrom());
		m.nickName = str(body, "nickName") != null ? str(body, "nickName") : sender != null ? sender.nickname : null;
		m.friend_user_uid = toUid;
		m.chat_type = chatType;
		m.msg_type = num(body, "ty");
		m.msg_content = body != null ? str(body, "m") : p.getDataContent();
		m.msg_content2 = p.getFp();
		m.group_id = gid;
		m.group_name = groupName;
		m.parent_fp = str(body, "parentFp");
		m.be_at = str(body, "at");
		m.history_time2 = String.valueOf(p.getSm() != 0 ? p.getSm() : System.currentTimeMillis());
		Store.get().addOfflineMessage(m);
	}

	private static JsonObject parseObject(String json)
	{
		if (json == null)
			return null;
		try
		{
			JsonElement e = JsonParser.parseString(json);
			return e.isJsonObject() ? e.getAsJsonObject() : null;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	private static String str(JsonObject o, String key)
	{
		if (o == null || !o.has(key) || o.get(key).isJsonNull())
			return null;
		return o.get(key).getAsString();
	}

	private static int num(JsonObject o, String key)
	{
		try
		{
			return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	// ---------------------------------------------------------------- links

	private final class Session
	{
		final Socket socket;
		final DataOutputStream out;
		volatile String uid;
		volatile long firstLoginTime;
		volatile boolean kicked;

		Session(Socket socket) throws IOException
		{
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		boolean send(Protocal p)
		{
			byte[] body = p.toBytes();
			synchronized (this)
			{
				try
				{
					out.writeInt(body.length);
					out.write(body);
					out.flush();
					return true;
				}
				catch (IOException e)
				{
					return false;
				}
			}
		}

		void readLoop()
		{
			try
			{
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (running)
				{
					int len = in.readInt();
					if (len <= 0 || len > MAX_FRAME)
						break;
					byte[] body = new byte[len];
					in.readFully(body);
					Protocal p;
					try
					{
						p = gson.fromJson(new String(body, StandardCharsets.UTF_8), Protocal.class);
					}
					catch (RuntimeException e)
					{
						continue;
					}
					if (p != null)
						onPacket(this, p);
				}
			}
			catch (IOException e)
			{
				// the link closed
			}
			close();
		}

		void close()
		{
			onLinkGone(this);
			try
			{
				socket.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}
}
