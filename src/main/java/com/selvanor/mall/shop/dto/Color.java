/*
 * One colour option of a product: its id, its description and the list of picture names for that
 * colour.
 */
package com.selvanor.mall.shop.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品的一种颜色及其图片.
 */
public class Color implements Serializable
{
	private static final long serialVersionUID = -1538202279140956273L;

	private String color_id;
	private String color_desc;
	/** 该颜色的商品图片文件名. */
	private ArrayList<String> picsOfColor;

	public String getColor_desc()
	{
		return color_desc;
	}

	public String getColor_id()
	{
		return color_id;
	}

	/**
	 * Returns the stored list itself, so a caller's changes affect this object. The list is null
	 * until set.
	 */
	public ArrayList<String> getPicsOfColor()
	{
		return picsOfColor;
	}

	public void setColor_desc(String color_desc)
	{
		this.color_desc = color_desc;
	}

	public void setColor_id(String color_id)
	{
		this.color_id = color_id;
	}

	public void setPicsOfColor(ArrayList<String> picsOfColor)
	{
		this.picsOfColor = picsOfColor;
	}
}
