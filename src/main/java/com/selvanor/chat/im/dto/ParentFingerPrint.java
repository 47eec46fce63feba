/*
 * Lets code read or set a message's parent fingerprint without knowing the message's body class.
 */
package com.selvanor.chat.im.dto;

/**
 * 带有父消息指纹（一条消息被拆分或派生时，指向原消息）的消息体.
 */
public interface ParentFingerPrint
{
	String getParentFp();

	void setParentFp(String fpForMessage);
}
