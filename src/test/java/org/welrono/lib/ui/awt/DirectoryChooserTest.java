/*
 * Drives a DirectoryChooser opened on a temporary music folder through its own widgets, found with
 * Ui.find and Ui.first. It checks the listed sub-folders, the path field after going up, and the
 * result after OK. Button presses are sent as ActionEvents on the event thread, and the test waits
 * for each one, so every check sees the handler's effect.
 */
package org.welrono.lib.ui.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.welrono.app.sbfiles.Ui;

/** L4: the directory chooser lists sub-folders, goes up, and OK gives the chosen path. */
public class DirectoryChooserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void press(DirectoryChooser chooser, String label) throws Exception {
        // invokeAndWait runs the press on the event thread and returns only after the handler has
        // run.
        EventQueue.invokeAndWait(() -> {
            for (Button b : Ui.find(chooser, Button.class)) {
                // Buttons are matched by label, and every button carrying that label is pressed.
                if (b.getLabel().equals(label)) {
                    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
                }
            }
        });
    }

    @Test
    public void listsSubFoldersGoesUpAndOkGivesThePath() throws Exception {
        File dir = tmp.newFolder("music");
        new File(dir, "b").mkdir();
        new File(dir, "a").mkdir();
        new File(dir, "song.mp3").createNewFile();
        Frame owner = new Frame();
        DirectoryChooser chooser = new DirectoryChooser(owner, "Folder", false, dir.getPath());
        List list = Ui.first(chooser, List.class);
        TextField field = Ui.first(chooser, TextField.class);
        // Only folders are listed, as full paths in name order even though b was made first;
        // song.mp3 is left out.
        assertEquals(Arrays.asList(dir + "/a", dir + "/b"), Arrays.asList(list.getItems()));

        press(chooser, "Up");
        assertEquals(tmp.getRoot().getPath(), field.getText());
        // Going up puts the parent in the field and lists its one sub-folder, music.
        assertEquals(Arrays.asList(dir.getPath()), Arrays.asList(list.getItems()));

        EventQueue.invokeAndWait(() -> field.setText(dir + "/b"));
        press(chooser, "List");
        // b has no sub-folders, so listing it leaves the list empty.
        assertEquals(0, list.getItemCount());
        press(chooser, "OK");
        // OK gives a true result and the path typed into the field.
        assertTrue(chooser.getResult());
        assertEquals(dir + "/b", chooser.getPath());
        owner.dispose();
    }
}
