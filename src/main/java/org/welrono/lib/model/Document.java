/*
 * Base class for an editable document bound to at most one File or URL, whose undo history lives
 * in a private CommandList. Subclasses supply readFrom and writeTo, and this class opens and
 * closes the streams around them. Binding reads the resource once; a File-backed document can be
 * written in place with a ".bak" backup, while writeAs stores to any file and rebinds the document
 * to it, which also makes a URL-backed or unbound document writable. Each successful save calls
 * setFixed, so isModified reports changes since the last save.
 */
package org.welrono.lib.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Observable;

public abstract class Document extends Observable {

    private final CommandList commands = new CommandList();

    /**
     * Set once by bindResource and afterwards replaced only by writeAs.
     */
    private Object resource; // File or URL or null

    protected Document() {
    }

    public final boolean canUndo() {

        return commands.canUndo();
    }

    public final String getUndoCommandName() {

        return commands.getUndoCommandName();
    }

    public final boolean canRedo() {

        return commands.canRedo();
    }

    public final String getRedoCommandName() {

        return commands.getRedoCommandName();
    }

    public final boolean isModified() {

        return commands.isModified();
    }

    public final boolean canWrite() {

        boolean result = false;
        // Only a File can be written back; a URL or no resource gives false, and a File also
        // depends on File.canWrite, which needs the file to exist and be writable.
        if (isFileBacked()) {
            result = ((File)resource).canWrite();
        }

        return result;
    }

    public final File getFile() {

        if (!isFileBacked()) {
            throw new IllegalStateException();
        }

        // Returns a new File on the absolute path, so callers do not share the bound instance.
        return new File(((File)resource).getAbsolutePath());
    }

    public final void bindResource(File f)
        throws IOException {

        if (f == null) {
            throw new NullPointerException();
        }
        // The file must be an existing, readable regular file, and a document binds only once;
        // writeAs is the way to change the resource afterwards.
        if (!f.exists() || !f.isFile() || !f.canRead()) {
            throw new IllegalArgumentException();
        }
        if (resource != null) {
            throw new IllegalStateException();
        }

        // The resource is stored only after readFrom finishes without exception, so a failed read
        // leaves the document unbound and bindable again.
        readResource(f.toURL());
        resource = f;
    }

    public final void bindResource(URL u)
        throws IOException {

        if (u == null) {
            throw new NullPointerException();
        }
        if (resource != null) {
            throw new IllegalStateException();
        }

        readResource(u);
        resource = u;
    }

    public final void execute(Command command)
        throws Exception {

        if (command == null) {
            throw new NullPointerException();
        }

        // The Result the command returns is dropped here; only a SUCCESS result enters the
        // history.
        commands.execute(command);
    }

    public final void undo()
        throws Exception {

        if (!canUndo()) {
            throw new IllegalStateException();
        }

        commands.undo();
    }

    public final void redo()
        throws Exception {

        if (!canRedo()) {
            throw new IllegalStateException();
        }

        commands.redo();
    }

    public final void write()
        throws IOException {

        if (!canWrite()) {
            throw new IllegalStateException();
        }

        // Any earlier ".bak" is deleted so that the rename does not meet an existing target.
        File backupFile = makeBackupFile();
        if (backupFile.exists()) {
            backupFile.delete();
        }

        File original = (File)resource;
        // If the rename fails, writing still replaces the original in place.
        boolean backedUp = original.renameTo(backupFile);

        try {
            writeResource(original);
        } catch (IOException exception) {
            // On failure the partial file is removed and the backup renamed back, then the
            // exception passes on; the backup stays after success. Without a backup the file is
            // left as it is.
            if (backedUp) {
                original.delete();
                backupFile.renameTo(original);
            }
            throw exception; // rethrow
        }
        // The history is marked saved only after writeResource returns normally.
        commands.setFixed();
    }

    public final void writeAs(File f)
        throws IOException {

        if (f == null) {
            throw new NullPointerException();
        }
        if (f.exists() && !f.canWrite()) {
            throw new IllegalArgumentException();
        }

        // Unlike write, no backup is made and an existing file is overwritten directly; on
        // IOException the resource and the saved state stay as they were.
        writeResource(f); // may IOException
        resource = f;
        // A successful write marks the document saved.
        commands.setFixed();
    }

	protected abstract void readFrom(InputStream in)
		throws IOException;

	protected abstract void writeTo(OutputStream out)
		throws IOException;

    private boolean isFileBacked() {

        return (resource instanceof File);
    }

    private File makeBackupFile() {

        if (!isFileBacked()) {
            throw new IllegalStateException();
        }

        // For example "/docs/a.txt" backs up to "/docs/a.txt.bak".
        return new File(new StringBuffer().
            append(((File)resource).getAbsoluteFile()).
            append(".bak").
            toString());
    }

    private void readResource(URL u)
        throws IOException {

        if (u == null) {
            throw new NullPointerException();
        }

        InputStream in = null;
        try {
        	in = u.openStream();
            readFrom(in);
        } finally {
            if (in != null) {
                // The stream is closed even when readFrom throws.
                in.close();
            }
        }
    }

    private void writeResource(File f)
        throws IOException {

        if (f == null) {
            throw new NullPointerException();
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            writeTo(out);
        } finally {
            // The file stream is closed even when writeTo throws, so the handle is released before
            // write decides whether to restore the backup.
            if (out != null) { out.close(); }
        }
    }

    protected final String getFileName() {

        String result = null;
        if (resource instanceof File) {
            result = ((File)resource).getName();
        } else if (resource instanceof URL) {
            // URL.getFile returns the path plus any query, such as "/x/a.txt?v=1", not just the
            // last name component as in the File case; an unbound document gives null.
            result = ((URL)resource).getFile();
        } else if (resource != null) {
            throw new IllegalStateException();
        }
        return result;
    }
}
