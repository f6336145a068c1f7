package com.oblanor.learndriving.PhotoView;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Holds a call to an API level 16 method in a separate class, so that the
 * method is only resolved at run time when the API level allows it.
 */
@TargetApi(16)
public class SDK16 {

    /**
     * Callers must check the API level is at least 16 before calling this.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
