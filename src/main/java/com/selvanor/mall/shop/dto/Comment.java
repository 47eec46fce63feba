/*
 * A review of one order line. It holds the ids it refers to, for the order detail, the product and
 * the user, plus a score and content, all as text with a getter and a setter each.
 */
package com.selvanor.mall.shop.dto;

import java.io.Serializable;

/**
 * 对订单中一件商品的评价.
 */
public class Comment implements Serializable
{
	private static final long serialVersionUID = 6685930167734702951L;

	private String so_detail_id;
	private String device_id;
	private String for_user_uid;
	/**
	 * The score is text, so parse it before comparing: as strings, "10" sorts before "9".
	 */
	private String eva_score;
	private String eva_content;

	public String getDevice_id()
	{
		return device_id;
	}

	/**
	 * The content is returned as stored; nothing here trims it or limits its length.
	 */
	public String getEva_content()
	{
		return eva_content;
	}

	public String getEva_score()
	{
		return eva_score;
	}

	public String getFor_user_uid()
	{
		return for_user_uid;
	}

	public String getSo_detail_id()
	{
		return so_detail_id;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public void setEva_content(String eva_content)
	{
		this.eva_content = eva_content;
	}

	public void setEva_score(String eva_score)
	{
		this.eva_score = eva_score;
	}

	public void setFor_user_uid(String for_user_uid)
	{
		this.for_user_uid = for_user_uid;
	}

	public void setSo_detail_id(String so_detail_id)
	{
		this.so_detail_id = so_detail_id;
	}
}
