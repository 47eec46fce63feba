// Stands in for the app's HTTP API server (rest_post): the group requests (processor 1016, job 24).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static standin.server.RestHandler.GSON;
import static standin.server.RestHandler.str;

/**
 * The group requests, by action (newData is a parameter map; "1" is success where the answer is a flag):
 * <pre>
 *  7 group info          {g_id, user_uid}         group + g_member_count, nickname_ingroup, imIsInGroup | null
 *  8 all members         {g_id}                   [member]
 *  9 a page of members   {g_id, offset, keyword}  {"members":[member, at most 50],"totalCount":n}
 * 10 create              {owner_uid, owner_nickname, members:[GroupMemberEntity]}  group | "0"
 * 11 add members         {join_type, inviter_uid, inviter_nickname, g_id, members:[[gid, uid, nick]]}  "1" | "0"
 * 12 remove members      {operator_uid, operator_nickname, g_id, members:[[gid, uid, nick]]}  "1" | "0"
 *                        (the owner or an admin removes others; anyone but the owner may remove himself)
 * 13 dissolve            {owner_uid, owner_nickname, g_id}             "1" | "0"
 * 14 transfer owner      {owner_uid, new_owner_uid, new_owner_nickname, g_id}  "1" | "0"
 * 15 rename              {g_name, g_id, user_uid, nickname_ingroup}    "1" | "0"
 * 16 nickname in group   {nickname_ingroup, g_id, user_uid}            "1" | "0"
 * 17 notice              {g_notice, user_uid, g_id}                    "1" | "0"
 * 18 set admin           {operator_uid, g_id, member_uid, admin}       "1" | "0" (owner only)
 * 19 no-add-friend       {no_add_friend, user_uid, g_id}               "1" | "0" (owner only)
 * 20 mute all            {user_uid, g_id, mute_all}                    "1" | "0" (owner or admin)
 * 21 images / files      {page_size, last_id, g_id, image_type}        [{material_id, src_uid, msg_type, ..}]
 * 22 remove a file       {material_id, g_id}                           "1" | "0"
 * 23 message history     {g_id, up, start_fp, include_start, anchor_fp, include_anchor}
 *                        [[src_uid, dest_uid, chat_type, msg_type, msg_content, msg_time2, fp, parent_fp, .., nickname at 15]]
 * 24 the user's groups   {user_uid}                                    [group as in 7]
 * 25 message retention   {user_uid, g_id, keep_days}                   "1" | "0" (no such group)
 * 26 share a message     {user_uid, g_id, fp}                          "1" | "0" (no member / no such message);
 *                        a shared message that is no image is listed with the files (21, image_type "0")
 * </pre>
 * Members hear of changes through the IM stand-in (Store.push): typeu 46 to a new member, 50 (a tip) to the
 * others, 47 for the no-add-friend and mute-all switches, 51 for a new name.
 */
final class Groups
{
	static final int PAGE = 50;

	private final Store store;
	private final HashSet<String> removedMaterials = new HashSet<String>();
	private final HashSet<String> sharedMaterials = new HashSet<String>();

	Groups(Store store)
	{
		this.store = store;
	}

	RestHandler.Answer handle(int action, JsonObject p)
	{
		synchronized (store)
		{
			Store.Group g = store.group(str(p, "g_id"));
			switch (action)
			{
				case 7:
					return RestHandler.Answer.ok(g == null ? null : groupJson(g, str(p, "user_uid")).toString());
				case 8:
				{
					JsonArray list = new JsonArray();
					if (g != null)
						for (Store.Member m : g.members.values())
							list.add(memberJson(g, m));
					return RestHandler.Answer.ok(list.toString());
				}
				case 9:
				{
					if (g == null)
						return RestHandler.Answer.fail("no such group");
					String kw = str(p, "keyword");
					kw = kw == null ? "" : kw.trim().toLowerCase(Locale.ROOT);
					ArrayList<Store.Member> hits = new ArrayList<Store.Member>();
					for (Store.Member m : g.members.values())
					{
						Store.User u = store.user(m.user_uid);
						String names = (m.user_uid + " " + m.nickname_ingroup + " " + (u == null ? "" : u.nickname)).toLowerCase(Locale.ROOT);
						if (kw.isEmpty() || names.contains(kw))
							hits.add(m);
					}
					int offset = Math.max(0, toInt(str(p, "offset")));
					JsonArray list = new JsonArray();
					for (int i = offset; i < hits.size() && i < offset + PAGE; i++)
						list.add(memberJson(g, hits.get(i)));
					JsonObject res = new JsonObject();
					res.add("members", list);
					res.addProperty("totalCount", hits.size());
					return RestHandler.Answer.ok(res.toString());
				}
				case 10:
					return create(p);
				case 11:
					return addMembers(g, p);
				case 12:
					return removeMembers(g, p);
				case 13:
				{
					if (g == null || !g.g_owner_user_uid.equals(str(p, "owner_uid")))
						return RestHandler.Answer.ok("0");
					List<String> others = store.groupMemberUids(g.g_id);
					store.dropGroup(g.g_id);
					tip(g, others, str(p, "owner_uid"), "\"" + str(p, "owner_nickname") + "\"解散了本群");
					return RestHandler.Answer.ok("1");
				}
				case 14:
				{
					String newOwner = str(p, "new_owner_uid");
					if (g == null || !g.g_owner_user_uid.equals(str(p, "owner_uid")) || !g.members.containsKey(newOwner))
						return RestHandler.Answer.ok("0");
					g.g_owner_user_uid = newOwner;
					g.g_owner_name = str(p, "new_owner_nickname");
					tip(g, store.groupMemberUids(g.g_id), str(p, "owner_uid"), "\"" + g.g_owner_name + "\"已成为新群主");
					return RestHandler.Answer.ok("1");
				}
				case 15:
				{
					String uid = str(p, "user_uid");
					if (g == null || !g.members.containsKey(uid))
						return RestHandler.Answer.ok("0");
					g.g_name = str(p, "g_name");
					JsonObject n = new JsonObject();
					n.addProperty("gid", g.g_id);
					n.addProperty("nnewGroupName", g.g_name);
					n.addProperty("notificationContent", "\"" + str(p, "nickname_ingroup") + "\"修改群名为\"" + g.g_name + "\"");
					for (String m : store.groupMemberUids(g.g_id))
						if (!m.equals(uid))
							store.push(m, 51, n.toString());
					return RestHandler.Answer.ok("1");
				}
				case 16:
				{
					Store.Member m = g == null ? null : g.members.get(str(p, "user_uid"));
					if (m == null)
						return RestHandler.Answer.ok("0");
					m.nickname_ingroup = str(p, "nickname_ingroup");
					return RestHandler.Answer.ok("1");
				}
				case 17:
				{
					String uid = str(p, "user_uid");
					Store.Member m = g == null ? null : g.members.get(uid);
					if (m == null || !(uid.equals(g.g_owner_user_uid) || m.admin))
						return RestHandler.Answer.ok("0");
					g.g_notice = str(p, "g_notice");
					g.g_notice_updatetime = String.valueOf(System.currentTimeMillis());
					g.g_notice_updateuid = uid;
					g.g_notice_updatenick = m.nickname_ingroup;
					return RestHandler.Answer.ok("1");
				}
				case 18:
				{
					Store.Member m = g == null ? null : g.members.get(str(p, "member_uid"));
					if (m == null || !g.g_owner_user_uid.equals(str(p, "operator_uid")))
						return RestHandler.Answer.ok("0");
					m.admin = "1".equals(str(p, "admin"));
					return RestHandler.Answer.ok("1");
				}
				case 19:
				{
					if (g == null || !g.g_owner_user_uid.equals(str(p, "user_uid")))
						return RestHandler.Answer.ok("0");
					g.g_no_add_friend = "1".equals(str(p, "no_add_friend")) ? "1" : "0";
					tip(47, g, store.groupMemberUids(g.g_id), g.g_owner_user_uid,
							"1".equals(g.g_no_add_friend) ? "群主已禁止群内添加好友" : "群主已允许群内添加好友");
					return RestHandler.Answer.ok("1");
				}
				case 20:
				{
					String uid = str(p, "user_uid");
					Store.Member m = g == null ? null : g.members.get(uid);
					if (m == null || !(uid.equals(g.g_owner_user_uid) || m.admin))
						return RestHandler.Answer.ok("0");
					g.g_mute_all = "1".equals(str(p, "mute_all")) ? "1" : "0";
					tip(47, g, store.groupMemberUids(g.g_id), uid, (uid.equals(g.g_owner_user_uid) ? "群主" : "管理员")
							+ ("1".equals(g.g_mute_all) ? "已开启全员禁言" : "已关闭全员禁言"));
					return RestHandler.Answer.ok("1");
				}
				case 21:
					return media(p);
				case 22:
				{
					for (Store.ChatRecord r : store.history)
						if (r.dest_uid.equals(str(p, "g_id")) && String.valueOf(r.msg_time2).equals(str(p, "material_id"))
								&& removedMaterials.add(r.fingerprint))
							return RestHandler.Answer.ok("1");
					return RestHandler.Answer.ok("0");
				}
				case 23:
					return history(p);
				case 24:
				{
					String uid = str(p, "user_uid");
					JsonArray list = new JsonArray();
					for (Store.Group mine : store.groupsOf(uid))
						list.add(groupJson(mine, uid));
					return RestHandler.Answer.ok(list.toString());
				}
				case 25:
				{
					if (g == null)
						return RestHandler.Answer.ok("0");
					g.keepDays = Integer.parseInt(str(p, "keep_days"));
					return RestHandler.Answer.ok("1");
				}
				case 26:
				{
					if (g == null || !g.members.containsKey(str(p, "user_uid")))
						return RestHandler.Answer.ok("0");
					for (Store.ChatRecord r : store.history)
						if (g.g_id.equals(r.dest_uid) && "2".equals(r.chat_type) && r.fingerprint.equals(str(p, "fp")))
						{
							sharedMaterials.add(r.fingerprint);
							removedMaterials.remove(r.fingerprint);
							return RestHandler.Answer.ok("1");
						}
					return RestHandler.Answer.ok("0");
				}
				default:
					return RestHandler.Answer.fail("unknown request 1016-24-" + action);
			}
		}
	}

	private JsonObject groupJson(Store.Group g, String uid)
	{
		JsonObject o = GSON.toJsonTree(g).getAsJsonObject();
		o.addProperty("g_member_count", String.valueOf(g.members.size()));
		Store.Member me = uid == null ? null : g.members.get(uid);
		o.addProperty("imIsInGroup", me != null ? "1" : "0");
		if (me != null)
			o.addProperty("nickname_ingroup", me.nickname_ingroup);
		return o;
	}

	private JsonObject memberJson(Store.Group g, Store.Member m)
	{
		Store.User u = store.user(m.user_uid);
		JsonObject o = new JsonObject();
		o.addProperty("g_id", g.g_id);
		o.addProperty("user_uid", m.user_uid);
		o.addProperty("nickname", u == null ? m.nickname_ingroup : u.nickname);
		o.addProperty("userAvatarFileName", u == null ? null : u.userAvatarFileName);
		o.addProperty("user_sex", u == null ? null : u.user_sex);
		o.addProperty("nickname_ingroup", m.nickname_ingroup);
		o.addProperty("is_admin", m.admin ? "1" : "0");
		o.addProperty("create_time", m.create_time);
		return o;
	}

	private Store.Member addMember(Store.Group g, String uid, String nickname)
	{
		Store.Member m = new Store.Member();
		m.user_uid = uid;
		m.nickname_ingroup = nickname;
		m.create_time = String.valueOf(System.currentTimeMillis());
		g.members.put(uid, m);
		return m;
	}

	private RestHandler.Answer create(JsonObject p)
	{
		String owner = str(p, "owner_uid");
		JsonArray members = p.has("members") && p.get("members").isJsonArray() ? p.getAsJsonArray("members") : new JsonArray();
		if (store.user(owner) == null || members.size() == 0)
			return RestHandler.Answer.ok("0");
		Store.Group g = store.createGroup(owner, str(p, "owner_nickname"));
		addMember(g, owner, str(p, "owner_nickname"));
		StringBuilder name = new StringBuilder();
		for (JsonElement e : members)
		{
			JsonObject m = e.getAsJsonObject();
			String uid = str(m, "user_uid");
			Store.User u = store.user(uid);
			if (u == null || g.members.containsKey(uid))
				continue;
			addMember(g, uid, u.nickname);
		}
		for (Store.Member m : g.members.values())
			if (name.length() < 20)
				name.append(name.length() == 0 ? "" : "、").append(m.nickname_ingroup);
		g.g_name = name.toString();
		for (String uid : g.members.keySet())
			if (!uid.equals(owner))
				invited(g, uid, g.g_owner_name);
		return RestHandler.Answer.ok(groupJson(g, owner).toString());
	}

	private void invited(Store.Group g, String uid, String inviterName)
	{
		JsonObject o = groupJson(g, uid);
		o.addProperty("inviteBeUid", uid);
		o.addProperty("initveBeNickName", inviterName);
		store.push(uid, 46, o.toString());
	}

	private RestHandler.Answer addMembers(Store.Group g, JsonObject p)
	{
		if (g == null)
			return RestHandler.Answer.ok("0");
		String inviter = str(p, "inviter_uid");
		boolean byMember = "0".equals(str(p, "join_type"));
		if (byMember && !g.members.containsKey(inviter))
			return RestHandler.Answer.ok("0");
		ArrayList<String> added = new ArrayList<String>();
		JsonArray rows = p.has("members") && p.get("members").isJsonArray() ? p.getAsJsonArray("members") : new JsonArray();
		for (JsonElement e : rows)
		{
			JsonArray row = e.getAsJsonArray();
			String uid = row.size() > 1 && !row.get(1).isJsonNull() ? row.get(1).getAsString() : null;
			if (uid == null || store.user(uid) == null || g.members.containsKey(uid))
				continue;
			String nick = row.size() > 2 && !row.get(2).isJsonNull() ? row.get(2).getAsString() : store.user(uid).nickname;
			addMember(g, uid, nick);
			added.add(uid);
		}
		if (added.isEmpty())
			return RestHandler.Answer.ok("0");
		ArrayList<String> others = new ArrayList<String>(g.members.keySet());
		others.removeAll(added);
		for (String uid : added)
		{
			invited(g, uid, str(p, "inviter_nickname"));
			tip(g, others, inviter, "\"" + str(p, "inviter_nickname") + "\"邀请\"" + g.members.get(uid).nickname_ingroup + "\"加入了群聊");
		}
		return RestHandler.Answer.ok("1");
	}

	private RestHandler.Answer removeMembers(Store.Group g, JsonObject p)
	{
		String op = str(p, "operator_uid");
		if (g == null || !g.members.containsKey(op))
			return RestHandler.Answer.ok("0");
		Store.Member opm = g.members.get(op);
		boolean manager = op.equals(g.g_owner_user_uid) || opm.admin;
		ArrayList<String> gone = new ArrayList<String>();
		JsonArray rows = p.has("members") && p.get("members").isJsonArray() ? p.getAsJsonArray("members") : new JsonArray();
		for (JsonElement e : rows)
		{
			JsonArray row = e.getAsJsonArray();
			String uid = row.size() > 1 && !row.get(1).isJsonNull() ? row.get(1).getAsString() : null;
			if (uid == null || !g.members.containsKey(uid) || uid.equals(g.g_owner_user_uid))
				continue;
			if (!manager && !uid.equals(op))
				continue;
			g.members.remove(uid);
			gone.add(uid);
		}
		if (gone.isEmpty())
			return RestHandler.Answer.ok("0");
		for (String uid : gone)
			tip(g, store.groupMemberUids(g.g_id), op, uid.equals(op) ? "\"" + str(p, "operator_nickname") + "\"退出了群聊"
					: "\"" + str(p, "operator_nickname") + "\"将\"" + nick(uid) + "\"移出了群聊");
		return RestHandler.Answer.ok("1");
	}

	private String nick(String uid)
	{
		Store.User u = store.user(uid);
		return u == null ? uid : u.nickname;
	}

	private void tip(Store.Group g, List<String> to, String from, String text)
	{
		tip(50, g, to, from, text);
	}

	/** A group tip (MsgBody4Group, type 90) pushed to each of to. */
	private void tip(int typeu, Store.Group g, List<String> to, String from, String text)
	{
		JsonObject m = new JsonObject();
		m.addProperty("cy", 2);
		m.addProperty("f", from);
		m.addProperty("t", g.g_id);
		m.addProperty("ty", 90);
		m.addProperty("m", text);
		for (String uid : to)
			store.push(uid, typeu, m.toString());
	}

	private RestHandler.Answer media(JsonObject p)
	{
		String gid = str(p, "g_id");
		int type = "1".equals(str(p, "image_type")) ? 1 : 5;
		long last = toLong(str(p, "last_id"));
		int size = Math.max(1, toInt(str(p, "page_size")));
		JsonArray list = new JsonArray();
		for (int i = store.history.size() - 1; i >= 0 && list.size() < size; i--)
		{
			Store.ChatRecord r = store.history.get(i);
			if (!gid.equals(r.dest_uid) || !"2".equals(r.chat_type) || (r.msg_type != type && !(type == 5 && r.msg_type != 1 && sharedMaterials.contains(r.fingerprint))) || removedMaterials.contains(r.fingerprint))
				continue;
			if (last > 0 && r.msg_time2 >= last)
				continue;
			JsonObject o = new JsonObject();
			o.addProperty("material_id", r.msg_time2);
			o.addProperty("src_uid", r.src_uid);
			o.addProperty("msg_type", r.msg_type);
			o.addProperty("msg_content", r.msg_content);
			o.addProperty("msg_time2", r.msg_time2);
			o.addProperty("fingerprint", r.fingerprint);
			o.addProperty("parent_fp", r.parent_fp);
			o.addProperty("nickname", r.sender_nickname);
			list.add(o);
		}
		return RestHandler.Answer.ok(list.toString());
	}

	private RestHandler.Answer history(JsonObject p)
	{
		String gid = str(p, "g_id");
		ArrayList<Store.ChatRecord> msgs = new ArrayList<Store.ChatRecord>();
		for (Store.ChatRecord r : store.history)
			if (gid.equals(r.dest_uid) && "2".equals(r.chat_type))
				msgs.add(r);
		boolean up = "1".equals(str(p, "up"));
		String fp = up ? str(p, "anchor_fp") : str(p, "start_fp");
		boolean include = "1".equals(up ? str(p, "include_anchor") : str(p, "include_start"));
		int at = -1;
		for (int i = 0; i < msgs.size(); i++)
			if (fp != null && (fp.equals(msgs.get(i).fingerprint) || fp.equals(msgs.get(i).parent_fp)))
				at = i;
		int from;
		int to;
		if (at < 0)
		{
			from = up ? Math.max(0, msgs.size() - PAGE) : msgs.size();
			to = msgs.size();
		}
		else if (up)
		{
			to = include ? at + 1 : at;
			from = Math.max(0, to - PAGE);
		}
		else
		{
			from = include ? at : at + 1;
			to = Math.min(msgs.size(), from + PAGE);
		}
		JsonArray rows = new JsonArray();
		for (int i = from; i < to; i++)
		{
			Store.ChatRecord r = msgs.get(i);
			JsonArray row = new JsonArray();
			row.add(r.src_uid);
			row.add(r.dest_uid);
			row.add(r.chat_type);
			row.add(String.valueOf(r.msg_type));
			row.add(r.msg_content);
			row.add(String.valueOf(r.msg_time2));
			row.add(r.fingerprint);
			row.add(r.parent_fp);
			for (int c = 8; c < 15; c++)
				row.add("");
			row.add(r.sender_nickname);
			rows.add(row);
		}
		return RestHandler.Answer.ok(rows.toString());
	}

	static int toInt(String s)
	{
		try
		{
			return s == null ? 0 : Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	static long toLong(String s)
	{
		try
		{
			return s == null ? 0 : Long.parseLong(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
