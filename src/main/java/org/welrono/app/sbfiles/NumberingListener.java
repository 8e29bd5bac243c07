/*
 * Numbering trigger: each action event posts a task to the AWT event queue, and that task later
 * calls MainFrame.runNumberingOf on the frame given at construction, so the dialog opens only
 * after the current event has been handled.
 */
package org.welrono.app.sbfiles;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberingListener implements ActionListener {

    final MainFrame outer;

    NumberingListener(MainFrame owner) {
        outer = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        EventQueue.invokeLater(new Runnable() {

            @Override
            public final void run() {
                MainFrame.runNumberingOf(getOwner(NumberingListener.this));
            }

        });
    }

    static MainFrame getOwner(NumberingListener listener) {
        return listener.outer;
    }

}
