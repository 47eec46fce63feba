/*
 * Both methods throw NullPointerException on every call, so neither returns a string.
 */
package io.card.payment;

import java.util.LinkedList;

public final class h {
    private static String a = "UTF-8";

    public final String a() {
        new LinkedList<>();
        throw new NullPointerException();
    }

    public final String toString() {
        throw new NullPointerException();
    }
}
