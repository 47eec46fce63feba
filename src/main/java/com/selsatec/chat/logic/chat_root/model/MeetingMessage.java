/*
 * Handles meeting cards for message type 11. parse accepts a JSON object only when its kind equals
 * KIND and its meetingId is exactly eight digits. The same eight-digit rule is used to find an id
 * inside free text and to format one for display as two groups of four.
 */
package com.selsatec.chat.logic.chat_root.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MeetingMessage {
    public static final int TYPE = 11;
    public static final String KIND = "drixpay_meeting_card_v1";

    /**
     * The lookarounds stop a match inside a longer run of digits: "id 12345678." matches 12345678,
     * while "123456789" has no match.
     */
    private static final Pattern MEETING_ID_PATTERN = Pattern.compile("(?<!\\d)(\\d{8})(?!\\d)");

    private MeetingMessage() {}

    public static JSONObject parse(String rawText) {
        if (rawText == null || rawText.isEmpty()) return null;
        try {
            JSONObject value = JSON.parseObject(rawText);
            if (value == null || !KIND.equals(value.getString("kind"))) return null;
            String meetingId = value.getString("meetingId");
            if (!isValidMeetingId(meetingId)) return null;
            return value;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String meetingId(String rawText) {
        JSONObject value = parse(rawText);
        return value == null ? null : value.getString("meetingId");
    }

    public static String findMeetingId(String text) {
        if (text == null || text.isEmpty()) return null;
        Matcher matcher = MEETING_ID_PATTERN.matcher(text);
        // Returns only the first qualifying id in the text, or null if there is none.
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isValidMeetingId(String value) {
        // matches must cover the whole string, so " 12345678" or "1234 5678" is rejected.
        return value != null && value.matches("\\d{8}");
    }

    public static String displayId(String value) {
        if (!isValidMeetingId(value)) return value == null ? "" : value;
        // "12345678" becomes "1234 5678". Invalid input is returned unchanged, and null becomes
        // "".
        return value.substring(0, 4) + " " + value.substring(4);
    }
}
