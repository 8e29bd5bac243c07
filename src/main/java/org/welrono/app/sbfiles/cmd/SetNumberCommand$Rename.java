/*
 * Immutable record of one finished rename. Construction demands that source is gone and
 * destination exists, so it can only be built after the move succeeded, and it is reversed by
 * renaming destination back.
 */
package org.welrono.app.sbfiles.cmd;

import java.io.File;

final
class SetNumberCommand$Rename
  {
    final File source;
    final File destination;

    SetNumberCommand$Rename(final File source, final File destination)
    {
        super();

        if (source == null)
        {
          throw new NullPointerException();
        }
        else if (source.exists())
        {
          throw new IllegalArgumentException();
        }
        else if (destination == null)
        {
          throw new NullPointerException();
        }
        else if (! destination.exists())
        {
          throw new IllegalArgumentException();
        }

        this.source      = source;
        this.destination = destination;
    }
}
