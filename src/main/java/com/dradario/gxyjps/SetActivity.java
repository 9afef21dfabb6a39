/*
 * A settings screen for a notification-sound switch that is kept in step with a server. On create
 * it reads the logged-in id and asks the server for the stored voiceStatus, which sets both the
 * checkbox and the push sound mode. When the user taps the checkbox, the new state is applied
 * locally at once, saved under "button" in the "names" preferences, and posted to the server. If
 * that post fails, onError puts the checkbox, the preference and the sound mode back. Throughout,
 * sound mode 2 means on and 1 means off.
 */
package com.dradario.gxyjps;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetActivity extends Activity {

    private CheckBox chekLayout;
    private ImageView back;
    private SharedPreferences sp;
    private boolean isChek;
    PushAgent mPushAgent = PushAgent.getInstance(this);
    /**
     * Stays at -1 until a server reply carries data, and -1 matches neither branch in onResponse.
     */
    private int type=-1;
    private String uId;
    private SharedPreferences sps;
    private int sentCode;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set);
        chekLayout = findViewById(R.id.chek_layout);
        back = findViewById(R.id.back);

        /***
         * 获取登录id
         */
        sps = getSharedPreferences("LOGINID", Context.MODE_PRIVATE);

        // With no saved id this is the empty string, so both requests are sent with an empty
        // peopleId.
        uId = sps.getString("servicerId", "");
          // The request is asynchronous. The checkbox state from the reply arrives later, and it
          // may come after the click listener below is already attached.
          requestData();
        /**
         * 点击返回按钮后退出该界面
         */
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        sp = getSharedPreferences("names", Context.MODE_PRIVATE);
        isChek = sp.getBoolean("button", false);

        chekLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // When the click listener runs, the checkbox has already toggled, so isChecked is
                // the state the user just chose.
                if (chekLayout.isChecked()) {
                    mPushAgent.setNotificationPlaySound(2);
                    // commit writes synchronously, so the flag is stored before setData is called.
                    sp.edit().putBoolean("button", true).commit();
                    setData(1);
                } else {
                    mPushAgent.setNotificationPlaySound(1);
                    sp.edit().putBoolean("button", false).commit();
                    setData(0);
                }
            }
        });
    }
    /**
     * 获取设置状态
     */
    private void requestData() {
        OkHttpUtils.postString().url("http://api.example/servicer/findPsVoiceSetting?peopleId="+uId).content("")
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("requestVersionData", e.toString());
                }

                @Override
                public void onResponse(String result, int id) {
                    Log.e("onResponse------", result);
                    JSONObject resultJson = JSONObject.parseObject(result);
                    JSONObject dataJson = resultJson == null ? null : resultJson.getJSONObject("data");
                    // A reply of {"data":{"voiceStatus":1}} gives type 1, which checks the box and
                    // sets sound mode 2. A null reply or one with no data object leaves type at
                    // -1, and nothing changes.
                    type = dataJson == null ? -1 : dataJson.getIntValue("voiceStatus");
                    // The server reply updates only the checkbox and sound mode, not the "button"
                    // preference.
                    if(type== 1 ){
                        chekLayout.setChecked(true);
                        mPushAgent.setNotificationPlaySound(2);
                    }else if( type == 0){
                        chekLayout.setChecked(false);
                        mPushAgent.setNotificationPlaySound(1);
                    }
                }
            });

    }
    /**
     * 提交设置状态
     */
    private void setData( int code) {
        // The new state goes to the server as the voiceStatus query parameter, and the body is
        // sent empty.
        OkHttpUtils.postString().url("http://api.example/servicer/setPsVoice?peopleId="+uId+"&voiceStatus="+code).content("")
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("requestVersionData", e.toString());
                    // Reverts the tap: for example, if code 0 (the user turned sound off) fails,
                    // the box is checked again, "button" becomes true and the sound mode goes back
                    // to 2.
                    chekLayout.setChecked(code == 0);
                    sp.edit().putBoolean("button", code == 0).commit();
                    mPushAgent.setNotificationPlaySound(code == 0 ? 2 : 1);
                }

                @Override
                public void onResponse(String result, int id) {
                    // A successful reply is only logged; the state applied in the click listener
                    // is kept.
                    Log.e("onResponse------", result);
                }
            });

    }
}
