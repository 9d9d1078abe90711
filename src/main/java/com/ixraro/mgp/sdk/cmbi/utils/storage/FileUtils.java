/*
 * File helpers for three jobs: writing files and directory trees into one zip archive, deleting a
 * tree depth-first, and reading a whole stream into a UTF-8 string. zipFiles opens a single
 * ZipOutputStream and passes each input to addToZip. addToZip recurses into directories, so each
 * regular file becomes one entry named by its path relative to the top-level input.
 */
package com.ixraro.mgp.sdk.cmbi.utils.storage;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {


    public static void zipFiles(File[] files, File zipFile) throws IOException {
        try (ZipOutputStream zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 1024 * 1024))) {
            for (File file : files) {
                addToZip(file, zipStream, "");
            }
        }
    }

    private static void addToZip(File file, ZipOutputStream zipStream, String rootName) throws FileNotFoundException, IOException {
        // Builds the entry path by joining the parent path and the file name; at the top level
        // rootName is empty, so no separator is prepended, e.g. file b.txt inside directory a
        // becomes a/b.txt when the separator is /.
        String name = rootName + (rootName.trim().length() == 0 ? "" : File.separator) + file.getName();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory can't be read; such a directory, like an
            // empty one, adds no entry to the archive.
            if (files != null) {
                for (File file2 : files) {
                    addToZip(file2, zipStream, name);
                }
            }
            return;
        }
        byte[] buffer = new byte[1024 * 1024];
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 1024 * 1024)) {
            zipStream.putNextEntry(new ZipEntry(name));
            while (true) {
                int read = bis.read(buffer);
                if (read == -1) {
                    break;
                }
                zipStream.write(buffer, 0, read);
            }
        }
        zipStream.flush();
        zipStream.closeEntry();
    }

    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
            MbiLog.d("delete log=" + file.getName());
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                MbiLog.d("delete log=" + file.getName());
                return;
            }
            // Children are deleted first because File.delete fails on a directory that still has
            // contents.
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            MbiLog.d("delete log=" + file.getName());
            file.delete();
        }
    }

    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int len = 4096;
        byte[] buffer = new byte[len];
        while (true) {
            int i = inputStream.read(buffer, 0, len);
            if (i == -1)
                break;
            outputStream.write(buffer, 0, i);
        }
        // Bytes are decoded only after the whole stream is read, so a multi-byte UTF-8 character
        // split across two 4096-byte reads is still decoded correctly.
        return new String(outputStream.toByteArray(), "utf-8");
    }
}
