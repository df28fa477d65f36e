/*
 * Sends form-encoded POST and query-string GET requests through one shared OkHttp client and
 * delivers every outcome on the Android main thread. Callers get the single instance from
 * getInstance, which builds the client and a main-looper Handler on the first call. Each request
 * method enqueues an asynchronous call. OkHttp's worker thread then sends failures and non-2xx
 * replies to onException, and response bodies to onSuccess, and both post to the caller's
 * HttpCallback through the Handler. The int request type passed in is handed back to the callback,
 * so one listener can tell several requests apart.
 */
package com.telsalin.sdk.krCustomerService.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.telsalin.sdk.StringFog;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class Http {
    private boolean checkNet;
    private Handler mHandler;

    /**
     * Holds the one instance; getInstance creates it on the first call and returns the same object
     * afterwards.
     */
    private static volatile Http sHttp;
    /**
     * Static, yet assigned only by the constructor, which runs once through getInstance.
     */
    private static OkHttpClient okHttpClient;
    public static Http getInstance() {
        // The whole check runs under the class lock, so concurrent first callers cannot build two
        // clients; every later call still takes the lock.
        synchronized (Http.class) {
            if (sHttp == null) {
                sHttp = new Http();
            }
            return sHttp;
        }
    }

    private Http(){
        // Throws IllegalStateException or AssertionError when the platform lacks a single default
        // X509 trust manager, so such a failure surfaces from getInstance.
        systemDefaultTrustManager();
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies; as a network
        // interceptor it sees each request actually sent.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connecting may take up to 20 seconds, and each socket read or write may stall up to 10
        // seconds, before the call fails through onFailure.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(loggingInterceptor)
                .build();

        // Bound to the main looper, so callbacks run on the UI thread whichever OkHttp worker
        // finished the call.
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Unpacks the body's URL, form map and request type, and forwards the extra strings so they
     * reach HttpCallback.onSuccess as its tag arguments.
     */
    public void post(HttpBody body, HttpCallback callback, String... arg){
        post(body.getUrl(), body.getBodyMap(), callback, body.getRequestType(), arg);
    }

    /**
     * Driven by an HttpBody, with every report tagged by the body's request type; onSuccess
     * receives no tag strings.
     */
    public void post(final HttpBody httpBody, final HttpCallback httpCallback){
        Map<String, String> map = httpBody.getBodyMap();
        if(map==null) map = new HashMap<>();
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry: map.entrySet()) {
            // A null value is sent as an empty field rather than skipped, e.g. {name=null} posts
            // name=.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        FormBody body = builder.build();
        // Request.Builder.url rejects an unparseable or non-HTTP(S) URL with
        // IllegalArgumentException, caught below.
        try {
            Request request = new Request.Builder()
                    .url(httpBody.getUrl())
                    .post(body)
                    .build();
            urlJoint(httpBody.getUrl(), map);

            // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
            okHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onException(httpCallback, e.getMessage(), httpBody.getRequestType());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Any status outside 200–299 is reported with the HTTP reason phrase,
                            // and no onSuccess follows for that call.
                            if(!response.isSuccessful()){
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onException(httpCallback, response.message(), httpBody.getRequestType());
                                    }
                                });
                                throw new IOException("" + response);
                            }

                            response.networkResponse().request().headers();
                            // string() reads the whole body and closes it here on the worker
                            // thread, so only the finished string is posted to the main thread.
                            final String result = response.body().string();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(httpCallback, result, httpBody.getRequestType());
                                }
                            });

                        }
                    });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Reached synchronously on the caller's thread; onException still posts to the
            // Handler, so the callback runs later on the main thread.
            onException(httpCallback, e.getMessage(), httpBody.getRequestType());
        }

    }


    /**
     * 发送post请求
     */
    public void post(String url, Map<String, String> map, final HttpCallback httpCallback, final int type, String... arg){
        // A null map yields an empty form body rather than an error.
        if(map==null) map = new HashMap<>();
        // 构建FormBody，传入要提交的参数
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry: map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        FormBody body = builder.build();
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();


            // These callbacks call onException and onSuccess directly; those helpers do the
            // posting to the main thread.
            okHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            onException(httpCallback, e.getMessage(), type);
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            if(!response.isSuccessful()){
                                onException(httpCallback, response.message(), type);
                                throw new IOException("" + response);
                            }
                            response.networkResponse().request().headers();
                            final String result = response.body().string();
                            // arg is the caller's varargs, captured by the callback and forwarded
                            // unchanged as the tag.
                            onSuccess(httpCallback, result, type, arg);
                        }
                    });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onException(httpCallback, e.getMessage(), type);
        }

    }



    // ----------------------------------------------------------------- get ---------------------------------------------------------------//

    /**
     * 发送 get 请求
     */
    public void get(String url, final HttpCallback httpCallback, final int type){
        // A request with no body is sent as GET, so any query string must already be part of url.
        Request request = new Request.Builder()
                .url(url)
                .build();

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        onException(httpCallback, e.getMessage(), type);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(!response.isSuccessful()){
                            onException(httpCallback, response.message(), type);
                            throw new IOException("" + response);
                        }

                        response.networkResponse().request().headers();
                        String result = response.body().string();
                        onSuccess(httpCallback, result, type);
                    }
                });
    }

    /**
     * Appends the map to path via urlJoint, then delegates to the plain get; a null or empty map
     * leaves the path unchanged.
     */
    public void get(String path, Map<String, String> map, HttpCallback httpCallback, int type){
        path = urlJoint(path, map);
        get(path, httpCallback, type);
    }



    // ----------------------------------------------------  interface  -------------------------------------------------------------------//

    public interface HttpCallback{
        /**
         * type is the value given with the request; msg comes from the IOException, the HTTP
         * reason phrase or the IllegalArgumentException.
         */
        void onException(int type, String msg);
        /**
         * tag holds the extra strings given to post, and is empty for the other request methods.
         */
        void onSuccess(int type, String result, String... tag);
    }

    public interface HttpDownLoadCallback{
        void onException(String msg);
        void onSuccess(File destination);
    }


    /**
     * A null callback drops the report; otherwise the report is posted to the main thread and
     * never runs inside the caller's stack.
     */
    private void onException(final HttpCallback callback, final String message, final int type){
        if(callback!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(type, message);
                }
            });

        }
    }

    /**
     * Same null rule and main-thread posting as onException; arg goes through untouched.
     */
    private void onSuccess(final HttpCallback callback, final String result, final int type, final String ...arg){
        if(callback!=null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(type, result, arg);
                }
            });
        }
    }


    /**
     * Appends each map entry to path as an encoded key, a separator string and an encoded value,
     * with another separator string between entries. Entries follow the map's key iteration order,
     * so a HashMap gives no fixed order.
     */
    private static String urlJoint(String path, Map<String, String> map){
        StringBuilder urlBuilder = new StringBuilder(path);
        if(!path.contains(StringFog.decrypt("")))
            StringFog.decrypt("");
        if(map!=null && map.size()>0){
            int i = 0;
            for(String key:map.keySet()){
                if(i!=0){
                    urlBuilder.append(StringFog.decrypt(""));
                }
                // Uri.encode percent-encodes reserved characters, e.g. the value "a b&c" becomes
                // "a%20b%26c".
                urlBuilder.append(Uri.encode(key)).append(StringFog.decrypt("")).append(Uri.encode(map.get(key)));
                i++;
            }
        }

        return urlBuilder.toString();
    }


    /**
     * 返回Android系统默认的trustManager
     */
    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Requires exactly one manager, and it must be X509; anything else, e.g. two managers,
            // raises IllegalStateException listing them.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException(StringFog.decrypt("") + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // Checked exceptions from the factory become an unchecked AssertionError, so the
            // constructor need not declare them.
            throw new AssertionError();
        }
    }
}
