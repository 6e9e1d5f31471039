/*
 * Builds the app's storage paths under the external storage root and creates the directories once,
 * in the static block, when the class is first loaded; an empty .nomedia file in the cache folder
 * tells Android's media scanner to skip cached files.
 */
package com.solreren.framework.app;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class PathUtil {
	public static String APP_SD_PATH = Environment.getExternalStorageDirectory().toString() + "/meShow/solreren/";
	public static String APP_CACHE_PATH = APP_SD_PATH + "cache/";
	public static String APP_LOG_CACHE_PATH = APP_CACHE_PATH + "log/";
    /**
     * Relative, unlike its neighbours, and not created here, so a base directory has to be put in
     * front of it.
     */
    public static final String APP_WORD_AUDIO_CACHE_PATH = "/audio/word/";
	public static String APP_VIDEO_CACHE_PATH = APP_CACHE_PATH + "video/";
	public static String APP_VIDEO_SAVE_RELATIVE_PATH = "/DCIM/kktalkee/video/";
	public static String APP_VIDEO_SAVE_PATH = Environment.getExternalStorageDirectory().toString() + APP_VIDEO_SAVE_RELATIVE_PATH;
	private static String NO_MEDIA = ".nomedia";
	static {
		// mkdirs reports failure only through its return value, which is ignored; the catch below
		// handles just createNewFile.
		new File(APP_SD_PATH).mkdirs();
		new File(APP_CACHE_PATH).mkdirs();
		new File(APP_LOG_CACHE_PATH).mkdirs();
		new File(APP_VIDEO_CACHE_PATH).mkdirs();
		new File(APP_VIDEO_SAVE_PATH).mkdirs();
		try {
			new File(APP_CACHE_PATH + NO_MEDIA).createNewFile();
		} catch (IOException e) {
			Log.e("TAG", "create dir failed , no sdcard?");
			e.printStackTrace();
		}
	}
}
