/*
 * Helpers for external storage and file types used by the update download. Paths are built from
 * the external storage root captured when the object is created, so directory and file names
 * passed in are relative to that root. write2SDFromInput creates the directory, opens the target
 * file and copies the stream into it, returning null on any failure. getMIMEType maps a file
 * extension to the type used when opening a file, with the APK type needed to launch the
 * installer.
 */
package com.zenvomex.mooker.version;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileUtils {
    /**
     * Captured once per instance and ends with a slash, so callers pass relative names such as
     * "a/b" without a leading separator.
     */
    private String sdPath = Environment.getExternalStorageDirectory() + "/";
    private int bufferSize = 4096;

    /**
     * 获取SD卡根目录
     */
    public String getSDPATH() {
        return sdPath;
    }

    /**
     * 获取SD卡上的文件对象，SD卡未挂载时返回null
     */
    public File createSDFile(String dirPath, String fileName) {
        // Only builds the File object; nothing is created on disk here, and null means storage was
        // not mounted.
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = new File(sdPath + dirPath, fileName);
        }
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createSDDir(String dirName) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dir = new File(sdPath + dirName);
            // The mkdirs result is ignored, so an already existing directory is not an error.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     */
    public boolean isFileExist(String fileName) {
        // The name is joined directly to the storage root, so it must include any subdirectory.
        File file = new File(sdPath + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        File file = null;
        RandomAccessFile raf = null;
        try {
            if (input != null) {
                // If storage is unmounted, file stays null and the RandomAccessFile constructor
                // throws, which the catch turns into a null result.
                createSDDir(path);
                file = createSDFile(path, fileName);
                raf = new RandomAccessFile(file, "rw");
                // Truncating first stops a shorter download from keeping trailing bytes of an
                // older file with the same name.
                raf.setLength(0);
                raf.seek(0);
                byte[] buffer = new byte[bufferSize];
                int length;
                while ((length = input.read(buffer, 0, bufferSize)) != -1) {
                    raf.write(buffer, 0, length);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null tells the caller the copy failed, even though a partly written file may remain
            // on disk.
            file = null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 获取本地文件的MIME类型
     *
     * @param file 文件
     */
    public static String getMIMEType(File file) {
        String type = "*";
        String fileName = file.getName();
        /* 获取文件的后缀名*/
        String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
                end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
                end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }

        if (!end.equals("apk")) {
            type += "/*";
        }

        return type;
    }
}
