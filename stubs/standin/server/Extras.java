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
 * Red packets: status 0 unpaid, 1 paid (claimable), 2 all claimed, 3 expired (after a day; what is left is
 * refunded). A packet is paid when the payment service took it (Store.billing.isPaid(packet_id)). Answers:
 * create (12) {"code":0,"packet_id","trade_no"}; detail (7) {"code":0, sender_uid, sender_nickname, message, amount,
 * currency, type (1 normal, 2 lucky, 3 exclusive), count, status, claimed_count, claimed_amount, my_amount};
 * records (8) {"code":0,"records":[[record_id, receiver_uid, amount, time ms]],"refund_records":[[refund_id, amount,
 * time ms, status]]}; status (9) {"code":0,"status","claimed_count","count"}; pay (10) {"code":0,"status":1,"trade_no"}
 * or {"code":1,"message":"unpaid"}; claim (11) {"code":0,"claim_amount","currency"} or {"code":1,"message"}.
 */
public final class Extras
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
		String group_id;
		String receiver_uid;
		int type;
		String amount;
		String currency;
		String message;
		int count;
		int status;
		String trade_no;
		long expire_time;
		final ArrayList<JsonObject> records = new ArrayList<JsonObject>();
		final ArrayList<JsonArray> refunds = new ArrayList<JsonArray>();
	}

	private final java.util.Random random = new java.util.Random();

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

	public Extras(Store store)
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
					Store.User u = store.user(str(p, "client_tag"));
					JsonObject o = new JsonObject();
					if (u == null || str(p, "token") == null)
					{
						o.addProperty("code", 1);
						o.addProperty("message", "invalid user or token");
					}
					else if (!Store.billing.isPaid(str(p, "order_id")))
					{
						o.addProperty("code", 2);
						o.addProperty("status", "UNPAID");
						o.addProperty("message", "unpaid");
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
					Map<String, Integer> chunks = area("bigfile_chunks", LinkedHashMap.class);
					String md5 = str(p, "file_md5");
					JsonObject o = new JsonObject();
					boolean complete = md5 != null && files.containsKey(md5);
					Integer done = md5 == null ? null : chunks.get(md5);
					o.addProperty("retCode", complete ? "1" : done != null && done > 0 ? "2" : "0");
					o.addProperty("chunkCount", complete || done == null ? "0" : String.valueOf(done));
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

	private static final long RED_PACKET_LIFETIME_MS = 24L * 3600 * 1000;

	/** 1012-25-12: a new red packet, unpaid until the payment service takes it. */
	@SuppressWarnings("unchecked")
	private RestHandler.Answer createRedPacket(JsonObject p)
	{
		JsonObject o = new JsonObject();
		String sender = str(p, "sender_uid");
		String gid = str(p, "group_id");
		String receiver = str(p, "receiver_uid");
		int type = Groups.toInt(str(p, "type"));
		int count = Groups.toInt(str(p, "count"));
		double amount;
		try
		{
			amount = Double.parseDouble(str(p, "amount"));
		}
		catch (RuntimeException e)
		{
			amount = 0;
		}
		String problem = null;
		if (store.user(sender) == null)
			problem = "unknown sender";
		else if (amount <= 0 || count < 1 || Math.round(amount * 100) < count)
			problem = "invalid amount or count";
		else if (gid != null && !store.groupMemberUids(gid).contains(sender))
			problem = "not a member of the group";
		else if ((gid == null || type == 3) && store.user(receiver) == null)
			problem = "unknown receiver";
		if (problem != null)
		{
			o.addProperty("code", 1);
			o.addProperty("message", problem);
			return RestHandler.Answer.ok(o.toString());
		}
		RedPacket rp = new RedPacket();
		rp.packet_id = "RP" + store.nextSeq();
		rp.sender_uid = sender;
		rp.target_id = gid != null ? gid : receiver;
		rp.group_id = gid;
		rp.receiver_uid = receiver;
		rp.type = type;
		rp.amount = String.format(java.util.Locale.US, "%.2f", amount);
		rp.currency = str(p, "currency");
		rp.message = str(p, "message");
		rp.count = gid == null || type == 3 ? 1 : count;
		rp.trade_no = "T" + store.nextSeq();
		rp.expire_time = System.currentTimeMillis() + RED_PACKET_LIFETIME_MS;
		area("red_packets", LinkedHashMap.class).put(rp.packet_id, rp);
		o.addProperty("code", 0);
		o.addProperty("packet_id", rp.packet_id);
		o.addProperty("trade_no", rp.trade_no);
		return RestHandler.Answer.ok(o.toString());
	}

	private static long cents(String amount)
	{
		return Math.round(Double.parseDouble(amount) * 100);
	}

	private static String money(long cents)
	{
		return String.format(java.util.Locale.US, "%.2f", cents / 100.0);
	}

	private static long claimedCents(RedPacket rp)
	{
		long given = 0;
		for (JsonObject rec : rp.records)
			given += cents(rec.get("amount").getAsString());
		return given;
	}

	@SuppressWarnings("unchecked")
	private RestHandler.Answer redPacket(int action, JsonObject p)
	{
		if (action == 12)
			return createRedPacket(p);
		RedPacket rp = (RedPacket) area("red_packets", LinkedHashMap.class).get(str(p, "packet_id"));
		JsonObject o = new JsonObject();
		if (rp == null)
		{
			o.addProperty("code", 1);
			o.addProperty("message", "no such red packet");
			return RestHandler.Answer.ok(o.toString());
		}
		long now = System.currentTimeMillis();
		// paid through the payment service since the last look
		if (rp.status == 0 && Store.billing.isPaid(rp.packet_id))
			rp.status = 1;
		if (rp.status < 2 && now > rp.expire_time)
		{
			rp.status = 3;
			long left = cents(rp.amount) - claimedCents(rp);
			if (left > 0 && rp.records.size() < rp.count)
				rp.refunds.add(row("RF" + store.nextSeq(), money(left), String.valueOf(now), "1"));
		}
		o.addProperty("code", 0);
		switch (action)
		{
			case 7:
			{
				o.addProperty("packet_id", rp.packet_id);
				o.addProperty("sender_uid", rp.sender_uid);
				Store.User s = store.user(rp.sender_uid);
				o.addProperty("sender_nickname", s == null ? rp.sender_uid : s.nickname);
				o.addProperty("message", rp.message);
				o.addProperty("amount", rp.amount);
				o.addProperty("currency", rp.currency);
				o.addProperty("type", rp.type);
				o.addProperty("count", rp.count);
				o.addProperty("status", rp.status);
				o.addProperty("claimed_count", rp.records.size());
				o.addProperty("claimed_amount", money(claimedCents(rp)));
				for (JsonObject rec : rp.records)
					if (rec.get("user_uid").getAsString().equals(str(p, "user_uid")))
						o.add("my_amount", rec.get("amount"));
				return RestHandler.Answer.ok(o.toString());
			}
			case 8:
			{
				JsonArray list = new JsonArray();
				for (JsonObject rec : rp.records)
				{
					JsonArray r = row(rec.get("record_id").getAsString(), rec.get("user_uid").getAsString(),
							rec.get("amount").getAsString());
					r.add(rec.get("time").getAsLong());
					list.add(r);
				}
				JsonArray refunds = new JsonArray();
				for (JsonArray r : rp.refunds)
				{
					JsonArray copy = row(r.get(0).getAsString(), r.get(1).getAsString());
					copy.add(Long.parseLong(r.get(2).getAsString()));
					copy.add(Integer.parseInt(r.get(3).getAsString()));
					refunds.add(copy);
				}
				o.add("records", list);
				o.add("refund_records", refunds);
				return RestHandler.Answer.ok(o.toString());
			}
			case 9:
				o.addProperty("status", rp.status);
				o.addProperty("claimed_count", rp.records.size());
				o.addProperty("count", rp.count);
				return RestHandler.Answer.ok(o.toString());
			case 10:
				if (rp.status != 1)
				{
					o.addProperty("code", 1);
					o.addProperty("message", rp.status == 0 ? "unpaid" : "not payable");
					return RestHandler.Answer.ok(o.toString());
				}
				o.addProperty("status", rp.status);
				o.addProperty("trade_no", rp.trade_no);
				return RestHandler.Answer.ok(o.toString());
			case 11:
			{
				String uid = str(p, "user_uid");
				boolean already = false;
				for (JsonObject rec : rp.records)
					already |= rec.get("user_uid").getAsString().equals(uid);
				boolean allowed = rp.group_id != null && rp.type != 3 ? store.groupMemberUids(rp.group_id).contains(uid)
						: uid != null && uid.equals(rp.receiver_uid);
				if (rp.status != 1 || already || !allowed)
				{
					o.addProperty("code", 1);
					o.addProperty("message", already ? "already claimed" : !allowed ? "not for you"
							: rp.status == 0 ? "not paid" : rp.status == 3 ? "expired" : "none left");
					return RestHandler.Answer.ok(o.toString());
				}
				long left = cents(rp.amount) - claimedCents(rp);
				int sharesLeft = rp.count - rp.records.size();
				long share;
				if (sharesLeft == 1)
					share = left;
				else if (rp.type == 2)
					// lucky: at least a cent each, at most twice the mean of what is left
					share = 1 + (long) (random.nextDouble() * (2 * left / sharesLeft - 1));
				else
					share = left / sharesLeft;
				JsonObject rec = new JsonObject();
				rec.addProperty("record_id", "RR" + store.nextSeq());
				rec.addProperty("user_uid", uid);
				rec.addProperty("nickname", str(p, "nickname") != null ? str(p, "nickname") : store.user(uid).nickname);
				rec.addProperty("amount", money(share));
				rec.addProperty("time", now);
				rp.records.add(rec);
				if (rp.records.size() >= rp.count)
					rp.status = 2;
				o.add("claim_amount", rec.get("amount"));
				o.addProperty("currency", rp.currency);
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
					rows.add(row(String.valueOf(m.id), m.fileName, humanSize(m.size), m.uid, m.desc, String.valueOf(m.time)));
			}
			return RestHandler.Answer.ok(rows.toString());
		}
	}

	/** A file size as the media rows show it: 1536 -> "1.50KB" (B, KB, MB, GB). */
	static String humanSize(long bytes)
	{
		if (bytes < 1024)
			return bytes + "B";
		String[] units = {"KB", "MB", "GB"};
		double v = bytes / 1024.0;
		int u = 0;
		while (v >= 1024 && u < units.length - 1)
		{
			v /= 1024;
			u++;
		}
		return String.format(java.util.Locale.US, "%.2f%s", v, units[u]);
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
	public void setLatestVersion(String code, String url, String size)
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
