package org.welrono.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /** A text document. */
    static final class Text extends Document {

        String text = "";

        @Override
        protected void readFrom(InputStream in) throws IOException {
            text = new String(in.readAllBytes());
        }

        @Override
        protected void writeTo(OutputStream out) throws IOException {
            out.write(text.getBytes());
        }
    }

    /** Appends to the text, and takes it off again. */
    static final class Append extends Command {

        private final Text doc;

        private final String more;

        Append(Text doc, String more) {
            super("append " + more);
            this.doc = doc;
            this.more = more;
        }

        @Override
        public boolean canExecute() {
            return true;
        }

        @Override
        protected Result execCommand() {
            doc.text += more;
            return Result.SUCCESS;
        }

        @Override
        protected Result cancelCommand() {
            doc.text = doc.text.substring(0, doc.text.length() - more.length());
            return Result.SUCCESS;
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void aDocumentIsChangedByCommandsAndWrittenWithABackup() throws Exception {
        File file = tmp.newFile("notes.txt");
        Files.write(file.toPath(), "a".getBytes());
        Text doc = new Text();
        doc.bindResource(file);
        assertEquals("a", doc.text);
        assertFalse(doc.isModified());

        doc.execute(new Append(doc, "b"));
        doc.execute(new Append(doc, "c"));
        doc.undo();
        assertEquals("ab", doc.text);
        assertEquals("append c", doc.getRedoCommandName());
        assertTrue(doc.isModified());

        doc.write();
        assertEquals("ab", read(file));
        assertEquals("a", read(new File(file.getPath() + ".bak")));
        assertFalse(doc.isModified());
        doc.redo();
        assertTrue(doc.isModified());

        File other = new File(tmp.getRoot(), "other.txt");
        doc.writeAs(other);
        assertEquals("abc", read(other));
        assertEquals(other, doc.getFile());
        assertFalse(doc.isModified());
    }

    @Test
    public void aDocumentReadFromAUrlCannotBeWritten() throws Exception {
        File file = tmp.newFile("notes.txt");
        Files.write(file.toPath(), "web".getBytes());
        Text doc = new Text();
        doc.bindResource(file.toURI().toURL());

        assertEquals("web", doc.text);
        assertFalse(doc.canWrite());
    }
}
