/*
 * A map that starts with one entry, an empty mutable list under the friends key.
 */
package com.selsatec.chat.logic.meeting;

import java.util.ArrayList;
import java.util.HashMap;

class FriendsPayload extends HashMap<String, Object> {
    public FriendsPayload() {
        put("friends", new ArrayList<>());
    }
}
