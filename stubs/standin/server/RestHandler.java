// Stands in for the app's HTTP API server (rest_post): answers each request from the Store.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Answers rest_post. The request is the JSON of the app's DataFromClient (processorId, jobDispatchId,
 * actionId, newData, token); newData is mostly the JSON text of a parameter map. The answer is the
 * JSON of the app's DataFromServer: {"success":..,"returnValue":text or null,"code":..}.
 *
 * <pre>
 * processor-job-action  what                                  newData                 returnValue
 * 1008-1-7   register                  UserRegisterDTO json    {"new_uid": uid | "-1" bad mail | "0" mail taken}
 * 1008-1-8   login                     {login: LoginInfo2, need_update_info}  {"update_info":..,"authed_info": user + token}
 *                                      (no authed_info when the password or token is wrong)
 * 1008-1-9   set whats-up              {user_uid, whats_up}    "1"
 * 1008-1-10  set personal description  {user_uid, user_desc}   "1"
 * 1008-1-11  new IM token              {user_uid, token}       the new token (success false, code 1: token rejected)
 * 1008-1-12  set nickname and sex      {user_uid, nickname, user_sex}  "1"
 * 1008-1-13  change password           {user_uid, old_psw, user_psw}   "1" (success false: wrong old password)
 * 1008-2-7   friend list               uid                     [user + friendRemark.., liveStatus]
 * 1008-2-8   delete friend             {user_uid, friend_user_uid}  "1" | "0"
 * 1008-2-9   save friend remark        {user_uid, friend_user_uid, remark, mobile_num, more_desc}  "1" | "0"
 * 1008-2-10  blocked list of the token's user                  [uid]
 * 1008-3-7   invite by mail            {receiver_mail, local_uid, ..}  "1"
 * 1008-3-9   forgotten password        mail                    "1" | "0"
 * 1008-3-23  find users                {local_uid, sex_condition, online_condition}  [user]
 * 1008-3-24  search user               {mail, phone, by_mail}  user | null
 * 1008-3-25  one user's info          uid                     user (success false when unknown)
 * 1008-4-7   pending friend requests   uid                     [requester, ex10 = time, ex1 = message]
 * 1008-4-8   offline messages          {user_uid, from_user_uid}  [OfflineMsgDTO] (handed out once)
 * 1008-10-22 photo preview             {user_uid}              [[file name]] (at most 4)
 * 1008-10-23 photos / voices           {user_uid, res_type}    [[id, uid, file, desc, size, time]]
 * 1008-10-24 delete photo / voice      {file_name, user_uid, res_type}  "1" | "0"
 * 1008-11-7  report a message          {reporter_uid, ..}      "1"
 * 1010       version check             version code            AutoUpdateInfoFromServer json
 * 1012-21-7  score of a user           {user_uid}              score
 * 1012-21-8  send a gift               {src_uid, dest_uid, gift_ident}  {"resultCode":0|2,"resultValue":score}
 * 1012-21-9  gifts in package to score {src_uid}               {"resultCode":0|3,"resultValue":score}
 * 1012-21-22 gifts received history    {local_uid, gif_ident}  [[rec id, uid, from, time, time2, consume id, ident, from nick, price, drawable]]
 * 1012-21-23 gifts in package          {local_uid}             [[ident, name, price, drawable, quantity]]
 * 1012-21-24 all gifts                 -                       [[ident, name, price, drawable, dialogue]]
 * 1012-25-7..12 red packet detail, records, status, pay, claim, create  {packet_id, ..}  see Extras
 * 1012-26-7  DApp order payment        {order_id, client_tag = uid, token, ..}  {"code":0,"status":"SUCCESS","trade_no":..}
 *                                      ({"code":2,"status":"UNPAID"} unless Store.billing took order_id)
 * 1016-24-7..23  groups: see Groups
 * 1018-1-7   uploaded part of a big file {file_md5, ..}        {"retCode":"1" all | "2" some | "0" none,"chunkCount":n}
 * 1024       a desktop QR login's info {qid}                   {"code":"ok","token":..,"name":..} | {"code":"failed"}
 * 1026       answer to a desktop login {qid, ok, cipher}       {"code":"ok"} (ok false drops the login)
 * 1029       desktops of the user      {act: "list" | "kick", sid}  {"code":"ok","list":[{sid, slot "pc", name, online, created}]}
 *            (1024-1029: {"code":"relogin"} without a valid token)
 * </pre>
 */
final class RestHandler
{
	static final Gson GSON = new Gson();

	/** One request as it arrives. */
	static final class Request
	{
		int processorId;
		int jobDispatchId;
		int actionId;
		JsonElement newData;
		String token;

		/** newData as text (a JSON string is unquoted), or null. */
		String text()
		{
			if (newData == null || newData.isJsonNull())
				return null;
			return newData.isJsonPrimitive() ? newData.getAsString() : newData.toString();
		}

		/** newData as a parameter object (empty when it is none). */
		JsonObject params()
		{
			String t = text();
			try
			{
				JsonElement e = t == null ? null : JsonParser.parseString(t);
				return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
			}
			catch (Exception ex)
			{
				return new JsonObject();
			}
		}
	}

	/** The answer, as the app's DataFromServer. */
	static final class Answer
	{
		boolean success;
		String returnValue;
		int code;

		static Answer ok(String value)
		{
			Answer a = new Answer();
			a.success = true;
			a.returnValue = value;
			return a;
		}

		static Answer fail(String message)
		{
			Answer a = new Answer();
			a.success = false;
			a.returnValue = message;
			a.code = 1;
			return a;
		}
	}

	private final Store store;
	private final Groups groups;
	private final Extras extras;

	RestHandler(Store store)
	{
		this.store = store;
		this.groups = new Groups(store);
		this.extras = new Extras(store);
	}

	String handle(String body)
	{
		Request r = GSON.fromJson(body, Request.class);
		Answer a;
		try
		{
			a = dispatch(r);
		}
		catch (RuntimeException e)
		{
			a = Answer.fail(String.valueOf(e));
		}
		return GSON.toJson(a);
	}

	private Answer dispatch(Request r)
	{
		JsonObject p = r.params();
		if (r.processorId == 1008)
			return users(r, p);
		if (r.processorId == 1010)
			return Answer.ok(GSON.toJson(extras.updateInfo(r.text())));
		if (r.processorId == 1016)
			return groups.handle(r.actionId, p);
		if (r.processorId == 1012 || r.processorId == 1018)
			return extras.handle(r, p);
		if (r.processorId == 1024 || r.processorId == 1026 || r.processorId == 1029)
			return desktops(r.processorId, store.uidOfToken(r.token), p);
		return Answer.fail("unknown request " + r.processorId + "-" + r.jobDispatchId + "-" + r.actionId);
	}

	/** The desktop logins of the token's user: 1024 a QR login's info, 1026 its answer, 1029 the devices ("list", "kick"). */
	private Answer desktops(int processorId, String uid, JsonObject p)
	{
		JsonObject res = new JsonObject();
		synchronized (store)
		{
			Store.DesktopLogin d = str(p, "qid") == null ? null : store.desktops.get(str(p, "qid"));
			if (uid == null)
				res.addProperty("code", "relogin");
			else if (processorId == 1029)
			{
				JsonArray list = new JsonArray();
				for (java.util.Iterator<Store.DesktopLogin> it = store.desktops.values().iterator(); it.hasNext();)
				{
					Store.DesktopLogin o = it.next();
					if (!o.confirmed || !uid.equals(o.uid))
						continue;
					if ("kick".equals(str(p, "act")) && o.qid.equals(str(p, "sid")))
						it.remove();
					else
					{
						JsonObject item = new JsonObject();
						item.addProperty("sid", o.qid);
						item.addProperty("slot", "pc");
						item.addProperty("name", o.name);
						item.addProperty("online", true);
						item.addProperty("created", o.created);
						list.add(item);
					}
				}
				res.addProperty("code", "ok");
				res.add("list", list);
			}
			else if (d == null || d.confirmed)
				res.addProperty("code", "failed");
			else if (processorId == 1024)
			{
				res.addProperty("code", "ok");
				res.addProperty("token", d.token);
				res.addProperty("name", d.name);
			}
			else
			{
				if ("true".equals(str(p, "ok")))
				{
					d.confirmed = true;
					d.uid = uid;
					d.cipher = str(p, "cipher");
					d.created = System.currentTimeMillis();
				}
				else
					store.desktops.remove(d.qid);
				res.addProperty("code", "ok");
			}
		}
		return Answer.ok(res.toString());
	}

	static String str(JsonObject p, String key)
	{
		JsonElement e = p.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A user as the app reads it, with liveStatus from the online state. */
	JsonObject userJson(Store.User u)
	{
		JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
		o.addProperty("liveStatus", store.isOnline(u.user_uid) ? 1 : 0);
		return o;
	}

	private Answer users(Request r, JsonObject p)
	{
		String key = r.jobDispatchId + "-" + r.actionId;
		switch (key)
		{
			case "1-7":
			{
				String mail = str(p, "user_mail");
				if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
					return Answer.ok("{\"new_uid\":\"-1\"}");
				Store.User u = store.register(mail.toLowerCase(Locale.ROOT), str(p, "user_psw"), str(p, "nickname"), str(p, "user_sex"));
				JsonObject o = new JsonObject();
				o.addProperty("new_uid", u == null ? "0" : u.user_uid);
				return Answer.ok(o.toString());
			}
			case "1-8":
				return login(p);
			case "1-11":
			{
				String uid = str(p, "user_uid");
				if (!store.checkToken(uid, str(p, "token")))
					return Answer.fail("token rejected");
				return Answer.ok(store.newToken(uid));
			}
			case "1-12":
			{
				Store.User u = store.user(str(p, "user_uid"));
				if (u == null)
					return Answer.fail("no such user");
				synchronized (store)
				{
					u.nickname = str(p, "nickname");
					u.user_sex = str(p, "user_sex");
				}
				return Answer.ok("1");
			}
			case "1-13":
			{
				Store.User u = store.user(str(p, "user_uid"));
				if (u == null)
					return Answer.fail("no such user");
				synchronized (store)
				{
					if (u.psw == null || !u.psw.equals(str(p, "old_psw")))
						return Answer.fail("wrong password");
					u.psw = str(p, "user_psw");
				}
				return Answer.ok("1");
			}
			case "1-9":
			case "1-10":
			{
				Store.User u = store.user(str(p, "user_uid"));
				if (u == null)
					return Answer.fail("no such user");
				synchronized (store)
				{
					if ("1-9".equals(key))
						u.whatsUp = str(p, "whats_up");
					else
						u.userDesc = str(p, "user_desc");
				}
				return Answer.ok("1");
			}
			case "2-7":
			{
				JsonArray list = new JsonArray();
				String uid = r.text();
				for (String f : store.friendUids(uid))
				{
					Store.User u = store.user(f);
					if (u == null)
						continue;
					JsonObject o = userJson(u);
					Store.Friend fr = store.friend(uid, f);
					if (fr != null)
					{
						o.addProperty("friendRemark", fr.friendRemark);
						o.addProperty("friendMobileNum", fr.friendMobileNum);
						o.addProperty("friendMoreDesc", fr.friendMoreDesc);
					}
					list.add(o);
				}
				return Answer.ok(list.toString());
			}
			case "2-8":
				return Answer.ok(store.deleteFriend(str(p, "user_uid"), str(p, "friend_user_uid")) ? "1" : "0");
			case "2-9":
			{
				Store.Friend fr = store.friend(str(p, "user_uid"), str(p, "friend_user_uid"));
				if (fr == null)
					return Answer.ok("0");
				synchronized (store)
				{
					fr.friendRemark = str(p, "remark");
					fr.friendMobileNum = str(p, "mobile_num");
					fr.friendMoreDesc = str(p, "more_desc");
				}
				return Answer.ok("1");
			}
			case "2-10":
			{
				String uid = store.uidOfToken(r.token);
				return Answer.ok(GSON.toJson(uid == null ? new ArrayList<String>() : store.blockedUids(uid)));
			}
			case "3-7":
				extras.log("invitations", p.toString());
				return Answer.ok("1");
			case "3-9":
			{
				Store.User u = store.userByLoginName(r.text());
				if (u != null)
					extras.log("password_requests", u.user_uid);
				return Answer.ok(u != null ? "1" : "0");
			}
			case "3-23":
			{
				String local = str(p, "local_uid");
				String sex = str(p, "sex_condition");
				String on = str(p, "online_condition");
				JsonArray list = new JsonArray();
				for (Store.User u : store.users())
				{
					if (u.user_uid.equals(local) || store.areFriends(local, u.user_uid))
						continue;
					if (("0".equals(sex) || "1".equals(sex)) && !sex.equals(u.user_sex))
						continue;
					if ("1".equals(on) && !store.isOnline(u.user_uid))
						continue;
					list.add(userJson(u));
				}
				return Answer.ok(list.toString());
			}
			case "3-24":
			{
				boolean byMail = "1".equals(str(p, "by_mail"));
				Store.User found = null;
				if (byMail)
					found = store.userByLoginName(str(p, "mail"));
				else
					for (Store.User u : store.users())
						if (u.phoneNum != null && u.phoneNum.equals(str(p, "phone")))
							found = u;
				return Answer.ok(found == null ? null : userJson(found).toString());
			}
			case "3-25":
			{
				Store.User u = store.user(r.text());
				return u == null ? Answer.fail("no such user") : Answer.ok(userJson(u).toString());
			}
			case "4-7":
			{
				JsonArray list = new JsonArray();
				for (Store.FriendRequest fr : store.friendRequestsTo(r.text()))
				{
					Store.User u = store.user(fr.fromUid);
					if (u == null)
						continue;
					JsonObject o = userJson(u);
					o.addProperty("ex10", String.valueOf(fr.time));
					o.addProperty("ex1", fr.desc);
					list.add(o);
				}
				return Answer.ok(list.toString());
			}
			case "4-8":
			{
				List<Store.OfflineMessage> msgs = store.takeOfflineMessages(str(p, "user_uid"), str(p, "from_user_uid"));
				return Answer.ok(GSON.toJson(msgs));
			}
			case "10-22":
			case "10-23":
			case "10-24":
				return extras.media(key, p);
			case "11-7":
				extras.log("reports", p.toString());
				return Answer.ok("1");
			default:
				return Answer.fail("unknown request 1008-" + key);
		}
	}

	private Answer login(JsonObject p)
	{
		JsonObject login = p.has("login") && p.get("login").isJsonObject() ? p.getAsJsonObject("login") : new JsonObject();
		String name = str(login, "loginName");
		String psw = str(login, "loginPsw");
		String type = str(login, "loginType");
		Store.User u;
		if (type == null || "0".equals(type))
			u = store.checkPassword(name, psw);
		else
		{
			// the other login types present a token issued before
			u = store.user(store.uidOfToken(psw));
			if (u != null && name != null && !name.isEmpty() && store.userByLoginName(name) != u)
				u = null;
		}
		JsonObject res = new JsonObject();
		if ("1".equals(str(p, "need_update_info")))
			res.add("update_info", GSON.toJsonTree(extras.updateInfo(str(login, "clientVersion"))));
		if (u != null)
		{
			synchronized (store)
			{
				u.latest_login_time = String.valueOf(System.currentTimeMillis());
			}
			JsonObject authed = userJson(u);
			authed.addProperty("token", store.newToken(u.user_uid));
			res.add("authed_info", authed);
		}
		return Answer.ok(res.toString());
	}
}
