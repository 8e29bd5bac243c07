/*
 * Program entry that initializes the main frame with the arguments and shows it, exiting with
 * status 1 after a failed initialization or a reported exception.
 */
package org.welrono.app.sbfiles;

import org.welrono.lib.ui.MainFrameBase;
import org.welrono.lib.util.Utilities;

public final
class SBFiles
{
  public static void
  main(final String[] args)
  {
    try
    {
      MainFrameBase frame;

      if ((frame = MainFrame.getInstance()).initialize(args, true))
      {
        frame.show();
      }
      else
      {
        System.exit(1);
      }
    }
    catch (final Exception e)
    {
      Utilities.reportException("StompBox/Files", e);
      System.exit(1);
    }
  }
}
