/*
 * Recognises and reads app-card payloads for message type 12. parse accepts only a JSON object
 * whose kind equals KIND and whose home_url or name is non-blank after trimming. Each accessor
 * parses the raw text again and returns "" when it is not a valid card, so callers can pass any
 * string.
 */
package com.selsatec.chat.logic.chat_root.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class DappCardMessage {
    public static final int TYPE = 12;
    public static final String KIND = "drixpay_dapp_card_v1";

    private DappCardMessage() {}

    public static JSONObject parse(String rawText) {
        if (rawText == null || rawText.isEmpty()) return null;
        try {
            JSONObject value = JSON.parseObject(rawText);
            if (value == null || !KIND.equals(value.getString("kind"))) return null;
            String homeUrl = clean(value.getString("home_url"));
            String name = clean(value.getString("name"));
            // A card with kind set but name "  " and no home_url trims both to "" and is rejected.
            if (homeUrl.isEmpty() && name.isEmpty()) return null;
            return value;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String toCanonicalJson(String rawText) {
        JSONObject value = parse(rawText);
        // Returns fastjson's re-serialisation of the accepted object, or "" if the text is not a
        // card.
        return value == null ? "" : value.toJSONString();
    }

    /**
     * Picks the first non-blank value of id, then client_id, then home_url, each trimmed. A card
     * that has only a name yields "".
     */
    public static String stableKey(String rawText) {
        JSONObject card = parse(rawText);
        if (card == null) return "";
        String id = clean(card.getString("id"));
        if (!id.isEmpty()) return id;
        String clientId = clean(card.getString("client_id"));
        if (!clientId.isEmpty()) return clientId;
        return clean(card.getString("home_url"));
    }

    public static String name(String rawText) {
        JSONObject card = parse(rawText);
        return card == null ? "" : clean(card.getString("name"));
    }

    public static String description(String rawText) {
        JSONObject card = parse(rawText);
        return card == null ? "" : clean(card.getString("description"));
    }

    public static String iconUrl(String rawText) {
        JSONObject card = parse(rawText);
        return card == null ? "" : clean(card.getString("icon_url"));
    }

    /**
     * Turns null into "" and trims, so blank and missing fields compare the same.
     */
    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
