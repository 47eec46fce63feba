package com.selsatec.chat.logic.chat_friend.gift.model;

/**
 * One received gift in the user's history: the gift (ident, price, picture) plus the record
 * id, who received it (user_uid) from whom (from_user_uid, shown as friendNickName), when
 * (get_time, and get_time2 as sent by the server) and the consume record it came from.
 */
public class GiftHistory extends Gift {

	private String my_gift_rec_id;
	private String user_uid;
	private String from_user_uid;
	private String get_time;
	private String get_time2;
	private String src_consume_id;
	private String friendNickName;

	public String getMy_gift_rec_id() {
		return my_gift_rec_id;
	}
	public void setMy_gift_rec_id(String my_gift_rec_id) {
		this.my_gift_rec_id = my_gift_rec_id;
	}
	public String getUser_uid() {
		return user_uid;
	}
	public void setUser_uid(String user_uid) {
		this.user_uid = user_uid;
	}
	public String getFrom_user_uid() {
		return from_user_uid;
	}
	public void setFrom_user_uid(String from_user_uid) {
		this.from_user_uid = from_user_uid;
	}
	public String getGet_time() {
		return get_time;
	}
	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}
	public String getGet_time2() {
		return get_time2;
	}
	public void setGet_time2(String get_time2) {
		this.get_time2 = get_time2;
	}
	public String getSrc_consume_id() {
		return src_consume_id;
	}
	public void setSrc_consume_id(String src_consume_id) {
		this.src_consume_id = src_consume_id;
	}
	public String getFriendNickName() {
		return friendNickName;
	}
	public void setFriendNickName(String friendNickName) {
		this.friendNickName = friendNickName;
	}
}
