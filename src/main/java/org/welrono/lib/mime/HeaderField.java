/*
 * Represents one MIME header line as a name, a main value and a map of named parameters. parse
 * splits a line of the form "Name: value; key=value; ..." at the first ':' and ';', then passes
 * each parameter chunk to parseParameter, using indexOfParameters to skip ';' characters inside
 * quotes. toString writes the field back out with every parameter quoted. setParameter adds or
 * replaces parameters afterwards, whereas parsing rejects a repeated parameter name.
 */
package org.welrono.lib.mime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HeaderField {

    public static final String HEADER_DATE = "Date";
    public static final String HEADER_CONTENTTYPE = "Content-Type";

    public static final String CONTENTTYPE_MULTIPART_MIXED = "multipart/mixed";

    /**
     * name is kept exactly as written before the ':'; value is trimmed and holds no parameters.
     */
    public final String name;
    public final String value;

    /**
     * Parameter names mapped to values; parsed values are unquoted strings, while setParameter may
     * store any object, which toString renders through its own toString.
     */
    private final Map parameters;

    public static boolean canParse(String line) {

        if (line == null) {
            throw new NullPointerException();
        }

        boolean result = false;

        if (line.length() > 0) {
            final int nameBegin  = 0;
            // A line passes only when it is non-empty, does not begin with a space and has a ':'
            // after at least one character, so "Subject: hi" passes while ": hi" and "Subject"
            // fail.
            final int valueBegin = line.indexOf(':');
            if ((line.charAt(nameBegin) != ' ') &&
                (valueBegin > 0)) {
                result = true;
            }
        }

        return result;
    }

    public static HeaderField parse(String line) {

        if (!canParse(line)) {
            throw new IllegalArgumentException();
        }

        final int nameBegin  = 0;
        final int valueBegin = line.indexOf(':');
        // This finds the first ';' anywhere, quoted or not.
        final int paramBegin = line.indexOf(';');
        final int nameEnd    = valueBegin;

        final String name = line.substring(nameBegin, nameEnd);
        // With no ';' (index -1), or a first ';' placed before the ':', everything after the ':'
        // is the value; "Content-Type: multipart/mixed; boundary=x" gives the value
        // "multipart/mixed".
        final String value = (paramBegin < valueBegin) ?
            line.substring(valueBegin + 1).trim() :
            line.substring(valueBegin + 1, paramBegin).trim();

        HeaderField result = new HeaderField(name, value);

        // Parameters are parsed only when a ';' follows the ':'.
        if (valueBegin < paramBegin) {

            String leftParameters = line.substring(paramBegin + 1);
            int parameterEnd = -1;

            // Each pass cuts off one parameter up to an unquoted ';' and continues after it; for "
            // a=1; b=\"x;y\"" the loop takes "a=1" and leaves " b=\"x;y\"" as the remainder, whose
            // quoted ';' is not a split point.
            while((parameterEnd = indexOfParameters(leftParameters)) >= 0) {
                final String p = leftParameters.substring(0, parameterEnd);
                parseParameter(p, result.parameters);
                final int np = parameterEnd + 1;
                leftParameters = leftParameters.substring(np);
            }
            // Trimming lets a trailing ';' or whitespace end the line without producing an empty
            // parameter, which parseParameter would reject.
            leftParameters = leftParameters.trim();
            if (leftParameters.length() > 0) {
                parseParameter(leftParameters, result.parameters);
            }
        }

        return result;
    }

    // The index of the first ';' that ends a parameter, or -1; a ';' inside quotes is a value's.
    private static int indexOfParameters(String parameterText) {

        boolean quoted = false;
        for (int i = 0; i < parameterText.length(); i++) {
            final char c = parameterText.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if ((c == ';') && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private static void parseParameter(String spec, Map result) {

        if ((spec == null) || (result == null)) {
            throw new NullPointerException();
        }
        if (spec.length() == 0) {
            throw new IllegalArgumentException();
        }

        // The '=' must exist and not be the first character, and the name must still be non-empty
        // after trimming, so " =x" is rejected too.
        final int delimiterIndex = spec.indexOf('=');
        if (delimiterIndex <= 0) {
            throw new IllegalArgumentException();
        }

        final String name = spec.substring(0, delimiterIndex).trim();
        if (name.length() == 0) {
            throw new IllegalArgumentException();
        }

        // A name repeated within one line is an error instead of an overwrite; the check is
        // case-sensitive, so "Charset" and "charset" both stay.
        if (result.containsKey(name)) {
            throw new IllegalArgumentException();
        }

        StringBuffer value = new StringBuffer(spec.substring(delimiterIndex + 1).trim());
        // Enclosing double quotes are stripped only as a pair, so "\"abc\"" becomes abc, and a
        // value opening with a quote but not closing with one is rejected.
        if (value.charAt(0) == '"') {
            final int lastCharIndex = value.length() - 1;
            if (value.charAt(lastCharIndex) != '"') {
                throw new IllegalArgumentException();
            }
            value.deleteCharAt(lastCharIndex);
            value.deleteCharAt(0);
        }
        result.put(name, value.toString());

        return;
    }

    public HeaderField(String name, String value) {

        if (name == null) {
            throw new NullPointerException();
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException();
        }
        if (value == null) {
            throw new NullPointerException();
        }

        // A new field starts with no parameters; parse fills this map directly.
        this.parameters = new HashMap();
        this.name = name;
        this.value = value;
    }

    public final String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append(name);
        buffer.append(':');
        buffer.append(' ');
        buffer.append(value);

        // HashMap iteration order is unspecified, so parameters can come out in a different order
        // than they were parsed, each written as ;key="value" with no space after the ';'.
        Iterator keys = parameters.keySet().iterator();
        while (keys.hasNext()) {
            buffer.append(';');
            String key = (String)(keys.next());
            buffer.append(key);
            buffer.append('=');
            buffer.append('"');
            buffer.append(parameters.get(key).toString());
            buffer.append('"');
        }
        return buffer.toString();
    }

    public final void setParameter(String name, Object value) {

        if ((name == null) || (value == null)) {
            throw new NullPointerException();
        }
        if (name.length() == 0) {
            throw new IllegalArgumentException();
        }

        // Replaces any earlier value under the same name.
        this.parameters.put(name, value);
    }
}
