/*
 * Unpacks a zip archive entry by entry into a folder. Each file's bytes are copied through one
 * shared 8 KB buffer. The unpacking stops with an IOException at the first entry whose path would
 * land outside that folder.
 */
package com.solreren.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks downloaded zip files (a small class's courseware).
 */
public class ZipUtil {

    /** Unpacks the zip at zipPath into the folder outDir, which is made if missing. */
    public static void unzip(String zipPath, String outDir) throws IOException {
        File dir = new File(outDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + outDir);
        }
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Canonical paths resolve .. segments, so an entry named ../x resolves beside the
                // folder, matches neither test below, and ends the whole unpacking.
                String root = dir.getCanonicalPath();
                String path = file.getCanonicalPath();
                // The separator is needed because, with root /a/out, the path /a/outer starts with
                // /a/out but not with /a/out/.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("entry outside " + outDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can arrive before its folder's entry, or with none at all, so its
                // parent folders are made here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // Reading a ZipInputStream returns only the current entry's bytes and then -1,
                    // so this loop copies exactly one entry.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
