package org.welrono.app.sbfiles.cmd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Observer;

import org.welrono.app.sbfiles.MainFrame;
import org.welrono.lib.model.Command;
import org.welrono.lib.yaml.YamlSerializer;

/**
 * Project: SbFiles
 * Package: org.welrono.app.sbfiles.cmd
 */
public abstract class SfCommand extends Command {

    //// protected static fields ////

    /** This is YAML key for 'result'. */
    protected static final String LOG_KEY_RESULT = "result";

    //// private static fields ////

    /** Formatter of date and time for log. */
    private static final DateFormat timestampFormat =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    //// protected instance fields ////

    /** Target directory for processing. */
    protected final File targetDirectory;

    /** Main frame interface class. */
    protected final MainFrame mainFrame;

    //// private instance fields ////

    /** This flag is flag for first ('execute' operation) execution. */
    private boolean firstExecute = true;

    //// constructor ////

    /**
     * @param   name            Command name.
     * @param   targetDirectory Target directory for processing.
     * @param   mainFrame       Main frame interface class.
     */
    protected SfCommand(String name, File targetDirectory,
            MainFrame mainFrame) {
        // The name is handed to the base class first; the checks below then reject a null or
        // missing directory and a null frame before any field is set.
        super(name);

        if (targetDirectory == null)
            throw new NullPointerException();
        // A path that exists but is a plain file is rejected here, so every command always starts
        // with a real directory.
        if (!targetDirectory.exists() || !targetDirectory.isDirectory())
            throw new IllegalArgumentException();

        if (mainFrame == null)
            throw new NullPointerException();

        // Both fields are final, so a command stays bound to one directory and one frame for its
        // whole life.
        this.targetDirectory = targetDirectory;
        this.mainFrame = mainFrame;
    }

    //// protected methods ////

    /**
     * @return  Current {@link #mainFrame}.
     */
    protected final Observer getObserver() {
        // The main frame is the observer that subclasses pass progress to; callers get it only as
        // an Observer.
        return this.mainFrame;
    }

    /**
     * @return  Open log writer.
     * @throws  FileNotFoundException   If creating log file is fail.
     */
    protected final Writer getLogWriter() throws FileNotFoundException {
        // Each call asks the frame for a log writer, and the caller must close it; the commands
        // here close it in a finally block.
        return this.mainFrame.getLogWriter(true);
    }

    /**
     * @return  If this is first ('execute' operation) execution, return TRUE;
     *          otherwise FALSE.
     */
    protected final boolean isFirstExecute() {
        return this.firstExecute;
    }

    /**
     * Runs {@link #doExecute()} after updating the path entries of the view.
     */
    protected final Command.Result execCommand() throws Exception {
        // The directory may have been removed or replaced after construction, so it is checked
        // again before every run.
        if (!this.targetDirectory.exists()
                || !this.targetDirectory.isDirectory())
            throw new IllegalStateException();

        System.err.println(new StringBuffer("Execute Command: ")
            .append(super.name).toString());

        Command.Result result;
        // On the first run the view refresh is skipped; on a redo the refresh must succeed first,
        // or the command aborts without touching any files.
        if (this.firstExecute || this.mainFrame.setPathEntries(
                this.targetDirectory)) {
            // 1st execute or success to update path entries.

            result = doExecute();
            // This is cleared only after doExecute returns normally, so a run that throws still
            // counts as the first one.
            this.firstExecute = false;

            // ensure view is updated.
            this.mainFrame.setPathEntries(this.targetDirectory);

        } else {
            // fail to update path entries.

            result = Result.ABORT;
        }

        return result;
    }

    /**
     * Runs {@link #doCancel()} after updating the path entries of the view.
     */
    protected final Command.Result cancelCommand() throws Exception {
        if (!this.targetDirectory.exists()
                || !this.targetDirectory.isDirectory())
            throw new IllegalStateException();

        System.err.println(new StringBuffer("Cancel Command: ")
            .append(super.name).toString());

        Command.Result result;
        // Cancel has no first-run exception: it always needs a successful view refresh before
        // doCancel runs.
        if (this.mainFrame.setPathEntries(this.targetDirectory)) {
            // success to update path entries.

            result = doCancel();

            // ensure view is updated.
            this.mainFrame.setPathEntries(this.targetDirectory);

        } else {
            // fail to update path entries.

            result = Result.ABORT;
        }

        return result;
    }

    /**
     * Create log serializer with time, operation and path written.
     * @param   operationName   operation name for first level key of log.
     * @param   writer          writer for log.
     * @return  Log serializer.
     * @throws  IOException If I/O error occurr.
     */
    protected final YamlSerializer getLogSerializer(String operationName,
            Writer writer) throws IOException {
        // Argument check - operation name
        if (operationName == null)
            throw new NullPointerException();
        else if (operationName.length() == 0)
            throw new IllegalArgumentException();

        // Argument check - writer
        if (writer == null)
            throw new NullPointerException();

        // create log serializer.
        YamlSerializer serializer = new YamlSerializer(writer);
        // The log header is always time, then operation, then path, written before the caller adds
        // its own keys. The time has no zone, for example 2024-05-01T13:04:09 in local time.
        serializer.writeMapping("time",
                timestampFormat.format(Calendar.getInstance().getTime()));
        serializer.writeMapping("operation", operationName);
        serializer.writeMapping("path", this.targetDirectory.getAbsolutePath());

        return serializer;
    }

    /**
     * Main operation for extended class. This method is called by
     * {@link #execCommand} method.
     * @return  Execution result.
     * @throws  Exception   If process failed.
     */
    protected abstract Command.Result doExecute() throws Exception;

    /**
     * Main operation for extended class. This method is called by
     * {@link #cancelCommand} method.
     * @return  Execution result.
     * @throws  Exception   If process failed.
     */
    protected abstract Command.Result doCancel() throws Exception;

    //// inner classes ////

    /**
     * Command results of this package.
     */
    public static class Result extends Command.Result {

        /** Abort command execution. */
        public static final Result ABORT
            = new Result("Abort.");

        /** Fail to create temporary directory. */
        public static final Result FAIL_CREATE_TEMP_DIR
            = new Result("Fail: Create temp directory.");

        /** Fail to move entry directory or file. */
        public static final Result FAIL_MOVE_ENTRY
            = new Result("Fail: Move entry.");

        /** Fail to delete temporary directory. */
        public static final Result FAIL_DELETE_TEMP_DIR
            = new Result("Fail: Delete temp directory.");

        /** Fail for unkown reason. */
        public static final Result FAIL_UNKOWN
            = new Result("Fail: Unkown error.");

        /**
         * @param message   Command result message.
         */
        protected Result(String message) {
            // The constructor is protected, so the results are the fixed set above plus any
            // subclass results.
            super(message);
        }
    }

}
