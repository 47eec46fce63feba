package com.selsatec.chat.logic.meeting;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import unnamed.ScreenShareStateListener;
import unnamed.ServiceStateSnapshot;
import unnamed.StopRequest;

/**
 * The voice room's screen-share foreground service state, shared by the page and the service.
 * Each start gets a new generation; a generation moves STARTING -> READY, or to FAILED, and
 * STOPPED ends it. Every change is reported to the listeners (outside the lock). All access
 * synchronizes on this object.
 */
public final class ScreenShareForegroundServiceState {

    public enum Status {
        STOPPED,
        STARTING,
        READY,
        FAILED,
    }

    public LinkedHashSet<ScreenShareStateListener> listeners = new LinkedHashSet<>();
    public Status status = Status.STOPPED;
    public long generation;
    public String errorMessage;

    /** The current state; callers that already hold the lock use buildSnapshot. */
    public ServiceStateSnapshot snapshot() {
        synchronized (this) {
            return buildSnapshot();
        }
    }

    public ServiceStateSnapshot buildSnapshot() {
        return new ServiceStateSnapshot(generation, status, errorMessage);
    }

    /** STARTING -> READY for the given generation; false if the state has moved on. */
    public boolean markReady(long expectedGeneration) {
        synchronized (this) {
            if (generation != expectedGeneration || status != Status.STARTING) {
                return false;
            }
            status = Status.READY;
            errorMessage = null;
        }
        notifyListeners();
        return true;
    }

    /** Records a failure of the given generation while it is starting or ready. */
    public void fail(long expectedGeneration, String message) {
        synchronized (this) {
            if (generation != expectedGeneration || (status != Status.STARTING && status != Status.READY)) {
                return;
            }
            status = Status.FAILED;
            errorMessage = message;
        }
        notifyListeners();
    }

    /** Ends the current generation; needsStop tells whether a service start was pending or running. */
    public StopRequest requestStop() {
        boolean wasActive;
        synchronized (this) {
            wasActive = status == Status.STARTING || status == Status.READY;
            status = Status.STOPPED;
            errorMessage = null;
        }
        notifyListeners();
        return new StopRequest(wasActive);
    }

    private void notifyListeners() {
        ArrayList<ScreenShareStateListener> copy;
        ServiceStateSnapshot current;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
            current = buildSnapshot();
        }
        for (ScreenShareStateListener listener : copy) {
            listener.onStateChanged(current);
        }
    }
}
