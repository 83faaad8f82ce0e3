/*
 * Downloads a URL's body to external storage and reports whether the file was written. downFile
 * opens the stream with getInputStreamFromURL, hands it to FileUtils.write2SDFromInput for
 * copying, and then closes the stream itself. Failures at any step are printed rather than thrown
 * and come back as -1. getContentLengthFromURL opens its own connection just to read the reported
 * length.
 */
package com.zenvomex.mooker.version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
    public static int downFile(String urlStr, String path) {
        int startIndex = urlStr.toString().lastIndexOf("/") + 1;
        String fileName = urlStr.toString().substring(startIndex);
        return downFile(urlStr, path, fileName);
    }

    /**
     * download file
     *
     * @param urlStr
     * @param path
     * @param fileName
     * @return 0 on success, -1 on failure
     */
    public static int downFile(String urlStr, String path, String fileName) {
        InputStream inputStream = null;
        // Starts at -1 so an exception thrown before the null check still reports failure.
        int result = -1;
        try {
            FileUtils fileUtils = new FileUtils();
            // A null stream from a bad URL or I/O error makes write2SDFromInput return null, so
            // the result stays -1.
            inputStream = getInputStreamFromURL(urlStr);
            File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
            if (resultFile == null) {
                result = -1;
            } else {
                result = 0;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * get down load file input stream
     *
     * @param urlStr
     */
    public static InputStream getInputStreamFromURL(String urlStr) {
        HttpURLConnection urlConnection;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            // The connection is not disconnected here; the caller owns the returned stream and
            // must close it, as downFile does.
            inputStream = urlConnection.getInputStream();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return inputStream;
    }

    /**
     * get targeted file content length
     *
     * @param urlStr
     */
    public static long getContentLengthFromURL(String urlStr) {
        HttpURLConnection urlConnection = null;
        // A failure to connect leaves 0, while a server that sends no length makes
        // getContentLength return -1, so callers can tell the two apart.
        long contentLength = 0;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            contentLength = urlConnection.getContentLength();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (urlConnection != null) {
                // Disconnecting in finally frees the connection on both the success and error
                // paths.
                urlConnection.disconnect();
            }
        }

        return contentLength;
    }
}
