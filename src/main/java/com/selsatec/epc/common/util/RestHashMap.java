/*
 * A HashMap from parameter name to value whose add returns the map itself, so calls can be
 * chained.
 */
package com.selsatec.epc.common.util;

import java.util.HashMap;

/**
 * 提交给服务端的参数表（键为参数名），可链式添加，一般用Gson转成JSON后作为请求的newData.
 */
public class RestHashMap extends HashMap<String, Object>
{
	private static final long serialVersionUID = 5380772017612439042L;

	public static RestHashMap newInstance()
	{
		return new RestHashMap();
	}

	/**
	 * Works like put but returns this; a repeated key overwrites the earlier value.
	 */
	public RestHashMap add(String key, Object value)
	{
		this.put(key, value);
		return this;
	}
}
