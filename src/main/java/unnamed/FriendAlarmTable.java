/*
 * Keeps two local SQLite tables in one class: a friends list keyed by owner_uid and friend_uid,
 * and an alarm history keyed by account uid, alarm type and data id. tableType, set by the factory
 * method that built the instance, decides which table getTableName reports to the base class.
 * deleteFriend, loadAllFriends, saveAllFriends and saveFriend open the database, do their work and
 * close it in finally. The alarm methods take the uid from getCurrentUserUid and neither open nor
 * close. All where clauses are built as strings, with values escaped by quote.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.sqlite.AlarmsHistoryTable;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class FriendAlarmTable extends DatabaseHelperBase {

	/**
	 * 0 selects friends_list in getTableName; any other value selects alarms_history. It is fixed
	 * at construction.
	 */
	public final int tableType;
	public FriendAlarmTable(Context context, int type) {
		super(context);
		this.tableType = type;
	}

	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a half-built
	 * instance to another thread.
	 */
	public static volatile FriendAlarmTable sharedInstance;
	public static FriendAlarmTable lightInstance;
	
	/**
	 * The whole method is synchronized, so lightInstance is only read and written under the class
	 * lock. It builds the type 1 (alarm history) instance once and reuses it on later calls.
	 */
	public static synchronized FriendAlarmTable getLightInstance(Context context) {
        if (lightInstance == null) {
        	lightInstance =  new FriendAlarmTable(context, 1);
        }
        return lightInstance;
    }
	/**
	 * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
	 * second check inside the lock stops two racing threads from each building one.
	 */
	public static FriendAlarmTable getInstance(MyApplication context) {
		if (sharedInstance == null) {
        	synchronized (FriendAlarmTable.class) {
        		if (sharedInstance == null) {
        			sharedInstance = new FriendAlarmTable(context, 0);
        		}
        	}
        }
        return sharedInstance;
    }
	
	@Override
	public final String getTableName() {
		// Example: getInstance builds type 0 and gets friends_list; getLightInstance builds type 1
		// and falls to default, getting alarms_history.
		switch (this.tableType) {
		case 0:
			return TABLE_FRIENDS;
		default:
			return TABLE_NAME2;
		}
	}
	
	private static final String TABLE_FRIENDS = "friends_list";

	private static final String TABLE_NAME2 = "alarms_history";
	/**
	 * Holds epoch milliseconds. Insert sets it to the alarm's timestamp, while updateAlarmHistory
	 * and setAlwaysTop reset it to the current time, and pinned records are sorted on it.
	 */
	private static final String UPDATE_TIME_FIELD = "_update_time2025";
	
	public void deleteFriend(String friendUid, String ownerUid) {
		if(friendUid == null || ownerUid == null) {
			Log.w("", "deleteFriend失败：参数无效");
			return;
		}
		
		try {
			this.openDatabase();
			// Both uids are escaped by quote, so a uid holding a single quote cannot end the SQL
			// string early.
			long result = this.deleteRows(TABLE_FRIENDS, "owner_uid=" + quote(ownerUid) + " AND friend_uid=" + quote(friendUid));
			if (result > 0) {
				Log.d("", "删除好友成功："+"friendUid="+friendUid);
			}
		} catch (Exception e) {
			Log.e("", "deleteFriend异常: " + e.getMessage(), e);
		} finally {
			this.close();
		}
	}

	/**
	 * 从本地数据库加载所有好友
	 * @param ownerUid 好友列表所属用户UID
	 * @return 本地好友列表
	 */
	public ArrayList loadAllFriends(String ownerUid) {
		ArrayList siList = new ArrayList();
		if(ownerUid.isEmpty()) {
			Log.w("", "loadAllFriends失败：ownerUid为空");
			return siList;
		}
		
		try {
			this.openDatabase();
			// Matches rows by owner_uid only, so every friend of that owner is returned.
			Cursor cursor = this.queryRows("owner_uid=" + quote(ownerUid), new String[] {"*"});
			
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// 映射Cursor到UserEntity
					UserEntity user = new UserEntity();
					user.setUser_uid(cursor.getString(cursor.getColumnIndexOrThrow("friend_uid")));
					user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")));
					user.setUser_mail(cursor.getString(cursor.getColumnIndexOrThrow("user_mail")));
					user.setUser_sex(cursor.getString(cursor.getColumnIndexOrThrow("")));
					user.setUserAvatarFileName(cursor.getString(cursor.getColumnIndexOrThrow("avatar_file")));
					user.setWhatsUp(cursor.getString(cursor.getColumnIndexOrThrow("whats_up")));
					user.setUserDesc(cursor.getString(cursor.getColumnIndexOrThrow("user_desc")));
					user.setUserType(cursor.getString(cursor.getColumnIndexOrThrow("user_type")));
					user.setLiveStatus(cursor.getInt(cursor.getColumnIndexOrThrow("live_status")));
					user.setFriendRemark(cursor.getString(cursor.getColumnIndexOrThrow("friend_remark")));
					user.setFriendMobileNum(cursor.getString(cursor.getColumnIndexOrThrow("friend_mobile")));
					user.setFriendMoreDesc(cursor.getString(cursor.getColumnIndexOrThrow("friend_more_desc")));
					user.setRegister_time(cursor.getString(cursor.getColumnIndexOrThrow("register_time")));
					user.setLatest_login_time(cursor.getString(cursor.getColumnIndexOrThrow("latest_login_time")));
					siList.add(user);
				}
				// The cursor is closed only on the normal path; the database itself is closed in
				// finally either way.
				cursor.close();
			}
			Log.d("",  "从本地数据库加载好友列表成功，共 " + siList.size() + "");
		} catch (Exception e) {
			Log.e("", "loadAllFriends异常: " + e.getMessage(), e);
		} finally {
			this.close();
		}
		return siList;
	}

	/**
	 * 保存完整好友列表到本地数据库
	 * @param ownerUid 好友列表所属用户UID
	 * @param siList 完整好友列表
	 * @return 是否保存成功
	 */
	public boolean saveAllFriends(String ownerUid, ArrayList siList) {
		if(ownerUid.isEmpty()) {
			Log.w("", "saveAllFriends失败：ownerUid为空");
			return false;
		}
		
		try {
			this.openDatabase();
			// 先清空当前用户的旧数据
			this.clearAllFriends(ownerUid);
			
			// An empty list is a valid state: the owner's rows are already gone, so this counts as
			// success.
			if (siList.isEmpty()){
				Log.d("", "好友列表为空，已清空本地数据");
				return true;
			}
			// One failed insert makes the result false, but the loop goes on and the rows already
			// written stay in place.
			boolean allSuccess = true;
			// 批量插入新数据
			for (Iterator<?> iterator = siList.iterator(); iterator.hasNext();) {
				UserEntity user = (UserEntity) iterator.next();
				ContentValues cv = toFriendValues(user, ownerUid);
				long rowId = ((TaskHolder) this.task).getDatabase(true).insert(TABLE_FRIENDS, null, cv);
				// SQLiteDatabase.insert returns -1 when the row could not be written.
				if (rowId == -1) {
					allSuccess = false;
				}
			}
			
			Log.d("", "保存好友列表到本地数据库完成，共 " + siList.size() + "");
			return allSuccess;
		} catch (Exception e) {
			Log.e("", "saveAllFriends异常: " + e.getMessage(), e);
			return false;
		} finally {
			this.close();
		}
	}
	
	public void saveFriend(UserEntity user, String ownerUid) {
		// Only the friend uid is checked. The row is inserted without deleting any earlier row for
		// the same friend.
		if(user.getUser_uid() == null) {
			Log.w("", "saveFriend失败：参数无效");
			return;
		}
		
		try {
			this.openDatabase();
			ContentValues cv = toFriendValues(user, ownerUid);
			((TaskHolder) this.task).getDatabase(true).insert(TABLE_FRIENDS, null, cv);
		} catch (Exception e) {
			Log.e("", "saveFriend异常: " + e.getMessage(), e);
		} finally {
			this.close();
		}
	}
	
	// 辅助方法：清空当前用户的所有好友数据
	public void clearAllFriends(String ownerUid) {
		if(ownerUid.isEmpty()) {
			return ;
		}
		try {
			this.deleteRows(TABLE_FRIENDS, "owner_uid=" + quote(ownerUid));
		} catch (Exception e) {
			Log.e("", "clearAllFriends异常: " + e.getMessage(), e);
		}
	}
	
	// 将UserEntity转换为ContentValues（方便插入数据库）
	public static ContentValues toFriendValues(UserEntity user, String ownerUid) {
        // Null string fields become "" so the columns never get SQL NULL. owner_uid and friend_uid
        // are stored as given, and live_status is stored as an int.
        ContentValues cv = new ContentValues();
        cv.put("owner_uid", ownerUid);
        cv.put("friend_uid", user.getUser_uid());
        cv.put("nickname", user.getNickname()!=null?user.getNickname():"");
        cv.put("user_mail", user.getUser_mail()!=null?user.getUser_mail():"");
        cv.put("", user.getUser_sex()!=null?user.getUser_sex():"");
        cv.put("avatar_file", user.getUserAvatarFileName()!=null?user.getUserAvatarFileName():"");
        cv.put("whats_up", user.getWhatsUp()!=null?user.getWhatsUp():"");
        cv.put("user_desc", user.getUserDesc()!=null?user.getUserDesc():"");
        cv.put("user_type", user.getUserType()!=null?user.getUserType():"");
        cv.put("live_status", user.getLiveStatus());
        cv.put("friend_remark", user.getFriendRemark()!=null?user.getFriendRemark():"");
        cv.put("friend_mobile", user.getFriendMobileNum()!=null?user.getFriendMobileNum():"");
        cv.put("friend_more_desc", user.getFriendMoreDesc()!=null?user.getFriendMoreDesc():"");
        cv.put("register_time", user.getRegister_time()!=null?user.getRegister_time():"");
        cv.put("latest_login_time", user.getLatest_login_time()!=null?user.getLatest_login_time():"");
        return cv;
    }
	
	private static String quote(String value) {
		// String.valueOf turns null into the text "null" before escaping. sqlEscapeString wraps
		// the value in single quotes and doubles any quote inside it, so O'Neil becomes 'O''Neil'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	// alarmType、dataId为null时不加入对应条件
	public static String buildWhereClause(String acountUid, String alarmType, String dataId) {
		// Example: ("u1", "3", null) gives _acount_uid='u1' and alarmType='3'; with both optional
		// values null, only the account condition remains.
		String whereClause = new StringBuilder("")
		        .append("_acount_uid=").append(quote(acountUid))
		        .append(alarmType==null?"":" and alarmType=" + quote(alarmType))
		        .append(dataId!=null?" and dataId=" + quote(dataId):"")
		        .toString();
		return whereClause;
	}
	
    public void saveAlarmHistory(AlarmMessage alarm) {
        // With no current user nothing is written and the caller gets no signal.
        String uid = this.getCurrentUserUid();
        if (uid == null) {
            return;
        }
        ContentValues placeValues = new ContentValues();
        placeValues.put("_acount_uid", uid);
        // The type is stored as text, so the where clauses in the update methods compare it as a
        // quoted string.
        placeValues.put("alarmType", String.valueOf(alarm.type));
        placeValues.put("dataId", alarm.dataId);
        placeValues.put("title", alarm.title);
        placeValues.put("alarm_content", alarm.content);
        placeValues.put("date", alarm.timestamp);
        placeValues.put("flag_num", alarm.count);
        // read is stored as "1" or NULL; loadAlarmsHistory treats only "1" as read.
        placeValues.put("", alarm.read?"1":null);
        placeValues.put(UPDATE_TIME_FIELD, alarm.timestamp);
        ((TaskHolder) this.task).getDatabase(true).insert(TABLE_NAME2, null, placeValues);
    }

	/**
	 * Returns -1 when there is no current user, otherwise the result of updateRows for rows
	 * matching account, type and dataId.
	 */
	public long updateAlarmHistory(AlarmMessage alarm) {
		String uid = this.getCurrentUserUid();
		if (uid == null) {
			return -1;
		}
		// 构建要更新的字段（含update_time！）
		ContentValues updateFields = new ContentValues();
		updateFields.put("title", alarm.title);
		updateFields.put("alarm_content", alarm.content);
		updateFields.put("date", alarm.timestamp);
		updateFields.put("flag_num", alarm.count);
		updateFields.put("is_always_top", alarm.alwaysTop?"1":null);
		updateFields.put("", alarm.read?"1":null);
		// Two update stamps are written together: epoch milliseconds for sorting and a local-time
		// text form in _update_time.
		updateFields.put(UPDATE_TIME_FIELD, System.currentTimeMillis());
		updateFields.put("_update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// 构建where条件
		String whereClause = buildWhereClause(uid, String.valueOf(alarm.type), alarm.dataId);
		return this.updateRows(TABLE_NAME2, updateFields, whereClause);
	}
    
	public ArrayList loadAlarmsHistory(AlarmsHistoryTable.FindHistotyType loadType) {
        ArrayList result = new ArrayList();

        String uid = this.getCurrentUserUid();
        if (uid == null) {
            return result;
        }

        // Starts from the account condition alone; the filter for loadType and the order by are
        // appended after it.
        String whereClause = buildWhereClause(uid, null, null);
        
        String addedWhereClause = "";
        // Pinned rows hold "1" in is_always_top and unpinned rows hold NULL, so the filters test
        // for null. IncludeAll adds the always-true 1=1 so the " and " joined below still gives
        // valid SQL.
        switch (loadType) {
		case IncludeAll:
			addedWhereClause = "1=1";
			break;
		case OnlyAlwaysTopRecords:
			addedWhereClause = "is_always_top is not null";
			break;
		case OnlyNotAlwaysTopRecords:
			addedWhereClause = "is_always_top is null";
			break;
		}
        // The order by rides inside the where string. Example: OnlyAlwaysTopRecords gives
        // _acount_uid='u1' and is_always_top is not null order by _update_time2025 asc.
        switch (loadType) {
        case OnlyAlwaysTopRecords:
			addedWhereClause += " order by "+UPDATE_TIME_FIELD+" asc";//越早置顶排的靠前
			break;
		case OnlyNotAlwaysTopRecords:
		case IncludeAll:
			addedWhereClause += " order by date asc";
			break;
		}
        whereClause += " and "+addedWhereClause;

        // The position of each column here fixes the index read from the cursor below, 0 through
        // 8.
        String[] selectFields = {"alarmType", "dataId", "title", "alarm_content", "date", "flag_num", "extra_string1", "is_always_top", ""};
        Cursor cursor = this.queryRows(whereClause, selectFields);
        
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	try {
        		AlarmMessage item = new AlarmMessage();
        		item.type = StringUtils2.toInt(0, cursor.getString(0));
        		item.dataId = cursor.getString(1);
        		item.title = cursor.getString(2);
        		item.content = cursor.getString(3);
        		item.timestamp = cursor.getLong(4);
        		item.count = cursor.getString(5);
        		cursor.getString(6);
        		item.alwaysTop = "1".equals(cursor.getString(7));
        		item.read = "1".equals(cursor.getString(8));
        		
        		result.add(item);
        		Log.i("", item.toString());
        	} catch (Exception e) {
        		Log.e("", e.getMessage(), e);
        	}
            // Kept outside the try so that a failing row still moves the cursor forward and the
            // loop cannot stall.
            cursor.moveToNext();
        }
        cursor.close();

        return result;
    }
	
    public void setAlwaysTop(AlarmMessage alarm) {
        String uid = this.getCurrentUserUid();
        if (uid == null) {
            return;
        }
        if(alarm == null){
        	return;
        }
        ContentValues placeValues = new ContentValues();
        // Writes "1" or NULL to match the is null and is not null filters in loadAlarmsHistory.
        placeValues.put("is_always_top", alarm.alwaysTop?"1":null);
		// Resetting the stamp puts a newly pinned record last in the pinned order, which is sorted
		// ascending.
		placeValues.put(UPDATE_TIME_FIELD, System.currentTimeMillis());
		placeValues.put("_update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		String whereClause = buildWhereClause(uid, String.valueOf(alarm.type), alarm.dataId);
        this.updateRows(TABLE_NAME2, placeValues, whereClause);
	}

    public void deleteHistory(int alarmType, String dataId) {
        String uid = this.getCurrentUserUid();
        if (uid == null) {
            return;
        }
        
        // The int type is quoted by hand, for example alarmType='3', to match the text stored by
        // saveAlarmHistory. dataId goes through quote, so null becomes 'null' and is not dropped
        // as it is in buildWhereClause.
        String placeWhere = "_acount_uid=" + quote(uid) + " and alarmType='" + alarmType + "' and dataId=" + quote(dataId);
        this.deleteRows(TABLE_NAME2, placeWhere);
    }
    
}
