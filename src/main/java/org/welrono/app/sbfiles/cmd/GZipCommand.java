/*
 * Undoable command that compresses each given non-gzip file into a new gzip file beside it. The
 * constructor rejects missing files, directories and files already detected as gzip. process
 * records each chosen output in its slot, streams the input through GZIPOutputStream, then logs
 * the mapping to the YAML log and stderr and reports one step. cancelProcess deletes recorded
 * outputs and clears their slots, and canExecute re-validates inputs before execution and outputs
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
import java.util.zip.GZIPOutputStream;

import org.welrono.app.sbfiles.CountReporter;
import org.welrono.app.sbfiles.MainFrame;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.lib.io.FileUtilities;
import org.welrono.lib.util.zip.ZipUtilities;
import org.welrono.lib.yaml.YamlSerializer;

public final
class GZipCommand extends CountReportCommand
{
    private final File[] files;
    /**
     * Parallel to files: slot i holds the gzip file written for files[i] until cancelProcess
     * deletes it.
     */
    private final File[] outputs;

    /**
     * Same checks as the decompress command with the type test inverted, so an input already
     * detected as gzip throws IllegalArgumentException.
     */
    public
    GZipCommand(final File directory, final File[] files, final MainFrame owner)
    {
        super(LabelManager.getCommandNameProperties().getProperty("Command_GZip"), directory, owner);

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
          else if (ZipUtilities.getFileType(this.files[count]) == ZipUtilities.FileType.GZIP)
          {
            throw new IllegalArgumentException();
          }
        }

        this.outputs = new File[this.files.length];
    }

    /**
     * The first candidate is the whole path plus the GZIP extension. On a collision the path is
     * split afresh each time: the counter (2, then 3, and so on) is joined to the name part, the
     * original extension follows, and the GZIP extension is appended last. So for notes.txt the
     * second try is built from notes, 2, txt and the GZIP extension.
     */
    private static File
    findUnusedFile(final File target)
    {
        if (target == null)
        {
          throw new NullPointerException();
        }

        String checkName = FileUtilities.combineNameAndExt(target.getAbsolutePath(), ZipUtilities.FileType.GZIP.extension);
        int              count   = 2;
        File             check   = new File(checkName);

        while (check.exists())
        {
          final String[] temp = FileUtilities.separateNameAndExt(target.getAbsolutePath());

          temp[0] = FileUtilities.combineNameAndExt(temp[0], Integer.toString(count++));
          temp[0] = FileUtilities.combineNameAndExt(temp[0], temp[1]);

          checkName = FileUtilities.combineNameAndExt(temp[0], ZipUtilities.FileType.GZIP.extension);

          check = new File(checkName);
        }

        return check;
    }

    /**
     * After execution, each slot must hold an existing non-directory file still detected as gzip;
     * otherwise undo is refused.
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
                (ZipUtilities.getFileType(this.files[count]) == ZipUtilities.FileType.GZIP))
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
            if ((this.outputs[count] == null) || (! this.outputs[count].exists())
                ||
                this.outputs[count].isDirectory() || (ZipUtilities.getFileType(this.outputs[count]) != ZipUtilities.FileType.GZIP))
            {
              process = false;
              break;
            }
          }
        }

        return process;
    }

    /**
     * One step per input, and process reports exactly one per file.
     */
    protected final int
    getProcessEntryCount()
    {
        return this.files.length;
    }

    protected final String
    getOperationName()
    {
        return (! this.isExecuted()) ? "GZip file(s)" : "Cancel(delete) GZiped file(s)";
    }

    /**
     * Both arguments are required; a failure partway leaves earlier outputs recorded for
     * cancelProcess.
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
          // Recorded before the streams open, so an output left by a failed copy is still deleted
          // by cancelProcess.
          this.outputs[count] = findUnusedFile(this.files[count]);

          InputStream  input  = null;
          OutputStream output = null;

          try
          {
            input  = new BufferedInputStream(new FileInputStream(this.files[count]));
            // The compressor wraps the buffered file stream, and closing it writes the gzip
            // trailer before the buffer is flushed, so the output must be closed for the file to
            // be complete.
            output = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(this.outputs[count])));

            FileUtilities.duplicateStream(input, output);
          }
          finally
          {
            // Input is closed even when closing the output fails.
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

          // Reached only when the copy and both closes succeed, so a failed file is not logged or
          // counted.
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

        for (int count = 0; count < this.outputs.length; ++count)
        {
          // Null slots are skipped without a step, so a repeated undo never touches a file twice.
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
