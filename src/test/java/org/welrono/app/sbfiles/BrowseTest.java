/*
 * Tests browsing in the Swing view on the one program that ProgramTest starts: Enter on a list
 * entry, the Parent button, listing again on window activation, and falling back when a folder is
 * gone. Each test makes a new folder with Ui.open and works the list or buttons on the event
 * thread through Ui. It then checks the messages shown, MainFrame's current folder and the listed
 * items. The tests share that program, so each one opens its own folder before acting.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;

import org.junit.Test;

/** P2 Browse: open a folder, go up, list again when activated, fall back when a folder vanished. */
public class BrowseTest extends ProgramTest {

    private static File current() {
        return MainFrame.getCurrentDir(frame);
    }

    /** Enter on the selected entry of the list. */
    private static List<String> enter() throws Exception {
        return Ui.run(() -> {
            JList<?> list = Ui.first(Ui.frame(), JList.class);
            // A KEY_PRESSED for Enter sent straight to the list; Ui.run returns the texts of any
            // message boxes that opened meanwhile.
            list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                            KeyEvent.VK_ENTER, '\n'));
        });
    }

    @Test
    public void enterOpensAFolderAndParentGoesUp() throws Exception {
        File dir = Ui.open(tmp, "sub/", "sub/inner.txt", "a.txt");
        Ui.select("a.txt");
        // Enter on a file leaves the current folder as it was.
        enter();
        assertEquals(dir, current());

        Ui.select("[sub]");
        assertEquals(Collections.emptyList(), enter());
        assertEquals(new File(dir, "sub"), current());
        assertEquals(Arrays.asList("inner.txt"), Ui.items());

        assertEquals(Collections.emptyList(), Ui.press(Ui.button(Ui.PARENT)));
        assertEquals(dir, current());
        // Sorted first, since the list shows entries in the order the folder gives them on disk.
        assertEquals(Arrays.asList("[sub]", "a.txt"), Ui.items().stream().sorted().toList());

        // At the root there is no parent, so Parent stays on / and shows no message.
        Ui.run(() -> frame.setPathEntries(new File("/")));
        assertEquals(Collections.emptyList(), Ui.press(Ui.button(Ui.PARENT)));
        assertEquals(new File("/"), current());
    }

    @Test
    public void activatingTheWindowListsTheFolderAgainWhenItChangedOutside() throws Exception {
        File dir = Ui.open(tmp, "a.txt");
        // Made outside the program after the listing, so the list still lacks b.txt until the
        // window is activated.
        new File(dir, "b.txt").createNewFile();
        assertEquals(Arrays.asList("a.txt"), Ui.items());

        Ui.run(() -> Ui.frame().dispatchEvent(new WindowEvent(Ui.frame(), WindowEvent.WINDOW_ACTIVATED)));
        assertEquals(Arrays.asList("a.txt", "b.txt"), Ui.items().stream().sorted().toList());
    }

    @Test
    public void aFolderThatVanishedFallsBackToOneThatExistsWithAMessage() throws Exception {
        File dir = Ui.open(tmp, "gone/", "kept/");
        // Deleted after listing, so [gone] is still in the list to be selected.
        new File(dir, "gone").delete();
        Ui.select("[gone]");
        assertEquals(Arrays.asList("The folder does not exist."), enter());
        // The program stays on dir and lists it again, now without gone.
        assertEquals(dir, current());
        assertEquals(Arrays.asList("[kept]"), Ui.items());

        Ui.select("[kept]");
        enter();
        new File(dir, "kept").delete();
        // Both the current folder and its parent are gone, so Parent must look further up; it ends
        // on home's root, which ProgramTest made both user.home and the start folder.
        dir.delete();
        assertEquals(Arrays.asList("The folder does not exist."), Ui.press(Ui.button(Ui.PARENT)));
        assertEquals(home.getRoot(), current());
    }
}
