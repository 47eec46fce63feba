// Stands in for the app's servers (the HTTP API under rest_post, the uploaders and the IM server):
// the data they keep, held in memory for one process.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The one store behind the stand-in servers: users, tokens, friends, groups, messages, gifts, red
 * packets, media, files and the mall. Every method is synchronized on the store.
 *
 * <p>API for the IM stand-in (users, tokens, online state, offline messages, pushes):
 * <pre>
 *   Store.get()                                     the store of this process
 *   User user(String uid)                           the user, or null
 *   User userByLoginName(String mailOrUid)          by mail (any case) or by uid, or null
 *   User register(mail, psw, nickname, sex)         a new user; null when the mail is taken
 *   User checkPassword(String loginName, String psw) the user when the password matches, else null
 *   String newToken(String uid)                     issues a new token for uid (older ones stay valid)
 *   String uidOfToken(String token)                 whose token it is, or null
 *   boolean checkToken(String uid, String token)    token was issued to uid
 *   void setOnline(String uid, boolean online); boolean isOnline(String uid)
 *   List&lt;String&gt; friendUids(String uid);  boolean areFriends(String a, String b)
 *   void addFriendRequest(from, to, desc)           a pending request (newest first for "to")
 *   boolean acceptFriendRequest(localUid, srcUid)   makes both friends, drops the request
 *   boolean rejectFriendRequest(localUid, srcUid)   drops the request
 *   List&lt;String&gt; groupMemberUids(String gid)      empty for an unknown group
 *   void addOfflineMessage(OfflineMessage m)        keeps a chat message for an offline receiver
 *   List&lt;OfflineMessage&gt; takeOfflineMessages(String toUid, String fromUid)  removes and returns
 *                                                   them, oldest first (fromUid null: all senders)
 *   void addHistory(ChatRecord r)                   records a delivered chat message (group history)
 *   void setPusher(Pusher p)                        the IM stand-in delivers what the HTTP side sends
 *   boolean push(String toUid, int typeu, String dataContent)  false when no pusher or not delivered
 *   Store.billing.markPaid(key)                     (tests) a payment the payment service has taken
 *   DesktopLogin newDesktopLogin(name)              (tests) a desktop shows a login QR (desktops: by qid)
 * </pre>
 */
public final class Store
{
	/** Delivers a server-originated IM message (typeu as the app's IM router reads it). */
	public interface Pusher
	{
		boolean push(String toUid, int typeu, String dataContent);
	}

	/** A user; the field names are those of the app's UserEntity, so Gson gives its JSON. */
	public static final class User
	{
		public String user_uid;
		public String user_mail;
		public String nickname;
		public String user_sex;
		public String register_time;
		public String latest_login_time;
		public String whatsUp;
		public String userDesc;
		public String userAvatarFileName;
		public String phoneNum;
		public int liveStatus;
		public transient String psw;
		public transient int score = 1000;
		public transient boolean noAddFriend;
	}

	/** What a user keeps about one friend. */
	public static final class Friend
	{
		public String friendRemark;
		public String friendMobileNum;
		public String friendMoreDesc;
	}

	/** A pending friend request. */
	public static final class FriendRequest
	{
		public String fromUid;
		public String toUid;
		public String desc;
		public long time;
	}

	/** A group; the field names are those of the app's GroupEntity. */
	public static final class Group
	{
		public String g_id;
		public String g_name;
		public String g_owner_user_uid;
		public String g_owner_name;
		public String g_notice;
		public String g_notice_updatetime;
		public String g_notice_updateuid;
		public String g_notice_updatenick;
		public String g_no_add_friend = "0";
		public String g_mute_all = "0";
		public String create_time;
		public long groupImageUpdateTimestamp;
		/** Days the group's messages are kept (0: no limit), set by 1016-24-25. */
		public transient int keepDays;
		public final transient LinkedHashMap<String, Member> members = new LinkedHashMap<String, Member>();
	}

	/** A group member. */
	public static final class Member
	{
		public String user_uid;
		public String nickname_ingroup;
		public boolean admin;
		public String create_time;
	}

	/** A chat message kept for an offline receiver; the field names are those of OfflineMsgDTO. */
	public static final class OfflineMessage
	{
		public String user_uid;
		public String nickName;
		public String friend_user_uid;
		/** "0" friend, "1" stranger, "2" group. */
		public String chat_type;
		public int msg_type;
		public String msg_content;
		/** The message's fingerprint. */
		public String msg_content2;
		public String group_id;
		public String group_name;
		public String parent_fp;
		public String be_at;
		public String history_time2;
	}

	/** A desktop's QR login: the desktop shows qid; a phone confirms it and the desktop stays logged in as that user. */
	public static final class DesktopLogin
	{
		public String qid;
		public String token;
		public String name;
		public String uid;
		public String cipher;
		public boolean confirmed;
		public long created;
	}

	/** A delivered chat message. */
	public static final class ChatRecord
	{
		public String src_uid;
		public String dest_uid;
		public String chat_type;
		public int msg_type;
		public String msg_content;
		public long msg_time2;
		public String fingerprint;
		public String parent_fp;
		public String sender_nickname;
	}

	private static final Store INSTANCE = new Store();

	public static Store get()
	{
		return INSTANCE;
	}

	private final LinkedHashMap<String, User> users = new LinkedHashMap<String, User>();
	private final HashMap<String, String> tokens = new HashMap<String, String>();
	private final HashMap<String, Boolean> online = new HashMap<String, Boolean>();
	private final HashMap<String, LinkedHashMap<String, Friend>> friends = new HashMap<String, LinkedHashMap<String, Friend>>();
	private final ArrayList<FriendRequest> friendRequests = new ArrayList<FriendRequest>();
	private final HashMap<String, ArrayList<String>> blocked = new HashMap<String, ArrayList<String>>();
	final LinkedHashMap<String, Group> groups = new LinkedHashMap<String, Group>();
	private final ArrayList<OfflineMessage> offline = new ArrayList<OfflineMessage>();
	final ArrayList<ChatRecord> history = new ArrayList<ChatRecord>();
	private Pusher pusher;
	private int nextUid = 400000;
	private int nextGid = 100000;
	private long nextSeq = 1;

	private Store()
	{
	}

	/** A number that grows by one on each call, for ids. */
	public synchronized long nextSeq()
	{
		return nextSeq++;
	}

	// ---------------------------------------------------------------- users and tokens

	public synchronized User user(String uid)
	{
		return uid == null ? null : users.get(uid);
	}

	public synchronized User userByLoginName(String loginName)
	{
		if (loginName == null)
			return null;
		String name = loginName.trim();
		User byUid = users.get(name);
		if (byUid != null)
			return byUid;
		for (User u : users.values())
			if (u.user_mail != null && u.user_mail.equalsIgnoreCase(name))
				return u;
		return null;
	}

	public synchronized User register(String mail, String psw, String nickname, String sex)
	{
		if (userByLoginName(mail) != null)
			return null;
		User u = new User();
		u.user_uid = String.valueOf(nextUid++);
		u.user_mail = mail;
		u.psw = psw;
		u.nickname = nickname;
		u.user_sex = sex;
		u.register_time = String.valueOf(System.currentTimeMillis());
		users.put(u.user_uid, u);
		return u;
	}

	public synchronized User checkPassword(String loginName, String psw)
	{
		User u = userByLoginName(loginName);
		return u != null && u.psw != null && u.psw.equals(psw) ? u : null;
	}

	public synchronized String newToken(String uid)
	{
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, uid);
		return token;
	}

	public synchronized String uidOfToken(String token)
	{
		return token == null ? null : tokens.get(token);
	}

	public synchronized boolean checkToken(String uid, String token)
	{
		return uid != null && uid.equals(uidOfToken(token));
	}

	public synchronized void setOnline(String uid, boolean on)
	{
		online.put(uid, on);
		User u = users.get(uid);
		if (u != null)
			u.liveStatus = on ? 1 : 0;
	}

	public synchronized boolean isOnline(String uid)
	{
		return Boolean.TRUE.equals(online.get(uid));
	}

	/** All users, in the order they registered. */
	public synchronized List<User> users()
	{
		return new ArrayList<User>(users.values());
	}

	// ---------------------------------------------------------------- friends

	public synchronized List<String> friendUids(String uid)
	{
		LinkedHashMap<String, Friend> f = friends.get(uid);
		return f == null ? new ArrayList<String>() : new ArrayList<String>(f.keySet());
	}

	public synchronized boolean areFriends(String a, String b)
	{
		LinkedHashMap<String, Friend> f = friends.get(a);
		return f != null && f.containsKey(b);
	}

	/** What uid keeps about friendUid, or null when they are not friends. */
	public synchronized Friend friend(String uid, String friendUid)
	{
		LinkedHashMap<String, Friend> f = friends.get(uid);
		return f == null ? null : f.get(friendUid);
	}

	public synchronized void makeFriends(String a, String b)
	{
		friendsOf(a).put(b, new Friend());
		friendsOf(b).put(a, new Friend());
	}

	public synchronized boolean deleteFriend(String uid, String friendUid)
	{
		boolean removed = friendsOf(uid).remove(friendUid) != null;
		friendsOf(friendUid).remove(uid);
		return removed;
	}

	private LinkedHashMap<String, Friend> friendsOf(String uid)
	{
		LinkedHashMap<String, Friend> f = friends.get(uid);
		if (f == null)
		{
			f = new LinkedHashMap<String, Friend>();
			friends.put(uid, f);
		}
		return f;
	}

	public synchronized void addFriendRequest(String fromUid, String toUid, String desc)
	{
		removeFriendRequest(toUid, fromUid);
		FriendRequest r = new FriendRequest();
		r.fromUid = fromUid;
		r.toUid = toUid;
		r.desc = desc;
		r.time = System.currentTimeMillis();
		friendRequests.add(0, r);
	}

	/** Requests sent to uid, newest first. */
	public synchronized List<FriendRequest> friendRequestsTo(String uid)
	{
		ArrayList<FriendRequest> res = new ArrayList<FriendRequest>();
		for (FriendRequest r : friendRequests)
			if (r.toUid.equals(uid))
				res.add(r);
		return res;
	}

	public synchronized boolean acceptFriendRequest(String localUid, String srcUid)
	{
		if (!removeFriendRequest(localUid, srcUid))
			return false;
		makeFriends(localUid, srcUid);
		return true;
	}

	public synchronized boolean rejectFriendRequest(String localUid, String srcUid)
	{
		return removeFriendRequest(localUid, srcUid);
	}

	private boolean removeFriendRequest(String toUid, String fromUid)
	{
		boolean removed = false;
		for (Iterator<FriendRequest> it = friendRequests.iterator(); it.hasNext();)
		{
			FriendRequest r = it.next();
			if (r.toUid.equals(toUid) && r.fromUid.equals(fromUid))
			{
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	public synchronized List<String> blockedUids(String uid)
	{
		ArrayList<String> b = blocked.get(uid);
		return b == null ? new ArrayList<String>() : new ArrayList<String>(b);
	}

	// ---------------------------------------------------------------- groups

	public synchronized Group group(String gid)
	{
		return gid == null ? null : groups.get(gid);
	}

	public synchronized Group createGroup(String ownerUid, String ownerName)
	{
		Group g = new Group();
		g.g_id = String.valueOf(nextGid++);
		g.g_owner_user_uid = ownerUid;
		g.g_owner_name = ownerName;
		g.create_time = String.valueOf(System.currentTimeMillis());
		groups.put(g.g_id, g);
		return g;
	}

	public synchronized void dropGroup(String gid)
	{
		groups.remove(gid);
	}

	public synchronized List<String> groupMemberUids(String gid)
	{
		Group g = groups.get(gid);
		return g == null ? new ArrayList<String>() : new ArrayList<String>(g.members.keySet());
	}

	/** The groups uid is a member of. */
	public synchronized List<Group> groupsOf(String uid)
	{
		ArrayList<Group> res = new ArrayList<Group>();
		for (Group g : groups.values())
			if (g.members.containsKey(uid))
				res.add(g);
		return res;
	}

	// ---------------------------------------------------------------- messages

	public synchronized void addOfflineMessage(OfflineMessage m)
	{
		offline.add(m);
	}

	public synchronized List<OfflineMessage> takeOfflineMessages(String toUid, String fromUid)
	{
		ArrayList<OfflineMessage> res = new ArrayList<OfflineMessage>();
		for (Iterator<OfflineMessage> it = offline.iterator(); it.hasNext();)
		{
			OfflineMessage m = it.next();
			if (toUid.equals(m.friend_user_uid) && (fromUid == null || fromUid.equals(m.user_uid)))
			{
				res.add(m);
				it.remove();
			}
		}
		return res;
	}

	public synchronized void addHistory(ChatRecord r)
	{
		history.add(r);
	}

	// ---------------------------------------------------------------- pushes

	public synchronized void setPusher(Pusher p)
	{
		this.pusher = p;
	}

	public boolean push(String toUid, int typeu, String dataContent)
	{
		Pusher p;
		synchronized (this)
		{
			p = this.pusher;
		}
		return p != null && p.push(toUid, typeu, dataContent);
	}

	/**
	 * The payment service behind the app's payments (orders, recharges, red packets, DApp orders): a
	 * payment counts as made only when a test marks its key paid (an order id, PayPal pay key or red
	 * packet id); everything else answers unpaid.
	 */
	public static final class Billing
	{
		private final java.util.HashSet<String> paid = new java.util.HashSet<String>();

		public synchronized void markPaid(String key)
		{
			paid.add(key);
		}

		public synchronized boolean isPaid(String key)
		{
			return key != null && paid.contains(key);
		}

		synchronized void clear()
		{
			paid.clear();
		}
	}

	public static final Billing billing = new Billing();

	/** The desktop logins by qid. */
	public final LinkedHashMap<String, DesktopLogin> desktops = new LinkedHashMap<String, DesktopLogin>();

	/** A desktop named name shows a login QR: its qid (32 characters) and one-time token are new. */
	public synchronized DesktopLogin newDesktopLogin(String name)
	{
		DesktopLogin d = new DesktopLogin();
		d.qid = UUID.randomUUID().toString().replace("-", "");
		d.token = UUID.randomUUID().toString();
		d.name = name;
		desktops.put(d.qid, d);
		return d;
	}

	/** Forgets everything (between tests). */
	public synchronized void clear()
	{
		billing.clear();
		users.clear();
		tokens.clear();
		online.clear();
		friends.clear();
		friendRequests.clear();
		blocked.clear();
		groups.clear();
		offline.clear();
		history.clear();
		extra.clear();
		desktops.clear();
	}

	/** The other areas' data (gifts, red packets, media, files, mall), by area name. */
	final Map<String, Object> extra = new HashMap<String, Object>();
}
