/*
 * Holds one gift from the catalogue: ident, name, price, image resource name, dialogue text and a
 * validity flag, all stored as strings. is_valid starts as "1". Only the price is converted when
 * read: its setter takes the raw string and getPrice returns an int.
 */
package com.selsatec.chat.logic.chat_friend.gift.model;

import unnamed.StringUtils2;

public class Gift {

	/**
	 * 礼物ID
	 */
	private String gift_ident;
	/**
	 * 礼物名称
	 */
	private String gift_name;
	/**
	 * 礼物价格
	 */
	private String price;
	/**
	 * 礼物配图资源ID
	 */
	private String res_drawable_id;
	/**
	 * 送礼物时的台白
	 */
	private String res_dialogue;
	/**
	 * 是否有效
	 */
	private String is_valid = "1";
	
	
	public String getGift_ident() {
		return gift_ident;
	}
	public String getGift_name() {
		return gift_name;
	}
	public String getIs_valid() {
		return is_valid;
	}
	/**
	 * The string is converted on every call; what a null or non-numeric price gives depends on
	 * StringUtils2.toInt.
	 */
	public int getPrice()
	{
		return StringUtils2.toInt(this.price);
	}
	public String getRes_dialogue() {
		return res_dialogue;
	}
	public String getRes_drawable_id() {
		return res_drawable_id;
	}
	public void setGift_ident(String gift_ident) {
		this.gift_ident = gift_ident;
	}
	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}
	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRes_dialogue(String res_dialogue) {
		this.res_dialogue = res_dialogue;
	}
	public void setRes_drawable_id(String res_drawable_id) {
		this.res_drawable_id = res_drawable_id;
	}
}
