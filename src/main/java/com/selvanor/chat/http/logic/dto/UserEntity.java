/*
 * Holds one user's profile, login data, friend-specific details and live status as a serializable
 * bean whose fields are mostly strings. Every live-status change goes through setLiveStatus, which
 * pushes the user's nickname, status and uid to each Observer in one static list shared by all
 * instances; online() and offline() are thin wrappers over it. doClone copies each field into a
 * caller-supplied instance through its setters, and clone creates a fresh instance and delegates
 * to it. The observer list is static and transient, so it is never serialized with a user.
 */
package com.selvanor.chat.http.logic.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.MiscUtils2;
import unnamed.StringUtils2;

/**
 * user info
 * 
 */
public class UserEntity
		implements Serializable
{
	protected String user_uid;
	/**
	 * 用于记录用户的登录或退出事件供监听者参考.
	 */
	protected transient static List<Observer> liveStatusChangeObss = new ArrayList<Observer>();

	/**
	 * A null observer is ignored; nothing stops duplicates, so an observer added twice is notified
	 * twice per status change.
	 */
	public static void addLiveStatusChangeObs(Observer obs)
	{
		if (obs != null)
			liveStatusChangeObss.add(obs);
	}

	/**
	 * Returns the live shared list rather than a copy, so changes made through it affect who
	 * setLiveStatus notifies.
	 */
	public static List<Observer> getLiveStatusChangeObss()
	{
		return liveStatusChangeObss;
	}

	/**
	 * ArrayList.remove drops only the first matching entry, so an observer added twice needs two
	 * removals.
	 */
	public static void removeLiveStatusChangeObs(Observer obs)
	{
		if (obs != null)
			liveStatusChangeObss.remove(obs);
	}

	@Override
	public Object clone()
	{
		// Builds the copy with new and doClone instead of super.clone, which is why this works
		// although the class does not implement Cloneable.
		UserEntity cloneObj = new UserEntity();

		return doClone(cloneObj);
	}

	/**
	 * Returns null when given null, otherwise the same instance it was given, now holding this
	 * object's values; callers such as subclasses can pass their own subtype to reuse the copying.
	 */
	public UserEntity doClone(UserEntity _u)
	{
		if (_u != null)
		{
			_u.setEx1(this.ex1);
			_u.setEx10(this.ex10);
			_u.setEx11(this.ex11);
			_u.setEx12(this.ex12);
			_u.setEx13(this.ex13);
			_u.setEx14(this.ex14);
			_u.setEx15(this.ex15);

			_u.setMustVersion4A(this.mustVersion4A);
			_u.setMustVersionDesc4A(this.mustVersionDesc4A);
			_u.setUserAvatarFileName(this.userAvatarFileName);
			_u.setWhatsUp(this.whatsUp);
			_u.setMaxFriend(this.maxFriend);
			_u.setUserDesc(this.userDesc);
			_u.setUserType(this.userType);

			// The nickname and uid are copied before the live status below, so the notification
			// fired by setLiveStatus already carries the copy's nickname and uid.
			_u.setUser_uid(this.user_uid);
			_u.setUser_mail(this.user_mail);
			_u.setNickname(this.nickname);
			_u.setUser_sex(this.user_sex);
			_u.setRegister_time(this.register_time);
			_u.setLatest_login_time(this.latest_login_time);
			_u.setLatest_login_ip(this.latest_login_ip);
			// Goes through setLiveStatus, so cloning notifies every registered observer even
			// though no real status change happened.
			_u.setLiveStatus(this.liveStatus);

			_u.setToken(this.token);

			_u.setFriendRemark(this.friendRemark);
			_u.setFriendMobileNum(this.friendMobileNum);
			_u.setFriendMoreDesc(this.friendMoreDesc);
			_u.setFriendPicFileName(this.friendPicFileName);

			_u.setUserPsw(this.userPsw);
			_u.setPhoneNum(this.phoneNum);
		}
		return _u;
	}

	protected String ex1;
	protected String ex10;
	protected String ex11;
	protected String ex12;
	protected String ex13;
	protected String ex14;
	protected String ex15;

	public String getEx1()
	{
		return ex1;
	}

	public String getEx10()
	{
		return ex10;
	}

	public Object getEx11()
	{
		return ex11;
	}

	public String getEx12()
	{
		return ex12;
	}

	public String getEx13()
	{
		return ex13;
	}

	public String getEx14()
	{
		return ex14;
	}

	public String getEx15()
	{
		return ex15;
	}

	public String getFriendMobileNum()
	{
		return friendMobileNum;
	}

	public String getFriendMoreDesc()
	{
		return friendMoreDesc;
	}

	public String getFriendPicFileName()
	{
		return friendPicFileName;
	}

	public String getFriendRemark()
	{
		return friendRemark;
	}

	public String getLatest_login_ip()
	{
		return latest_login_ip;
	}

	public String getLatest_login_time()
	{
		return latest_login_time;
	}

	/**
	 * @return the liveStatus
	 */
	public int getLiveStatus()
	{
		return liveStatus;
	}

	public String getMaxFriend()
	{
		return maxFriend;
	}

	/**
	 * @return the mustVersion4A
	 */
	public String getMustVersion4A()
	{
		return mustVersion4A;
	}

	/**
	 * @return the mustVersionDesc4A
	 */
	public String getMustVersionDesc4A()
	{
		return mustVersionDesc4A;
	}

	/**
	 * Prefers the friend remark and falls back to nickname only when
	 * StringUtils2.isEmpty(friendRemark, true) reports it empty; with remark "Bob" and nickname
	 * "Robert" the result is "Bob".
	 */
	public String getNickNameWithRemark()
	{
		if (StringUtils2.isEmpty(this.friendRemark, true))
			return this.nickname;
		return this.friendRemark;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname()
	{
		return nickname;
	}

	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum()
	{
		return phoneNum;
	}

	public String getRegister_time()
	{
		return register_time;
	}

	public String getToken()
	{
		return token;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public String getUserDesc()
	{
		return userDesc;
	}

	/**
	 * @return the userPsw
	 */
	public String getUserPsw()
	{
		return userPsw;
	}

	public String getUserType()
	{
		return userType;
	}

	public String getUser_mail()
	{
		return user_mail;
	}

	public String getUser_sex()
	{
		return user_sex;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public String getWhatsUp()
	{
		return whatsUp;
	}

	/**
	 * Calls equals on the constant, so a null sex gives false rather than an exception; "0" and
	 * any other value also give false.
	 */
	public boolean isMan()
	{
		return UserEntity.SEX_MAN.equals(this.user_sex);
	}

	/**
	 * Only the exact value LIVE_STATUS_ONLINE counts; any other int, not just LIVE_STATUS_OFFLINE,
	 * reads as not online.
	 */
	public boolean isOnline()
	{
		return liveStatus == UserEntity.LIVE_STATUS_ONLINE;
	}

	/**
	 * Notifies observers even when the user is already offline, because setLiveStatus never
	 * compares old and new values.
	 */
	public void offline()
	{
		setLiveStatus(UserEntity.LIVE_STATUS_OFFLINE);
	}

	public void online()
	{
		setLiveStatus(UserEntity.LIVE_STATUS_ONLINE);
	}

	public void setEx1(String ex1)
	{
		this.ex1 = ex1;
	}

	public void setEx10(String ex10)
	{
		this.ex10 = ex10;
	}

	public void setEx11(String ex11)
	{
		this.ex11 = ex11;
	}

	public void setEx12(String ex12)
	{
		this.ex12 = ex12;
	}

	public void setEx13(String ex13)
	{
		this.ex13 = ex13;
	}

	public void setEx14(String ex14)
	{
		this.ex14 = ex14;
	}

	public void setEx15(String ex15)
	{
		this.ex15 = ex15;
	}

	public void setFriendMobileNum(String friendMobileNum)
	{
		this.friendMobileNum = friendMobileNum;
	}

	public void setFriendMoreDesc(String friendMoreDesc)
	{
		this.friendMoreDesc = friendMoreDesc;
	}

	public void setFriendPicFileName(String friendPicFileName)
	{
		this.friendPicFileName = friendPicFileName;
	}

	public void setFriendRemark(String friendRemark)
	{
		this.friendRemark = friendRemark;
	}

	public void setLatest_login_ip(String latest_login_ip)
	{
		this.latest_login_ip = latest_login_ip;
	}

	public void setLatest_login_time(String latest_login_time)
	{
		this.latest_login_time = latest_login_time;
	}

	/**
	 * 设置用户登录在线状态，并通知所有已注册的观察者.
	 * 
	 * @param liveStatus
	 *            the liveStatus to set
	 */
	public UserEntity setLiveStatus(int liveStatus)
	{
		this.liveStatus = liveStatus;
		// The value is stored before anyone is told, so an observer that reads this user during
		// update already sees the new status.
		if (UserEntity.getLiveStatusChangeObss().size() > 0)
		{
			// The shared list is walked with a for-each, so an observer must not add or remove
			// observers from inside its update call.
			for (Observer obs2 : UserEntity.getLiveStatusChangeObss())
			{
				// The Observable argument is always null; the payload is a three-element array in
				// the order nickname, status converted by MiscUtils2.concatStringInt, uid.
				obs2.update(null,
						new String[]
						{ this.nickname,
								MiscUtils2.concatStringInt(liveStatus, ""), this.user_uid });
			}
		}

		// Returns this so a status change can be chained with other setters.
		return this;
	}

	public void setMaxFriend(String maxFriend)
	{
		this.maxFriend = maxFriend;
	}

	/**
	 * @param mustVersion
	 *            the mustVersion4A to set
	 */
	public void setMustVersion4A(String mustVersion)
	{
		this.mustVersion4A = mustVersion;
	}

	/**
	 * @param mustVersionDesc
	 *            the mustVersionDesc4A to set
	 */
	public void setMustVersionDesc4A(String mustVersionDesc)
	{
		this.mustVersionDesc4A = mustVersionDesc;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public UserEntity setNickname(String nickname)
	{
		this.nickname = nickname;
		return this;
	}

	/**
	 * @param phoneNum
	 *            the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum)
	{
		this.phoneNum = phoneNum;
	}

	public void setRegister_time(String register_time)
	{
		this.register_time = register_time;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	public void setUserDesc(String userDesc)
	{
		this.userDesc = userDesc;
	}

	/**
	 * @param userPsw
	 *            the userPsw to set
	 */
	public void setUserPsw(String userPsw)
	{
		this.userPsw = userPsw;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}

	public UserEntity setUser_mail(String user_mail)
	{
		this.user_mail = user_mail;
		return this;
	}

	public UserEntity setUser_sex(String user_sex)
	{
		this.user_sex = user_sex;
		return this;
	}

	public UserEntity setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
		return this;
	}

	public void setWhatsUp(String whatsUp)
	{
		this.whatsUp = whatsUp;
	}

	/**
	 * Returns only the nickname, which is null until set.
	 */
	@Override
	public String toString()
	{
		return this.nickname;
	}

	protected String user_mail;
	protected String user_sex;
	protected String register_time;
	protected String latest_login_time;
	protected String latest_login_ip;
	protected String nickname;
	protected String userType;

	/**
	 * Sex is stored as these string codes; isMan compares user_sex against SEX_MAN.
	 */
	public static final String SEX_WOMAN = "0";
	public static final String SEX_MAN = "1";
	public static final String DEFAULT_INVALID_UID_VALUE = "-1";

	protected String maxFriend;

	protected String whatsUp;

	protected String userAvatarFileName;

	protected String userDesc;

	/**
	 * 用户在线状态，默认为离线(0)，实际参见LIVE_STATUS_ONLINE、LIVE_STATUS_OFFLINE.
	 * <p>
	 * 通过setLiveStatus更改此属性的值时会通知观察者.
	 * 
	 */
	protected int liveStatus = LIVE_STATUS_OFFLINE;
	/**
	 * The liveStatus field above defaults to this value by plain assignment, so constructing a
	 * user never notifies observers.
	 */
	public static final int LIVE_STATUS_OFFLINE = 0;
	public static final int LIVE_STATUS_ONLINE = 1;

	protected String token;

	protected String mustVersion4A;
	protected String mustVersionDesc4A;

	protected String userPsw;

	protected String phoneNum;

	/**
	 * 好友备注.
	 */
	protected String friendRemark;

	/**
	 * 好友详细信息描述.
	 */
	protected String friendMoreDesc;

	/**
	 * 好友介绍图.
	 */
	protected String friendPicFileName;

	/**
	 * 好友手机号.
	 */
	protected String friendMobileNum;

}
