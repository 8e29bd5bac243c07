/*
 * Parses command-line arguments into an option map. Each argument that starts with '-' or '/'
 * becomes a key, and its value is the text after the first colon, or "" when there is no colon;
 * all other arguments are dropped. Lookups go through hasOption and getOptionValue, which match
 * keys without regard to case when the constructor was asked for that.
 */
package org.welrono.lib;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.TreeMap;

public final class ArgumentInfo {
  private final AbstractMap options;

  public ArgumentInfo(boolean aIsCaseInsensitive, String[] aArgs) {
    if (aArgs == null) {
      throw new NullPointerException();
    }
    if (aIsCaseInsensitive) {
      // With CASE_INSENSITIVE_ORDER, "-Out:a" and "-out:b" share one key, and the later argument's
      // value wins; in either map a repeated option keeps its last value.
      options = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    } else {
      options = new HashMap();
    }
    for (int idx = 0; idx < aArgs.length; idx++) {
      String arg = aArgs[idx];
      if (arg.charAt(0) == '-' || arg.charAt(0) == '/') {
        int indexOfColon = arg.indexOf(':');
        // The first character is always the prefix, so any colon found is at index 1 or later;
        // "/out:a:b" gives key "out" and value "a:b", and "-v" gives key "v" and value "".
        if (indexOfColon > 0) {
          options.put(arg.substring(1, indexOfColon), arg.substring(indexOfColon +1));
        } else {
          options.put(arg.substring(1), "");
        }
      }
    }
  }

  public final boolean hasOption(String aOptionName) {
    if (aOptionName == null) {
      throw new NullPointerException();
    }
    if (aOptionName.length() == 0) {
      throw new IllegalArgumentException();
    }
    return options.containsKey(aOptionName);
  }

  public final String getOptionValue(String aOptionName) {
    if (aOptionName == null) {
      throw new NullPointerException();
    }
    if (aOptionName.length() == 0) {
      throw new IllegalArgumentException();
    }
    // Separates an absent option, which throws, from an option given without a value, which
    // returns "".
    if (!hasOption(aOptionName)) {
      throw new IllegalArgumentException();
    }
    return (String) options.get(aOptionName);
  }
}
