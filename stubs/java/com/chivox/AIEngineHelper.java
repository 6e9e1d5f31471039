package com.chivox;

import android.content.Context;

import java.io.File;

/**
 * Stands in for Chivox's helper: the engine's files live in the app's files folder. The stand-in
 * engine needs no provision file, so none is extracted.
 */
public class AIEngineHelper {
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    /** Where the named resource is kept. */
    public static String extractResourceOnce(Context context, String name, boolean overwrite) {
        return new File(getFilesDir(context), name).getPath();
    }
}
