/*
 * Holds the server's answer about client updates. There are getters but no setters or
 * constructors, so the private fields can only be filled by deserialization or reflection.
 */
package com.selvanor.chat.common.dto;

import java.io.Serializable;

/**
 * 服务端给出的客户端版本信息：最新版本号、安装包大小和地址，以及本机是否需要更新.
 */
public class AutoUpdateInfoFromServer implements Serializable
{
	private static final long serialVersionUID = 4629018472603319551L;

	/** 是否需要更新. */
	private boolean needUpdate;
	/** 最新版本号. */
	private String latestClientAPKVercionCode;
	/** 安装包大小（字节）. */
	private String latestClientAPKFileSize;
	/** 安装包下载地址. */
	private String latestClientAPKURL;

	/**
	 * The size and version code are text, so callers must parse them before comparing them or
	 * doing arithmetic.
	 */
	public String getLatestClientAPKFileSize()
	{
		return latestClientAPKFileSize;
	}

	public String getLatestClientAPKURL()
	{
		return latestClientAPKURL;
	}

	public String getLatestClientAPKVercionCode()
	{
		return latestClientAPKVercionCode;
	}

	public boolean isNeedUpdate()
	{
		return needUpdate;
	}
}
