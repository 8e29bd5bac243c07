/*
 * Moves the given files into a fresh sibling temporary directory, then moves everything that
 * directory lists back into the target. Each successful move reports one step to an optional
 * watcher, so the total is twice the file count. execute keeps the first failure it sees, yet
 * still attempts the move back and the cleanup after an earlier failure.
 */
package org.welrono.app.sbfiles;

import java.io.File;
import java.util.Observer;

public final
class FatEntryOrderChanger
  {
    private File           targetFile;
    private File[]         files;

    private CountReporter reporter;

    public
    FatEntryOrderChanger(final File target, final File[] entries, final Observer watcher)
    {
        super();
        this.targetFile = target;
        this.files = entries;

        if (watcher != null)
        {
          this.reporter = new CountReporter(watcher, this.files.length * 2);
        }
    }

    public final FatEntryOrderChanger$Result
    execute()
    {
        FatEntryOrderChanger$Result result = FatEntryOrderChanger$Result.SUCCESS;

        // The suffix repeats until the name is unused: if photos.tmp exists, photos.tmp.tmp is
        // tried next, and so on.
        File tempDir = new File(this.targetFile.getAbsolutePath() + ".tmp");

        while (tempDir.exists())
        {
          tempDir = new File(tempDir.getAbsolutePath() + ".tmp");
        }

        if (tempDir.mkdir())
        {
          if (! this.moveFiles(this.files, tempDir))
          {
            result = FatEntryOrderChanger$Result.FAIL_MOVE_ENTRY;
          }

          if ((! this.moveFiles(tempDir.listFiles(), this.targetFile)) && (result == FatEntryOrderChanger$Result.SUCCESS))
          {
            result = FatEntryOrderChanger$Result.FAIL_MOVE_ENTRY;
          }

          if ((! tempDir.delete()) && (result == FatEntryOrderChanger$Result.SUCCESS))
          {
            result = FatEntryOrderChanger$Result.FAIL_DELETE_TEMP_DIR;
          }
        }
        else
        {
          result = FatEntryOrderChanger$Result.FAIL_CREATE_TEMP_DIR;
        }

        return result;
    }

    /**
     * Stops at the first failed rename and returns false, leaving later files unmoved and
     * unreported; an empty array returns true.
     */
    private boolean
    moveFiles(final File[] files, final File target)
    {
        boolean process = true;

        for (int count = 0; count < files.length; ++count)
        {
          final File entry = files[count];

          process = entry.renameTo(new File(target, entry.getName()));

          if (! process)
          {
            break;
          }

          if (this.reporter != null)
          {
            this.reporter.reportCountUp();
          }
        }

        return process;
    }
}
