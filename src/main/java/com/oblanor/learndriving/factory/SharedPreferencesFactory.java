/*
 * Lazily opens the app's private "MatchGo" preferences store on the first call and returns that
 * same cached instance on every later call, whatever Context is passed then.
 */
package com.oblanor.learndriving.factory;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesFactory {


    private static SharedPreferences sharedPreferences;


    public static SharedPreferences getSharedPreferences(Context mContext) {

        if (sharedPreferences == null)
            sharedPreferences = mContext.getSharedPreferences("MatchGo", android.content.Context.MODE_PRIVATE);

        return sharedPreferences;
    }
}
