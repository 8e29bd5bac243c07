package org.welrono.app.sbfiles.cmd;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.welrono.app.sbfiles.CountReporter;
import org.welrono.app.sbfiles.MainFrame;
import org.welrono.lib.model.Command;
import org.welrono.lib.yaml.YamlSerializer;

/**
 * Project: SbFiles
 * Package: org.welrono.app.sbfiles.cmd
 */
abstract class CountReportCommand extends SfCommand {

    //// constructor ////

    /**
     * @param name              Command name.
     * @param targetDirectory   Target directory for processing.
     * @param mainFrame         Main frame interface class.
     */
    protected CountReportCommand(String name, File targetDirectory,
            MainFrame mainFrame) {
        super(name, targetDirectory, mainFrame);
    }

    //// protected methods ////

    /**
     * @see org.welrono.app.sbfiles.cmd.SfCommand#doExecute()
     */
    protected final Command.Result doExecute() throws Exception {
        // ---- Initialize ----
        // create report.
        CountReporter reporter = new CountReporter(
                super.mainFrame, getProcessEntryCount());

        // initialize for output log.
        YamlSerializer serializer = null;
        // The writer is opened before the try, so if opening fails it throws before anything is
        // logged.
        Writer logWriter = getLogWriter();

        // ---- Body ----
        try {
            // init serializer. 
            serializer = getLogSerializer(getOperationName(), logWriter);
            // Entries are written under "result"; the finally block always closes this child node.
            serializer.startWriteMapping(LOG_KEY_RESULT);
            serializer.startChildNode();

            // execute to process entries.
            process(serializer, reporter);

        } catch (IOException e) {
            // nothing was processed when the serializer could not be made.
            if (serializer == null)
                throw e;
            // write result of process interrupted.
            serializer.endChildNode();
            // The interrupted result node is closed, and the undo is logged under a "Cancel"
            // sibling. The finally block then closes this node as well.
            serializer.startWriteMapping("Cancel");
            serializer.startChildNode();

            // execute to cancel process entries.
            cancelProcess(serializer, null);

            // The rollback is passed no reporter, so it shows no progress, and the original I/O
            // error is rethrown.
            throw e;

        } finally {
            // close serializer.
            if (serializer != null)
                serializer.endChildNode();

            // close log writer.
            if (logWriter != null)
                try { logWriter.close(); } catch (IOException ioe) { }
        }

        // Success is reported whenever the body does not throw; subclasses cannot return a failure
        // result.
        return Command.Result.SUCCESS;
    }

    /**
     * @see org.welrono.app.sbfiles.cmd.SfCommand#doCancel()
     */
    protected final Command.Result doCancel() throws Exception {
        // ---- Initialize ----
        // create report.
        CountReporter reporter = new CountReporter(
                super.mainFrame, getProcessEntryCount());

        // initialize for output log.
        YamlSerializer serializer = null;
        Writer logWriter = getLogWriter();

        // ---- Body ----
        try {
            // init serializer. 
            serializer = getLogSerializer(getOperationName(), logWriter);
            serializer.startWriteMapping(LOG_KEY_RESULT);
            serializer.startChildNode();

            // execute to process entries.
            cancelProcess(serializer, reporter);

        } finally {
            // close serializer.
            if (serializer != null)
                serializer.endChildNode();

            // close log writer.
            if (logWriter != null)
                try { logWriter.close(); } catch (IOException ioe) { }
        }

        return Command.Result.SUCCESS;
    }

    /**
     * @return  Number of entries to process.
     * @see CountReporter
     */
    protected abstract int getProcessEntryCount();

    /**
     * @return  Operation name.
     */
    protected abstract String getOperationName();

    /**
     * Process entries.
     * @param   serializer  Yaml serializer.
     * @param   reporter    Report object for progress dialog.
     * @throws  IOException If I/O error occurr.
     */
    protected abstract void process(YamlSerializer serializer,
            CountReporter reporter) throws IOException;

    /**
     * Cancel entries.
     * @param   serializer  Yaml serializer.
     * @param   reporter    Report object for progress dialog, or null.
     * @throws  IOException If I/O error occurr.
     */
    protected abstract void cancelProcess(YamlSerializer serializer,
            CountReporter reporter) throws IOException;

}
