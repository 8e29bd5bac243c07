/*
 * Runs the GZip and GUnzip actions from start to end. Each click goes through Ui and returns its
 * refusal messages, or an empty list when the action ran. Two local helpers pack and unpack with
 * the JDK's gzip streams. They check the app's archives with a separate reader and make real gzip
 * input for GUnzip. Undo and redo are checked by the names left in the folder and by reading
 * contents back.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

/** P6 GZip and P7 GUnzip, with their undo and redo, the names they take and their refusals. */
public class ZipTest extends ProgramTest {

    /**
     * Decompresses the whole file and decodes it with the platform charset, matching how the test
     * files were written.
     */
    private static String gunzip(File f) throws Exception {
        try (InputStream in = new GZIPInputStream(new FileInputStream(f))) {
            return new String(in.readAllBytes());
        }
    }

    /**
     * Writes real gzip data for the GUnzip tests; closing the stream is what writes the gzip
     * trailer, so the file is complete only after the try block.
     */
    private static void gzip(File f, String text) throws Exception {
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(f))) {
            out.write(text.getBytes());
        }
    }

    @Test
    public void gzipPacksEachSelectedFileBesideItAndUndoAndRedoFollow() throws Exception {
        File dir = Ui.open(tmp, "a.txt", "b.txt", "c.txt");
        Ui.select("a.txt", "b.txt");

        assertEquals(Collections.emptyList(), Ui.click(frame.gzipAction));
        // Each archive sits beside its source with .gz appended, the sources stay, and the
        // unselected c.txt is left alone.
        assertEquals(Arrays.asList("a.txt", "a.txt.gz", "b.txt", "b.txt.gz", "c.txt"), Ui.names(dir));
        assertEquals("a.txt", gunzip(new File(dir, "a.txt.gz")));
        assertEquals("b.txt", gunzip(new File(dir, "b.txt.gz")));

        // Undo deletes the two archives and leaves the sources as they were.
        assertEquals(Collections.emptyList(), Ui.click(frame.undoAction));
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), Ui.names(dir));
        assertEquals(Collections.emptyList(), Ui.click(frame.redoAction));
        assertEquals("b.txt", gunzip(new File(dir, "b.txt.gz")));
    }

    @Test
    public void gzipRefusesNoSelectionAFolderAndAGzippedFile() throws Exception {
        // The name sub/ makes a folder, which the list shows as [sub]; the last check proves that
        // no refusal changed the folder.
        File dir = Ui.open(tmp, "sub/", "a.txt", "old.gz");

        Ui.select();
        assertEquals(Arrays.asList("Nothing is selected."), Ui.click(frame.gzipAction));
        Ui.select("a.txt", "[sub]");
        assertEquals(Arrays.asList("A folder cannot be gzipped."), Ui.click(frame.gzipAction));
        Ui.select("a.txt", "old.gz");
        assertEquals(Arrays.asList("The selection holds a file that is already gzipped."), Ui.click(frame.gzipAction));
        assertEquals(Arrays.asList("a.txt", "old.gz", "sub"), Ui.names(dir));
    }

    @Test
    public void gunzipUnpacksBesideItAndUndoDeletesWhatItMade() throws Exception {
        File dir = Ui.open(tmp);
        gzip(new File(dir, "song.mp3.gz"), "music");
        // The file was written after the folder was opened, so setPathEntries reads the folder
        // again and the list then holds song.mp3.gz.
        Ui.run(() -> frame.setPathEntries(dir));
        Ui.select("song.mp3.gz");

        assertEquals(Collections.emptyList(), Ui.click(frame.gunzipAction));
        // The output name is the input's name with its .gz suffix taken off.
        assertEquals("music", Ui.read(new File(dir, "song.mp3")));

        // Undo deletes only the unpacked file and keeps the archive.
        assertEquals(Collections.emptyList(), Ui.click(frame.undoAction));
        assertEquals(Arrays.asList("song.mp3.gz"), Ui.names(dir));
        assertEquals(Collections.emptyList(), Ui.click(frame.redoAction));
        assertEquals("music", Ui.read(new File(dir, "song.mp3")));
    }

    @Test
    public void gunzipRefusesAFileThatIsNotGzipped() throws Exception {
        File dir = Ui.open(tmp, "a.txt", "b.txt.gz");
        Ui.select("a.txt", "b.txt.gz");

        assertEquals(Arrays.asList("The selection holds a file that is not gzipped."), Ui.click(frame.gunzipAction));
        assertEquals(Arrays.asList("a.txt", "b.txt.gz"), Ui.names(dir));
    }

    @Test
    public void theOutputTakesTheNextUnusedName() throws Exception {
        // Each wanted output name is taken already, so the next one is chosen: a.txt gives
        // a.2.txt.gz, with the number before the extension, and README, which has no extension,
        // gives README.2.gz.
        File dir = Ui.open(tmp, "a.txt", "a.txt.gz", "README", "README.gz", "b.txt");
        gzip(new File(dir, "b.txt.gz"), "packed");
        Ui.run(() -> frame.setPathEntries(dir));

        Ui.select("a.txt", "README");
        Ui.click(frame.gzipAction);
        assertEquals("a.txt", gunzip(new File(dir, "a.2.txt.gz")));
        assertEquals("README", gunzip(new File(dir, "README.2.gz")));

        Ui.select("b.txt.gz");
        Ui.click(frame.gunzipAction);
        // b.txt is taken, so unpacking b.txt.gz picks b.2.txt in the same way.
        assertEquals("packed", Ui.read(new File(dir, "b.2.txt")));
    }
}
