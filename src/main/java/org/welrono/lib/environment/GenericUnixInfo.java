/*
 * Desktop Unix profile: it uses Swing and icons, a resizable windowed frame two thirds the size of
 * the screen, and a fixed 16-point default font with no menu font, and it takes its file-system
 * answers from UnixInfo.
 */
package org.welrono.lib.environment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

public final class GenericUnixInfo extends UnixInfo {

  protected GenericUnixInfo() {
    super();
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
    // Divides before multiplying, so a width of 1366 gives 455 * 2 = 910.
    return new Dimension(((screenSize.width /3) *2), (screenSize.height /3) *2);
  }

  public final Font getBaseFont(Component aBase) {
    return new Font(FONTFACE_DEFAULT, Font.PLAIN, 16);
  }

  public final Font getMenuFont(Component aBase) {
    // No menu font is offered here, unlike WindowsInfo, which may return one from the desktop.
    return null;
  }

  public final boolean hasNoMouse() {
    return false;
  }
}
