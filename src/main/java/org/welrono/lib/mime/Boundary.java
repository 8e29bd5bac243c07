/*
 * Holds a multipart boundary token and renders its delimiter lines.
 */
package org.welrono.lib.mime;

public final class Boundary {

    public final String boundary;

    public static boolean isValid(String b) {

        if (b == null) {
            throw new NullPointerException();
        }

        // A token ending in "--" is refused: for "x--" the ordinary line "--x--" would equal the
        // closing line of "x".
        return ((b.length() > 0) && (!b.endsWith("--")));
    }

    public Boundary(String b) {

        if (b == null) {
            throw new NullPointerException();
        }
        if (!isValid(b)) {
            throw new IllegalArgumentException();
        }

        this.boundary = b;
    }

    public final String makeString(boolean isLastOne) {

        StringBuffer result = new StringBuffer();
        result.append("--");
        result.append(boundary);
        if (isLastOne) {
            result.append("--");
        }

        return result.toString();
    }
}
