/*
 * Classifies files as Java source, class file, jar or other by their name suffix, and decides
 * whether a file can be launched: class files count, and jars count only when their manifest names
 * a Main-Class. getJarStartClass opens the jar, reads only its manifest and closes the streams it
 * opened. The public checks other than getRootFile demand an existing regular file.
 */
package org.welrono.lib.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public final class JavaFileUtilities {

    /**
     * The constructor is private, so the four constants below are the only instances and can be
     * compared with ==.
     */
    public final static class FileType {

        private final String label;
        private FileType(String label) { this.label = label; }
        public final String toString() { return label; }

        public final static FileType NOTJAVA = new FileType("NotJava");
        public final static FileType SORUCE  = new FileType("Source");
        public final static FileType CLASS   = new FileType("Class");
        public final static FileType JAR     = new FileType("Jar");
    }

    public static File getRootFile(File f) {

        // Climbs from the absolute path until getParentFile returns null, which gives the
        // file-system root, for example "/" for "/home/x/a.txt" on Unix.
        File result = f.getAbsoluteFile();
        File parent = null;

        while ((parent = result.getParentFile()) != null) {
            result = parent;
        }

        return result;
    }

    public static FileType getFileType(File f) {

        if (f == null) {
            throw new NullPointerException();
        }
        if (!f.exists() || !f.isFile()) {
            throw new IllegalArgumentException();
        }

        FileType result = FileType.NOTJAVA;
        // Suffix matching ignores case, so "App.JAR" is a jar; file contents are never inspected.
        String name = f.getName().toLowerCase();

        if (name.endsWith(".java")) {
            result = FileType.SORUCE;
        } else if (name.endsWith(".class")) {
            result = FileType.CLASS;
        } else if (name.endsWith(".jar")) {
            result = FileType.JAR;
        }
        return result;
    }

    public static boolean isExecutableJavaFile(File f) {

        if (f == null) {
            throw new NullPointerException();
        }
        if (!f.exists() || !f.isFile()) {
            throw new IllegalArgumentException();
        }

        boolean result = false;
        FileType type = getFileType(f);
        if (type == FileType.JAR) {
            try {
                // An IOException while reading the jar makes the file count as not executable
                // instead of passing the error on.
                result = (getJarStartClass(f) != null);
            } catch(IOException ioe) {
                result = false;
            }
        } else if (type == FileType.CLASS) {
            // Any class file counts as executable; its contents are not checked for a main method.
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static String getJarStartClass(File f)
        throws IOException {

        if (f == null) {
            throw new NullPointerException();
        }
        if (!f.exists() || !f.isFile() || (getFileType(f) != FileType.JAR)) {
            throw new IllegalArgumentException();
        }

        String result = null;
        JarInputStream in = null;
        BufferedInputStream raw = null;
        try {
            raw = new BufferedInputStream(new FileInputStream(f));
            in = new JarInputStream(raw);
            Manifest m = null;
            // A jar without a manifest, or with a manifest lacking the Main-Class attribute,
            // yields null.
            if ((m = in.getManifest()) != null) {
                result = m.getMainAttributes().getValue("Main-Class");
            }
        } finally {
            // Closing the JarInputStream also closes the buffered and file streams beneath it;
            // close errors are dropped so an exception from reading still propagates.
            if (in != null) {
                try {
                    in.close();
                } catch(Exception exception) {
                }
            } else if (raw != null) {
                // The jar stream could not be made, so the file stream is closed alone.
                try {
                    raw.close();
                } catch(Exception exception) {
                }
            }
        }
        return result;
    }

    private JavaFileUtilities() {
    }
}
