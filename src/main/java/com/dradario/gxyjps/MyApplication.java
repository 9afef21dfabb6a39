/*
 * Sets up push messaging and crash reporting once, when the app process starts. It turns on push
 * debug mode, starts crash reporting, installs a message handler whose custom-message callback
 * does nothing, sets the notification sound mode to 1, and then registers the device for push. The
 * success and failure callbacks of registration both send the same broadcast with no extras.
 * Listeners therefore learn only that registration has ended, not whether it worked.
 */
package com.dradario.gxyjps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class MyApplication extends Application {

    private Handler handler;
    //推送注册状态更新的广播action
    public static final String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";

        @Override public void onCreate() {
            super.onCreate();
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.setDebugMode(true);
            handler = new Handler();
          /***
           * 初始化 bugly
           */
          CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", true);
            UmengMessageHandler messageHandler = new UmengMessageHandler() {
                /**
                 * 自定义消息的回调方法
                 * */
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage msg) {
                }

            };
            // Mode 1 is the value SetActivity applies when its sound switch is off (voiceStatus
            // 0). Each process start therefore begins in that mode until SetActivity reads or
            // changes the setting.
            mPushAgent.setNotificationPlaySound(1);

            mPushAgent.setMessageHandler(messageHandler);

            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess( String deviceToken) {
                    // The device token is written to the log only; it is not stored or put in the
                    // broadcast.
                    Log.e("onSuccess",""+deviceToken);
                    //注册成功会返回device token
                    MyApplication.this.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                }
                @Override
                public void onFailure(String s, String s1) {
                    MyApplication.this.sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                    //注册失败会返回错误信息
                }
            });
        }


}
