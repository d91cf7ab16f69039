// Stand-in for the app's server (see stubs/server): file helpers.
package com.cyririo.zyfish.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reading and writing whole files and streams. */
public class Files {

    public static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void write(File file, byte[] data, boolean append) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * A data file that ships with the server (weather, tides, places ...): from the folder named by
     * the system property zyfish.server.files, else stubs/server/data under the working directory.
     */
    public static File dataFile(String name) {
        String dir = System.getProperty("zyfish.server.files");
        if (dir == null || dir.trim().length() == 0) {
            dir = "stubs" + File.separator + "server" + File.separator + "data";
        }
        return new File(dir, name);
    }

    public static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
