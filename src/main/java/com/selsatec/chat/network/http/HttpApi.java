/*
 * Wraps each server operation as a static method that packs its arguments into a DataFromClient,
 * addressed by processor, job-dispatch and action ids, and posts it through sendRequest. Most
 * methods build a parameter table with RestHashMap, turn it into JSON text with json(), and pass
 * it with the three ids to send(). send() returns the blocking result unparsed, and the parse
 * helpers then turn returned JSON text into entities or lists. The static token is the only shared
 * state: login() sets it, ImTokenRefresher replaces it, and sendRequest attaches it to any request
 * that carries none.
 */
package com.selsatec.chat.network.http;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selsatec.epc.common.util.RestHashMap;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.OfflineMsgDTO;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromClient;
import com.selvanor.framework.dto.DataFromServer;
import com.selvanor.framework.dto.LoginInfo2;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.RestService;

/**
 * 客户端访问HTTP服务端（rest_post）的接口集合. 每个请求都是一个DataFromClient：processorId、jobDispatchId、
 * actionId 指明由服务端哪个处理器的哪项作业处理，newData 为请求数据（多为参数表的JSON文本）；服务端的处理结果
 * 以DataFromServer返回，其returnValue多为JSON文本.
 * <p>
 * 本类所用的接口编号：
 * <pre>
 * 1008 用户与好友  1-8 登录，1-9 修改签名，1-10 修改个人说明，1-11 换新token（ImTokenRefresher），2-8 删除好友，2-9 保存好友备注，2-10 黑名单，
 *                 3-24 按邮箱/手机号查找用户，3-25 用户信息，10-23 个人相册/语音列表，10-24 删除个人相册/语音，11-7 举报消息
 * 1012 红包与支付  25-7 红包详情，25-8 领取记录，25-9 红包状态，25-10 支付红包，25-11 领取红包，25-12 发红包，26-7 DApp扣款
 * 1016 群组        24-7 群信息，24-8 全部群成员，24-9 分页（可搜索）群成员，24-10 建群，24-11 加人入群，
 *                 24-12 移出群成员（含退群），24-13 解散群，24-14 转让群主，24-15 改群名，24-16 改群内昵称，
 *                 24-17 改群公告，24-18 设置管理员，24-19 群内禁止互加好友，24-20 全员禁言，24-21 群文件与图片，
 *                 24-22 删除群文件，24-23 群聊天记录，24-24 用户所在的群
 * 1018 文件        1-7 大文件上传进度查询
 * </pre>
 */
public class HttpApi
{
	/** 每个线程各自的临时对象. */
	public static final ThreadLocal threadLocal = new ThreadLocal();

	/** 登录成功后服务端发给本用户的token，之后的请求都带上它（服务端据此识别用户）. */
	static volatile String token = null;

	/**
	 * 把请求提交到服务端并返回处理结果（阻塞，须在后台线程调用）. 网络出错时返回一个失败结果，
	 * 其returnValue为出错信息.
	 */
	public static DataFromServer sendRequest(DataFromClient dc)
	{
		// A token already set on the request wins, and only an unset one is filled from the shared
		// static, so before login the request goes out with a null token.
		if (dc.getToken() == null)
			dc.setToken(token);
		// A new RestService is built on each call, so a change to AppEnvironment.activeUrl applies
		// from the next request on; every call posts to the rest_post endpoint.
		return new RestService(AppEnvironment.activeUrl, "rest_post").sendRequest(dc);
	}

	/**
	 * Used by almost every method below: the three ids pick the server-side processor, job and
	 * action, and newData is passed through as given, usually JSON text from json(), but a bare
	 * uid for queryUserInfo and null for getBlockedList.
	 */
	private static DataFromServer send(int processorId, int jobDispatchId, int actionId, Object newData)
	{
		return sendRequest(DataFromClient.create().setProcessorId(processorId)
				.setJobDispatchId(jobDispatchId).setActionId(actionId).setNewData(newData));
	}

	/**
	 * A fresh Gson is created on each call and writes the table as one JSON object keyed by the
	 * parameter names the server reads; for example, add("user_uid","u1").add("res_type","0")
	 * gives an object with those two string fields.
	 */
	private static String json(RestHashMap params)
	{
		return new Gson().toJson(params);
	}

	// ------------------------------------------------------------------ 用户

	/**
	 * 登录. 成功与否都返回服务端给出的JSON文本：含 authed_info（登录用户信息，登录失败时没有）及
	 * （needUpdateInfo为true时）update_info（版本信息）；未能连上服务端时返回null.
	 */
	public static Object login(LoginInfo2 loginInfo, boolean needUpdateInfo)
	{
		// The login object is nested as a JSON value under "login" rather than sent as text, and
		// the update flag travels as "1" or "0".
		DataFromServer dfs = send(1008, 1, 8, new Gson().toJson(RestHashMap.newInstance()
				.add("login", loginInfo).add("need_update_info", needUpdateInfo ? "1" : "0")));
		// Only a successful result with a return value goes on; anything else yields null and
		// leaves the token untouched.
		if (!dfs.isSuccess() || dfs.getReturnValue() == null)
			return null;
		String ret = (String) dfs.getReturnValue();
		// Parsing is best effort: text that fastjson or Gson cannot read is swallowed, the token
		// stays as it was, and the raw text is still returned below.
		try
		{
			// The static token is overwritten only when authed_info is present, and then with
			// whatever token the parsed user carries; a response without it keeps any earlier
			// token.
			String authed = com.alibaba.fastjson.JSON.parseObject(ret).getString("authed_info");
			if (authed != null)
				token = parseUser(authed).getToken();
		}
		catch (Exception e)
		{
			// 不是合法的JSON时原样交给调用者处理
		}
		return ret;
	}

	public static UserEntity parseUser(String json)
	{
		// Gson returns null for null or empty text instead of throwing, so callers must check the
		// result; malformed JSON throws JsonSyntaxException to the caller.
		return new Gson().fromJson(json, UserEntity.class);
	}

	/**
	 * 解析用户列表JSON（好友、好友请求、查找结果等）；空文本返回空列表.
	 */
	public static ArrayList<UserEntity> parseUserList(String json)
	{
		// The anonymous TypeToken subclass keeps the element type UserEntity at runtime, so Gson
		// builds UserEntity objects instead of generic maps; malformed text is not caught here.
		ArrayList<UserEntity> list = new Gson().fromJson(json, new TypeToken<ArrayList<UserEntity>>(){}.getType());
		return list == null ? new ArrayList<UserEntity>() : list;
	}

	public static DataFromServer updateWhatsUp(String whatsUp, String uid)
	{
		return send(1008, 1, 9, json(RestHashMap.newInstance().add("user_uid", uid).add("whats_up", whatsUp)));
	}

	public static DataFromServer updateUserDesc(String userDesc, String uid)
	{
		return send(1008, 1, 10, json(RestHashMap.newInstance().add("user_uid", uid).add("user_desc", userDesc)));
	}

	/**
	 * 修改本人昵称与性别（接口 1008-1-12，sex "1" 男、"0" 女），成功时返回值为"1".
	 */
	public static DataFromServer updateNicknameAndSex(String nickname, String sex, String uid)
	{
		return send(1008, 1, 12, json(RestHashMap.newInstance().add("user_uid", uid).add("nickname", nickname).add("user_sex", sex)));
	}

	/**
	 * 修改本人登录密码（接口 1008-1-13），须给出原密码；原密码不对时失败.
	 */
	public static DataFromServer updatePassword(String oldPsw, String newPsw, String uid)
	{
		// The old password goes as old_psw and the new one as user_psw; both are sent exactly as
		// given, with no local check.
		return send(1008, 1, 13, json(RestHashMap.newInstance().add("user_uid", uid).add("old_psw", oldPsw).add("user_psw", newPsw)));
	}

	/**
	 * 一个用户的公开信息，返回值为该用户的JSON；没有此用户时失败.
	 */
	public static DataFromServer queryUserInfo(String uid)
	{
		// Unlike its neighbours, this sends the uid as the whole newData string instead of
		// wrapping it in a JSON parameter table.
		return send(1008, 3, 25, uid);
	}

	/**
	 * 按邮箱或手机号查找用户，返回值为找到的用户的JSON.
	 */
	public static DataFromServer searchUser(String mail, String phone, boolean byMail)
	{
		// Both mail and phone are always sent, and by_mail ("1" or "0") tells the server which of
		// the two to match on.
		return send(1008, 3, 24, json(RestHashMap.newInstance().add("mail", mail).add("phone", phone)
				.add("by_mail", byMail ? "1" : "0")));
	}

	public static DataFromServer deleteFriend(String uid, String friendUid)
	{
		return send(1008, 2, 8, json(RestHashMap.newInstance().add("user_uid", uid).add("friend_user_uid", friendUid)));
	}

	/**
	 * 保存本用户对好友的备注、手机号和说明.
	 */
	public static DataFromServer saveRemark(String remark, String mobileNum, String moreDesc, String uid, String friendUid)
	{
		return send(1008, 2, 9, json(RestHashMap.newInstance().add("user_uid", uid).add("friend_user_uid", friendUid)
				.add("remark", remark).add("mobile_num", mobileNum).add("more_desc", moreDesc)));
	}

	/**
	 * 本用户的黑名单（被拉黑用户的uid）；失败时返回空列表.
	 */
	public static List<String> getBlockedList()
	{
		// No parameters are sent: the user is known only by the token that sendRequest attaches,
		// so this returns the blacklist of whoever is logged in.
		DataFromServer dfs = send(1008, 2, 10, null);
		// A failed request and an empty blacklist both give an empty list, so callers cannot tell
		// them apart.
		if (!dfs.isSuccess() || dfs.getReturnValue() == null)
			return new ArrayList<String>();
		List<String> list = new Gson().fromJson((String) dfs.getReturnValue(), new TypeToken<ArrayList<String>>(){}.getType());
		return list == null ? new ArrayList<String>() : list;
	}

	/**
	 * 用户的相册（mediaType 0）或语音（mediaType 1）列表，返回值为行的JSON数组，每行依次为：
	 * 记录id、uid、文件名、文件说明、文件大小、上传时间.
	 */
	public static DataFromServer queryProfileMediaList(int mediaType, String uid)
	{
		// The int media type becomes the res_type text, so 0 asks for photos and 1 for voice
		// clips.
		return send(1008, 10, 23, json(RestHashMap.newInstance().add("user_uid", uid).add("res_type", String.valueOf(mediaType))));
	}

	/**
	 * 删除本人的一张相片（mediaType "0"）或一段语音（"1"）.
	 */
	public static DataFromServer requestWithParams(String fileName, String uid, String mediaType)
	{
		// The item is named by file_name rather than by record id, and mediaType is already text
		// ("0" or "1"), unlike the int that queryProfileMediaList takes.
		return send(1008, 10, 24, json(RestHashMap.newInstance().add("file_name", fileName).add("user_uid", uid)
				.add("res_type", mediaType)));
	}

	public static DataFromServer submitMessageReport(String reporterUid, String targetUid, String chatType, String groupId,
			String fingerPrint, String content, String reason, String detail)
	{
		// fp carries the reported message's fingerprint, and groupId is sent alongside chatType;
		// all eight fields go in one table.
		return send(1008, 11, 7, json(RestHashMap.newInstance().add("reporter_uid", reporterUid).add("target_uid", targetUid)
				.add("chat_type", chatType).add("group_id", groupId).add("fp", fingerPrint).add("content", content)
				.add("reason", reason).add("detail", detail)));
	}

	public static ArrayList<OfflineMsgDTO> parseOfflineMessages(String json)
	{
		// Uses the same null-to-empty rule as parseUserList, here for offline messages.
		ArrayList<OfflineMsgDTO> list = new Gson().fromJson(json, new TypeToken<ArrayList<OfflineMsgDTO>>(){}.getType());
		return list == null ? new ArrayList<OfflineMsgDTO>() : list;
	}

	// ------------------------------------------------------------------ 群组

	/**
	 * 群信息，返回值为群的JSON（含查询者在群内的昵称及是否在群内）.
	 */
	public static DataFromServer queryGroupInfo(String gid, String uid)
	{
		return send(1016, 24, 7, json(RestHashMap.newInstance().add("g_id", gid).add("user_uid", uid)));
	}

	public static GroupEntity parseGroupInfo(String json)
	{
		return new Gson().fromJson(json, GroupEntity.class);
	}

	/**
	 * 用JSON对象中的群字段（数值或文本均可）填充群对象，JSON中没有的字段保持不变.
	 */
	public static void fillGroupEntity(JSONObject json, GroupEntity group)
	{
		// Each key is tested with containsKey, so a key present with a JSON null sets the field to
		// null, while an absent key leaves it alone; getString turns numbers into text, so
		// {"g_member_count":5} sets "5".
		if (json.containsKey("g_id"))
			group.setG_id(json.getString("g_id"));
		if (json.containsKey("g_name"))
			group.setG_name(json.getString("g_name"));
		if (json.containsKey("g_owner_user_uid"))
			group.setG_owner_user_uid(json.getString("g_owner_user_uid"));
		if (json.containsKey("g_owner_name"))
			group.setG_owner_name(json.getString("g_owner_name"));
		if (json.containsKey("g_notice"))
			group.setG_notice(json.getString("g_notice"));
		if (json.containsKey("g_member_count"))
			group.setG_member_count(json.getString("g_member_count"));
		if (json.containsKey("g_no_add_friend"))
			group.setG_no_add_friend(json.getString("g_no_add_friend"));
		if (json.containsKey("nickname_ingroup"))
			group.setNickname_ingroup(json.getString("nickname_ingroup"));
	}

	/**
	 * 用户所在的全部群，返回值为群JSON（同queryGroupInfo）的数组.
	 */
	public static DataFromServer queryMyGroups(String uid)
	{
		return send(1016, 24, 24, json(RestHashMap.newInstance().add("user_uid", uid)));
	}

	public static ArrayList<GroupEntity> parseGroupList(String json)
	{
		ArrayList<GroupEntity> list = new Gson().fromJson(json, new TypeToken<ArrayList<GroupEntity>>(){}.getType());
		return list == null ? new ArrayList<GroupEntity>() : list;
	}

	/**
	 * 全部群成员，返回值为成员的JSON数组.
	 */
	public static DataFromServer queryGroupMembers(String gid)
	{
		// This overload returns every member in one response; the (offset, gid, keyword) overload
		// below pages and filters.
		return send(1016, 24, 8, json(RestHashMap.newInstance().add("g_id", gid)));
	}

	/**
	 * 从offset起的一页群成员（keyword不空时只含昵称或uid包含它的成员），返回值为
	 * {"members":[...],"totalCount":符合条件的成员总数} 的JSON.
	 */
	public static DataFromServer queryGroupMembers(int offset, String gid, String keyword)
	{
		// The offset travels as text, so 0 asks for the page that starts at the first matching
		// member; keyword is sent even when it is null or empty.
		return send(1016, 24, 9, json(RestHashMap.newInstance().add("g_id", gid).add("offset", String.valueOf(offset))
				.add("keyword", keyword)));
	}

	public static ArrayList<GroupMemberEntity> parseGroupMembers(String json)
	{
		ArrayList<GroupMemberEntity> list = new Gson().fromJson(json, new TypeToken<ArrayList<GroupMemberEntity>>(){}.getType());
		return list == null ? new ArrayList<GroupMemberEntity>() : list;
	}

	/**
	 * 建群，members 为全部初始成员（含群主）. 返回值为新群的JSON，建群失败时为 "0".
	 */
	public static DataFromServer createGroup(ArrayList members, String ownerUid, String ownerNickname)
	{
		// members is put into the table as given, so Gson writes it as a nested JSON array of
		// whatever items it holds.
		return send(1016, 24, 10, json(RestHashMap.newInstance().add("owner_uid", ownerUid).add("owner_nickname", ownerNickname)
				.add("members", members)));
	}

	/**
	 * 加人入群. joinType："0" 群成员邀请，"1" 通过分享加入，"2" 扫群二维码加入；inviterUid/inviterNickname 为
	 * 邀请人（分享人）；members 每项依次为：群id，uid，昵称.
	 */
	public static DataFromServer addGroupMembers(String joinType, String inviterUid, String inviterNickname, String gid,
			ArrayList members)
	{
		// joinType decides how the inviter fields are read; each members item repeats its group
		// id, and gid is also sent at the top level.
		return send(1016, 24, 11, json(RestHashMap.newInstance().add("join_type", joinType).add("inviter_uid", inviterUid)
				.add("inviter_nickname", inviterNickname).add("g_id", gid).add("members", members)));
	}

	/**
	 * 移出群成员（成员自己退群也用它）. members 每项依次为：群id，uid，群内昵称. 返回值 "1" 为成功.
	 */
	public static DataFromServer removeGroupMembers(String operatorUid, String operatorNickname, String gid,
			ArrayList members)
	{
		// The members items use the same group id, uid and nickname layout as addGroupMembers, and
		// the operator's uid and nickname go with them.
		return send(1016, 24, 12, json(RestHashMap.newInstance().add("operator_uid", operatorUid)
				.add("operator_nickname", operatorNickname).add("g_id", gid).add("members", members)));
	}

	/**
	 * 设置群聊消息的保留天数（接口 1016-24-25，days 为0时不限），成功时返回值为"1".
	 */
	public static DataFromServer setGroupMsgRetentionDays(String uid, String gid, int days)
	{
		// days is sent as keep_days text, so 7 becomes "7", and 0 means no limit.
		return send(1016, 24, 25, json(RestHashMap.newInstance().add("user_uid", uid).add("g_id", gid)
				.add("keep_days", String.valueOf(days))));
	}

	public static DataFromServer dissolveGroup(String ownerUid, String ownerNickname, String gid)
	{
		return send(1016, 24, 13, json(RestHashMap.newInstance().add("owner_uid", ownerUid)
				.add("owner_nickname", ownerNickname).add("g_id", gid)));
	}

	public static DataFromServer submitTransferOwner(String ownerUid, String newOwnerUid, String newOwnerNickname, String gid)
	{
		return send(1016, 24, 14, json(RestHashMap.newInstance().add("owner_uid", ownerUid).add("new_owner_uid", newOwnerUid)
				.add("new_owner_nickname", newOwnerNickname).add("g_id", gid)));
	}

	public static DataFromServer updateGroupName(String newName, String gid, String uid, String nicknameInGroup)
	{
		return send(1016, 24, 15, json(RestHashMap.newInstance().add("g_name", newName).add("g_id", gid)
				.add("user_uid", uid).add("nickname_ingroup", nicknameInGroup)));
	}

	public static DataFromServer updateNicknameInGroup(String nickname, String gid, String uid)
	{
		return send(1016, 24, 16, json(RestHashMap.newInstance().add("nickname_ingroup", nickname).add("g_id", gid)
				.add("user_uid", uid)));
	}

	public static DataFromServer updateGroupNotice(String notice, String uid, String gid)
	{
		return send(1016, 24, 17, json(RestHashMap.newInstance().add("g_notice", notice).add("user_uid", uid)
				.add("g_id", gid)));
	}

	/**
	 * 设置或取消群管理员. gid/memberUid/memberNickname 为要设置的群及成员.
	 */
	public static DataFromServer setGroupAdmin(String operatorUid, String gid, String memberUid, String memberNickname,
			boolean admin)
	{
		// admin true sets the role and false clears it, sent as "1" or "0"; operatorUid is the
		// member making the change.
		return send(1016, 24, 18, json(RestHashMap.newInstance().add("operator_uid", operatorUid)
				.add("g_id", gid).add("member_uid", memberUid).add("member_nickname", memberNickname).add("admin", admin ? "1" : "0")));
	}

	/**
	 * 群内禁止（noAddFriend为1）或允许（0）成员互加好友. 返回值 "1" 为成功.
	 */
	public static DataFromServer submitNoAddFriend(int noAddFriend, String uid, String gid)
	{
		// The int is sent as text without a range check, so any value other than 0 or 1 reaches
		// the server unchanged.
		return send(1016, 24, 19, json(RestHashMap.newInstance().add("no_add_friend", String.valueOf(noAddFriend))
				.add("user_uid", uid).add("g_id", gid)));
	}

	public static DataFromServer setGroupMuteAll(String uid, String gid, boolean muteAll)
	{
		// muteAll true silences every member and false lifts that, sent as "1" or "0".
		return send(1016, 24, 20, json(RestHashMap.newInstance().add("user_uid", uid).add("g_id", gid)
				.add("mute_all", muteAll ? "1" : "0")));
	}

	/**
	 * 群里发过的图片（imageType "1"）或文件（"0"），从lastMessageId（时间，0为最新）往前取pageSize条，
	 * 返回值为对象的JSON数组.
	 */
	public static DataFromServer queryGroupMedia(int pageSize, long lastMessageId, String gid, String imageType)
	{
		// Both paging values go as text: a first call passes 0 as lastMessageId for the newest
		// items, and a later call passes an older id to continue backwards by pageSize.
		return send(1016, 24, 21, json(RestHashMap.newInstance().add("page_size", String.valueOf(pageSize))
				.add("last_id", String.valueOf(lastMessageId)).add("g_id", gid).add("image_type", imageType)));
	}

	/**
	 * 删除群文件或图片. 返回值 "1" 为成功.
	 */
	public static DataFromServer removeGroupMaterial(String materialId, String gid)
	{
		return send(1016, 24, 22, json(RestHashMap.newInstance().add("material_id", materialId).add("g_id", gid)));
	}

	/**
	 * 把群里的一条消息（fingerPrint）加为群共享. 返回值 "1" 为已加入，"0" 为不是群成员或群里没有这条消息.
	 */
	public static DataFromServer addGroupMaterial(String userUid, String gid, String fingerPrint)
	{
		return send(1016, 24, 26, json(RestHashMap.newInstance().add("user_uid", userUid).add("g_id", gid).add("fp", fingerPrint)));
	}

	/**
	 * 群聊天记录. up 为 "1" 时取锚点消息（anchorFp）及其之前的，"0" 时取 startFp 之后的；include 系列标志指明
	 * 结果是否含起点/锚点消息本身. 返回值为行的JSON数组（列见群聊天记录表）.
	 */
	public static DataFromServer queryGroupMessages(String gid, String uid, String up, String startFp, boolean includeStart,
			String anchorFp, boolean includeAnchor)
	{
		// The two booleans become "1" or "0", while up is already text; for example, up "1" with
		// anchorFp X and includeAnchor true asks for X and the messages before it.
		return send(1016, 24, 23, json(RestHashMap.newInstance().add("g_id", gid).add("user_uid", uid).add("up", up)
				.add("start_fp", startFp).add("include_start", includeStart ? "1" : "0").add("anchor_fp", anchorFp)
				.add("include_anchor", includeAnchor ? "1" : "0")));
	}

	// ------------------------------------------------------------------ 红包与支付

	/**
	 * 发红包：type 1 普通，2 拼手气，3 专属（receiverUid 为领取人，否则为null）；groupId 为null时发给 receiverUid 一人.
	 * 返回值为 {"code":0,"packet_id":..,"trade_no":..}（失败时 code 不为0并带 message）的JSON；新红包待支付（status 0）.
	 */
	public static DataFromServer createRedPacket(String senderUid, String groupId, int type, int count, String totalAmount,
			String currency, String message, String receiverUid)
	{
		// type and count are turned into text, while totalAmount is sent as the caller's string,
		// so its format is left to the server; receiverUid and groupId may be null.
		return send(1012, 25, 12, json(RestHashMap.newInstance().add("sender_uid", senderUid).add("group_id", groupId)
				.add("type", String.valueOf(type)).add("count", String.valueOf(count)).add("amount", totalAmount)
				.add("currency", currency).add("message", message).add("receiver_uid", receiverUid)));
	}

	public static DataFromServer queryRedPacketDetail(String packetId, String uid)
	{
		return send(1012, 25, 7, json(RestHashMap.newInstance().add("packet_id", packetId).add("user_uid", uid)));
	}

	public static DataFromServer queryRedPacketRecords(String packetId)
	{
		return send(1012, 25, 8, json(RestHashMap.newInstance().add("packet_id", packetId)));
	}

	/**
	 * 红包状态，返回值为 {"code":0,"status":..,"claimed_count":..,"count":..} 的JSON；status 0 待支付，
	 * 1 已支付，2 已领完，3 已过期.
	 */
	public static DataFromServer queryRedPacketStatus(String packetId, String payToken)
	{
		// payToken is the payment token passed in, not the static login token, which still travels
		// on the request itself.
		return send(1012, 25, 9, json(RestHashMap.newInstance().add("packet_id", packetId).add("token", payToken)));
	}

	public static DataFromServer payRedPacket(String packetId, String payToken)
	{
		return send(1012, 25, 10, json(RestHashMap.newInstance().add("packet_id", packetId).add("token", payToken)));
	}

	public static DataFromServer claimRedPacket(String packetId, String uid, String nickname)
	{
		return send(1012, 25, 11, json(RestHashMap.newInstance().add("packet_id", packetId).add("user_uid", uid)
				.add("nickname", nickname)));
	}

	/**
	 * DApp订单扣款：clientTag 为当前用户的uid，payPassword 为6位支付密码，clientId 为DApp的标识. 返回值为
	 * {"code":0,"status":"SUCCESS","trade_no":..} 的JSON（失败时 code 不为0并带 message）.
	 */
	public static DataFromServer submitDappPayment(String orderId, String amount, String currency, String subject, String clientTag,
			String payToken, String payPassword, String clientId)
	{
		// The six-digit payment password goes in the parameter table together with the order
		// fields, and the payment token goes under token.
		return send(1012, 26, 7, json(RestHashMap.newInstance().add("order_id", orderId).add("amount", amount)
				.add("currency", currency).add("subject", subject).add("client_tag", clientTag).add("token", payToken)
				.add("pay_password", payPassword).add("client_id", clientId)));
	}

	// ------------------------------------------------------------------ 文件

	/**
	 * 大文件（fileType 0）或短视频（1）在服务端已上传的情况，返回值为 {"retCode":..,"chunkCount":..} 的JSON：retCode
	 * "1" 已完整上传，"2" 已上传前 chunkCount 块，其它 尚未上传.
	 */
	public static DataFromServer queryFileUploadedInfo(int fileType, String fileMd5, String uid)
	{
		// Example: retCode "2" with chunkCount 3 means the first three chunks are already on the
		// server, so an upload resumes with the fourth; retCode "1" means no upload is needed.
		return send(1018, 1, 7, json(RestHashMap.newInstance().add("file_type", String.valueOf(fileType))
				.add("file_md5", fileMd5).add("user_uid", uid)));
	}
}
