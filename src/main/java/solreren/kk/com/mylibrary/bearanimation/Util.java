/*
 * Fetches a URL over HTTP into a file and unpacks zip archives in place. downloadFile opens the
 * connection with a 15 s connect limit and a 30 s read limit, and treats any status but 200 as
 * missing. It then creates the target's parent folders and streams the body through copy, turning
 * each failure into an ErrorCode value instead of an exception. unpackZip hands the archive in dir
 * to ZipUtil, which extracts it into that same dir.
 */
package solreren.kk.com.mylibrary.bearanimation;

import com.solreren.framework.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads and unpacks the animation resources.
 */
public class Util {

    /**
     * Saves url to path; returns ErrorCode.HTTP_OK or the error code of the failure.
     */
    public static long downloadFile(String url, String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // getResponseCode makes the request; any status other than 200, redirects and server
            // errors included, is reported as FILE_NOT_FOUND.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return ErrorCode.FILE_NOT_FOUND;
            }
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
            return ErrorCode.HTTP_OK;
        } catch (MalformedURLException e) {
            return ErrorCode.HTTP_URL_ERROR;
        } catch (SocketTimeoutException e) {
            return ErrorCode.HTTP_CONNECT_TIME_OUT;
        } catch (IOException e) {
            return ErrorCode.HTTP_CONNECT_IO_ERROR;
        } finally {
            // The connection is released on success, on an error status and on an exception alike.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Unpacks dir/zipName into dir; false when the archive can't be read.
     */
    public static boolean unpackZip(String dir, String zipName) {
        try {
            ZipUtil.unzip(new File(dir, zipName).getPath(), dir);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // Writes only the bytes each read returned and stops at the end of the stream, where read
        // gives -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
