package com.renberix.fengchao.network;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.utils.PrefUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on UrlConfig.BASE_URL, or on the system property fengchao.baseUrl
 * when it is set. Every request carries the saved token, read when the request is sent, as the
 * header "token".
 */
public class ApiRetrofit {

    private static ApiRetrofit instance;

    private final String baseUrl;
    private final ApiServer apiServer;

    private ApiRetrofit(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .dns(new ApiDns())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = PrefUtil.getValueFromSpMap(MyApp.getInstance(), PrefUtil.Key.TOKEN);
                    if (token != null && !token.isEmpty()) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        apiServer = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServer.class);
    }

    /**
     * The service is rebuilt when the base-URL setting has changed since it was made.
     */
    public static synchronized ApiRetrofit getInstance() {
        String baseUrl = System.getProperty("fengchao.baseUrl", UrlConfig.BASE_URL);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiRetrofit(baseUrl);
        }
        return instance;
    }

    public ApiServer getApiService() {
        return apiServer;
    }

    /**
     * Qiniu's uploader: the SDK default, or, when the system property fengchao.uploadUrl is set
     * (for example http://127.0.0.1:8123), one that sends its form uploads to that host over http.
     */
    public static UploadManager newUploadManager() {
        String uploadUrl = System.getProperty("fengchao.uploadUrl");
        if (uploadUrl == null || uploadUrl.isEmpty()) {
            return new UploadManager();
        }
        String host = uploadUrl.replaceFirst("^https?://", "").replaceFirst("/+$", "");
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        return new UploadManager(configuration);
    }
}
