/*
 * Describes a file attached to a message: its name, md5, byte length and local path. It is filled
 * by the constructor or by fromJSON through MiscUtils2.fromJson2; Message.parseTextObject uses it
 * for message types 5 and 6.
 */
package com.selsatec.chat.logic.chat_root.model;

import unnamed.MiscUtils2;

public class FileMeta {
	private String fileName;

	/**
	 * 文件的md5
	 */
	private String fileMd5;

	private long fileLength;

	/**
	 * 文件保存路径
	 */
	private String filePath;

	public FileMeta(String fileName, String fileMd5, long fileLength, String filePath) {
		super();
		this.fileName = fileName;
		this.fileMd5 = fileMd5;
		this.fileLength = fileLength;
		this.filePath = filePath;
	}

	public static FileMeta fromJSON(String json) {
		return (FileMeta) MiscUtils2.fromJson2(FileMeta.class, json);
	}

	public long getFileLength() {
		return this.fileLength;
	}

	public String getFileMd5() {
		return this.fileMd5;
	}

	public String getFileName() {
		return this.fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Unlike the other setters, this returns the same instance so that calls can be chained.
	 */
	public FileMeta setFilePath(String filePath) {
		this.filePath = filePath;
		return this;
	}
}
