/*
 * Serializable location shared in a message: coordinates, a title, content text and the file name
 * of a map preview image. It is built with the no-argument constructor and setters or through
 * fromJSON, which delegates to MiscUtils2.fromJson2. Message.parseTextObject uses it for message
 * type 8.
 */
package com.selsatec.chat.logic.chat_root.model;

import java.io.Serializable;

import unnamed.MiscUtils2;

public class LocationMeta implements Serializable
{

	/**
	 * 经度
	 */
	private double longitude;

	/**
	 * 纬度
	 */
	private double latitude;

	/**
	 * 位置标题
	 */
	private String locationTitle;

	/**
	 * 位置内容
	 */
	private String locationContent;

	/**
	 * 地图预览图的文件名
	 */
	private String prewviewImgFileName;

	/**
	 * Leaves both coordinates at 0.0 and every string null until the setters or fromJSON fill
	 * them.
	 */
	public LocationMeta()
	{
	}

	public static LocationMeta fromJSON(String json)
	{
		return (LocationMeta) MiscUtils2.fromJson2(LocationMeta.class, json);
	}

	public double getLatitude()
	{
		return this.latitude;
	}

	public String getLocationContent()
	{
		return this.locationContent;
	}

	public String getLocationTitle()
	{
		return this.locationTitle;
	}

	public double getLongitude()
	{
		return this.longitude;
	}

	public String getPrewviewImgFileName()
	{
		return this.prewviewImgFileName;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public void setLocationContent(String locationContent)
	{
		this.locationContent = locationContent;
	}

	public void setLocationTitle(String locationTitle)
	{
		this.locationTitle = locationTitle;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public void setPrewviewImgFileName(String prewviewImgFileName)
	{
		this.prewviewImgFileName = prewviewImgFileName;
	}
}
