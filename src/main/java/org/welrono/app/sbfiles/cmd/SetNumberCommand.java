/*
 * Undoable command that renames files in a directory so each carries a zero-padded sequence
 * number, starting at setting.start in the given order, at the start or end of its name part. The
 * constructor computes every target name up front. process renames in order, first moving any file
 * that already holds a target name to a backup name, and appends every rename to an in-memory log.
 * cancelProcess walks that log backwards, and the log length also sets the undo step count.
 */
package org.welrono.app.sbfiles.cmd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.welrono.app.sbfiles.CountReporter;
import org.welrono.app.sbfiles.MainFrame;
import org.welrono.app.sbfiles.NumberingSetting;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.lib.io.FileUtilities;
import org.welrono.lib.yaml.YamlSerializer;

public final
class SetNumberCommand extends CountReportCommand
{
    private final File[] files;
    private final File[] targetFiles;

    /**
     * Holds SetNumberCommand$Rename entries in the order the renames happened; process appends and
     * cancelProcess removes from the end.
     */
    private final List renameLog;

    /**
     * Pads the number to the width of zeros by prepending the zeros and keeping that many trailing
     * characters: zeros 000 and number 7 give 0007, cut to 007. The constructor makes zeros wide
     * enough that no digit is cut off.
     */
    private static String
    buildNumberedName(final boolean setStart, final String zeros, final int number,
                      final String name)
    {
        String numberText = zeros + Integer.toString(number);
        numberText = numberText.substring(numberText.length() - zeros.length());

        final String[] temp = FileUtilities.separateNameAndExt(name);

        if (setStart)
        {
          int count = 0;

          // Counts leading digits: for 12abc the loop stops at index 2, leaving abc. For 123 it
          // runs to the end, so count equals the length and the whole name part becomes the
          // number.
          while ((Character.isDigit(temp[0].charAt(count))) && (temp[0].length() > (++count)))
          {
            // DO NOTHING !!!
          }

          if (temp[0].length() <= count)
          {
            temp[0] = numberText;
          }
          else
          {
            temp[0] = numberText + temp[0].substring(count);
          }
        }
        else
        {
          int count = temp[0].length() - 1;

          // Walks back over trailing digits: for photo12, zeros 000 and number 5, count stops at
          // the o at index 4, giving photo005. An all-digit name part leaves count at -1 and
          // becomes just the number.
          while ((Character.isDigit(temp[0].charAt(count))) && (0 <= (--count)))
          {
            // DO NOTHING !!!
          }

          if (count < 0)
          {
            temp[0] = numberText;
          }
          else
          {
            temp[0] = temp[0].substring(0, count + 1) + numberText;
          }
        }

        return FileUtilities.combineNameAndExt(temp);
    }

    /**
     * Tries the name part plus .original with the old extension, then with -2, -3 and so on, and
     * returns the first that does not exist.
     */
    private static File
    makeBackupFile(final File target)
    {
        if (target == null)
        {
          throw new NullPointerException();
        }

        File backup = null;
        final String[] temp = FileUtilities.separateNameAndExt(target.getName());
        int count = 1;

        while ((backup == null) || backup.exists())
        {
          String name = temp[0] + ".original";

          if (1 < count)
          {
            name += "-" + Integer.toString(count);
          }

          backup = new File(target.getParentFile(), FileUtilities.combineNameAndExt(name, temp[1]));
          ++count;
        }

        return backup;
    }

    /**
     * Each caller invokes this after a successful rename, so the old path must be gone and the new
     * one must exist before the mapping is written.
     */
    private static void
    logRename(final File source, final File target, final YamlSerializer log)
    throws IOException
    {
        if (source == null)
        {
          throw new NullPointerException();
        }
        else if (source.exists())
        {
          throw new IllegalArgumentException();
        }
        else if (target == null)
        {
          throw new NullPointerException();
        }
        else if (! target.exists())
        {
          throw new IllegalArgumentException();
        }
        else if (log == null)
        {
          throw new NullPointerException();
        }

        System.err.println(source.getName() + " -> " + target.getName());
        log.writeMapping(source.getName(), target.getName());
    }

    /**
     * Every named file must exist as a regular file in the directory, otherwise
     * IllegalArgumentException. Targets are computed from the setting's values here, so later
     * changes to the setting do not alter them.
     */
    public
    SetNumberCommand(final File directory, final String[] fileNames, final NumberingSetting setting,
                     final MainFrame owner)
    {
        super(LabelManager.getCommandNameProperties().getProperty("Command_SetNumber"), directory, owner);

        if (fileNames == null)
        {
          throw new NullPointerException();
        }
        else if (fileNames.length == 0)
        {
          throw new IllegalArgumentException();
        }
        else if (setting == null)
        {
          throw new NullPointerException();
        }

        this.files = new File[fileNames.length];

        for (int count = 0; count < fileNames.length; ++count)
        {
          this.files[count] = new File(targetDirectory, fileNames[count]);

          if ((! this.files[count].exists()) || (! this.files[count].isFile()))
          {
          	throw new IllegalArgumentException();
          }
        }

        // The width fits the largest number, for example start 98 with 5 files gives "102", which
        // is 3 digits. The width is never less than minLength.
        int digits = Integer.toString(setting.start + fileNames.length - 1).length();

        digits = (setting.minLength < digits) ? digits : setting.minLength;

        final char[] zeroChars = new char[digits];
        Arrays.fill(zeroChars, '0');

        final String zeros = new String(zeroChars);

        this.targetFiles = new File[fileNames.length];

        for (int count = 0; count < fileNames.length; ++count)
        {
          final String name = buildNumberedName(setting.setStart, zeros, setting.start + count, fileNames[count]);
          this.targetFiles[count] = new File(targetDirectory, name);
        }

        this.renameLog = new ArrayList();
    }

    /**
     * Re-checks every source before execution; once executed it returns true without checks,
     * leaving a failed rename to surface in cancelProcess.
     */
    public final boolean
    canExecute()
    {
        boolean process = true;

        if (! this.isExecuted())
        {
          for (int count = 0; count < this.files.length; ++count)
          {
            if ((! this.files[count].exists()) || (! this.files[count].isFile()))
            {
              process = false;
              break;
            }
          }
        }

        return process;
    }

    protected final int
    getProcessEntryCount()
    {
        // An undo counts one step for every logged rename, a moved-aside name included.
        return Math.max(this.files.length, this.renameLog.size());
    }

    protected final String
    getOperationName()
    {
        return "numbering";
    }

    /**
     * reporter is used without a null check, so it must be supplied.
     */
    protected final void
    process(final YamlSerializer operationLog, final CountReporter reporter)
    throws IOException
    {
        for (int count = 0; count < this.files.length; ++count)
        {
          if ((! this.files[count].exists()) || (! this.files[count].isFile()))
          {
          	throw new IllegalArgumentException();
          }

          File source = this.files[count];

          // A file already carrying its target name is left in place but still counts a step.
          if (this.files[count].compareTo(this.targetFiles[count]) != 0)
          {
            // Another file holds the target name, so it is moved to a backup and logged first,
            // letting a later step find it there.
            if (this.targetFiles[count].exists())
            {
            	File backup = SetNumberCommand.makeBackupFile(this.targetFiles[count]);

            	if (this.targetFiles[count].renameTo(backup))
            	{
                SetNumberCommand.logRename(this.targetFiles[count], backup, operationLog);
            	}
            	else
            	{
              	throw new IOException();
            	}

              this.renameLog.add(new SetNumberCommand$Rename(this.targetFiles[count], backup));
            }

            // A source that was moved aside earlier now lives at its backup. Example: numbering a1
            // and a2 from 2 at the end. Step 0 moves a2 to its backup and a1 to a2. Step 1 then
            // finds a2 as a logged source and renames the backup to a3.
            for (final Iterator iterator = this.renameLog.iterator(); iterator.hasNext();)
            {
              final SetNumberCommand$Rename rename = (SetNumberCommand$Rename) iterator.next();

              if (rename.source.compareTo(source) == 0)
              {
              	source = rename.destination;
              	break;
              }
            }

            if (source.renameTo(this.targetFiles[count]))
            {
              SetNumberCommand.logRename(source, this.targetFiles[count], operationLog);
            }
            else
            {
            	throw new IOException();
            }

            this.renameLog.add(new SetNumberCommand$Rename(source, this.targetFiles[count]));
          }

          reporter.reportCountUp();
        }
    }

    protected final void
    cancelProcess(final YamlSerializer operationLog, final CountReporter reporter)
    throws IOException
    {
        // Undoes the renames newest first, so each backup is restored after the numbered file that
        // replaced it has moved away. A failed rename stops the undo and stays in the log for a
        // retry.
        for (;! this.renameLog.isEmpty();)
        {
          final SetNumberCommand$Rename rename = (SetNumberCommand$Rename) this.renameLog.get(this.renameLog.size() - 1);

          if (rename.destination.renameTo(rename.source))
          {
            SetNumberCommand.logRename(rename.destination, rename.source, operationLog);
          }
          else
          {
          	throw new IOException();
          }
          this.renameLog.remove(this.renameLog.size() - 1);

          if (reporter != null)
          {
            reporter.reportCountUp();
          }
        }
    }
}
