/*
 * Orders File objects by their name component only, ignoring parent directories.
 */
package org.welrono.lib.io;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {

    public static final FileNameComparator
        instance = new FileNameComparator();

    private FileNameComparator() {
    }

    public final int compare(Object a, Object b) {

        if (!(a instanceof File) || !(b instanceof File)) {
            throw new ClassCastException();
        }

        File f1 = (File)a;
        File f2 = (File)b;

        int ret;
        ret = f1.getName().compareToIgnoreCase(f2.getName());
        // Names equal apart from case, such as "README" and "readme", fall back to the
        // case-sensitive order, which puts "README" first because uppercase letters have lower
        // char codes.
        if (ret == 0) {
            ret = f1.getName().compareTo(f2.getName());
        }

        return ret;
    }
}
