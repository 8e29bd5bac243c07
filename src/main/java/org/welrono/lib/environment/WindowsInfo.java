/*
 * Windows profile: a multi-root, case-insensitive file system with "bat" scripts, and a resizable
 * windowed frame two thirds the size of the screen. It takes fonts from the toolkit's Windows
 * desktop properties when they are present.
 */
package org.welrono.lib.environment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

public final class WindowsInfo extends EnvInfo {

  protected WindowsInfo() {
    super();
  }

  /* ---------------------- File System ----------------------- */
  public final boolean isMultiRootFileSystem() {
    return true;
  }

  public final boolean isPathCharCaseInsensitive() {
    return true;
  }

  public final String getDefaultScriptExt() {
    return "bat";
  }

  /* ---------------------- Behavior --------------------------- */
  public final boolean isSwingAvailable() {
    return true;
  }

  public final boolean isWindowTitleBasicLatinOnly() {
    return false;
  }

  public final boolean isIconRequired() {
    return true;
  }

  public final boolean isFrameResizable() {
    return true;
  }

  public final boolean showMainFrameAsFullScreen() {
    return false;
  }

  public final Dimension getDefaultMainFrameSize(Component aBase) {
    Dimension screenSize = aBase.getToolkit().getScreenSize();
    // Integer arithmetic; a 1920x1080 screen gives 1280x720.
    return new Dimension(((screenSize.width /3) *2), (screenSize.height /3) *2);
  }

  public final Font getBaseFont(Component aBase) {
    Object obj = null;
    // The property can be absent or not a Font; instanceof rejects both cases, and the code then
    // falls back to 16-point SansSerif.
    Font ret = ((obj = aBase.getToolkit().getDesktopProperty("win.messagebox.font")) != null && obj instanceof Font) ?
               (Font) obj : new Font(FONTFACE_DEFAULT, Font.PLAIN, 16);
    return ret;
  }

  public final Font getMenuFont(Component aBase) {
    Object obj = null;
    // Unlike the base font, the menu font has no fallback: without the desktop property the result
    // is null.
    if ((obj = aBase.getToolkit().getDesktopProperty("win.menu.font")) != null && obj instanceof Font) {
      return (Font) obj;
    }
    return null;
  }

  public final boolean hasNoMouse() {
    return false;
  }
}
