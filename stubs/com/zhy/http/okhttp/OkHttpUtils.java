// Stand-in for okhttputils: posts a string through OkHttp and answers on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.*;

public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private String content;
    private MediaType mediaType;

    public static OkHttpUtils postString() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils content(String content) {
        this.content = content;
        return this;
    }

    public OkHttpUtils mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    public void execute(StringCallback callback) {
        // A null media type is sent with no Content-Type header here, whereas okhttputils falls
        // back to plain text in UTF-8.
        client.newCall(new Request.Builder().url(url).post(RequestBody.create(mediaType, content)).build()).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(call, e, 0));
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(() -> callback.onResponse(body, 0));
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
