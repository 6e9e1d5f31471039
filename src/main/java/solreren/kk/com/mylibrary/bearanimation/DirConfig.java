/*
 * Holds a static cache directory path and creates that directory on disk.
 */
package solreren.kk.com.mylibrary.bearanimation;

import android.content.Context;

import java.io.File;

public class DirConfig {
	/**
	 * This is null until one of the initDir overloads runs.
	 */
	public static String APP_GIFT_CACHE_PATH = null;

	public static void initDir(Context context) {
		// The trailing slash lets callers append file names directly.
		APP_GIFT_CACHE_PATH = context.getFilesDir() + "/bearAnim/";
		File dir = new File(APP_GIFT_CACHE_PATH);
		// The mkdirs result is not checked.
		dir.mkdirs();
	}

	public static void initDir(String path) {
		APP_GIFT_CACHE_PATH = path;
		File dir = new File(APP_GIFT_CACHE_PATH);
		dir.mkdirs();
	}
}
