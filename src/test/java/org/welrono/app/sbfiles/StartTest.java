/*
 * Checks that the program opens on the folder saved as its last path: in the Swing view by default
 * and in the AWT view with -awt. Each test starts its own program in its own temporary home.
 * Afterwards the window is disposed once MainFrame's window listener is removed, so disposing
 * bypasses the program's own window handling.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** P1: the program opens its window on the last folder, in the Swing view and in the AWT view. */
public class StartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeWithoutExit() {
        Frame f = Ui.frame();
        f.removeWindowListener(MainFrame.getInstance());
        f.dispose();
    }

    private File folder() throws Exception {
        // An album folder and track.mp3 give the expected list [album], track.mp3.
        File dir = tmp.newFolder("music");
        new File(dir, "album").mkdir();
        new File(dir, "track.mp3").createNewFile();
        return dir;
    }

    private void assertOpenedOn(File dir) {
        Frame f = Ui.frame();
        assertTrue(f.isShowing());
        assertEquals(Ui.TITLE, f.getTitle());
        // Sorted, since the list follows the folder's order on disk.
        assertEquals(Arrays.asList("[album]", "track.mp3"), Ui.items().stream().sorted().toList());
        assertEquals(dir, MainFrame.getCurrentDir(MainFrame.getInstance()));
    }

    @Test
    public void opensTheLastFolderInTheSwingView() throws Exception {
        File dir = folder();
        Ui.start(tmp.getRoot(), dir);
        // A JFrame means the Swing view opened.
        assertTrue(Ui.frame() instanceof JFrame);
        assertOpenedOn(dir);
    }

    @Test
    public void opensTheLastFolderInTheAwtViewWithTheAwtOption() throws Exception {
        File dir = folder();
        Ui.start(tmp.getRoot(), dir, "-awt");
        // Not a JFrame means the AWT view opened.
        assertFalse(Ui.frame() instanceof JFrame);
        assertOpenedOn(dir);
    }
}
