/*
 * Checks Sort and ordering by hand, both of which change the order that the folder lists its
 * entries on disk, never the names. Sort puts folders before files, each by name; undo brings back
 * the old order, a sorted folder logs nothing, and a file system root is refused. Up, Down and
 * Update write the list order to disk, and Update is refused when the folder changed after
 * listing. dir.list() gives the disk order that each test checks.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** P3 Sort and P4 order by hand: the order on disk, and when they are refused. */
public class SortOrderTest extends ProgramTest {

    private static int logDocuments() throws Exception {
        // Each log document begins with a "---" line, so their count is the number of logged
        // commands.
        return Collections.frequency(Ui.logLines(), "---");
    }

    @Test
    public void sortPutsFoldersThenFilesByNameOnDiskAndUndoPutsTheOldOrderBack() throws Exception {
        File dir = Ui.open(tmp, "b.txt", "zdir/", "A.txt", "adir/");
        List<String> before = Arrays.asList(dir.list());

        assertEquals(Collections.emptyList(), Ui.click(frame.sortAction));
        // Folders adir and zdir come before the files, each group in name order.
        assertEquals(Arrays.asList("adir", "zdir", "A.txt", "b.txt"), Arrays.asList(dir.list()));
        assertEquals(Arrays.asList("[adir]", "[zdir]", "A.txt", "b.txt"), Ui.items());
        assertFalse(new File(dir.getPath() + ".tmp").exists());
        // The entries were moved, not rewritten: b.txt still holds its own name.
        assertEquals("b.txt", Ui.read(new File(dir, "b.txt")));

        Ui.click(frame.undoAction);
        assertEquals(before, Arrays.asList(dir.list()));
    }

    @Test
    public void sortDoesNothingWhenTheOrderOnDiskIsAlreadySorted() throws Exception {
        File dir = Ui.open(tmp, "dir/", "a.txt", "b.txt");
        Ui.click(frame.sortAction);
        // Counted after the first sort; the second, on a sorted folder, must add no document.
        int documents = logDocuments();
        assertEquals(Arrays.asList("dir", "a.txt", "b.txt"), Arrays.asList(dir.list()));

        assertEquals(Collections.emptyList(), Ui.click(frame.sortAction));
        assertEquals(documents, logDocuments());
    }

    @Test
    public void sortIsRefusedAtAFileSystemRoot() throws Exception {
        // Cast to the action's own class so init and canExecute can be called without execute.
        MainFrame$UpdateOrderAction sort = (MainFrame$UpdateOrderAction) frame.sortAction;
        boolean[] allowed = new boolean[1];
        // init and canExecute alone, so that a broken refusal could never move the entries of /.
        List<String> messages = Ui.run(() -> {
            frame.setPathEntries(new File("/"));
            sort.init();
            // At / canExecute is false and shows the refusal message, which Ui.run collects.
            allowed[0] = sort.canExecute();
        });
        assertFalse(allowed[0]);
        assertEquals(Arrays.asList("The order cannot be changed at the root of a file system."), messages);
    }

    @Test
    public void upDownAndUpdateApplyTheListOrderToDisk() throws Exception {
        File dir = Ui.open(tmp, "c.mp3", "b.mp3", "a.mp3");
        assertEquals(Arrays.asList("a.mp3", "b.mp3", "c.mp3"), Ui.items());
        // Update stays disabled until the list order is changed by hand.
        assertFalse(Ui.button(Ui.UPDATE).isEnabled());

        Ui.select("c.mp3");
        // Moving c.mp3 up twice turns a, b, c into c, a, b; then a.mp3 down gives c, b, a.
        Ui.press(Ui.button(Ui.UP));
        Ui.press(Ui.button(Ui.UP));
        Ui.select("a.mp3");
        Ui.press(Ui.button(Ui.DOWN));
        assertEquals(Arrays.asList("c.mp3", "b.mp3", "a.mp3"), Ui.items());
        assertTrue(Ui.button(Ui.UPDATE).isEnabled());

        assertEquals(Collections.emptyList(), Ui.press(Ui.button(Ui.UPDATE)));
        assertEquals(Arrays.asList("c.mp3", "b.mp3", "a.mp3"), Arrays.asList(dir.list()));
    }

    @Test
    public void updateIsRefusedWhenTheFolderChangedSinceItWasListed() throws Exception {
        File dir = Ui.open(tmp, "b.mp3", "a.mp3");
        Ui.select("b.mp3");
        Ui.press(Ui.button(Ui.UP));
        // A file made after listing means the folder no longer matches the list.
        new File(dir, "new.mp3").createNewFile();
        List<String> order = Arrays.asList(dir.list());

        assertEquals(Arrays.asList("The folder has changed since it was listed."), Ui.press(Ui.button(Ui.UPDATE)));
        // The refused Update leaves the disk order untouched.
        assertEquals(order, Arrays.asList(dir.list()));
    }
}
