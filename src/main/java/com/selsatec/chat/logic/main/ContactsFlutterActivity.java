/*
 * Hosts the contacts Flutter screen on a kept-alive engine keyed engine_contacts with entrypoint
 * contactsMain, either as a plain list or in a selection mode set up by createIntent.
 * ContactsChannelHandler instances are attached through ChannelRegistrar and to the contacts
 * MethodChannel. On each resume the activity sends Dart two reload calls. An image returned
 * through onActivityResult is handed to a UiTaskRunnable on the single-thread executor. Back
 * presses go to Dart, and ResultFinisher handles the reply.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.ContactsChannelHandler;
import unnamed.FlutterEngineProvider;
import unnamed.ResultFinisher;
import unnamed.UiTaskRunnable;

public class ContactsFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean selectionMode = false;
    public int chatType = 0;
    public String toId = null;

    /**
     * Builds the launch intent for selection mode, carrying chatType and toId under the same keys
     * that onCreate reads back.
     */
    public static Intent createIntent(@NonNull android.content.Context context, int chatType, String toId) {
        Intent intent = new Intent(context, ContactsFlutterActivity.class);
        intent.putExtra("__selectionMode__", true);
        intent.putExtra("__chatType__", chatType);
        intent.putExtra("__toId__", toId);
        return intent;
    }

    @Override
    @NonNull
    public FlutterEngine provideFlutterEngine(@NonNull android.content.Context context) {
        return FlutterEngineProvider.getEngine(context, "engine_contacts", "contactsMain");
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "contactsMain";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new ContactsChannelHandler(this),
                null
        );

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/contacts"
        );

        channel.setMethodCallHandler(new ContactsChannelHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 49175 that carries data is handled. Any other
        // request code, a cancelled result or null data is ignored.
        if (requestCode == 49175 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            // Pickers can return the choice in ClipData instead of getData. Then only the first
            // clip item is used, for example item 0 of a three-item selection.
            if (selectedImageUri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                selectedImageUri = data.getClipData().getItemAt(0).getUri();
            }
            if (selectedImageUri != null) {
                // The URI is processed on the executor's background thread, so onActivityResult
                // returns at once. The 0 passed first is forwarded unchanged.
                UiTaskRunnable task = new UiTaskRunnable(0, this, selectedImageUri);
                executor.execute(task);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // reloadContactsContext is sent before reloadContacts, and both are sent on every resume,
        // the first one included.
        if (channel != null) {
            channel.invokeMethod("reloadContactsContext", null);
            channel.invokeMethod("reloadContacts", null);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // Without the extras, the defaults match the field initialisers: false, 0 and null.
            selectionMode = getIntent().getBooleanExtra("__selectionMode__", false);
            chatType = getIntent().getIntExtra("__chatType__", 0);
            toId = getIntent().getStringExtra("__toId__");
        }
    }

    @Override
    public void onDestroy() {
        // Here the executor is shut down before super.onDestroy rather than after it.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (channel != null) {
            channel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            super.onBackPressed();
        }
    }
}
