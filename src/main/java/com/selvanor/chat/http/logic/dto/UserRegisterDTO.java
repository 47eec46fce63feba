/*
 * Registration data for a new user. Uid, mail and password can be both read and set, while
 * nickname and sex can only be set.
 */
package com.selvanor.chat.http.logic.dto;

import java.io.Serializable;

/**
 * 注册新用户时提交的资料；注册成功后带回新分配的uid.
 */
public class UserRegisterDTO implements Serializable
{
	private static final long serialVersionUID = -3158270437691238815L;

	protected String user_uid;
	protected String user_mail;
	protected String user_psw;
	protected String nickname;
	protected String user_sex;

	public String getUser_mail()
	{
		return user_mail;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	/**
	 * nickname and user_sex have setters but no getters, so outside this package they are seen
	 * only through serialization.
	 */
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setUser_mail(String user_mail)
	{
		this.user_mail = user_mail;
	}

	public String getUser_psw()
	{
		return user_psw;
	}

	public void setUser_psw(String user_psw)
	{
		this.user_psw = user_psw;
	}

	public void setUser_sex(String user_sex)
	{
		this.user_sex = user_sex;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}
}
