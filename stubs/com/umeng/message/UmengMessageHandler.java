// Stand-in for the Umeng push client's message handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
