/*
 * Copies bytes between files and streams and deletes files, reporting success as a boolean instead
 * of throwing. The File-based copy methods open the source, and also the target when it is a File,
 * then end in copy(InputStream, OutputStream), which moves the data in 1 KB chunks and closes both
 * streams whatever happens. close shuts any number of Closeables and ignores their IOExceptions,
 * so one failure does not stop the rest from closing.
 */
package com.renberix.fengchao.utils;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    /**
     * Once the source is open, the stream copy closes both streams, so the caller's output is
     * closed when this returns. A missing or unreadable source leaves the output open.
     */
    public static boolean copy(File source, OutputStream output) {
        // 源文件不存在时直接返回
        if (!source.exists()) {
            return false;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        if (!copy(fis, output)) {
            return false;
        }
        return true;
    }

    public static boolean copy(File source, File target) {
        // 源文件不存在时直接返回
        if (!source.exists()) {
            return false;
        }
        FileInputStream fis;
        try {
            fis = new FileInputStream(source);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Ownership of fis passes to copy(InputStream, File), which closes it on every path.
        if (!copy(fis, target)) {
            return false;
        }
        return true;
    }

    public static boolean copy(InputStream input, File target) {

        // Missing parent folders and the file itself are created first. An existing target is
        // truncated and overwritten. The input is closed in every case.
        if (!target.exists()) {
            File parentDir = target.getParentFile();
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    close(input);
                    return false;
                }
            }
            try {
                // createNewFile returns false if the file appeared between the exists check and
                // this call, and that also fails the copy.
                if (!target.createNewFile()) {
                    close(input);
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                close(input);
                return false;
            }
        }

        FileOutputStream fos;
        try {
            // A FileOutputStream opened without append truncates the target, so its old contents
            // are replaced.
            fos = new FileOutputStream(target);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            close(input);
            return false;
        }

        if (!copy(input, fos)) {
            return false;
        }

        return true;
    }

    public static boolean copy(InputStream input, OutputStream output) {

        try {
            byte[] buffer = new byte[1024];
            int size;
            // Loops until read returns -1; a 2500-byte source takes reads of 1024, 1024 and 452
            // bytes.
            while ((size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // This also runs after a failed read or write, so callers never close these streams
            // themselves.
            close(input);
            close(output);
        }

        return true;
    }

    public static void close(Closeable... closeables) {
        // A null array from an explicit null argument is ignored, and so are null elements.
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        // A missing file gives false, the same result as a failed delete.
        return file.exists() ? file.delete() : false;
    }
}
