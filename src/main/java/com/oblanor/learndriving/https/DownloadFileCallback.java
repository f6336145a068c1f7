/*
 * Callback receiving a download's result, or its exception with a message.
 */
package com.oblanor.learndriving.https;

public interface DownloadFileCallback {
    void downloadSuccess(Object result);
    void downloadError(Exception exception,String message);
}
