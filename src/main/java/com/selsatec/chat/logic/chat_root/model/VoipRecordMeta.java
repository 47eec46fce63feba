/*
 * Holds the metadata of one voice or video call record: the call kind, the record kind (cancelled,
 * rejected, timed out or finished) and a duration that only matters for the finished kind.
 * Instances are built directly or parsed from JSON, and plain getters and setters expose the three
 * ints.
 */
package com.selsatec.chat.logic.chat_root.model;

import unnamed.MiscUtils2;

/** 音视频消息记录元数据 */
public class VoipRecordMeta
{
	/////////////////////////////////////////////////////////////////////////////////////////////
	/** 通信类型：语音通话 */
	public final static int VOIP_TYPE_VOICE = 0;
	/** 通信类型：视频通话 */
	public final static int VOIP_TYPE_VIDEO = 1;
	/////////////////////////////////////////////////////////////////////////////////////////////
	/** 消息记录类型：主叫方取消请求的记录 */
	public final static int RECORD_TYPE_REQUEST_CANCEL = 0;
	/** 消息记录类型：被叫方拒绝请求的记录 */
	public final static int RECORD_TYPE_REQUEST_REJECT = 1;
	/** 消息记录类型：呼叫超时记录 */
	public final static int RECORD_TYPE_CALLING_TIMEOUT = 2;
	/** 消息记录类型：通话结束时的统计信息记录 */
	public final static int RECORD_TYPE_CHATTING_DURATION = 3;
	
	/** 通信类型 */
	private int voipType;
	
	/** 记录类型 */
	private int recordType;
	
	/** 通话时长（仅当recordType=RECORD_TYPE_CHATTING_DURATION时有效） */
	private int duration;
	
	/** 构造方法。 */
	public VoipRecordMeta(int voipType, int recordType)
	{
		// Records other than RECORD_TYPE_CHATTING_DURATION carry no duration, so this delegates
		// with 0.
		this(voipType, recordType, 0);
	}
	
	public VoipRecordMeta(int voipType, int recordType, int duration)
	{
		super();
		this.voipType = voipType;
		this.recordType = recordType;
		this.duration = duration;
	}

	/** 返回Json反序列化的实例 */
	public static VoipRecordMeta fromJSON(String voipRecordMetaJson)
	{
		// Parsing is left to MiscUtils2.fromJson2 with this class as target, and the cast fails
		// unless it returns a VoipRecordMeta.
		return (VoipRecordMeta) MiscUtils2.fromJson2(VoipRecordMeta.class, voipRecordMetaJson);
	}
	
	public int getDuration()
	{
		return duration;
	}

	public int getRecordType()
	{
		return recordType;
	}

	public int getVoipType()
	{
		return voipType;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void setRecordType(int recordType)
	{
		this.recordType = recordType;
	}

	public void setVoipType(int voipType)
	{
		this.voipType = voipType;
	}
}
