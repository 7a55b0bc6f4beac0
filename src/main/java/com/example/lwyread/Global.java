/*
 * Gathers app-wide helpers: a short toast, the private preferences file that holds the signed-in
 * user, a Retrofit client for HttpService on SysConfig.BaseUrl with Gson decoding, and Picasso
 * image loading. Callers call these statically; nothing is cached between calls.
 */
package com.example.lwyread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.lwyread.util.HttpService;
import com.example.lwyread.util.SysConfig;
import com.squareup.picasso.Picasso;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Global {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The signed-in user: Id (int), Token, Name, Sex, Address, phone. */
    public static SharedPreferences getmIniUser(Context context) {
        return context.getSharedPreferences("MinLanguageUser.ini", Context.MODE_PRIVATE);
    }

    /** Callbacks run on the main thread, as the screens that enqueue calls expect. */
    public static HttpService getHttpService() {
        // Each call builds a new Handler, Retrofit and service. The callback executor posts every
        // callback onto the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(SysConfig.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build().create(HttpService.class);
    }

    public static void showAsynImage(Context context, String url, ImageView view) {
        // Picasso loads in the background, so the view is filled after this returns.
        Picasso.with(context).load(url).into(view);
    }
}
