/*
 * Builds Retrofit service proxies over one shared OkHttp setup and downloads files with a
 * separate, plain Retrofit. The enum's instance initializer runs when INSTANCE is first used,
 * creating a 100 MiB disk cache under the app cache directory and a builder carrying the logging
 * and response-code network interceptor, so MyApplication.getInstance() must already return the
 * application by then. Each create() call derives a new client from that builder and adds a header
 * interceptor bound to the current tokenFlag. Responses from the configured base host with code
 * 1003 clear the stored token and log out, and code 1005 sends a broadcast. downloadFile streams a
 * body to disk and reports progress to a listener on the UI thread.
 */
package cn.ixlemex.im.okhttps;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.ui.MyApplication;
import cn.ixlemex.im.utils.ApiContent;
import cn.ixlemex.im.utils.MmkvUtils;
import cn.ixlemex.im.utils.ToolUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * retrofit 单例
 */
public enum RetrofitFactory {
    //单列模式
    INSTANCE;
    //缓存目录
    File cacheFile;
    //缓存配置
    Cache cache;
    //拦截器
    OkHttpClient.Builder mBuilder;
    //token失效
    private final int mInvalidateToken = 1003;
    //手机号未绑定广播
    private final int unBindCode = 1005;
    /**
     * 标记是否添加token请求头
     */
    private boolean tokenFlag = false;

    {
        //缓存配置
        cacheFile = new File(MyApplication.getInstance().getCacheDir(), "HttpCache");
        // Cache limit is 1024 * 1024 * 100 = 104,857,600 bytes; OkHttp evicts entries once the
        // directory grows past it.
        cache = new Cache(cacheFile, 1024 * 1024 * 100);
        //拦截器配置
        mBuilder = new OkHttpClient().newBuilder()
                .addNetworkInterceptor(networkInterceptor())
                .cache(cache);
    }


    /**
     * @param flag 非必传true request添加统一的请求头
     */
    public RetrofitFactory isToken(boolean flag) {
        // The flag lives on the singleton until changed; each service keeps the value it had when
        // create() made it, so a later call does not change an earlier service's requests.
        tokenFlag = flag;
        // Returning the singleton lets calls chain, as in isToken(true).create(Service.class).
        return INSTANCE;
    }


    /**
     * 使用基类BaseUrl
     */
    public <T> T create(Class<T> t) {
        // The empty string makes the two-argument create() fall back to the configured base URL.
        return create("", t);
    }

    /**
     * @param baseUrl 传入的BaseUrl
     * @param t       创建Retrofit Service
     */
    public <T> T create(String baseUrl, Class<T> t) {
        // The configured URL is looked up on every call, so switching ToolUtils.isTest affects
        // services created afterwards. Retrofit rejects a base URL whose path does not end in "/".
        String mBaseUrl = ToolUtils.isTest ? ToolUtils.configs.get("baseTestUrl") : ToolUtils.configs.get("baseUrl");
        // mBuilder.build().newBuilder() gives a fresh builder holding the shared cache and network
        // interceptor, so adding the header interceptor here does not accumulate on mBuilder
        // across calls.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(StringUtils.isEmpty(baseUrl) ? mBaseUrl : baseUrl)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(mBuilder.build().newBuilder().addInterceptor(headerInterceptor(tokenFlag)).build())
                .build();
        // Returns a proxy whose interface methods issue requests through the client built above.
        return mRetrofit.create(t);
    }

    /**
     * 在网络拦截器中统一处理token失效退出登录
     *
     * @return 网络拦截器
     */
    private Interceptor networkInterceptor() {
        // As a network interceptor it runs after the header interceptor, so it sees the
        // Authorization header, and OkHttp skips it for responses served from the cache.
        return chain -> {
            // Recomputed per response, so the host check below follows the current isTest setting.
            // The check is a text-containment test of the request host within this whole URL
            // string.
            String mBaseUrl = ToolUtils.isTest ? ToolUtils.configs.get("baseTestUrl") : ToolUtils.configs.get("baseUrl");
            Request request = chain.request();

            HttpUrl httpUrl = request.url();
            // This header copy is only for the log line; the request sent upstream keeps its
            // Authorization header.
            Headers requestHeaders = request.headers().newBuilder().removeAll("Authorization").build();
            String method = request.method();
            // The request proceeds first; everything after this point inspects the real network
            // response.
            Response response = chain.proceed(request);
            String msg = response.message();
            Headers headers = response.headers();
            // peekBody copies the whole body into memory and leaves the original unread, so
            // Retrofit's converter can still consume it.
            String responseString = response.peekBody(Long.MAX_VALUE).string();
            // getRequestInfo serializes the request body a second time just to build this log
            // text.
            LogUtils.aTag("lwj", "请求链接：" + httpUrl + "\n请求头：\n" + requestHeaders + "\n请求方式：" + method + "\n请求参数：" + getRequestInfo(request) + "\n响应结果：" + msg + "\n响应头：\n" + headers + "\n响应内容：\n" + responseString);
            //获取响应字符串,判断@Code是否为token失效
            if (mBaseUrl.contains(httpUrl.host())) {
                // Only JSON objects carry a code field. Arrays, scalars and bodies that are not
                // JSON (an HTML error page) skip the check and reach the caller as they are.
                Object body;
                try {
                    // fastjson returns a JSONObject for an object, a JSONArray for an array or a
                    // boxed value for a scalar, and throws JSONException for text that is not
                    // JSON.
                    body = JSON.parse(responseString);
                } catch (JSONException e) {
                    // null fails the instanceof test below, so unparseable bodies skip the code
                    // handling.
                    body = null;
                }
                if (body instanceof JSONObject) {
                    // Parses the same string again to get a typed JSONObject for the code lookups.
                    JSONObject json = JSON.parseObject(responseString);
                    // Code 1003 clears the stored token and logs out, but the response is still
                    // returned to the caller. A missing code reads as 0.
                    if (mInvalidateToken == json.getIntValue("code")) {
                        //取消请求
                        chain.call().cancel();
                        // Keeps the stored user but blanks both token fields and writes it back
                        // under "user", so the header interceptor's empty-token check stops adding
                        // Authorization on later requests.
                        User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);
                        if (user == null) user = new User();
                        user.setTokenHead("");
                        user.setToken("");
                        MmkvUtils.INSTANCE.encodeJson("user", user);
                        // Logout runs only after the cleared user has been saved.
                        MyApplication.getInstance().exitLogin();
                    } else if (unBindCode == json.getIntValue("code")) {
                        //取消请求
                        chain.call().cancel();
                        // For code 1005 the response's "data" field travels as a string extra on a
                        // broadcast with this action name.
                        Intent intent = new Intent();
                        intent.setAction("cn.ixlemex.im.ui.LoginActivity.UN_BIND_PHONE");
                        intent.putExtra("data", json.getString("data"));
                        // With no context registered in ApiContent, no broadcast is sent and the
                        // response simply passes through.
                        if (ApiContent.INSTANCE.getContext() != null)
                            ApiContent.INSTANCE.getContext().sendBroadcast(intent);
                    }
                }
            }
            // Every branch returns the original response, including the 1003 and 1005 cases.
            return response;
        };
    }

    /**
     * 设置请求头
     *
     * @param tokenFlag 创建服务时的token标记
     * @return 返回
     */
    private Interceptor headerInterceptor(boolean tokenFlag) {
        // An application interceptor, added per service, that stamps device and request headers
        // before the network interceptor runs.
        return chain -> {
            // Uses the Android ID, falling back to the MAC address when the ID is empty.
            String deviceId = StringUtils.isEmpty(DeviceUtils.getAndroidID()) ? DeviceUtils.getMacAddress() : DeviceUtils.getAndroidID();
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // URL, method and body are carried over unchanged; addHeader appends, so a same-named
            // header already on the request would be sent twice. requestId is a new random UUID
            // for each pass through this interceptor.
            builder.url(request.url().newBuilder().build())
                    .method(request.method(), request.body())
                    .addHeader("deviceId", deviceId)
                    .addHeader("systemVersion", Build.MODEL)
                    .addHeader("source", "3")
                    .addHeader("requestId", UUID.randomUUID().toString());
            //判断是否添加token
            if (tokenFlag) {
                // The token is read from storage at request time, so a login after create() is
                // picked up; a missing user or empty token sends no Authorization header.
                User user = MmkvUtils.INSTANCE.decodeObj("user", User.class);
                if (user != null && !StringUtils.isEmpty(user.getToken()))
                    builder.addHeader("Authorization", user.getToken());
            }
            return chain.proceed(builder.build());
        };
    }


    /**
     * 获取请求参数
     */
    private String getRequestInfo(Request request) {
        // Requests without a body, such as GETs, log as an empty string.
        String requestString = "";
        if (request == null) {
            return requestString;
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return requestString;
        }
        try {
            Buffer requestBuffer = new Buffer();
            // The body is written into a memory buffer and decoded as UTF-8 whatever its content
            // type, so binary uploads log as unreadable text.
            requestBody.writeTo(requestBuffer);
            requestString = requestBuffer.readString(Charset.forName("utf-8"));
        } catch (IOException e) {
            // A write failure yields an empty string, so logging never fails the call.
            e.printStackTrace();
            return requestString;
        }
        return requestString;
    }


    /**
     * Callback contract for downloadFile; onProgrss receives an integer percentage.
     */
    public interface OnDownloadFileListener {
        void onProgrss(int progrss);

        void onCompleted();

        /**
         * The download failed; called on the UI thread.
         */
        void onError(Throwable e);
    }

    /**
     * 下载文件
     */
    public void downloadFile(Activity activity, String url, String path, final String filePath, OnDownloadFileListener listener) {
        // This Retrofit has its own default client, without the shared cache, headers, logging or
        // code checks. url is the base URL and path is resolved against it. With no observeOn, the
        // observer runs on the io scheduler, so UI work goes through runOnUiThread.
        new Retrofit.Builder()
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url).build().create(HttpService.class)
                .downloadFile(path)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    private int progrss;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request-level failures, such as network errors, reach the listener on
                        // the UI thread.
                        activity.runOnUiThread(() -> listener.onError(throwable));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // contentLength is -1 when the server sends no length.
                        InputStream is = responseBody.byteStream();
                        long total = responseBody.contentLength();
                        //创建文件夹及文件
                        FileUtils.createOrExistsFile(filePath);
                        try {
                            // Opening the stream truncates any existing file at filePath.
                            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
                            long sum = 0;
                            byte[] buf = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, len);
                                sum += len;
                                // Computed in long before the cast: with total 2048, the first
                                // 1024-byte read gives 1024 * 100 / 2048 = 50 and the second gives
                                // 100.
                                progrss = (int) (sum * 100 / total);
                                // One UI post per read, so a read loop of up to 1024 bytes per
                                // pass can post many progress updates.
                                activity.runOnUiThread(() -> listener.onProgrss(progrss));
                            }
                            activity.runOnUiThread(() -> {
                                // Completion is reported if the last computed progress reached
                                // exactly 100, or at the end when the length is unknown (-1).
                                if (progrss == 100 || total < 0) {
                                    listener.onCompleted();
                                }
                            });
                            // The streams are closed only after the completion check has been
                            // posted.
                            is.close();
                            fileOutputStream.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Errors while reading or writing the file are also reported through
                            // onError on the UI thread.
                            activity.runOnUiThread(() -> listener.onError(e));
                        }
                    }

                });
    }
}
