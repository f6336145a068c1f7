// Stands in for the image-loading library's cache hook (com.angel.devil.image.CacheCallback),
// which can't be had. The app's cache.ImageCache implements it; AsyncImageView calls it.
package com.angel.devil.image;

import android.graphics.Bitmap;

/**
 * A bitmap cache that AsyncImageView consults before it downloads an image.
 * An image is keyed by its url together with the size the view asked for with
 * AsyncImageView.set(width, height) (0, 0 when no size was set), so the same url at two
 * sizes is two entries.
 */
public interface CacheCallback {

	/**
	 * Returns the cached bitmap for url at width x height, or null when there is none.
	 * Called on the main thread from AsyncImageView.setPath, before any download.
	 */
	Bitmap getCache(String url, int width, int height);

	/**
	 * Stores a bitmap that has just been downloaded and decoded for url at width x height.
	 * Called on a loader thread (not the main thread), before the view shows the bitmap.
	 */
	void putCache(String url, int width, int height, Bitmap bitmap);
}
