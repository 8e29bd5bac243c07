/*
 * Chooses one platform-specific subclass when the class loads and exposes it through getInstance.
 * That subclass answers file-system, UI-behaviour and launcher questions. Shared helpers build
 * class-path strings and a quoted java command line for a class or jar file, and write
 * command-script text to a file in the profile's encoding. makeJavaCmdLine calls the overridable
 * getJavaCmdName and makeJavaCmdArgument, so a subclass can swap the launcher and its arguments
 * while keeping the quoted java.home prefix.
 */
package org.welrono.lib.environment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public abstract class EnvInfo {
  /* ---------------------- static ----------------------- */
  private static EnvInfo instance;

  public static final String NEWLINE = System.getProperty("line.separator");
  protected static final String FONTFACE_DEFAULT = "SansSerif";
  protected static final String[] ARRAY_EMPTY_STRING = new String[0];

  static {
    // The checks run in order: WindowsInfo when os.name contains "Windows"; otherwise
    // ZaurusJ2MEInfo when that home directory exists and java.home matches the fixed path ignoring
    // case; otherwise GenericUnixInfo. Any exception during detection, such as a missing os.name
    // property making indexOf throw, falls back to WindowsInfo.
    EnvInfo info;
    try {
      String strUNIXRootPath = new StringBuffer().append(File.separator).append("home").append(File.separator).append("zaurus").toString();
      if (System.getProperty("os.name").indexOf("Windows") >= 0) {
        info = new WindowsInfo();
      } else if ((new File(strUNIXRootPath)).exists()
                 && String.CASE_INSENSITIVE_ORDER.compare(System.getProperty("java.home"), "/home/QtPalmtop/j2me") == 0) {
        info = new ZaurusJ2MEInfo();
      } else {
        info = new GenericUnixInfo();
      }
    } catch (Exception e) {
      info = new WindowsInfo();
    }
    instance = info;
  }

  public static final EnvInfo getInstance() {
    return instance;
  }

  public static final String makeJavaClassPathLine(Collection aPaths) {
    if (aPaths == null) {
      throw new NullPointerException();
    }
    StringBuffer sb = new StringBuffer();
    // Joins the elements' string forms in iteration order with File.pathSeparator; on Unix, [a, b]
    // gives "a:b", and an empty collection gives "".
    for (Iterator it = aPaths.iterator(); it.hasNext();) {
      if (sb.length() > 0) {
        sb.append(File.pathSeparator);
      }
      sb.append(it.next());
    }
    return sb.toString();
  }

  public static final String makeJavaClassPathLine(String aBasePath, Collection aOtherPaths) {
    if (aBasePath == null) {
      throw new NullPointerException();
    }
    // The TreeSet sorts the entries and drops duplicates, so the given order is lost. Base "/w"
    // with others ["/lib", "/w"] gives "/lib:/w", and an empty base path is left out.
    Set set = new TreeSet();
    if (aOtherPaths != null && !aOtherPaths.isEmpty()) {
      set.addAll(aOtherPaths);
    }
    if (aBasePath.length() > 0 && (aOtherPaths == null || !aOtherPaths.contains(aBasePath))) {
      set.add(aBasePath);
    }
    return makeJavaClassPathLine(set);
  }

  protected static final String[] getCmdLineInfoFromFile(String aFilePath) {
    if (aFilePath == null) {
      throw new NullPointerException();
    }
    if (aFilePath.length() == 0) {
      throw new IllegalArgumentException();
    }
    // Returns {file name without its last extension, absolute parent directory}; "Main.class" in
    // /w gives {"Main", "/w"}. A name whose only dot is its first character, such as ".rc", is
    // kept whole, because idx must be greater than 0.
    String[] ret = new String[2];
    File file = new File(aFilePath).getAbsoluteFile();
    ret[0] = file.getName();
    int idx;
    if ((idx = ret[0].lastIndexOf('.')) > 0) {
      ret[0] = ret[0].substring(0, idx);
    }
    ret[1] = file.getParent();
    return ret;
  }

  /* ---------------------- instance ----------------------- */
  protected EnvInfo() {
    
  }

  /* ---------------------- System ----------------------- */
  public final String getUserHomeDir() {
    return System.getProperty("user.home");
  }

  public final boolean isAlphaCompositeRestricted() {
    // True only when the system property's value is "true", ignoring case.
    return Boolean.getBoolean("java.awt.AlphaComposite.SRC_OVER.isRestricted");
  }

  /* ---------------------- File System ----------------------- */
  public abstract boolean isMultiRootFileSystem();
  public abstract boolean isPathCharCaseInsensitive();
  public abstract String getDefaultScriptExt();

  /* ---------------------- Behavior --------------------------- */
  public abstract boolean isSwingAvailable();
  public abstract boolean isWindowTitleBasicLatinOnly();
  public abstract boolean isIconRequired();
  public abstract boolean isFrameResizable();
  public abstract boolean showMainFrameAsFullScreen();
  public abstract Dimension getDefaultMainFrameSize(Component aBase);
  public abstract Font getBaseFont(Component aBase);
  public abstract Font getMenuFont(Component aBase);
  public abstract boolean hasNoMouse();

  /* ---------------------- CmdScript --------------------------- */
  public final String makeJavaCmdLine(String aStartingApp, Collection aCPs, String aArg, String aJ2MEDisplayedAppName) throws IOException {
    // For example, java.home "/opt/jdk", /w/Main.class, no extra paths and aArg "x" give
    // "\"/opt/jdk/bin/java\" -cp \"/w\" Main x".
    if (aStartingApp == null) {
      throw new NullPointerException();
    }
    if (aStartingApp.length() == 0) {
      throw new IllegalArgumentException();
    }
    // Builds '"<java.home>/bin/<cmd>" <args> [aArg]', which runs the same JVM installation as this
    // one; the quotes keep a path with spaces in one word.
    StringBuffer sb = new StringBuffer("\"").append(System.getProperty("java.home"));
    sb.append(File.separator);
    sb.append("bin");
    sb.append(File.separator);
    sb.append(getJavaCmdName());
    sb.append("\" ");
    sb.append(makeJavaCmdArgument(aStartingApp, aCPs, aJ2MEDisplayedAppName));
    // aArg is appended unquoted, so it may carry several space-separated arguments.
    if (aArg != null && aArg.length() > 0) {
      sb.append(' ');
      sb.append(aArg);
    }
    return sb.toString();
  }

  protected String getJavaCmdName() {
    return "java";
  }

  protected String makeJavaCmdArgument(String aStartingApp, Collection aCPs, String aJ2MEDisplayedAppName) throws IOException {
    File startingAppFile;
    // The app must be an existing class or jar file; anything else throws
    // IllegalArgumentException.
    if (!(startingAppFile = new File(aStartingApp)).exists()) {
      throw new IllegalArgumentException();
    }
    org.welrono.lib.io.JavaFileUtilities.FileType type;
    if ((type = org.welrono.lib.io.JavaFileUtilities.getFileType(startingAppFile)) != org.welrono.lib.io.JavaFileUtilities.FileType.CLASS
        && type != org.welrono.lib.io.JavaFileUtilities.FileType.JAR) {
      throw new IllegalArgumentException();
    }
    StringBuffer ret = new StringBuffer();
    String[] saCmdLineInfo = getCmdLineInfoFromFile(aStartingApp);
    String strNormalizedCPLine;
    // The class path is the app file's own directory merged with aCPs; the -cp option is dropped
    // only when both are empty.
    if ((strNormalizedCPLine = makeJavaClassPathLine(saCmdLineInfo[1], aCPs)).length() > 0) {
      ret.append("-cp \"");
      ret.append(strNormalizedCPLine);
      ret.append("\" ");
    }
    // Options stand before "-jar", which ends them. A jar is passed by its given path, quoted; a
    // class by name only, which suits classes in the default package.
    if (type == org.welrono.lib.io.JavaFileUtilities.FileType.JAR) {
      ret.append("-jar ");
    }
    ret.append((type == org.welrono.lib.io.JavaFileUtilities.FileType.JAR) ? "\"" + aStartingApp + "\"" : saCmdLineInfo[0]);
    return ret.toString();
  }

  /**
   * Overwrites the target with the content followed by one line separator, encoded with
   * getDefaultEncoding, so the Zaurus profile writes UTF8.
   */
  public final void createCommandScriptFile(String aContent, String aPathToCreate) throws IOException {
    if (aContent == null) {
      throw new NullPointerException();
    }
    if (aContent.length() == 0) {
      throw new IllegalArgumentException();
    }
    if (aPathToCreate == null) {
      throw new NullPointerException();
    }
    if (aPathToCreate.length() == 0) {
      throw new IllegalArgumentException();
    }
    FileOutputStream fos = null;
    OutputStreamWriter osw = null;
    BufferedWriter writer = null;
    try {
      fos = new FileOutputStream(aPathToCreate);
      osw = new OutputStreamWriter(fos, getDefaultEncoding());
      writer = new BufferedWriter(osw);
      writer.write(aContent);
      writer.newLine();
      // Flushed here so a failed flush propagates like a failed write.
      writer.flush();
    } finally {
      // Closing the outermost wrapper also closes the inner streams, even when the flush fails;
      // close errors are ignored, while write errors still propagate.
      if (writer != null) {
        try {
          try {
            writer.flush();
          } finally {
            writer.close();
          }
        } catch (IOException ioe) {
        }
      } else if (osw != null) {
        // These branches run only when a later wrapper failed to construct. For example, an
        // unknown encoding name makes OutputStreamWriter throw, leaving only fos to close.
        try {
          osw.flush();
          osw.close();
        } catch (IOException ioe) {
        }
      } else if (fos != null) {
        try {
          fos.flush();
          fos.close();
        } catch (IOException ioe) {
        }
      }
    }
  }

  /**
   * Overridable; the base profile uses the JVM's file.encoding property.
   */
  public String getDefaultEncoding() {
    return System.getProperty("file.encoding");
  }
}
