/*
 * Integer codes for chat message kinds: 0 to 9 for content types, and 90 and 91 for system notices
 * and revocations.
 */
package com.selvanor.chat.im.dto;

/**
 * 聊天消息类型常量. 聊天列表按这里字段的声明顺序分配itemType，调整顺序会改变各类型的索引.
 */
public interface MsgType
{
	int TYPE_TEXT = 0;
	int TYPE_IMAGE = 1;
	int TYPE_VOICE = 2;
	int TYPE_GIFT_SEND = 3;
	int TYPE_GIFT_GET = 4;
	int TYPE_FILE = 5;
	int TYPE_SHORTVIDEO = 6;
	int TYPE_CONTACT = 7;
	int TYPE_LOCATION = 8;
	int TYPE_VOIP_RECORD = 9;
	int TYPE_SYSTEM_INFO = 90;
	int TYPE_REVOKE = 91;
}
