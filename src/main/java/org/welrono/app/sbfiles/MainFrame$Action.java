/*
 * Base for command-producing actions: actionPerformed beeps and stops while a command is running.
 * Otherwise it calls init, canExecute and getCommand in that order and runs the command through
 * the owner frame. Exceptions are logged, shown and clear the status line, and the wait cursor is
 * restored afterwards.
 */
package org.welrono.app.sbfiles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import org.welrono.app.sbfiles.cmd.SfCommand;
import org.welrono.app.sbfiles.view.LabelManager;

public abstract class MainFrame$Action implements ActionListener {

    final MainFrame owner;

    protected MainFrame$Action(MainFrame owner) {
        this.owner = owner;
    }

    /**
     * Hook to gather state before canExecute reads it; it does nothing by default.
     */
    protected void init() {}

    protected final Properties getLabelProperties() {
        return LabelManager.getLabelProperties();
    }

    protected abstract boolean canExecute();

    protected abstract SfCommand getCommand();

    @Override
    public final void actionPerformed(ActionEvent ev) {
        if (MainFrame.isExecuting(owner)) {
            MainFrame.beepOf(owner);
            return;
        }
        try {
            init();
            if (canExecute()) {
                MainFrame.beginWait(owner);
                MainFrame.executeCommandOf(owner, getCommand());
            }
        } catch (Exception ex) {
            MainFrame.reportExceptionOf(owner, ex);
            owner.showMessage(ex.toString());
            MainFrame.showStatusOf(owner, "");
        } finally {
            MainFrame.endWait(owner);
        }
    }

}
