package com.selsatec.chat.logic.meeting;

/**
 * Declaration order fixes each ordinal: NONE is 0, COMPATIBLE is 1 and REQUIRED is 2.
 */
public enum MeetingConfig$TokenModel {
    NONE,
    COMPATIBLE,
    REQUIRED,
}
