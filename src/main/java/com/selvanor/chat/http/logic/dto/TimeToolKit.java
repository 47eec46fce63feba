/*
 * Static helpers that turn millisecond and second counts into dates and text.
 */
package com.selvanor.chat.http.logic.dto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具.
 */
public class TimeToolKit
{
	/**
	 * 把服务端给出的时间戳（毫秒数文本）按本机默认时区格式化；不是数字的文本原样返回，null返回null.
	 */
	public static String convertTimstampToDefaultTimeZone(String timestamp, String pattern)
	{
		if (timestamp == null)
			return null;
		long millis;
		try
		{
			// trim lets padded numbers such as " 1700 " parse; any other non-digit text goes to
			// the catch block.
			millis = Long.parseLong(timestamp.trim());
		}
		catch (NumberFormatException e)
		{
			return timestamp;
		}
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. An
		// invalid pattern throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(new Date(millis));
	}

	/**
	 * 毫秒数转为日期对象.
	 */
	public static Date getDateTime(long millis)
	{
		return new Date(millis);
	}

	/**
	 * 秒数转为“分:秒”文本，例如 75 得 "01:15"，3725 得 "62:05".
	 */
	public static String getMMSSFromSS(long seconds)
	{
		// Negative input is clamped to 0 and gives "00:00"; minutes are never carried over into
		// hours.
		long s = Math.max(seconds, 0);
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
