package com.selsatec.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.GeniusServiceBinder;

/**
 * The app's background service, bound by the main screen for as long as it lives, so the process
 * keeps running with the IM link while the user is on the main screen.
 */
public class GeniusService extends Service {
    private final GeniusServiceBinder binder = new GeniusServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
