/*
 * Profile for a Unix handheld running a J2ME JVM at a fixed java.home path: no Swing, no mouse, no
 * icon, a full-screen frame the size of the screen, an 18-point font, and UTF8 for script files.
 * It also replaces the launcher: the command becomes "cvm" under java.home/bin. Its arguments
 * never use -jar; they name the start class directly and put the jar on the class path as a
 * "file:" entry.
 */
package org.welrono.lib.environment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Collection;

public final class ZaurusJ2MEInfo extends UnixInfo {

  protected ZaurusJ2MEInfo() {
    super();
  }

  /* ---------------------- Behavior --------------------------- */
  public final boolean isSwingAvailable() {
    return false;
  }

  public final boolean isWindowTitleBasicLatinOnly() {
    return true;
  }

  public final String getDefaultEncoding() {
    return "UTF8";
  }

  public final boolean isIconRequired() {
    return false;
  }

  public final boolean isFrameResizable() {
    return true;
  }

  public final boolean showMainFrameAsFullScreen() {
    return true;
  }

  public final Dimension getDefaultMainFrameSize(Component aBase) {
    return aBase.getToolkit().getScreenSize();
  }

  public final Font getBaseFont(Component aBase) {
    return new Font(FONTFACE_DEFAULT, Font.PLAIN, 18);
  }

  public final Font getMenuFont(Component aBase) {
    return null;
  }

  public final boolean hasNoMouse() {
    return true;
  }

  /* ---------------------- CmdScript --------------------------- */
  protected final String getJavaCmdName() {
    return "cvm";
  }

  protected final String makeJavaCmdArgument(String aStartingApp, Collection aCPs, String aJ2MEDisplayedAppName) throws IOException {
    File startingAppFile;
    // Same check as the base class: the app must be an existing class or jar file, or
    // IllegalArgumentException is thrown.
    if (!(startingAppFile = new File(aStartingApp)).exists()) {
      throw new IllegalArgumentException();
    }
    org.welrono.lib.io.JavaFileUtilities.FileType type;
    if ((type = org.welrono.lib.io.JavaFileUtilities.getFileType(startingAppFile)) != org.welrono.lib.io.JavaFileUtilities.FileType.CLASS
        && type != org.welrono.lib.io.JavaFileUtilities.FileType.JAR) {
      throw new IllegalArgumentException();
    }
    StringBuffer ret = new StringBuffer();
    // The optional display name is appended unquoted ahead of every other option.
    if (aJ2MEDisplayedAppName != null && aJ2MEDisplayedAppName.length() > 0) {
      ret.append("-XappName=");
      ret.append(aJ2MEDisplayedAppName);
      ret.append(' ');
    }
    // The Japanese language and region properties are added every time, whatever the host's
    // locale.
    ret.append("-Duser.language=ja -Duser.region=JP ");
    String strFile;
    String strBasePath;
    // For a jar, the class path entry is "file:" plus the given path, and the start class is read
    // from the jar. For a class, the name and directory come from getCmdLineInfoFromFile as in the
    // base class, so /w/Main.class gives -cp "/w" Main.
    if (type == org.welrono.lib.io.JavaFileUtilities.FileType.JAR) {
      strBasePath = new StringBuffer().append("file:").append(aStartingApp).toString();
      strFile = org.welrono.lib.io.JavaFileUtilities.getJarStartClass(startingAppFile);
    } else {
      String[] saCmdLineInfo;
      strFile = (saCmdLineInfo = EnvInfo.getCmdLineInfoFromFile(aStartingApp))[0];
      strBasePath = saCmdLineInfo[1];
    }
    String strNormalizedCPLine;
    // Merged and sorted with aCPs as in EnvInfo, e.g. "/app/t.jar" alone gives -cp
    // "file:/app/t.jar" followed by the jar's start class.
    if ((strNormalizedCPLine = EnvInfo.makeJavaClassPathLine(strBasePath, aCPs)).length() > 0) {
      ret.append("-cp \"");
      ret.append(strNormalizedCPLine);
      ret.append("\" ");
    }
    ret.append(strFile);
    return ret.toString();
  }
}
