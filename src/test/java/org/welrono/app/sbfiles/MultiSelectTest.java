/*
 * Checks Edit > Multi select in the AWT view, which needs its own start with -awt and its own home
 * rather than ProgramTest's Swing one. Toggling the check item switches the java.awt.List between
 * single and multiple mode, and disables Up and Down while it is multiple. After a gzip of two
 * selected files, the new listing is back in single mode and the item is unchecked.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** P10, AWT view: Edit > Multi select turns multiple selection on and off. */
public class MultiSelectTest {

    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder();

    private static MainFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        // The home root is both user.home and the first folder shown.
        frame = Ui.start(home.getRoot(), home.getRoot(), "-awt");
    }

    /** Clicks the menu item, which turns its check on or off. */
    private static void toggle(CheckboxMenuItem item) throws Exception {
        Ui.run(() -> {
            // AWT's setState fires no listener, so the state is set and then the
            // ITEM_STATE_CHANGED event that a click fires is sent by hand.
            item.setState(!item.getState());
            item.dispatchEvent(new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, item,
                                             item.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        });
    }

    @Test
    public void multiSelectAllowsSeveralEntriesAndDisablesUpAndDown() throws Exception {
        File dir = Ui.open(home, "a.txt", "b.txt", "c.txt");
        java.awt.List list = Ui.first(Ui.frame(), java.awt.List.class);
        CheckboxMenuItem item = (CheckboxMenuItem) Ui.menuItem("Multi select");
        assertFalse(list.isMultipleMode());

        toggle(item);
        assertTrue(list.isMultipleMode());
        assertFalse(Ui.button(Ui.UP).isEnabled());
        assertFalse(Ui.button(Ui.DOWN).isEnabled());
        toggle(item);
        assertFalse(list.isMultipleMode());
        assertTrue(Ui.button(Ui.UP).isEnabled());
        assertTrue(Ui.button(Ui.DOWN).isEnabled());

        // Multiple mode is turned on again so that two entries can be selected.
        toggle(item);
        Ui.select("a.txt", "c.txt");
        assertEquals(Collections.emptyList(), Ui.click(frame.gzipAction));
        // Each selected file gets its .gz beside it, and b.txt, not selected, gets none.
        assertEquals(Arrays.asList("a.txt", "a.txt.gz", "b.txt", "c.txt", "c.txt.gz"), Ui.names(dir));
        // A new listing starts in single selection.
        assertFalse(list.isMultipleMode());
        assertFalse(item.getState());
    }
}
