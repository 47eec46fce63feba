// Stands in for the app's mall server (MyController): goods, orders, comments, recharges and the
// table queries, answered from the Store.
package standin.server;

import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.mall.score.dto.TokenRechangeHistory;
import com.selvanor.mall.shop.dto.Color;
import com.selvanor.mall.shop.dto.Comment;
import com.selvanor.mall.shop.dto.Device;
import com.selvanor.mall.shop.dto.SO;
import com.selvanor.mall.shop.dto.SODetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers MyController. The request and the answer are the app's DataFromClient and DataFromServer as
 * Java-serialized objects, so newData and returnValue are objects:
 * <pre>
 * 1001-1-7   table query       SQL text ("SELECT a,b FROM t [WHERE c=v [AND ..]] [ORDER BY c]")  Vector of Vector rows
 *            tables: sales_country(country_id, country_name, is_valid), token_user_token(user_uid, current_token_count)
 * 8001-1-5   recharge history  uid           ArrayList&lt;TokenRechangeHistory&gt; (paid recharges)
 * 8001-1-6   recharge paid     TokenRechangeHistory (pay_key, history_token ..)  TRUE; adds the tokens (success
 *                              false "unpaid" unless Store.billing took the pay_key)
 * 8001-1-9   recharge choices  uid           ArrayList&lt;TokenRechangeHistory&gt; (token amount and price)
 * 8002-1-0   submit an order   SO            the SO with its order_id, sign and create_time
 * 8002-1-8   orders of a user  uid           ArrayList&lt;SO&gt;, newest first
 * 8002-1-10  order paid        SO (order_id, pay_key, pay_time, order_status)  TRUE (success false "unpaid" unless
 *                              Store.billing took the pay_key)
 * 8002-1-9   comment an item   Comment       Boolean.TRUE, or FALSE for an unknown order item
 * 8002-1-22  order items       order_id      ArrayList&lt;SODetail&gt;
 * 8003-2-5   goods             -             ArrayList&lt;Device&gt;
 * 8003-2-7   colours of goods  device_id     ArrayList&lt;Color&gt;
 * </pre>
 */
final class MallHandler
{
	private final Store store;
	private final Extras extras;

	MallHandler(Store store)
	{
		this.store = store;
		this.extras = new Extras(store);
	}

	@SuppressWarnings("unchecked")
	DataFromServer handle(DataFromClient dc)
	{
		String key = dc.getProcessorId() + "-" + dc.getJobDispatchId() + "-" + dc.getActionId();
		Object in = dc.getNewData();
		DataFromServer res = new DataFromServer().setSuccess(true);
		synchronized (store)
		{
			ArrayList<SO> orders = extras.area("orders", ArrayList.class);
			switch (key)
			{
				case "1001-1-7":
					return res.setReturnValue(query(String.valueOf(in)));
				case "8001-1-5":
				{
					ArrayList<TokenRechangeHistory> list = new ArrayList<TokenRechangeHistory>();
					for (TokenRechangeHistory h : (ArrayList<TokenRechangeHistory>) extras.area("recharges", ArrayList.class))
						if (h.getUser_uid() != null && h.getUser_uid().equals(String.valueOf(in)))
							list.add(h);
					return res.setReturnValue(list);
				}
				case "8001-1-6":
				{
					// a recharge paid through PayPal: taken only when the payment service took its pay key
					TokenRechangeHistory h = (TokenRechangeHistory) in;
					if (h == null || store.user(h.getUser_uid()) == null || !Store.billing.isPaid(h.getPay_key()))
						return new DataFromServer().setSuccess(false).setReturnValue("unpaid");
					for (TokenRechangeHistory old : (ArrayList<TokenRechangeHistory>) extras.area("recharges", ArrayList.class))
						if (h.getPay_key().equals(old.getPay_key()))
							return res.setReturnValue(Boolean.TRUE);
					extras.area("recharges", ArrayList.class).add(h);
					Map<String, Integer> tokens = extras.area("token_user_token", LinkedHashMap.class);
					Integer had = tokens.get(h.getUser_uid());
					tokens.put(h.getUser_uid(), (had == null ? 0 : had) + Groups.toInt(h.getHistory_token()));
					return res.setReturnValue(Boolean.TRUE);
				}
				case "8001-1-9":
				{
					ArrayList<TokenRechangeHistory> list = new ArrayList<TokenRechangeHistory>();
					String[][] packs = { { "100", "1.00" }, { "600", "5.00" }, { "1300", "10.00" } };
					for (String[] pack : packs)
					{
						TokenRechangeHistory h = new TokenRechangeHistory();
						h.setUser_uid(String.valueOf(in));
						h.setHistory_token(pack[0]);
						h.setHistory_amount(pack[1]);
						list.add(h);
					}
					return res.setReturnValue(list);
				}
				case "8002-1-0":
				{
					SO so = (SO) in;
					so.setOrder_id(String.valueOf(store.nextSeq()));
					so.setCreate_time(String.valueOf(System.currentTimeMillis()));
					so.setSign("SO" + so.getOrder_id());
					if (so.getSoDetails() != null)
						for (SODetail d : so.getSoDetails())
						{
							d.setOrder_id(so.getOrder_id());
							d.setSo_detail_id(String.valueOf(store.nextSeq()));
							d.setIs_evaluate("0");
						}
					orders.add(so);
					return res.setReturnValue(so);
				}
				case "8002-1-10":
				{
					// an order paid through PayPal: taken only when the payment service took its pay key
					SO paid = (SO) in;
					if (paid == null || !Store.billing.isPaid(paid.getPay_key()))
						return new DataFromServer().setSuccess(false).setReturnValue("unpaid");
					for (SO so : orders)
						if (so.getOrder_id().equals(paid.getOrder_id()))
						{
							so.setPay_key(paid.getPay_key());
							so.setPay_time(paid.getPay_time());
							so.setOrder_status(paid.getOrder_status());
							return res.setReturnValue(Boolean.TRUE);
						}
					return new DataFromServer().setSuccess(false).setReturnValue("no such order");
				}
				case "8002-1-8":
				{
					ArrayList<SO> list = new ArrayList<SO>();
					for (int i = orders.size() - 1; i >= 0; i--)
						if (String.valueOf(in).equals(orders.get(i).getFor_user_uid()))
							list.add(orders.get(i));
					return res.setReturnValue(list);
				}
				case "8002-1-9":
				{
					Comment c = (Comment) in;
					for (SO so : orders)
						if (so.getSoDetails() != null)
							for (SODetail d : so.getSoDetails())
								if (d.getSo_detail_id() != null && d.getSo_detail_id().equals(c.getSo_detail_id()))
								{
									d.setIs_evaluate("1");
									extras.area("comments", ArrayList.class).add(c);
									return res.setReturnValue(Boolean.TRUE);
								}
					return res.setReturnValue(Boolean.FALSE);
				}
				case "8002-1-22":
				{
					for (SO so : orders)
						if (so.getOrder_id().equals(String.valueOf(in)))
							return res.setReturnValue(so.getSoDetails() == null ? new ArrayList<SODetail>() : so.getSoDetails());
					return res.setReturnValue(new ArrayList<SODetail>());
				}
				case "8003-2-5":
					return res.setReturnValue(new ArrayList<Device>(goods().values()));
				case "8003-2-7":
				{
					ArrayList<Color> colors = new ArrayList<Color>();
					if (goods().containsKey(String.valueOf(in)))
					{
						String[][] cs = { { "1", "Black" }, { "2", "White" } };
						for (String[] c : cs)
						{
							Color color = new Color();
							color.setColor_id(c[0]);
							color.setColor_desc(c[1]);
							ArrayList<String> pics = new ArrayList<String>();
							pics.add(in + "_" + c[0] + ".jpg");
							color.setPicsOfColor(pics);
							colors.add(color);
						}
					}
					return res.setReturnValue(colors);
				}
				default:
					return new DataFromServer().setSuccess(false).setReturnValue("unknown request " + key);
			}
		}
	}

	/** The goods on sale; a few unless the store holds others. */
	@SuppressWarnings("unchecked")
	private LinkedHashMap<String, Device> goods()
	{
		LinkedHashMap<String, Device> goods = extras.area("goods", LinkedHashMap.class);
		if (goods.isEmpty())
		{
			String[][] rows = { { "1", "Phone", "199.00" }, { "2", "Watch", "99.00" } };
			for (String[] r : rows)
			{
				Device d = new Device();
				d.setDevice_id(r[0]);
				d.setDevice_short_name(r[1]);
				d.setDevice_basic_info(r[1]);
				d.setDevice_sale_info(r[1]);
				d.setSale_price(r[2]);
				d.setReference_price(r[2]);
				d.setSale_currency_type("0");
				goods.put(d.getDevice_id(), d);
			}
		}
		return goods;
	}

	private static final Pattern SELECT = Pattern.compile(
			"\\s*select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?(?:\\s+order\\s+by\\s+(\\w+))?\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** Runs a simple SELECT over the mall's tables. */
	@SuppressWarnings("unchecked")
	private Vector<Vector<String>> query(String sql)
	{
		Matcher m = SELECT.matcher(sql);
		if (!m.matches())
			throw new IllegalArgumentException("unsupported query: " + sql);
		ArrayList<Map<String, String>> table = new ArrayList<Map<String, String>>();
		String name = m.group(2).toLowerCase(Locale.ROOT);
		if (name.equals("sales_country"))
		{
			String[][] rows = { { "1", "China" }, { "2", "United States" }, { "3", "Germany" } };
			for (String[] r : rows)
				table.add(row("country_id", r[0], "country_name", r[1], "is_valid", "1"));
		}
		else if (name.equals("token_user_token"))
		{
			Map<String, Integer> tokens = extras.area("token_user_token", LinkedHashMap.class);
			for (Map.Entry<String, Integer> e : tokens.entrySet())
				table.add(row("user_uid", e.getKey(), "current_token_count", String.valueOf(e.getValue())));
		}
		else
			throw new IllegalArgumentException("no table " + name);
		Vector<Vector<String>> out = new Vector<Vector<String>>();
		for (Map<String, String> r : table)
		{
			if (m.group(3) != null && !matches(r, m.group(3)))
				continue;
			Vector<String> v = new Vector<String>();
			for (String col : m.group(1).split(","))
				v.add(r.get(col.trim().toLowerCase(Locale.ROOT)));
			out.add(v);
		}
		final String order = m.group(4) == null ? null : m.group(4).toLowerCase(Locale.ROOT);
		if (order != null)
		{
			final String[] cols = m.group(1).split(",");
			int idx = -1;
			for (int i = 0; i < cols.length; i++)
				if (cols[i].trim().equalsIgnoreCase(order))
					idx = i;
			final int at = idx;
			if (at >= 0)
				java.util.Collections.sort(out, (a, b) -> String.valueOf(a.get(at)).compareTo(String.valueOf(b.get(at))));
		}
		return out;
	}

	private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*=\\s*(?:'((?:[^']|'')*)'|(\\S+))\\s*");

	private static boolean matches(Map<String, String> row, String where)
	{
		for (String cond : where.split("(?i)\\s+and\\s+"))
		{
			Matcher c = CONDITION.matcher(cond);
			if (!c.matches())
				throw new IllegalArgumentException("unsupported condition: " + cond);
			String value = c.group(2) != null ? c.group(2).replace("''", "'") : c.group(3);
			if (!value.equals(row.get(c.group(1).toLowerCase(Locale.ROOT))))
				return false;
		}
		return true;
	}

	private static Map<String, String> row(String... kv)
	{
		LinkedHashMap<String, String> r = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			r.put(kv[i], kv[i + 1]);
		return r;
	}
}
