// Stand-in for the Umeng push client: keeps the sound setting and hands out a random device token, with no push server.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private int notificationPlaySound;

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
        this.notificationPlaySound = notificationPlaySound;
    }

    public int getNotificationPlaySound() {
        return notificationPlaySound;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }
}
