/*
 * Sets up process-wide state when the application starts: the app context, a new User and a
 * Retrofit-built JzNetApi with RxJava2 call adapters and Gson conversion, all in static fields.
 * The static getters return null until onCreate has run. A Single composed with
 * workerSIOThreadChange subscribes on Schedulers.io and emits through MAIN_THREAD.
 */
package com.lormevio.accounting.jz;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.net.JzNetApi;

import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: holds the current user, a guest at start, and the server API.
 */
public class JZApp extends Application {
    /**
     * Wraps each task in a post to a Handler on the main Looper, so observeOn(MAIN_THREAD) runs
     * downstream callbacks on the UI thread.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));
    private static JZApp appContext;
    private static User currentUser;
    private static JzNetApi jzNetApi;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Each process start begins with a guest: userRegistered is false until something sets it.
        currentUser = new User();
        jzNetApi = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(JzNetApi.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static JzNetApi getJzNetApi() {
        return jzNetApi;
    }

    /**
     * Works on an io thread and delivers the result on the main thread.
     */
    public static <T> SingleTransformer<T, T> workerSIOThreadChange() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD);
    }
}
