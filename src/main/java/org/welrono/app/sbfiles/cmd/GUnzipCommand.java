/*
 * Undoable command that decompresses each given gzip file into a new, unused file next to it. The
 * constructor checks that every input exists, is not a directory and is detected as gzip. process
 * then fills the outputs array one file at a time, writing each source-to-output mapping to the
 * YAML log and stderr and reporting one step per file. cancelProcess deletes whatever outputs are
 * recorded and clears their slots, and canExecute checks inputs before execution and outputs
 * afterwards.
 */
package org.welrono.app.sbfiles.cmd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.welrono.app.sbfiles.CountReporter;
import org.welrono.app.sbfiles.MainFrame;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.lib.io.FileUtilities;
import org.welrono.lib.util.zip.ZipUtilities;
import org.welrono.lib.yaml.YamlSerializer;

public final
class GUnzipCommand extends CountReportCommand
{
    private final File[] files;
    /**
     * One slot per input; a slot holds the written file from process until cancelProcess deletes
     * it and sets it back to null.
     */
    private final File[] outputs;

    /**
     * A null or empty array is rejected first; then a missing file throws IllegalStateException,
     * while a directory or a non-gzip file throws IllegalArgumentException.
     */
    public
    GUnzipCommand(final File directory, final File[] files, final MainFrame owner)
    {
        super(LabelManager.getCommandNameProperties().getProperty("Command_GUnzip"),
              directory, owner);

        if (files == null)
        {
          throw new NullPointerException();
        }
        else if (files.length == 0)
        {
          throw new IllegalArgumentException();
        }

        this.files = files;

        for (int count = 0; count < this.files.length; ++count)
        {
          if (! this.files[count].exists())
          {
            throw new IllegalStateException();
          }
          else if (this.files[count].isDirectory())
          {
            throw new IllegalArgumentException();
          }
          else if (ZipUtilities.getFileType(this.files[count]) != ZipUtilities.FileType.GZIP)
          {
            throw new IllegalArgumentException();
          }
        }

        this.outputs = new File[this.files.length];
    }

    /**
     * Takes the name part of the path as the first candidate, then splits that candidate again. On
     * a collision, the counter, starting at 2, is joined to the inner name part, and the inner
     * extension is added back only when non-empty. For a.txt.gz the first candidate is a.txt, then
     * one built from a, 2 and txt, then from a, 3 and txt.
     */
    private static File
    findUnusedFile(final File target)
    {
        if (target == null)
        {
          throw new NullPointerException();
        }

        String checkName;
        final String[] temp = FileUtilities.separateNameAndExt(checkName =
          FileUtilities.separateNameAndExt(target.getAbsolutePath())[0]);
        int count = 2;
        File check = new File(checkName);

        while (check.exists())
        {
          checkName = FileUtilities.combineNameAndExt(temp[0], Integer.toString(count++));

          if (temp[1].length() > 0)
          {
            checkName = FileUtilities.combineNameAndExt(checkName, temp[1]);
          }

          check = new File(checkName);
        }

        return check;
    }

    /**
     * Before execution, each input must still be an existing non-directory gzip file. After
     * execution, every slot must hold an existing non-directory file, so undo is refused once any
     * output is gone.
     */
    public final boolean
    canExecute()
    {
        boolean process = true;

        if (! this.isExecuted())
        {
          for (int count = 0; count < this.files.length; ++count)
          {
            if ((! this.files[count].exists()) || this.files[count].isDirectory()
                ||
                (ZipUtilities.getFileType(this.files[count]) != ZipUtilities.FileType.GZIP))
            {
              process = false;
              break;
            }
          }
        }
        else
        {
          for (int count = 0; count < this.outputs.length; ++count)
          {
            if ((this.outputs[count] == null) || (! this.outputs[count].exists()) || this.outputs[count].isDirectory())
            {
              process = false;
              break;
            }
          }
        }

        return process;
    }

    /**
     * Counted per input file, and process reports exactly one step for each.
     */
    protected final int
    getProcessEntryCount()
    {
        return this.files.length;
    }

    protected final String
    getOperationName()
    {
        return (! this.isExecuted()) ? "GUnzip file(s)" : "Cancel(delete) GUnziped file(s)";
    }

    /**
     * Both arguments are required here, unlike cancelProcess, which accepts a null reporter.
     */
    protected final void
    process(final YamlSerializer operationLog, final CountReporter reporter)
    throws IOException
    {
        if (operationLog == null)
        {
          throw new NullPointerException();
        }
        else if (reporter == null)
        {
          throw new NullPointerException();
        }

        for (int count = 0; count < this.files.length; ++count)
        {
          // The slot is filled before the copy, so if the copy fails the recorded output is still
          // there for cancelProcess to delete.
          this.outputs[count] = findUnusedFile(this.files[count]);

          InputStream  input  = null;
          OutputStream output = null;

          try
          {
            // The file stream is held first, so it is closed even when the gzip header is bad.
            input  = new BufferedInputStream(new FileInputStream(this.files[count]));
            // GZIPInputStream reads the gzip header in its constructor, so a malformed file fails
            // here with an IOException.
            input  = new GZIPInputStream(input);
            output = new BufferedOutputStream(new FileOutputStream(this.outputs[count]));

            FileUtilities.duplicateStream(input, output);
          }
          finally
          {
            // Output is closed first so its buffer is flushed, even when the copy throws; input
            // is closed even when that fails.
            try
            {
              if (output != null)
              {
                output.close();
              }
            }
            finally
            {
              if (input != null)
              {
                input.close();
              }
            }
          }

          // Reached only after both streams close without error, so a failed file is neither
          // logged nor counted.
          System.err.println(this.files[count].getName() + " -> " + this.outputs[count].getName());

          operationLog.writeMapping(this.files[count].getName(), this.outputs[count].getName());
          reporter.reportCountUp();
        }
    }

    protected final void
    cancelProcess(final YamlSerializer operationLog, final CountReporter reporter)
    throws IOException
    {
        if (operationLog == null)
        {
          throw new NullPointerException();
        }

        // Null slots, never filled or already deleted by an earlier undo, are skipped without
        // counting a step.
        for (int count = 0; count < this.outputs.length; ++count)
        {
          if (this.outputs[count] != null)
          {
            // A file that cannot be deleted stops the undo and keeps its slot for a retry.
            if (this.outputs[count].exists() && ! this.outputs[count].delete())
            {
              throw new IOException("Cannot delete " + this.outputs[count].getName());
            }

            System.err.println("Delete: " + this.outputs[count].getName());

            operationLog.writeSequence(this.outputs[count].getName());

            if (reporter != null)
            {
              reporter.reportCountUp();
            }

            this.outputs[count] = null;
          }
        }
    }
}
