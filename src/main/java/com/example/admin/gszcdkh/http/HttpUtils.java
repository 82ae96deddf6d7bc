/*
 * Sends HTTP requests through the xUtils x.http() client and hands each outcome to a caller's
 * Handler as a Message. Each of the four request methods builds RequestParams from a CallUrls URL
 * and registers a callback. Depending on the method, the URL gets path segments from a list, form
 * fields or a JSON body. On success the response text is parsed with Gson into the caller's class
 * and sent with the caller's what code. On failure a message with that code, or with 10 for an
 * unknown host, is sent with no obj; the static request methods share no state.
 */
package com.example.admin.gszcdkh.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求网络，封装类
 */
public class HttpUtils {

    /**
     * Lazily created single instance; volatile so a thread reading it outside the lock in
     * getInstance sees a fully constructed object.
     */
    private volatile  static HttpUtils instance;

    public static HttpUtils getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    private Handler handler;

    private HttpUtils() {
        // Bound to the main looper so messages it receives run on the UI thread; the static
        // request methods use the Handler passed to them instead of this one.
        handler = new Handler(Looper.getMainLooper());
    }

    //get请求

    public static <T> void doYGet(final CallUrls callUrls, List<Object> list, final Handler handler, final Class<T> tClass, final int whats) {

        //参数依次以 "/参数" 的形式拼接到url后面
        StringBuffer buf = new StringBuffer();
        // Each element becomes one path segment through its toString, so a base URL with list [12,
        // "abc"] yields base/12/abc; an empty list leaves the URL unchanged.
        for (Object s : list) {
            s = "/" + s;
            buf.append(s);
        }

        RequestParams params = new RequestParams(callUrls.getUrl() + buf);
        // Only the connect timeout is set here, 5000 ms; read timeout and retries keep the library
        // defaults.
        params.setConnectTimeout(5000);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // With no handler the response is dropped; with a null tClass the message carries
                // only the what code and obj stays null.
                if (handler != null) {
                    Message m = new Message();
                    if (tClass != null) {
                        Gson gson = new Gson();
                        Log.e("------------", result);
                        // Text that Gson cannot map onto tClass throws out of this callback before
                        // sendMessage, so no message is sent for it.
                        m.obj = gson.fromJson(result, tClass);
                    }
                    m.what = whats;
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HTTP error status, a timeout and any other failure send the caller's code
                // with obj null, which the receiver must tell apart from a success by checking
                // obj; only an unknown host differs.
                if (ex instanceof HttpException) { // 网络错误
                    // Status code, message and response body are only logged; the receiver gets
                    // none of them.
                    HttpException e = (HttpException) ex;
                    int code = e.getCode();
                    String result = e.getMessage();
                    String msg = e.getResult();
                    Message m = new Message();
                    m.what = whats;
                    handler.sendMessage(m);
                    Log.e("HttpException", code + ":" + result + ":" + msg);
                } else {
                    // This check and the next are separate ifs, so the else-if below has to
                    // exclude timeouts again to keep a timeout from sending a second message.
                    if (ex instanceof SocketTimeoutException) {
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", "超时");
                    }
                    if (ex instanceof UnknownHostException) {
                        Message m = new Message();
                        // 10 is fixed rather than the caller's code, so a receiver must also
                        // handle what 10 to notice that there is no network.
                        m.what = 10;
                        handler.sendMessage(m);
                        Log.e("HttpException", "当前没有网络");
                    } else if (!(ex instanceof SocketTimeoutException)) {
                        // Any other failure, such as a refused connection, gives the caller's code.
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", ex.toString());
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Log.e("", "");
            }
        });

    }

    //post请求
    public static <T> void post(final Context context, final CallUrls callUrls, Map<String, Object> map, final Handler handler, final Class<T> tClass, final int whats) {
        // Sends the map as form fields to the plain URL, with no path segments appended.
        final RequestParams requestParams = new RequestParams(callUrls.getUrl());
        // 10 * 1000 gives 10000 ms for both connect and read, twice the 5 s connect timeout of the
        // other methods.
        requestParams.setConnectTimeout(10 * 1000);
        requestParams.setReadTimeout(10 * 1000);
        //网络请求错误重连
        requestParams.setAutoRename(true);
        requestParams.setMaxRetryCount(3);

        for (String s : map.keySet()) {
            Log.e("body", s + ":" + map.get(s));
            // Every value is cast to String, so a non-String value throws ClassCastException
            // before the request is sent; a null value passes the cast.
            requestParams.addBodyParameter(s, (String) map.get(s));
        }

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The request URI serves as the log tag, so the response can be matched to its
                // endpoint in the log.
                Log.e(requestParams.getUri(), result);
                Log.e("result", result);
                if (handler != null) {
                    Message m = new Message();
                    if (m != null) {
                        try {
                            // If parsing throws, every "data": key in the text is renamed to
                            // "data1": and parsed again. For example {"code":0,"data":""} becomes
                            // {"code":0,"data1":""}, leaving a field named data at its default. An
                            // exception from the second parse escapes the callback and no message
                            // is sent.
                            m.obj = new Gson().fromJson(result, tClass);
                        } catch (Exception e) {
                            String errStr = result.replace("\"data\":", "\"data1\":");
                            m.obj = new Gson().fromJson(errStr, tClass);
                        }
                    }
                    m.what = whats;
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures map to what codes exactly as in doYGet's onError.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException e = (HttpException) ex;
                    int code = e.getCode();
                    String result = e.getMessage();
                    String msg = e.getResult();
                    Message m = new Message();
                    m.what = whats;
                    handler.sendMessage(m);
                    Log.e("HttpException", code + ":" + result + ":" + msg);
                } else {
                    if (ex instanceof SocketTimeoutException) {
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", "超时");
                    }
                    if (ex instanceof UnknownHostException) {
                        Message m = new Message();
                        m.what = 10;
                        handler.sendMessage(m);
                        Log.e("HttpException", "当前没有网络");
                    } else if (!(ex instanceof SocketTimeoutException)) {
                        // Any other failure, such as a refused connection, gives the caller's code.
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", ex.toString());
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //post请求
    public static <T> void doPost(final CallUrls callUrl, List<Object> list, final Handler handler, final Class<T> clazz, final int whats) {

        // Builds path segments the same way as doYGet and posts with no body parameters; unlike
        // post, there is no read timeout or retry setting.
        StringBuffer buffer = new StringBuffer();
        for (Object s : list) {
            s = "/" + s;
            buffer.append(s);
        }

        RequestParams requestParams = new RequestParams(callUrl.getUrl() + buffer);

        requestParams.setConnectTimeout(5 * 1000);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                if (handler != null) {
                    Message m = new Message();
                    if (m != null) {
                        try {
                            // Same fallback as in post: on a parse failure the "data": keys are
                            // renamed to "data1": and parsed once more.
                            m.obj = new Gson().fromJson(result, clazz);
                        } catch (Exception e) {
                            String errStr = result.replace("\"data\":", "\"data1\":");
                            m.obj = new Gson().fromJson(errStr, clazz);
                        }
                    }
                    m.what = whats;
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures map to what codes exactly as in doYGet's onError.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException e = (HttpException) ex;
                    int code = e.getCode();
                    String result = e.getMessage();
                    String msg = e.getResult();
                    Message m = new Message();
                    m.what = whats;
                    handler.sendMessage(m);
                    Log.e("HttpException", code + ":" + result + ":" + msg);
                } else {

                    if (ex instanceof SocketTimeoutException) {
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", "超时");
                    }
                    if (ex instanceof UnknownHostException) {
                        Message m = new Message();
                        m.what = 10;
                        handler.sendMessage(m);
                        Log.e("HttpException", "当前没有网络");
                    } else if (!(ex instanceof SocketTimeoutException)) {
                        // Any other failure, such as a refused connection, gives the caller's code.
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", ex.toString());
                    }

                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    //post请求
    public static <T> void doPostJson(final CallUrls callUrl, JSONObject json, List<Object> list, final Handler handler, final Class<T> clazz, final int whats) {

        StringBuffer buffer = new StringBuffer();
        for (Object s : list) {
            s = "/" + s;
            buffer.append(s);
        }

        // The list still supplies path segments, so the JSON body and URL segments can be combined
        // in one call.
        RequestParams requestParams = new RequestParams(callUrl.getUrl() + buffer);

        requestParams.setConnectTimeout(5 * 1000);
        // The JSON object goes out as the raw request body through its toString; a null json
        // throws here before any request is made.
        requestParams.setBodyContent(json.toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                if (handler != null) {
                    Message m = new Message();
                    if (m != null) {
                        try {
                            // Same "data" to "data1" retry as in post when the first parse throws.
                            m.obj = new Gson().fromJson(result, clazz);
                        } catch (Exception e) {
                            String errStr = result.replace("\"data\":", "\"data1\":");
                            m.obj = new Gson().fromJson(errStr, clazz);
                        }
                    }
                    m.what = whats;
                    handler.sendMessage(m);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures map to what codes exactly as in doYGet's onError.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException e = (HttpException) ex;
                    int code = e.getCode();
                    String result = e.getMessage();
                    String msg = e.getResult();
                    Message m = new Message();
                    m.what = whats;
                    handler.sendMessage(m);
                    Log.e("HttpException", code + ":" + result + ":" + msg);
                } else {
                    if (ex instanceof SocketTimeoutException) {
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", "超时");
                    }
                    if (ex instanceof UnknownHostException) {
                        Message m = new Message();
                        m.what = 10;
                        handler.sendMessage(m);
                        Log.e("HttpException", "当前没有网络");
                    } else if (!(ex instanceof SocketTimeoutException)) {
                        // Any other failure, such as a refused connection, gives the caller's code.
                        Message m = new Message();
                        m.what = whats;
                        handler.sendMessage(m);
                        Log.e("HttpException", ex.toString());
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    //密钥
    public static String getKey() {
        // Returns the same literal on every call; it takes no input and reads no state.
        String key = "YOUR_KEY_HERE";
        return key;
    }

}
