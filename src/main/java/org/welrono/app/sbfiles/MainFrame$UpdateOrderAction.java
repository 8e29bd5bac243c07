/*
 * Shared base for actions that reorder the current directory's entries. A subclass's init fills
 * updateEntries and the matching updateEntryNames. canExecute then checks that the directory still
 * holds exactly those names, and only then does getCommand wrap them in an UpdateEntryOrderCommand
 * named by getCommandName.
 */
package org.welrono.app.sbfiles;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.welrono.app.sbfiles.cmd.SfCommand;
import org.welrono.app.sbfiles.cmd.UpdateEntryOrderCommand;
import org.welrono.app.sbfiles.view.LabelManager;

public abstract class MainFrame$UpdateOrderAction extends MainFrame$Action {

    protected File[] updateEntries;

    protected String[] updateEntryNames;

    protected MainFrame$UpdateOrderAction(MainFrame owner) {
        super(owner);
    }

    protected abstract String getCommandName();

    @Override
    protected final boolean canExecute() {
        Properties prop = getLabelProperties();
        // A vanished directory is reported, and the view is moved to the directory that
        // resolveDirectory falls back to.
        if (!MainFrame.getCurrentDir(owner).exists()) {
            owner.showMessage(prop.getProperty(LabelManager.MSG_DIRECTORYISNOTEXIST));
            owner.setPathEntries(MainFrame.resolveDirectoryOf(owner, MainFrame.getCurrentDir(owner)));
            return false;
        }
        if (MainFrame.getCurrentDir(owner).getParentFile() == null) {
            owner.showMessage(prop.getProperty("Msg_Info_Root"));
            return false;
        }
        String[] currentNames = MainFrame.getCurrentDir(owner).list();
        // If the listing already matches the wanted order name for name, there is nothing to
        // reorder, so the action ends with no command and no message.
        if (Arrays.equals(updateEntryNames, currentNames)) {
            return false;
        }
        if (updateEntryNames.length != currentNames.length) {
            owner.showMessage(prop.getProperty(LabelManager.MSG_ENTRYUPDATED));
            return false;
        }
        // Sorting is needed for binarySearch; with equal lengths, each wanted name must be present
        // on disk, e.g. wanted [a, c] against a listing [a, b] fails on c and reports that the
        // entries changed.
        Arrays.sort(currentNames);
        for (int i = 0; i < updateEntryNames.length; i++) {
            if (Arrays.binarySearch(currentNames, updateEntryNames[i]) < 0) {
                owner.showMessage(prop.getProperty(LabelManager.MSG_ENTRYUPDATED));
                return false;
            }
        }
        return true;
    }

    @Override
    protected final SfCommand getCommand() {
        return new UpdateEntryOrderCommand(getCommandName(), MainFrame.getCurrentDir(owner), updateEntries, owner);
    }

}
