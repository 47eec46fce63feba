/*
 * Stores and reads one account's chat messages in the SQLite table chat_msg, and reads
 * groupchat_msg too for keyword search. Messages are written with their quote-reply fields and
 * read back as Message objects through several windows: the retention period, before a date, from
 * a fingerprint onward, or only the latest. Other methods edit a message's text, mark a message
 * revoked, delete aged rows and search text. Most SQL is built as strings, with quotes doubled by
 * escapeSqlLiteral. The Message-building loops depend on the column order fixed in queryMessages,
 * and they reach the database by casting the inherited task to TaskHolder.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.search.model.MsgDetailContentDTO;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.im.dto.RevokedMeta;

import java.util.ArrayList;

public final class ChatMessageDao extends DatabaseHelperBase {
	public static ChatMessageDao instance;

	/**
	 * 获取本单例类的唯一实例.
	 */
	public static synchronized ChatMessageDao getInstance(Context context) {
		// The first call's context builds the one shared instance, and later calls return it and
		// ignore their own context. The method is synchronized so that two threads can't each
		// create an instance.
		if (instance == null) {
			instance = new ChatMessageDao(context);
		}
		return instance;
	}

	public ChatMessageDao(Context context) {
		super(context);
	}

	/** 聊天记录表名 */
	public static final String CHAT_MSG_TABLE = "chat_msg";

	@Override
	public final String getTableName() {
		return CHAT_MSG_TABLE;
	}

	/**
	 * 查询出与某人在保留天数内的聊天消息.
	 * 
	 * @param localUid 本地用户UID
	 * @param chattingWithUserUid 对方用户UID
	 */
	public ArrayList<Message>   loadMessagesWithinDays(String localUid, String chattingWithUserUid) {
		ArrayList<Message> result = new ArrayList<Message>();

		// Keeps rows whose _update_time is later than the current time minus
		// MESSAGE_RETENTION_DAYS, worked out by SQLite's datetime(). With 7 days, for example, a
		// row updated 8 days ago is left out. Quotes in the peer uid are doubled.
		StringBuilder whereSB = new StringBuilder();
		whereSB.append("_uid").append("='").append(escapeSqlLiteral(chattingWithUserUid))
				.append("' and ")
				.append("_update_time").append(">datetime('")
				.append(StorageUtils2.currentTime())
				.append("','-").append(AppConstants.MESSAGE_RETENTION_DAYS)
				.append(" day')");
		// queryMessages puts the account filter first and joins this text after it with " and ",
		// so the ORDER BY sits at the very end and rows come back newest first.
		Cursor cursor =   queryMessages(localUid, whereSB.append("  order by date desc").toString());

		// On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Message cm = new Message();
			// Indexes 0 to 11 follow the column array in queryMessages, so reordering either side
			// puts values into the wrong fields.
			cm.setSenderId(cursor.getString(0));
			cm.setSenderDisplayName(cursor.getString(1));
			cm.setDate(cursor.getLong(2));
			cm.setText(cursor.getString(3));
			cm.setFingerPrintOfProtocal(cursor.getString(4));
			// msgType is stored as text and an unparsable value becomes -1, while the quote status
			// and quote type fall back to 0.
			cm.setMsgType(StringUtils2.toInt(-1, cursor.getString(5)));
			// 引用回复的消息相关字段
			cm.setQuote_fp(cursor.getString(6));
			cm.setQuote_sender_uid(cursor.getString(7));
			cm.setQuote_sender_nick(cursor.getString(8));
			cm.setQuote_status(StringUtils2.toInt(0, cursor.getString(9)));
			cm.setQuote_content(cursor.getString(10));
			cm.setQuote_type(StringUtils2.toInt(0, cursor.getString(11)));
			// 消息发送状态
			cm.setSendStatus(1); // 只有真正发送出去了，才有在聊天记录里看到它
			cm.setSendStatusSecondary(0);

			// 附加信息
			cm.getDownloadStatus().setStatus(0);

			result.add(cm);

			// 移动到下条数据
			cursor.moveToNext();
		}

		// 关闭游标
		cursor.close();

		return result;
	}

	/**
	 * 查询出与某人在指定时间之前的最多100条消息.
	 * 
	 * @param dateThreshold 时间上限（不含）
	 * @param localUid 本地用户UID
	 * @param chattingWithUserUid 对方用户UID
	 */
	public ArrayList<Message> loadMessagesBefore(long dateThreshold,String localUid, String chattingWithUserUid) {
		ArrayList<Message> result = new ArrayList<Message>();

		// If either uid is null, the method returns an empty list without querying.
		if (chattingWithUserUid != null && localUid != null) {

			// 防SQL注入
			chattingWithUserUid = chattingWithUserUid.replace("'", "''");
			localUid = localUid.replace("'", "''");

			// The strict date< leaves out the threshold itself, and newest-first with LIMIT 100
			// returns the 100 messages just older than dateThreshold. Passing the smallest date
			// returned as the next threshold therefore steps back one page at a time.
			String sql = "SELECT "
			// 0
					+ "senderId,"
					// 1
					+ "senderDisplayName,"
					// 2
					+ "date,"
					// 3
					+ "text,"
					// 4
					+ "finger_print_of_protocal,"
					// 5
					+ "msgType,"
					// 6
					+ "quote_fp,"
					// 7
					+ "quote_sender_uid,"
					// 8
					+ "quote_sender_nick,"
					// 9
					+ "quote_status,"
					// 10
					+ "quote_content,"
					// 11
					+ "quote_type"
					// SQL
					+ " FROM " + CHAT_MSG_TABLE + " WHERE "
					+ "_acount_uid='" + localUid + "'" + " AND "
					+ "_uid='" + chattingWithUserUid + "'"
					+ " AND date<"+ dateThreshold +" ORDER BY date DESC LIMIT 100";
			//每次只加载100条记录

			Cursor cursor = ((TaskHolder) task).getDatabase(false).rawQuery(sql, null);
			// 遍历查询结果
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				Message cm = new Message();
				cm.setSenderId(cursor.getString(0));
				cm.setSenderDisplayName(cursor.getString(1));
				cm.setDate(cursor.getLong(2));

				cm.setText(cursor.getString(3));
				cm.setFingerPrintOfProtocal(cursor.getString(4));
				cm.setMsgType(StringUtils2.toInt(-1, cursor.getString(5)));
				// 引用回复的消息相关字段
				cm.setQuote_fp(cursor.getString(6));
				cm.setQuote_sender_uid(cursor.getString(7));
				cm.setQuote_sender_nick(cursor.getString(8));
				cm.setQuote_status(StringUtils2.toInt(0, cursor.getString(9)));
				cm.setQuote_content(cursor.getString(10));
				cm.setQuote_type(StringUtils2.toInt(0, cursor.getString(11)));
				// 消息发送状态
				cm.setSendStatus(1); // 只有真正发送出去了，才有在聊天记录里看到它
				cm.setSendStatusSecondary(0);

				// 附加信息
				cm.getDownloadStatus().setStatus(0);

				result.add(cm);

				// 移动到下条数据
				cursor.moveToNext();
			}

			// 关闭游标
			cursor.close();
		}

		return result;
	}

	/**
	 * 加载从指定消息（含）开始往后的所有消息.
	 * @param localUid 本地用户UID
	 * @param chattingWithUserUid 对方用户UID
	 * @param fpOfMessage 指定消息的指纹码
	 */
	public ArrayList<Message> loadMessagesAroundFingerprint(String localUid, String chattingWithUserUid, String fpOfMessage) {
		ArrayList<Message> result = new ArrayList<Message>();

		// A null or blank fingerprint, or a null peer uid, gives an empty list. A null local uid
		// is matched as the empty string inside the subquery.
		if(fpOfMessage != null && !fpOfMessage.trim().isEmpty()) {
			if (chattingWithUserUid != null) {

				// 防SQL注入
				chattingWithUserUid = chattingWithUserUid.replace("'", "''");
				String escapedLocalUid = localUid != null ? localUid.replace("'", "''"):"";

				final String fpOfMessage2 = fpOfMessage.trim().replace("'", "''");

				StringBuilder whereSB = new StringBuilder();

				// The subquery finds the _id of the message with this fingerprint, and IFNULL
				// turns no match into 0, so an unknown fingerprint returns the whole conversation.
				// For example, if the fingerprint sits at _id 40, rows 40, 41 and onward for this
				// peer come back, sorted newest date first. The window follows _id order, not
				// date.
				whereSB.append("_uid").append("='").append(chattingWithUserUid)
						.append("' AND ")
						.append("_id >= IFNULL((SELECT _id FROM chat_msg WHERE ")
						.append("_acount_uid").append("='").append(escapedLocalUid).append("'")
						.append(" AND ")
						.append("_uid").append("='").append(chattingWithUserUid).append("'")
						.append(" AND ")
						.append("finger_print_of_protocal").append("='").append(fpOfMessage2).append("'")
						.append("),0)");
				Cursor cursor = queryMessages(localUid, whereSB.append(" ORDER BY date DESC").toString());

				// 遍历查询结果
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					Message cm = new Message();
					cm.setSenderId(cursor.getString(0));
					cm.setSenderDisplayName(cursor.getString(1));
					cm.setDate(cursor.getLong(2));

					cm.setText(cursor.getString(3));
					cm.setFingerPrintOfProtocal(cursor.getString(4));
					cm.setMsgType(StringUtils2.toInt(-1, cursor.getString(5)));
					// 引用回复的消息相关字段
					cm.setQuote_fp(cursor.getString(6));
					cm.setQuote_sender_uid(cursor.getString(7));
					cm.setQuote_sender_nick(cursor.getString(8));
					cm.setQuote_status(StringUtils2.toInt(0, cursor.getString(9)));
					cm.setQuote_content(cursor.getString(10));
					cm.setQuote_type(StringUtils2.toInt(0, cursor.getString(11)));
					// 消息发送状态
					cm.setSendStatus(1); // 只有真正发送出去了，才有在聊天记录里看到它
					cm.setSendStatusSecondary(0);

					// 附加信息
					cm.getDownloadStatus().setStatus(0);

					result.add(cm);

					// 移动到下条数据
					cursor.moveToNext();
				}

				// 关闭游标
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 查询出与某人的最新一条消息.
	 * 
	 * @param localUid 本地用户UID
	 * @param chattingWithUserUid 对方用户UID
	 * @return 如果为null表示本地没保存它们之间的任何一条聊天记录
	 */
	public Message getLatestMessage(String localUid, String chattingWithUserUid) {
		// Unlike the loaders, this query binds both uids as arguments, so it needs no quote
		// escaping. It reads only the first six columns and leaves the quote fields, send status
		// and download status unset.
		String sql = "SELECT "
		// 0
				+ "senderId,"
				// 1
				+ "senderDisplayName,"
				// 2
				+ "date,"
				// 3
				+ "text,"
				// 4
				+ "finger_print_of_protocal,"
				// 5
				+ "msgType"
				// SQL
				+ " FROM " + CHAT_MSG_TABLE + " WHERE "
				+ "_acount_uid=?" + " AND "
				+ "_uid=?"
				+ " ORDER BY date DESC LIMIT 1"; // 按date倒序并只取1条，即取最新的一条
		Cursor cursor = ((TaskHolder) task).getDatabase(false).rawQuery(sql, new String[] { localUid, chattingWithUserUid });

		Message result = null;

		// The method returns null when there is no row, and the finally block closes the cursor
		// even if reading a column throws.
		if (cursor != null) {
			try {
				// 如果结果集里有数据
				if (cursor.moveToFirst()) {
					result = new Message();
					result.setSenderId(cursor.getString(0));
					result.setSenderDisplayName(cursor.getString(1));
					result.setDate(cursor.getLong(2));

					result.setText(cursor.getString(3));
					result.setFingerPrintOfProtocal(cursor.getString(4));
					result.setMsgType(StringUtils2.toInt(-1, cursor.getString(5)));
				}
			} finally {
				// 关闭游标
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 把聊天消息记录插入到数据库里.
	 * 
	 * @param meUid 本地用户UID
	 * @param chattingWithUserUid 对方用户UID
	 * @param message 要保存的消息对象
	 */
	public void insertMessage(String meUid, String chattingWithUserUid, Message message) {
		// Each column written here is one that queryMessages reads back. msgType is stored as its
		// decimal string, which the loaders parse with StringUtils2.toInt.
		if (message != null && (message.getText() == null || (message.getText() != null))) {

			ContentValues values = new ContentValues();
			values.put("_acount_uid", meUid);
			values.put("_uid", chattingWithUserUid);
			values.put("senderId", message.getSenderId());
			values.put("senderDisplayName", message.getSenderDisplayName());
			values.put("date", message.getDate());

			values.put("text", message.getText());
			values.put("msgType", String.valueOf(message.getMsgType()));
			values.put("finger_print_of_protocal", message.getFingerPrintOfProtocal());

			values.put("quote_fp", message.getQuote_fp());
			values.put("quote_sender_uid", message.getQuote_sender_uid());
			values.put("quote_sender_nick", message.getQuote_sender_nick());
			values.put("quote_status", message.getQuote_status());
			values.put("quote_content", message.getQuote_content());
			values.put("quote_type", message.getQuote_type());

			((TaskHolder) task).getDatabase(true).insert(CHAT_MSG_TABLE, null, values);
		} else {
			Log.w(ChatMessageDao.class.getSimpleName(), "未知的text类型：" + message.getText());
		}
	}

	/**
	 * 按本地用户UID及附加where条件查询聊天消息（含引用字段）.
	 * 
	 * @param localUid 本地用户UID
	 * @param where 附加条件，为null时不附加
	 */
	public final Cursor queryMessages(String localUid, String where) {
		// This column order is the index contract for every loop in this class that builds a
		// Message from a full row.
		String[] columns = { "senderId", "senderDisplayName", "date", "text", "finger_print_of_protocal", "msgType",
				"quote_fp", "quote_sender_uid", "quote_sender_nick", "quote_status", "quote_content", "quote_type" };
		// The account filter always comes first, and where is joined after it with " and "; a null
		// where adds nothing.
		return queryRows("_acount_uid='" + localUid + "'" + (where == null ? "" : " and ".concat(where)), columns);
	}

	/**
	 * 更新消息内容数据
	 * 
	 * @param localUid                 本地用户UID
	 * @param fingerPrintOfProtocal
	 * @param newMessageText
	 */
	public long updateMessageText(String localUid, String fingerPrintOfProtocal, String newMessageText) {
		// An empty fingerprint returns -1 before any write, and a null fingerprint throws at
		// isEmpty.
		if(fingerPrintOfProtocal.isEmpty()) {
			Log.w("co0","updateMessageText: 无效的指纹码");
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("text", newMessageText);

		// Rows are matched by account and fingerprint only, not by peer uid, so every row of the
		// account with this fingerprint gets the new text. The method returns the count that
		// updateRows reports.
		String where = "_acount_uid" + "='" + escapeSqlLiteral(localUid) + "'" + " and "
				+ MiscUtils2.concatStrings("finger_print_of_protocal='", escapeSqlLiteral(fingerPrintOfProtocal), "'");

		MiscUtils2.logDebug("[updateMessageText] where=", where, "co0");

		// 执行数据库操作
		long effectRow = super.updateRows(CHAT_MSG_TABLE, values, where);
		Log.d("co0", "[updateMessageText] 更新结果: effectRow=" + effectRow+", fp="+fingerPrintOfProtocal);

		return effectRow;
	}

	/**
	 * 删除某聊天用户的`指定日期`之前的聊天记录
	 * @param localUID
	 * @param chattingWithUserUid
	 */
	public long deleteOldMessages(String localUID, String chattingWithUserUid) {
		StringBuilder sb = new StringBuilder();
		// This is the complement of the window in loadMessagesWithinDays, <= here against > there.
		// Evaluated at the same moment, each row of the pair is either loadable or deletable,
		// never both.
		sb.append("_acount_uid").append("='").append(localUID)
				.append("' and ")
				.append("_uid").append("='").append(escapeSqlLiteral(chattingWithUserUid))
				.append("' and ")
				.append("_update_time").append("<=datetime('")
				.append(StorageUtils2.currentTime())
				.append("','-").append(AppConstants.MESSAGE_RETENTION_DAYS)
				.append(" day')");
		// 执行数据库操作
		return super.deleteRows(CHAT_MSG_TABLE, sb.toString());
	}

	/**
	 * 搜索消息.
	 * @param searchResultChatType 搜索结果内容的聊天类型（0单聊，1群聊）.
	 * @param chattingWithOrGroupID 搜索对象的uid或gid.
	 * @param keyword 搜索关键字
	 */
	public ArrayList<MsgDetailContentDTO> searchMessages(int searchResultChatType,
                                                         String chattingWithOrGroupID, String keyword) {
		ArrayList<MsgDetailContentDTO> dataList = new ArrayList<MsgDetailContentDTO>();

		// 获得当前登陆用户的id
		String localUid = MyApplication.sInstance.imManager.currentUser.getUser_uid();

		// A blank keyword, or no uid for the logged-in user, returns the empty list before any
		// query is built.
		if (StringUtils2.isEmpty(keyword, true) || localUid == null) {
			Log.w("co0",
					"searchSomeoneMessages()时，无效的参数：keyword=" + keyword + ", uidOrGid="
							+ chattingWithOrGroupID + ", localUid="
							+ localUid);
			return dataList;
		}

		// 防SQL注入
		String escapedKeyword = escapeLikeKeyword(keyword);

		String table = null;
		String[] columns = null;
		String selection = null;
		// 构造select & where语句
		if (searchResultChatType == 0) {
			table = CHAT_MSG_TABLE;
			columns = new String[] { "_uid", "senderId", "senderDisplayName", "date", "text",
					"finger_print_of_protocal" };
			// 构造where语句
			selection = "_acount_uid" + "=" + "'" + localUid + "'" + " and " + "_uid" + "="
					+ "'" + escapeSqlLiteral(chattingWithOrGroupID) + "'" + " AND " + "msgType=0" + " AND "
					+ "text" + " like " + "'%" + escapedKeyword + "%'" + " ESCAPE '\\'";
		} else if (searchResultChatType == 1) {
			table = "groupchat_msg";
			columns = new String[] { "_gid", "senderId", "senderDisplayName", "date", "text",
					"finger_print_of_protocal" };
			// 构造where语句
			selection = "_acount_uid" + "=" + "'" + localUid + "'" + " and " + "_gid"
					+ "=" + "'" + escapeSqlLiteral(chattingWithOrGroupID) + "'" + " AND " + "msgType=0"
					+ " AND " + "text" + " like " + "'%" + escapedKeyword + "%'" + " ESCAPE '\\'";
		} else {
			MiscUtils2.logWarning(searchResultChatType, "searchSomeoneMessages()时，无效的searchResultChatType=", "co0");
			return dataList;
		}

		// The query string is assembled here only for the log line, and the real query below is
		// given the same parts.
		Log.i("co0", "searchSomeoneMessages()方法内组织完成的SQL="
				+ SQLiteQueryBuilder.buildQueryString(false, table, columns, selection, null, null,
						"date DESC", "100"));
		// 执行sql查询
		Cursor cursor = ((TaskHolder) task).getDatabase(false).query(table, columns, selection, null,
				null, null, "date DESC", "100");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MsgDetailContentDTO cp = new MsgDetailContentDTO();
			cp.setChatType(searchResultChatType);
			// Each row is a single hit, so the count is fixed at 1, and column 0 holds the uid or
			// gid according to the chat type.
			cp.setResultCount(1);// 单条消息结果集
			cp.setDataId(cursor.getString(0));
			cp.setSenderId(cursor.getString(1));
			cp.setSenderDisplayName(cursor.getString(2));
			cp.setDate(cursor.getLong(3));
			cp.setText(cursor.getString(4));
			cp.setFp(cursor.getString(5));

			Log.w("co0", "** cp.toString()=" + cp);

			dataList.add(cp);

			// 移动到下条数据
			cursor.moveToNext();
		}

		// 关闭游标
		cursor.close();

		return dataList;
	}

	/**
	 * 在单聊和群聊消息中搜索包含关键字的文本消息，并按聊天对象（uid或gid）分组汇总.
	 *
	 * @param keyword 搜索关键字
	 * @return 每个聊天对象一条汇总结果：chatType（0单聊，1群聊）、cnt（命中条数）、dataId（uid或gid）、date、text、fp
	 */
	public ArrayList<MsgSummaryContentDTO> searchMessageSummaries(String keyword) {
		// 结果数据
		ArrayList<MsgSummaryContentDTO> dataList = new ArrayList<MsgSummaryContentDTO>();

		// 获得当前登陆用户的id
		String localUid = MyApplication.sInstance.imManager.currentUser.getUser_uid();

		if (StringUtils2.isEmpty(keyword, true) || localUid == null) {
			Log.w("co0",
					"searchAllMessagesSummery()时，无效的参数：keyword=" + keyword + ", localUid="
							+ localUid);
			return dataList;
		}

		// 防SQL注入
		String escapedKeyword = escapeLikeKeyword(keyword);

		String table = null;
		String[] columns = null;
		String selection = null;
		// 构造select语句
		columns = new String[] { "chatType", "cnt", "dataId", "date", "text", "fp" };
		// The table is a UNION ALL subquery. It gives one row per peer uid from chat_msg, tagged
		// chatType 0, and one row per group gid from groupchat_msg, tagged 1, each with its hit
		// count. Because date, text and fp sit as bare columns beside count(), SQLite takes them
		// from one row of each group. For example, 3 hits with uid A and 2 in group G give
		// (0,3,A,…) and (1,2,G,…).
		table = "("
				+ "\t\tSELECT 0 as chatType, count(_uid) AS cnt, _uid as dataId, date, text, finger_print_of_protocal as fp"
				+ "\t\tFROM " + CHAT_MSG_TABLE + " "
				+ "\t\tWHERE " + "_acount_uid=" + "'" + localUid + "'" + " AND "
				+ "msgType=0" + " AND "
				+ "text" + " like " + "'%" + escapedKeyword + "%'" + " ESCAPE '\\' "
				+ "\t\tGROUP BY _uid "

				+ "\t\tUNION all "

				// 搜索群消息
				+ "\t\tSELECT 1 as chatType, count(_gid) AS cnt, _gid as dataId, date, text, finger_print_of_protocal as fp"
				+ "\t\tFROM " + "groupchat_msg" + " "
				+ "\t\tWHERE " + "_acount_uid=" + "'" + localUid + "'" + " AND "
				+ "msgType=0"
				+ " AND "
				+ "text" + " like " + "'%" + escapedKeyword + "%'" + " ESCAPE '\\' "
				+ "\t\tGROUP BY _gid "
				// end
				+ ")";

		Log.i("co0",
				"本次searchAllMessagesSummery()方法内组织完成的SQL="
						+ SQLiteQueryBuilder.buildQueryString(false, table, columns, selection, null,
								null, "date DESC", null));
		// 执行sql查询
		Cursor cursor = ((TaskHolder) task).getDatabase(false).query(table, columns, selection, null,
				null, null, "date DESC");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			MsgSummaryContentDTO cp = new MsgSummaryContentDTO();
			cp.setChatType(cursor.getInt(0));
			cp.setResultCount(cursor.getInt(1));
			cp.setDataId(cursor.getString(2));
			cp.setDate(cursor.getLong(3));
			cp.setText(cursor.getString(4));
			cp.setFp(cursor.getString(5));

			Log.w("co0", "** cp.toString()=" + cp);
			dataList.add(cp);

			// 移动到下条数据
			cursor.moveToNext();
		}

		// 关闭游标
		cursor.close();
		
		return dataList;
	}

	
	/**
	 * 数据库更新：消息撤回.
	 * 
	 * @param localUid   本地用户UID
	 * @param fingerPrintOfProtocol 被撤回消息的指纹码
	 * @param refLocalRevokInfoDTO 撤回信息
	 * @return 被撤回消息本身的更新行数
	 */
	public long markRevoked(String localUid, String fingerPrintOfProtocol, RevokedMeta refLocalRevokInfoDTO) {
		// The first update overwrites the revoked message itself: msgType becomes the string 91
		// and the text becomes the RevokedMeta JSON, so the original text is gone. Only this
		// update's row count is returned.
		String msgType = String.valueOf(91);
		ContentValues values = new ContentValues();
		values.put("msgType", msgType);
		values.put("text", RevokedMeta.toJSON(refLocalRevokInfoDTO));// 直接全替换

		String escapedLocalUid = escapeSqlLiteral(localUid);
		String escapedFingerPrint = escapeSqlLiteral(fingerPrintOfProtocol);
		String where = "_acount_uid" + "='" + escapedLocalUid + "'" + " and "
				+ MiscUtils2.concatStrings("finger_print_of_protocal='", escapedFingerPrint, "'");

		// 执行数据库操作★1
		Log.i("co0", "********************************** updateForRevoke-单聊 START");
		Log.i("co0", "【消息撤回 1/2开始】updateForRevoke时where=" + where);
		long effectCount = super.updateRows(CHAT_MSG_TABLE, values, where);

		Log.i("co0", "【消息撤回 1/2完成】影响行数=" + effectCount);

		// 执行数据库操作★2
		ContentValues values2 = new ContentValues();
		// The second update sets quote_status to 1 on every message of the account whose quote_fp
		// is this fingerprint, so replies quoting it load with quote status 1 instead of the
		// default 0.
		values2.put("quote_status", 1);// 标记引用的消息已被撤回
		where = "_acount_uid"+ "='" + escapedLocalUid + "'"+" and "+"quote_fp='" + escapedFingerPrint+"'";
		Log.i("co0", "【消息撤回 2/2开始】updateForRevoke时where=" + where);
		long quoteEffectCount = super.updateRows(CHAT_MSG_TABLE, values2, where);

		Log.i("co0", "【消息撤回 2/2完成】影响行数=" +quoteEffectCount);
		Log.i("co0", "********************************** updateForRevoke-单聊 END");
		return effectCount;
	}

	/**
	 * Doubles single quotes so the value can sit inside a '...' SQL literal, turning it's into
	 * it''s; null stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/** The keyword inside a LIKE '%...%' ESCAPE '\\' pattern: its wildcards and quotes match only themselves. */
	private static String escapeLikeKeyword(String keyword) {
		// Backslashes are escaped first so that the ones added for % and _ are not doubled again.
		// For example, 5%_x becomes 5\%\_x, and any quotes are then doubled.
		return escapeSqlLiteral(String.valueOf(keyword).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"));
	}

}
