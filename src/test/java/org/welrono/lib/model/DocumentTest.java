/*
 * Checks Document through a small text subclass that supplies readFrom and writeTo. Binding a file
 * reads it in, and commands run through the document's own execute, undo and redo. write and
 * writeAs store the text and clear the modified state. A second test fails writeTo partway while
 * no backup can be made, to see that the bound file stays. A third binds a URL, which can be read
 * but not written.
 */
package org.welrono.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** L1: a document bound to a file, changed by commands that undo and redo, written and saved. */
public class DocumentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A text document, changed by CommandListTest.Append. */
    static final class Text extends Document {

        /**
         * The subclass's whole content, also used as the shared text of the Append commands.
         */
        final StringBuilder text = new StringBuilder();

        @Override
        protected void readFrom(InputStream in) throws IOException {
            // Appends what is read, so the text starts empty and holds exactly the bound file's
            // contents.
            text.append(new String(in.readAllBytes()));
        }

        @Override
        protected void writeTo(OutputStream out) throws IOException {
            out.write(text.toString().getBytes());
        }
    }

    /**
     * Reads a file back with the platform charset, matching how the text is encoded when written.
     */
    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void aDocumentIsChangedByCommandsAndWrittenWithABackup() throws Exception {
        File file = tmp.newFile("notes.txt");
        Files.write(file.toPath(), "a".getBytes());
        Text doc = new Text();
        // Binding reads the file at once through readFrom, and a document just read counts as
        // unmodified.
        doc.bindResource(file);
        assertEquals("a", doc.text.toString());
        assertFalse(doc.isModified());

        doc.execute(new CommandListTest.Append("b", doc.text));
        doc.execute(new CommandListTest.Append("c", doc.text));
        // After c is undone the text is ab, while c is kept for redo.
        doc.undo();
        assertEquals("ab", doc.text.toString());
        assertEquals("c", doc.getRedoCommandName());
        assertTrue(doc.isModified());

        doc.write();
        assertEquals("ab", read(file));
        // write stores the current text and keeps the file's previous contents as a .bak copy
        // beside it.
        assertEquals("a", read(new File(file.getPath() + ".bak")));
        // Writing marks the current position as saved, so redoing c afterwards makes the document
        // modified again.
        assertFalse(doc.isModified());
        doc.redo();
        assertTrue(doc.isModified());

        File other = new File(tmp.getRoot(), "other.txt");
        // writeAs writes the text with c redone to a new file and binds the document to that file,
        // which counts as saved.
        doc.writeAs(other);
        assertEquals("abc", read(other));
        assertEquals(other, doc.getFile());
        assertFalse(doc.isModified());
    }

    @Test
    public void aFailedWriteWithNoBackupLeavesTheFileInPlace() throws Exception {
        File file = tmp.newFile("notes.txt");
        // A folder in the backup's place can be neither deleted nor replaced.
        File kept = new File(file.getPath() + ".bak", "kept");
        kept.mkdirs();
        Document doc = new Document() {

            @Override
            protected void readFrom(InputStream in) {
            }

            @Override
            protected void writeTo(OutputStream out) throws IOException {
                out.write("ab".getBytes());
                // Some bytes are out before the failure, so the bound file must be handled when
                // writeTo breaks partway through.
                throw new IOException("disk full");
            }
        };
        doc.bindResource(file);

        try {
            doc.write();
            fail();
        } catch (IOException expected) {
        }
        // The error reaches the caller, the bound file still exists and the folder in the backup's
        // place is untouched.
        assertTrue(file.isFile());
        assertTrue(kept.isDirectory());
    }

    @Test
    public void aDocumentReadFromAUrlCannotBeWritten() throws Exception {
        File file = tmp.newFile("notes.txt");
        Files.write(file.toPath(), "web".getBytes());
        Text doc = new Text();
        // A URL to the same file is read through readFrom just as a file is.
        doc.bindResource(file.toURI().toURL());

        assertEquals("web", doc.text.toString());
        assertFalse(doc.canWrite());
    }
}
