/*
 * Serializable description of a chat contact, either a single user or a group, with its id,
 * nickname and description. Instances come from the constructor or from fromJSON, which delegates
 * to MiscUtils2.fromJson2; Message.parseTextObject uses fromJSON for message type 7.
 */
package com.selsatec.chat.logic.chat_root.model;

import java.io.Serializable;

import unnamed.MiscUtils2;

public class ContactMeta  implements Serializable
{
	/**
	 * @see #TYPE_USER;
	 * @see #TYPE_GROUP;
	 */
	private int type = 0;

	private String uid;

	private String nickName;

	private String desc;
	
	/**
	 * 0代表个人；
	 */
	public final static int TYPE_USER = 0;

	/**
	 * 1代表群聊；
	 */
	public final static int TYPE_GROUP = 1;
	
	public ContactMeta(int type, String uid, String nickName, String desc) {
		super();
		this.type = type;
		this.uid = uid;
		this.nickName = nickName;
		this.desc = desc;
	}

	public static ContactMeta fromJSON(String json)
	{
		// Returns whatever fromJson2 produces, cast to ContactMeta.
		return (ContactMeta) MiscUtils2.fromJson2(ContactMeta.class, json);
	}

	public String getDesc() {
		return this.desc;
	}

	public String getNickName() {
		return this.nickName;
	}

	public int getType() {
		return this.type;
	}

	public String getUid() {
		return this.uid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
