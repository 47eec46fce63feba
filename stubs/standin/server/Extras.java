// Stands in for the app's HTTP API server (rest_post): gifts, red packets, payments, profile media,
// version check and big-file progress.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import static standin.server.RestHandler.str;

/**
 * Gifts (1012-21), red packets (1012-25), DApp payments (1012-26), profile photos and voices (1008-10),
 * the version check (1010) and big-file upload progress (1018-1-7). See RestHandler for the table.
 * <p>
 * Red packets: status 0 unpaid, 1 paid (claimable), 2 all claimed, 3 expired. Answers:
 * detail {"code":0, packet fields, "my_amount"}; records {"code":0,"records":[{user_uid, nickname, amount, time}]};
 * status {"code":0,"status","claimed_count","count"}; pay {"code":0,"status":1} or {"code":1,"message"};
 * claim {"code":0,"amount"} or {"code":1,"message"}.
 */
final class Extras
{
	/** A gift of the catalogue. */
	static final class Gift
	{
		String ident;
		String name;
		String price;
		String drawable;
		String dialogue;
	}

	/** A gift someone received. */
	static final class Received
	{
		String recId;
		String uid;
		String fromUid;
		long time;
		String ident;
	}

	/** A red packet. */
	static final class RedPacket
	{
		String packet_id;
		String sender_uid;
		String target_id;
		String amount;
		int count;
		int status;
		String pay_token;
		String trade_no;
		long expire_time;
		final ArrayList<JsonObject> records = new ArrayList<JsonObject>();
	}

	/** A profile photo (res_type 0) or voice (1). */
	static final class Media
	{
		long id;
		String uid;
		String resType;
		String fileName;
		String desc;
		long size;
		long time;
	}

	private final Store store;

	Extras(Store store)
	{
		this.store = store;
	}

	@SuppressWarnings("unchecked")
	<T> T area(String name, Class<T> type)
	{
		synchronized (store)
		{
			Object o = store.extra.get(name);
			if (o == null)
			{
				o = type == ArrayList.class ? new ArrayList<Object>() : new LinkedHashMap<String, Object>();
				store.extra.put(name, o);
			}
			return (T) o;
		}
	}

	/** Keeps what no answer reads (invitations, reports ...). */
	@SuppressWarnings("unchecked")
	void log(String area, String what)
	{
		synchronized (store)
		{
			area(area, ArrayList.class).add(what);
		}
	}

	/** The gift catalogue; a few gifts unless the store holds others. */
	@SuppressWarnings("unchecked")
	LinkedHashMap<String, Gift> gifts()
	{
		synchronized (store)
		{
			LinkedHashMap<String, Gift> g = area("gifts", LinkedHashMap.class);
			if (g.isEmpty())
			{
				String[][] rows = { { "g001", "Rose", "10" }, { "g002", "Cake", "50" }, { "g003", "Car", "500" } };
				for (int i = 0; i < rows.length; i++)
				{
					Gift gift = new Gift();
					gift.ident = rows[i][0];
					gift.name = rows[i][1];
					gift.price = rows[i][2];
					gift.drawable = "gift_" + (i + 1);
					gift.dialogue = "";
					g.put(gift.ident, gift);
				}
			}
			return g;
		}
	}

	@SuppressWarnings("unchecked")
	RestHandler.Answer handle(RestHandler.Request r, JsonObject p)
	{
		String key = r.processorId + "-" + r.jobDispatchId + "-" + r.actionId;
		synchronized (store)
		{
			ArrayList<Received> received = area("gifts_received", ArrayList.class);
			switch (key)
			{
				case "1012-21-7":
				{
					Store.User u = store.user(str(p, "user_uid"));
					return u == null ? RestHandler.Answer.fail("no such user") : RestHandler.Answer.ok(String.valueOf(u.score));
				}
				case "1012-21-8":
				{
					Store.User src = store.user(str(p, "src_uid"));
					Gift gift = gifts().get(str(p, "gift_ident"));
					if (src == null || gift == null || store.user(str(p, "dest_uid")) == null)
						return RestHandler.Answer.ok(giftResult(3, src == null ? 0 : src.score));
					int price = Groups.toInt(gift.price);
					if (src.score < price)
						return RestHandler.Answer.ok(giftResult(2, src.score));
					src.score -= price;
					Received rec = new Received();
					rec.recId = String.valueOf(store.nextSeq());
					rec.uid = str(p, "dest_uid");
					rec.fromUid = src.user_uid;
					rec.time = System.currentTimeMillis();
					rec.ident = gift.ident;
					received.add(rec);
					return RestHandler.Answer.ok(giftResult(0, src.score));
				}
				case "1012-21-9":
				{
					Store.User u = store.user(str(p, "src_uid"));
					if (u == null)
						return RestHandler.Answer.ok(giftResult(3, 0));
					int gained = 0;
					for (Iterator<Received> it = received.iterator(); it.hasNext();)
					{
						Received rec = it.next();
						Gift gift = gifts().get(rec.ident);
						if (rec.uid.equals(u.user_uid) && gift != null)
						{
							gained += Groups.toInt(gift.price);
							it.remove();
						}
					}
					if (gained == 0)
						return RestHandler.Answer.ok(giftResult(3, u.score));
					u.score += gained;
					return RestHandler.Answer.ok(giftResult(0, u.score));
				}
				case "1012-21-22":
				{
					JsonArray rows = new JsonArray();
					for (Received rec : received)
					{
						if (!rec.uid.equals(str(p, "local_uid")) || (str(p, "gif_ident") != null && !rec.ident.equals(str(p, "gif_ident"))))
							continue;
						Gift gift = gifts().get(rec.ident);
						Store.User from = store.user(rec.fromUid);
						rows.add(row(rec.recId, rec.uid, rec.fromUid, String.valueOf(rec.time), String.valueOf(rec.time), rec.recId,
								rec.ident, from == null ? rec.fromUid : from.nickname, gift == null ? "0" : gift.price,
								gift == null ? "" : gift.drawable));
					}
					return RestHandler.Answer.ok(rows.toString());
				}
				case "1012-21-23":
				{
					LinkedHashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();
					for (Received rec : received)
						if (rec.uid.equals(str(p, "local_uid")))
							counts.put(rec.ident, counts.containsKey(rec.ident) ? counts.get(rec.ident) + 1 : 1);
					JsonArray rows = new JsonArray();
					for (Map.Entry<String, Integer> e : counts.entrySet())
					{
						Gift gift = gifts().get(e.getKey());
						if (gift != null)
							rows.add(row(gift.ident, gift.name, gift.price, gift.drawable, String.valueOf(e.getValue())));
					}
					return RestHandler.Answer.ok(rows.toString());
				}
				case "1012-21-24":
				{
					JsonArray rows = new JsonArray();
					for (Gift gift : gifts().values())
						rows.add(row(gift.ident, gift.name, gift.price, gift.drawable, gift.dialogue));
					return RestHandler.Answer.ok(rows.toString());
				}
				case "1012-26-7":
				{
					Store.User u = store.user(str(p, "user_uid"));
					JsonObject o = new JsonObject();
					if (u == null || store.uidOfToken(str(p, "token")) == null)
					{
						o.addProperty("code", 1);
						o.addProperty("message", "invalid user or token");
					}
					else
					{
						o.addProperty("code", 0);
						o.addProperty("status", "SUCCESS");
						o.addProperty("trade_no", "T" + store.nextSeq());
						log("dapp_payments", p.toString());
					}
					return RestHandler.Answer.ok(o.toString());
				}
				case "1018-1-7":
				{
					Map<String, byte[]> files = area("bigfiles", LinkedHashMap.class);
					Map<String, Long> parts = area("bigfile_parts", LinkedHashMap.class);
					String md5 = str(p, "file_md5");
					JsonObject o = new JsonObject();
					boolean complete = md5 != null && files.containsKey(md5);
					o.addProperty("uploaded_size", complete ? files.get(md5).length : parts.containsKey(md5) ? parts.get(md5) : 0L);
					o.addProperty("complete", complete ? "1" : "0");
					return RestHandler.Answer.ok(o.toString());
				}
				default:
					if (key.startsWith("1012-25-"))
						return redPacket(r.actionId, p);
					return RestHandler.Answer.fail("unknown request " + key);
			}
		}
	}

	private static String giftResult(int code, int score)
	{
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", code);
		o.addProperty("resultValue", String.valueOf(score));
		return o.toString();
	}

	static JsonArray row(String... cells)
	{
		JsonArray a = new JsonArray();
		for (String c : cells)
			a.add(c);
		return a;
	}

	/** Adds a red packet (the sending side's payment service, which the app reaches elsewhere, makes them). */
	@SuppressWarnings("unchecked")
	RedPacket addRedPacket(String senderUid, String targetId, String amount, int count, String payToken)
	{
		synchronized (store)
		{
			RedPacket rp = new RedPacket();
			rp.packet_id = "RP" + store.nextSeq();
			rp.sender_uid = senderUid;
			rp.target_id = targetId;
			rp.amount = amount;
			rp.count = count;
			rp.pay_token = payToken;
			rp.trade_no = "T" + store.nextSeq();
			rp.expire_time = System.currentTimeMillis() + 24L * 3600 * 1000;
			area("red_packets", LinkedHashMap.class).put(rp.packet_id, rp);
			return rp;
		}
	}

	@SuppressWarnings("unchecked")
	private RestHandler.Answer redPacket(int action, JsonObject p)
	{
		RedPacket rp = (RedPacket) area("red_packets", LinkedHashMap.class).get(str(p, "packet_id"));
		JsonObject o = new JsonObject();
		if (rp == null)
		{
			o.addProperty("code", 1);
			o.addProperty("message", "no such red packet");
			return RestHandler.Answer.ok(o.toString());
		}
		if (rp.status < 2 && System.currentTimeMillis() > rp.expire_time)
			rp.status = 3;
		o.addProperty("code", 0);
		switch (action)
		{
			case 7:
			{
				o.addProperty("packet_id", rp.packet_id);
				o.addProperty("sender_uid", rp.sender_uid);
				Store.User s = store.user(rp.sender_uid);
				o.addProperty("sender_nickname", s == null ? rp.sender_uid : s.nickname);
				o.addProperty("amount", rp.amount);
				o.addProperty("count", rp.count);
				o.addProperty("status", rp.status);
				for (JsonObject rec : rp.records)
					if (rec.get("user_uid").getAsString().equals(str(p, "user_uid")))
						o.add("my_amount", rec.get("amount"));
				return RestHandler.Answer.ok(o.toString());
			}
			case 8:
			{
				JsonArray list = new JsonArray();
				for (JsonObject rec : rp.records)
					list.add(rec);
				o.add("records", list);
				return RestHandler.Answer.ok(o.toString());
			}
			case 9:
				o.addProperty("status", rp.status);
				o.addProperty("claimed_count", rp.records.size());
				o.addProperty("count", rp.count);
				return RestHandler.Answer.ok(o.toString());
			case 10:
				if (rp.status != 0 || rp.pay_token == null || !rp.pay_token.equals(str(p, "token")))
				{
					o.addProperty("code", 1);
					o.addProperty("message", rp.status != 0 ? "not payable" : "wrong payment token");
					return RestHandler.Answer.ok(o.toString());
				}
				rp.status = 1;
				o.addProperty("status", rp.status);
				o.addProperty("trade_no", rp.trade_no);
				return RestHandler.Answer.ok(o.toString());
			case 11:
			{
				String uid = str(p, "user_uid");
				boolean already = false;
				for (JsonObject rec : rp.records)
					already |= rec.get("user_uid").getAsString().equals(uid);
				if (rp.status != 1 || already || store.user(uid) == null)
				{
					o.addProperty("code", 1);
					o.addProperty("message", already ? "already claimed" : rp.status == 0 ? "not paid" : "none left");
					return RestHandler.Answer.ok(o.toString());
				}
				// equal shares, in cents; the last one takes the rest
				long total = Math.round(Double.parseDouble(rp.amount) * 100);
				long given = 0;
				for (JsonObject rec : rp.records)
					given += Math.round(rec.get("amount").getAsDouble() * 100);
				long share = rp.records.size() == rp.count - 1 ? total - given : total / rp.count;
				JsonObject rec = new JsonObject();
				rec.addProperty("user_uid", uid);
				rec.addProperty("nickname", str(p, "nickname") != null ? str(p, "nickname") : store.user(uid).nickname);
				rec.addProperty("amount", String.format(java.util.Locale.US, "%.2f", share / 100.0));
				rec.addProperty("time", String.valueOf(System.currentTimeMillis()));
				rp.records.add(rec);
				if (rp.records.size() >= rp.count)
					rp.status = 2;
				o.add("amount", rec.get("amount"));
				return RestHandler.Answer.ok(o.toString());
			}
			default:
				return RestHandler.Answer.fail("unknown request 1012-25-" + action);
		}
	}

	/** Photos and voices of a user (1008-10-22/23/24). */
	@SuppressWarnings("unchecked")
	RestHandler.Answer media(String key, JsonObject p)
	{
		synchronized (store)
		{
			ArrayList<Media> all = area("profile_media", ArrayList.class);
			String uid = str(p, "user_uid");
			String type = "10-22".equals(key) ? "0" : str(p, "res_type");
			if ("10-24".equals(key))
			{
				for (Iterator<Media> it = all.iterator(); it.hasNext();)
				{
					Media m = it.next();
					if (m.uid.equals(uid) && m.resType.equals(type) && m.fileName.equals(str(p, "file_name")))
					{
						it.remove();
						return RestHandler.Answer.ok("1");
					}
				}
				return RestHandler.Answer.ok("0");
			}
			JsonArray rows = new JsonArray();
			for (int i = all.size() - 1; i >= 0; i--)
			{
				Media m = all.get(i);
				if (!m.uid.equals(uid) || !m.resType.equals(type))
					continue;
				if ("10-22".equals(key))
				{
					if (rows.size() < 4)
						rows.add(row(m.fileName));
				}
				else
					rows.add(row(String.valueOf(m.id), m.uid, m.fileName, m.desc, String.valueOf(m.size), String.valueOf(m.time)));
			}
			return RestHandler.Answer.ok(rows.toString());
		}
	}

	/** Records an uploaded photo or voice of a user. */
	@SuppressWarnings("unchecked")
	void addMedia(String uid, String resType, String fileName, String desc, long size)
	{
		synchronized (store)
		{
			Media m = new Media();
			m.id = store.nextSeq();
			m.uid = uid;
			m.resType = resType;
			m.fileName = fileName;
			m.desc = desc;
			m.size = size;
			m.time = System.currentTimeMillis();
			area("profile_media", ArrayList.class).add(m);
		}
	}

	/**
	 * The latest client version (set with setLatestVersion; none at first) against the client's own:
	 * needUpdate when the latest is higher.
	 */
	@SuppressWarnings("unchecked")
	Map<String, Object> updateInfo(String clientVersionCode)
	{
		synchronized (store)
		{
			Map<String, Object> latest = area("version", LinkedHashMap.class);
			LinkedHashMap<String, Object> o = new LinkedHashMap<String, Object>();
			String code = latest.containsKey("code") ? (String) latest.get("code") : "0";
			o.put("needUpdate", Groups.toInt(code) > Groups.toInt(clientVersionCode));
			o.put("latestClientAPKVercionCode", code);
			o.put("latestClientAPKFileSize", latest.containsKey("size") ? latest.get("size") : "0");
			o.put("latestClientAPKURL", latest.containsKey("url") ? latest.get("url") : "");
			return o;
		}
	}

	@SuppressWarnings("unchecked")
	void setLatestVersion(String code, String url, String size)
	{
		Map<String, Object> latest = area("version", LinkedHashMap.class);
		synchronized (store)
		{
			latest.put("code", code);
			latest.put("url", url);
			latest.put("size", size);
		}
	}
}
