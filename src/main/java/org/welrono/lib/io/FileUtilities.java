/*
 * Static helpers for file names and streams: splitting a path into base name and extension and
 * joining them again, choosing an unused numbered backup name, formatting a file-filter label, and
 * copying one stream into another. The split and join methods undo each other, so
 * combineNameAndExt(separateNameAndExt(s)) rebuilds s, except when s ends with a dot, which is
 * dropped.
 */
package org.welrono.lib.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class FileUtilities {

    public static String[] separateNameAndExt(String f) {

        if (f == null) {
            throw new NullPointerException();
        }

        String[] result = new String[2];

        // A dot marks an extension only when it lies after the last separator; with '/' as
        // separator, "dir.v2/file" keeps the whole string as the name with an empty extension,
        // while "dir/file.tar.gz" splits into "dir/file.tar" and "gz". When neither is found, both
        // indexes are -1 and the else branch applies.
        int extIndex = f.lastIndexOf('.');
        int dirIndex = f.lastIndexOf(File.separator);

        if (dirIndex < extIndex) { // Has the ext.
            result[0] = f.substring(0, extIndex);
            result[1] = f.substring(extIndex + 1);
        } else {
            result[0] = f;
            result[1] = "";
        }

        return result;
    }

    public static String getExtension(String f) {

        if (f == null) {
            throw new NullPointerException();
        }

        return separateNameAndExt(f)[1];
    }

    public static String combineNameAndExt(String n, String ext) {

        if (n == null) {
            throw new NullPointerException();
        }
        if (ext == null) {
            throw new NullPointerException();
        }

        String result = n;
        // An empty extension adds nothing, and a dot is inserted only when ext lacks one, so "txt"
        // and ".txt" both give "name.txt".
        if (ext.length() > 0) {
            if (!ext.startsWith(".")) {
                result += ".";
            }
            result += ext;
        }
        return result;
    }

    public static String combineNameAndExt(String[] nae) {

        if (nae == null) {
            throw new NullPointerException();
        }
        // Accepts exactly the two-element form that separateNameAndExt returns.
        if (nae.length != 2) {
            throw new IllegalArgumentException();
        }
        return combineNameAndExt(nae[0], nae[1]);
    }

    public static File makeBackUpFileName(File f) {

        if (f == null) {
            throw new NullPointerException();
        }

        File result = null;

        // Probes "name.1~", "name.2~" and so on in the file's own directory and returns the first
        // that does not exist; nothing is created, so the name is only free as of the check.
        int id = 1;
        while (result == null || result.exists()) {
            String pathString = f.getName() + "." + Integer.toString(id) + "~";
            result = new File(f.getParentFile(), pathString);
            id++;
        }

        return result;
    }

    public static String makeFileFilterDescription(String description, String pattern) {

        if (description == null) {
            throw new NullPointerException();
        }
        if (description.length() == 0) {
            throw new IllegalArgumentException();
        }
        if (pattern == null) {
            throw new NullPointerException();
        }
        if (pattern.length() == 0) {
            throw new IllegalArgumentException();
        }

        // For example ("Text files", ".txt") gives "Text files(*.txt)", with no space added before
        // the parenthesis.
        return description + "(*" + pattern + ")";
    }

    public static void duplicateStream(InputStream in, OutputStream out)
        throws IOException {

        if (in == null) {
            throw new NullPointerException();
        }
        if (out == null) {
            throw new NullPointerException();
        }

        final int bufferSize = 16 * 1024;
        byte[] buffer = new byte[bufferSize];

        int size;
        // Copies until read reports end of stream; neither stream is closed here, so the caller
        // keeps ownership of both.
        while ((size = in.read(buffer)) > 0) {
            out.write(buffer, 0, size);
        }

        // A GZIP stream is finished so that its trailer is written while the underlying stream
        // stays open; any other stream is only flushed.
        if (out instanceof GZIPOutputStream) {
            ((GZIPOutputStream)out).finish();
        } else {
            out.flush();
        }

        return;
    }

    private FileUtilities() {
    }
}
