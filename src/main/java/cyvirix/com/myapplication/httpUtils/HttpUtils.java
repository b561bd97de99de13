/*
 * Builds one OkHttp client whose interceptor adds the saved token as the access-token header. That
 * client is wrapped in Retrofit with RxJava call adapters and Gson conversion against
 * Config.BASE_URL, and service implementations are handed out from it. The instance is made lazily
 * on the first getInstance call.
 */
package cyvirix.com.myapplication.httpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.Config;
import cyvirix.com.myapplication.Utils.PrefrenceUtils;

/**
 * The one Retrofit client of the app. Every request carries the saved access token, by which the
 * server finds the session.
 */
public class HttpUtils {
    private static HttpUtils instance;
    private final Retrofit retrofit;

    private HttpUtils() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read from preferences on every request, so a newly saved token takes effect
                // without rebuilding the client; with no token the request goes out unchanged.
                String token = PrefrenceUtils.getString(BaseApplication.getContext(), Config.ACCESS_TOKEN);
                if (token != null) {
                    // header replaces any access-token value the request already had.
                    request = request.newBuilder().header("access-token", token).build();
                }
                return chain.proceed(request);
            }
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads cannot build two clients. The interceptor reads
     * BaseApplication's context, so the application must have started.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Retrofit builds an implementation of the service interface from its annotations, backed by
     * the shared client.
     */
    public <T> T getGankIOServer(Class<T> service) {
        return retrofit.create(service);
    }
}
