/*
 * Builds the shared networking objects once per NetComponent: a lenient Gson and an OkHttpClient
 * that stamps each request with the stored token feed into one Retrofit on the given base URL.
 * Dagger calls provideGson and provideOkHttpClient to satisfy the parameters of provideRetrofit,
 * and the Application for the client comes from AppModule.
 */
package garvidor.companyapp.training.Network;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetModule {
    /**
     * Retrofit resolves every endpoint path against this value, so it must end with a slash or the
     * builder rejects it.
     */
    private final String apiUrl;

    public NetModule(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Lenient parsing lets Gson accept JSON that is not strictly well formed instead of
        // failing the request.
        return new GsonBuilder().setLenient().create();
    }

    // The backend knows the user by the stored api token, sent as the Authorization header.
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Application application) {
        // Read inside the interceptor on each request, so a token saved after login takes effect
        // without rebuilding the client.
        final ClsSharedPreference sharedPreference = new ClsSharedPreference(application);
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", sharedPreference.get_api_token()).build()))
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // The RxJava2 factory lets interface methods return Observable; created without a
        // scheduler, each request runs on the thread that subscribes.
        return new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
