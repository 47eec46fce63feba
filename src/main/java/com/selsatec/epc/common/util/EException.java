/*
 * Checked exception that carries an optional short, user-facing message beside the normal detail
 * message. toString returns the short message when it is set and not empty, and otherwise falls
 * back to the standard Throwable text.
 */
package com.selsatec.epc.common.util;

import unnamed.StringUtils2;

/** 系统全局自定义异常. */
public class EException extends Exception
{
	/** 
	 * 该引用用于保存当前异常的精简描述性信息【一般情况下会输出给用户看】. */
	private String shortMessage;
	/**
	 * 构造器.
	 */
	public EException(String aMessage)
	{
		// Leaves the short message null, so toString falls through to the detail-message form
		// unless setShortMessage is called later.
		this(null, aMessage);
	}
	
	public EException(String shortMessage, final String aMessage)
	{
		super(aMessage);
		this.shortMessage = shortMessage;
	}
	
	public EException(String shortMessage, final String aMessage, final Throwable t)
	{
		super(aMessage, t);
		this.shortMessage = shortMessage;
	}
	
	/**
	 * 获取shortMessage.
	 *
	 * @return the shortMessage
	 */
	public String getShortMessage()
	{
		return this.shortMessage;
	}
	
	/**
	 * 设置shortMessage.
	 *
	 * @param shortMessage the shortMessage to set
	 */
	public void setShortMessage(String shortMessage)
	{
		this.shortMessage = shortMessage;
	}

	@Override
	public String toString()
	{
		// 如果精练异常信息没有予以设置
		if(StringUtils2.isEmpty(this.shortMessage, false))
		{
			// Reached when the short message is empty, so the output carries the class name and
			// the detail message.
			return super.toString();
		}
		// 如果设置则输出精练异常信息
		else
		{
			return this.shortMessage;
		}
	}
}
