/*
 * Serializable record for one emoji face: its description, file name, drawable and an optional
 * animated asset path. The path is set only through its setter; both constructors leave it null,
 * and the no-argument constructor leaves every field null.
 */
package com.selsatec.chat.logic.chat_root.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class FaceEntity implements Serializable
{

	private Drawable image;

	private String fileName;
	private String desc;
	private String animatedAssetPath;

	public FaceEntity()
	{
	}

	public FaceEntity(String desc, String fileName, Drawable drawable)
	{
		super();
		this.desc = desc;
		this.fileName = fileName;
		this.image = drawable;
	}

	public String getAnimatedAssetPath()
	{
		return this.animatedAssetPath;
	}

	public String getDesc()
	{
		return this.desc;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public Drawable getImage()
	{
		return this.image;
	}

	public void setAnimatedAssetPath(String animatedAssetPath)
	{
		this.animatedAssetPath = animatedAssetPath;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setImage(Drawable image)
	{
		this.image = image;
	}
}
