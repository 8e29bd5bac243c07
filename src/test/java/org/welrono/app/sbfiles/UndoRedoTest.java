/*
 * Runs Undo and Redo in the file manager through Ui on a temporary folder. It checks the names and
 * contents left behind, whether each action is enabled, and the messages a click returns. An empty
 * list of messages means the command went through. Each file holds its own original name as text,
 * which shows where a file ended up after a rename.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** P8 Undo and Redo: a numbering that moved a name aside, one that renamed nothing, and refusal. */
public class UndoRedoTest extends ProgramTest {

    @Test
    public void undoOfANumberingThatMovedANameAsideSucceedsAndRedoFollows() throws Exception {
        File dir = Ui.open(tmp, "2.txt", "1.txt");
        // Numbering from 2 needs the name 2.txt for 1.txt, so the file already called 2.txt moves
        // aside to 3.txt.
        Ui.number("2", false);
        assertEquals(Arrays.asList("2.txt", "3.txt"), Ui.names(dir));
        assertEquals("1.txt", Ui.read(new File(dir, "2.txt")));
        assertTrue(Ui.enabled("Undo"));
        assertFalse(Ui.enabled("Redo"));

        // Undo puts both files back: 2.txt once more holds its own name, and only Redo stays
        // enabled.
        assertEquals(Collections.emptyList(), Ui.click(frame.undoAction));
        assertEquals(Arrays.asList("1.txt", "2.txt"), Ui.names(dir));
        assertEquals("2.txt", Ui.read(new File(dir, "2.txt")));
        assertFalse(Ui.enabled("Undo"));
        assertTrue(Ui.enabled("Redo"));

        assertEquals(Collections.emptyList(), Ui.click(frame.redoAction));
        // Redo moves the original 2.txt aside again, so 3.txt holds the text 2.txt.
        assertEquals("2.txt", Ui.read(new File(dir, "3.txt")));
        assertTrue(Ui.enabled("Undo"));
        assertFalse(Ui.enabled("Redo"));
    }

    @Test
    public void undoOfANumberingThatRenamedNothingSucceeds() throws Exception {
        File dir = Ui.open(tmp, "a2.txt", "a1.txt");
        // Numbering from 1 here leaves the names as they were, and undo still succeeds and enables
        // Redo.
        Ui.number("1", false);

        assertEquals(Collections.emptyList(), Ui.click(frame.undoAction));
        assertEquals(Arrays.asList("a1.txt", "a2.txt"), Ui.names(dir));
        assertTrue(Ui.enabled("Redo"));
    }

    @Test
    public void undoIsRefusedWhenWhatTheCommandMadeIsGone() throws Exception {
        File dir = Ui.open(tmp, "a.txt");
        Ui.click(frame.gzipAction);
        // Deleting the archive that gzip made leaves undo nothing to take back, so undo refuses
        // with a message.
        new File(dir, "a.txt.gz").delete();

        assertEquals(Arrays.asList("There is nothing to undo."), Ui.click(frame.undoAction));
    }
}
