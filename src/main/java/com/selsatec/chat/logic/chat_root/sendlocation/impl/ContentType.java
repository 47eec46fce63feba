/*
 * The three states a search can be in: results found, nothing found, or still searching.
 */
package com.selsatec.chat.logic.chat_root.sendlocation.impl;

public enum ContentType
{
	/**
	 * 搜索到了数据
	 */
	data,
	/**
	 * 一条都没搜索到
	 */
	noData,
	/**
	 * 正在搜索中
	 */
	progress
}
