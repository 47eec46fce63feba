/*
 * Encodes and decodes an image album payload for message type 13 as
 * {"v":1,"items":[{"n","w","h"}]}. Message.getMsgType uses looksLike to turn matching type-0 text
 * into this type. Static maps also hold per-message view state keyed by fingerprint: which image
 * is in front and whether the album is expanded. This state lives only in memory for the life of
 * the process.
 */
package com.selsatec.chat.logic.chat_root.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageAlbumMessage {
    public static final int TYPE = 13;
    /**
     * parse stops reading after this many entries; toJson writes every item it is given.
     */
    public static final int MAX_COUNT = 99;
    public static final int MERGE_MIN_COUNT = 3;

    /**
     * A missing entry means index 0, which is why setFrontIndex removes rather than stores zero.
     */
    private static final Map<String, Integer> frontIndexes = new HashMap<>();
    private static final Set<String> expandedFingerprints = new HashSet<>();

    private ImageAlbumMessage() {}

    public static final class Item {
        public final String name;
        public final int width;
        public final int height;

        public Item(String name, int width, int height) {
            // A null name becomes "", and both toJson and parse skip items with an empty name.
            this.name = name == null ? "" : name;
            this.width = width;
            this.height = height;
        }
    }

    public static String toJson(List<Item> items) {
        JSONArray out = new JSONArray();
        if (items != null) {
            for (Item i : items) {
                // Null and unnamed items are dropped, and width and height are written only when
                // positive. parse reads a missing value back as 0.
                if (i == null || i.name.length() == 0) continue;
                JSONObject o = new JSONObject();
                try {
                    o.put("n", i.name);
                    if (i.width > 0) o.put("w", i.width);
                    if (i.height > 0) o.put("h", i.height);
                    out.put(o);
                } catch (Exception ignored) {}
            }
        }

        JSONObject root = new JSONObject();
        try {
            root.put("v", 1);
            root.put("items", out);
        } catch (Exception ignored) {}
        // For items ("a.jpg", 640, 480) and ("", 1, 1) the result holds v 1 and a single entry
        // with n "a.jpg", w 640, h 480.
        return root.toString();
    }

    public static List<Item> parse(String payload) {
        ArrayList<Item> result = new ArrayList<>();
        if (payload == null || payload.length() == 0) return result;
        try {
            JSONObject root = new JSONObject(payload);
            JSONArray arr = root.optJSONArray("items");
            if (arr == null) return result;
            // With 150 entries only the first 99 are read, and entries without a name are skipped,
            // so the list can be shorter still.
            int n = Math.min(arr.length(), MAX_COUNT);
            for (int i = 0; i < n; i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null) continue;
                String name = o.optString("n", "");
                if (name.length() == 0) continue;
                result.add(new Item(name, o.optInt("w", 0), o.optInt("h", 0)));
            }
        } catch (Exception ignored) {}
        // Malformed JSON gives an empty list rather than an exception.
        return result;
    }

    /**
     * Cheap checks run first: at least 20 characters, a leading '{' and both quoted keys "items"
     * and "v". Only then does a full parse require at least one named item. The value of v is not
     * checked.
     */
    public static boolean looksLike(String payload) {
        if (payload == null) return false;
        if (payload.length() < 20) return false;
        if (payload.charAt(0) != '{') return false;
        if (!payload.contains("\"items\"") || !payload.contains("\"v\"")) return false;
        return !parse(payload).isEmpty();
    }

    public static int getFrontIndex(String fingerPrint, int size) {
        if (fingerPrint == null || size <= 0) return 0;
        Integer i = frontIndexes.get(fingerPrint);
        int value = i == null ? 0 : i;
        // The double modulo keeps the result within 0..size-1 even for negative values: a stored 5
        // with size 3 gives 2, and a stored -1 with size 3 gives 2.
        return ((value % size) + size) % size;
    }

    public static void setFrontIndex(String fingerPrint, int index) {
        if (fingerPrint == null || fingerPrint.length() == 0) return;
        // An empty fingerprint is ignored here; getFrontIndex returns 0 for it because nothing is
        // stored under it.
        if (index == 0) frontIndexes.remove(fingerPrint);
        else frontIndexes.put(fingerPrint, index);
    }

    public static boolean isExpanded(String fingerPrint) {
        return fingerPrint != null && expandedFingerprints.contains(fingerPrint);
    }

    /**
     * Flips the flag and returns the new state. A null or empty fingerprint is never expanded and
     * always returns false.
     */
    public static boolean toggleExpanded(String fingerPrint) {
        if (fingerPrint == null || fingerPrint.length() == 0) return false;
        if (expandedFingerprints.contains(fingerPrint)) {
            expandedFingerprints.remove(fingerPrint);
            return false;
        }
        expandedFingerprints.add(fingerPrint);
        return true;
    }
}
