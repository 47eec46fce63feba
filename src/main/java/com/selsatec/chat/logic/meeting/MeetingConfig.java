/*
 * Declares TokenModel, the three token modes NONE, COMPATIBLE and REQUIRED.
 */
package com.selsatec.chat.logic.meeting;

/**
 * Meeting settings.
 */
public final class MeetingConfig {

    public enum TokenModel {
        NONE,
        COMPATIBLE,
        REQUIRED,
    }
}
