/*
 * Result envelope for a server call, with setters that can be chained. success defaults to false
 * and code to 0.
 */
package com.selvanor.framework.dto;

import java.io.Serializable;

/**
 * 服务端返回给客户端的数据：处理是否成功、返回值（多为JSON文本）和出错时的代码.
 */
public class DataFromServer implements Serializable{
	private static final long serialVersionUID = -6254542453361498543L;
	protected boolean success=false;// 处理是否成功
	protected Object returnValue;// 返回值，失败时可为错误信息
	protected int code=0;// 出错时的代码，成功为0

	/**
	 * 未能发出请求时（例如未登录）使用的失败结果.
	 */
	public static DataFromServer createDefaultFailed(){
		// Yields success false, code 0 and a null returnValue. Callers must check isSuccess rather
		// than code, because code 0 also appears here on failure.
		return new DataFromServer().setSuccess(false);
	}

	public int getCode() {
		return code;
	}

	public Object getReturnValue() {
		return returnValue;
	}

	public boolean isSuccess() {
		return success;
	}

	public DataFromServer setCode(int code) {
		this.code = code;
		return this;
	}

	public DataFromServer setReturnValue(Object returnValue) {
		this.returnValue = returnValue;
		return this;
	}

	public DataFromServer setSuccess(boolean success) {
		this.success = success;
		return this;
	}
}
