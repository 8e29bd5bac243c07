/*
 * Checks File > Numbering, which Ui.number drives: a Closer thread types the start number, picks
 * First or Last, presses OK, and the shown messages come back. It covers numbering every file in
 * list order when at most one is selected, and replacing leading or trailing digits to a width. It
 * also covers moving aside a file that holds a wanted name, refusing files with folders, and a
 * negative start that keeps the dialog open.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** P5 Numbering: which files, the numbered names, a name moved aside, and the refusals. */
public class NumberingTest extends ProgramTest {

    @Test
    public void numbersEveryFileInListOrderWhenAtMostOneIsSelected() throws Exception {
        File dir = Ui.open(tmp, "song.mp3", "intro.mp3", "extra/");
        assertEquals(Arrays.asList("[extra]", "intro.mp3", "song.mp3"), Ui.items());
        Ui.select("song.mp3");

        // One selection counts as none, so every file is numbered and the folder extra is left
        // out; intro.mp3 comes first in the list and gets 8.
        assertEquals(Collections.emptyList(), Ui.number("8", false));
        // 8 and 9: the width is that of the largest number.
        assertEquals(Arrays.asList("extra", "intro8.mp3", "song9.mp3"), Ui.names(dir));
        // Each file holds its old name, which shows that song.mp3 became song9.mp3.
        assertEquals("song.mp3", Ui.read(new File(dir, "song9.mp3")));
    }

    @Test
    public void theNumberReplacesLeadingOrTrailingDigitsToTheTypedWidth() throws Exception {
        File first = Ui.open(tmp, "345.txt", "cd.txt", "12ab.txt");
        Ui.select("12ab.txt", "cd.txt", "345.txt");
        // "007" sets the width to 3: 12ab.txt loses its leading 12 and becomes 007ab.txt, cd.txt
        // becomes 008cd.txt, and 345.txt becomes 009.txt.
        Ui.number("007", true);
        assertEquals(Arrays.asList("007ab.txt", "008cd.txt", "009.txt"), Ui.names(first));

        File last = Ui.open(tmp, "678.txt", "cd.txt", "ab12.txt");
        Ui.select("ab12.txt", "cd.txt", "678.txt");
        // Trailing digits: ab12.txt becomes ab1.txt, cd.txt becomes cd2.txt, and 678.txt, all
        // digits, becomes 3.txt.
        Ui.number("1", false);
        assertEquals(Arrays.asList("3.txt", "ab1.txt", "cd2.txt"), Ui.names(last));
        assertEquals("678.txt", Ui.read(new File(last, "3.txt")));
    }

    @Test
    public void anotherFileHoldingTheNameIsMovedAside() throws Exception {
        File dir = Ui.open(tmp, "a1.txt", "b.txt", "a.txt");
        Ui.select("a.txt", "b.txt");

        // a.txt wants a1.txt, which an unselected file already holds; that file is renamed
        // a1.original.txt first.
        assertEquals(Collections.emptyList(), Ui.number("1", false));
        assertEquals(Arrays.asList("a1.original.txt", "a1.txt", "b2.txt"), Ui.names(dir));
        assertEquals("a1.txt", Ui.read(new File(dir, "a1.original.txt")));
        assertEquals("a.txt", Ui.read(new File(dir, "a1.txt")));
    }

    @Test
    public void filesAndFoldersTogetherAreRefused() throws Exception {
        File dir = Ui.open(tmp, "sub/", "a.txt");
        Ui.select("a.txt", "[sub]");

        assertEquals(Arrays.asList("Files and folders cannot be numbered together."), Ui.number("1", false));
        assertEquals(Arrays.asList("a.txt", "sub"), Ui.names(dir));
    }

    @Test
    public void aStartNumberBelowZeroGivesAMessageAndTheDialogStaysOpen() throws Exception {
        File dir = Ui.open(tmp, "a.txt");
        // The closer types -1 and presses OK; the dialog refuses it and stays open.
        Ui.Closer closer = new Ui.Closer("-1", false);
        Dialog dialog;
        try {
            Ui.openNumbering(closer);
            Ui.idle();
            dialog = Ui.showingDialog();
        } finally {
            // Stopped in finally, so the polling thread ends even when the dialog never showed.
            closer.finish();
        }
        assertEquals(Arrays.asList("The start number must be a whole number from 0 up."), closer.messages);
        assertNotNull(dialog);

        // Cancel closes the dialog, settle waits until no box shows, and nothing was renamed.
        EventQueue.invokeAndWait(() -> Ui.press(dialog, "Cancel"));
        Ui.settle();
        assertEquals(Arrays.asList("a.txt"), Ui.names(dir));
    }
}
