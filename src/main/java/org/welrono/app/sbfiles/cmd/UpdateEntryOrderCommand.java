package org.welrono.app.sbfiles.cmd;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.welrono.app.sbfiles.FatEntryOrderChanger;
import org.welrono.app.sbfiles.FatEntryOrderChanger$Result;
import org.welrono.app.sbfiles.MainFrame;
import org.welrono.lib.model.Command;
import org.welrono.lib.yaml.YamlSerializer;

/**
 * Project: SbFiles
 * Package: org.welrono.app.sbfiles.cmd
 */
public final class UpdateEntryOrderCommand extends SfCommand {

    //// private instance fields ////

    /** Files array before update the order of entries. */
    private final File[] originalEntries;

    /** Files array in the new order. */
    private final File[] newEntries;

    //// constructor ////

    /**
     * @param   name            Command name.
     * @param   targetDirectory Target directory for processing.
     * @param   newEntries      Update entries order.
     * @param   mainFrame       Main frame interface class.
     */
    public UpdateEntryOrderCommand(String name, File targetDirectory,
            File[] newEntries, MainFrame mainFrame) {
        // The base constructor validates the directory before listFiles is called below, so the
        // listing never runs on a missing path.
        super(name, targetDirectory, mainFrame);

        // The array is kept as given, with no copy and no null check; it is the order that execute
        // applies.
        this.newEntries = newEntries;

        // store entries before sort.
        this.originalEntries = targetDirectory.listFiles();
    }

    //// public methods ////

    /**
     * @see org.welrono.lib.model.Command#canExecute()
     */
    public final boolean canExecute() {
        return true;
    }

    //// protected methods ////

    /**
     * @see org.welrono.app.sbfiles.cmd.SfCommand#doExecute()
     */
    protected final Command.Result doExecute() throws Exception {
        Writer logWriter = getLogWriter();
        try {
            // create log serializer.
            YamlSerializer serializer
                = getLogSerializer("update entry order", logWriter);
            // The listing taken at construction is logged as "before", so a redo logs that same
            // listing again, not the current disk order.
            writeEntries("before", this.originalEntries, serializer);

            // execute file move operation.
            FatEntryOrderChanger changer = new FatEntryOrderChanger(
                    super.targetDirectory, this.newEntries, super.mainFrame);
            // The mover's own result is mapped to a command result; a failure comes back as a
            // result and is not thrown, so the "after" list below is still logged.
            Command.Result cmdResult = toCommandResult(changer.execute());

            // write file names after processing to log.
            writeEntries("after", this.newEntries, serializer);

            return cmdResult;

        } finally {
            if (logWriter != null)
                try { logWriter.close(); } catch (IOException ioe) {}
        }
    }

    /**
     * @see org.welrono.app.sbfiles.cmd.SfCommand#doCancel()
     */
    protected final Command.Result doCancel() throws Exception {
        Writer logWriter = getLogWriter();
        try {
            // create log serializer.
            YamlSerializer serializer
                = getLogSerializer("update entry order", logWriter);
            // Cancel mirrors execute with the two arrays swapped: the new order is logged as
            // "before" and the original listing is put back.
            writeEntries("before", this.newEntries, serializer);

            // execute file move operation.
            FatEntryOrderChanger changer = new FatEntryOrderChanger(
                    super.targetDirectory,
                    this.originalEntries,
                    super.mainFrame);
            Command.Result cmdResult = toCommandResult(changer.execute());

            // write file names after processing.
            writeEntries("after", this.originalEntries, serializer);

            return cmdResult;

        } finally {
            if (logWriter != null)
                try { logWriter.close(); } catch (IOException ioe) {}
        }
    }

    //// private methods ////

    /**
     * Convert {@link FatEntryOrderChanger$Result} to {@link Command.Result}.
     * @param   result  Target result for conversion.
     * @return  Converted command result.
     */
    private static Command.Result toCommandResult(
            FatEntryOrderChanger$Result result) {
        // argument check.
        if (result == null)
            throw new NullPointerException();

        // The map is rebuilt on every call; any result that is neither mapped nor SUCCESS becomes
        // FAIL_UNKOWN, so a new changer result never passes as success.
        Command.Result cmdResult = Command.Result.SUCCESS;  // default result.
        Map resultMap = new HashMap();
        resultMap.put(FatEntryOrderChanger$Result.FAIL_CREATE_TEMP_DIR,
                SfCommand.Result.FAIL_CREATE_TEMP_DIR);
        resultMap.put(FatEntryOrderChanger$Result.FAIL_MOVE_ENTRY,
                SfCommand.Result.FAIL_MOVE_ENTRY);
        resultMap.put(FatEntryOrderChanger$Result.FAIL_DELETE_TEMP_DIR,
                SfCommand.Result.FAIL_DELETE_TEMP_DIR);
        if (resultMap.containsKey(result))  // fail ?
            cmdResult = (Command.Result) resultMap.get(result);
        else if (result != FatEntryOrderChanger$Result.SUCCESS)  // unkown failure ?
            cmdResult = SfCommand.Result.FAIL_UNKOWN;

        return cmdResult;
    }

    /**
     * Write entries files name to log file.
     * @param   key         Yaml key.
     * @param   entries     File entries.
     * @param   serializer  Yaml serializer.
     * @throws  IOException If I/O error occured.
     */
    private static void writeEntries(String key, File[] entries,
            YamlSerializer serializer) throws IOException {
        // argument check.
        if (key == null)
            throw new NullPointerException();
        else if (key.length() == 0)
            throw new IllegalArgumentException();

        if (entries == null)
            throw new NullPointerException();

        if (serializer == null)
            throw new NullPointerException();

        // write
        serializer.startWriteMapping(key);
        serializer.startChildNode();
        // Only file names are logged, one sequence item each; an empty array gives an empty child
        // node.
        for (int i = 0; i < entries.length; i++)
            serializer.writeSequence(entries[i].getName());

        serializer.endChildNode();
    }

}
