/*
 * Checks FileUtilities' handling of names. separateNameAndExt splits a path string into a name and
 * an extension, and combineNameAndExt joins them again. makeBackUpFileName looks in the real
 * folder for the first free numbered backup name.
 */
package org.welrono.lib.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FileUtilities: splitting names at the extension, joining them, and a free backup name. */
public class FileUtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aNameSplitsAtItsLastDotInTheLastPathPart() {
        // Only the last dot in the last path part counts, so a/b.tar.gz gives gz while the dot in
        // the folder name dir.d is no extension.
        assertArrayEquals(new String[] {"a/b.tar", "gz"}, FileUtilities.separateNameAndExt("a/b.tar.gz"));
        assertArrayEquals(new String[] {"dir.d/file", ""}, FileUtilities.separateNameAndExt("dir.d/file"));
        // A trailing dot is dropped and leaves an empty extension.
        assertArrayEquals(new String[] {"name", ""}, FileUtilities.separateNameAndExt("name."));
    }

    @Test
    public void joiningAddsOneDotAndNoneForAnEmptyExtension() {
        assertEquals("a.txt", FileUtilities.combineNameAndExt("a", "txt"));
        // An extension given with a leading dot is not given a second one.
        assertEquals("a.txt", FileUtilities.combineNameAndExt("a", ".txt"));
        assertEquals("a", FileUtilities.combineNameAndExt("a", ""));
        // Splitting and joining again gives back the same path when there is no extension.
        assertEquals("dir.d/file", FileUtilities.combineNameAndExt(FileUtilities.separateNameAndExt("dir.d/file")));
    }

    @Test
    public void theBackupNameIsTheFirstFreeNumber() throws Exception {
        File f = tmp.newFile("a.txt");
        tmp.newFile("a.txt.1~");
        // a.txt.1~ exists already, so the first free number is 2.
        assertEquals(new File(tmp.getRoot(), "a.txt.2~"), FileUtilities.makeBackUpFileName(f));
    }
}
