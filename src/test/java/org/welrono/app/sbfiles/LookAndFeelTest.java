/*
 * Checks that pressing the View menu's Nimbus and then Metal items switches the installed Swing
 * look and feel.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthUI;

import org.junit.Test;

/** P10, Swing view: the View menu switches the look and feel. */
public class LookAndFeelTest extends ProgramTest {

    @Test
    public void theViewMenuSwitchesTheLookAndFeel() throws Exception {
        JMenuItem nimbus = (JMenuItem) Ui.menuItem("Nimbus");
        Ui.press(nimbus);
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        assertTrue(nimbus.isSelected());
        // A Synth UI on the root pane shows that the window already built was switched, not only
        // UIManager.
        assertTrue(SwingUtilities.getRootPane(Ui.frame()).getUI() instanceof SynthUI);

        Ui.press((JMenuItem) Ui.menuItem("Metal"));
        assertEquals("Metal", UIManager.getLookAndFeel().getName());
    }
}
