/*
 * Keeps an undo and redo history of Command objects in one list, where position points at the last
 * applied entry and the entries after it form the redo tail. execute runs a command and, on
 * SUCCESS, drops the redo tail and appends the command; undo cancels the entry at position and
 * steps back; redo executes the next entry again and steps forward. savedPosition records where
 * setFixed was last called, so isModified only compares the two indexes.
 */
package org.welrono.lib.model;

import java.util.ArrayList;

public final class CommandList {

    private final ArrayList entries = new ArrayList();
    /**
     * Stays within -1 through entries.size() - 1, where -1 means nothing has been applied.
     */
    private int position;
    /**
     * Index of the entry current when last saved; -1 is the state before the first entry, and
     * DISCARDED means that the saved state can no longer be reached.
     */
    private int savedPosition = -1;

    /**
     * Lies below -1, so it never equals position, and isModified stays true until the next
     * setFixed.
     */
    private static final int DISCARDED = -2;

    public CommandList() {
        position = -1;
    }

    public final boolean isModified() {

        return (position != savedPosition);
    }

    public final boolean canUndo() {

        if (entries.isEmpty()) {
            return false;
        }
        if (position < 0) {
            return false;
        }
        // Undo is offered only while the current entry's canExecute still reports true.
        if (!((Command)(entries.get(position))).canExecute()) {
            return false;
        }

        return true;
    }

    public final String getUndoCommandName() {

        if (!canUndo()) {
            throw new IllegalStateException();
        }

        return ((Command)entries.get(position)).name;
    }

    public final boolean canRedo() {

        int redoPosition = position + 1;
        if (redoPosition >= entries.size()) return false;

        final Command command = (Command)(entries.get(redoPosition));
        if (!command.canExecute()) {
            return false;
        }

        return true;
    }

    public final String getRedoCommandName() {

        if (!canRedo()) {
            throw new IllegalStateException();
        }

        return ((Command)(entries.get(position + 1))).name;
    }

    public final Command.Result execute(Command command) throws Exception {

        if (command == null) {
            throw new NullPointerException();
        }
        if (!command.canExecute()) {
            throw new IllegalArgumentException();
        }

        Command.Result result = null;
        // A result other than SUCCESS leaves the list, position and redo tail unchanged, and that
        // result is still returned.
        if ((result = command.execute()) == Command.Result.SUCCESS) {

            removeRedoCommand();
            // Example: with three entries and savedPosition 2, two undos leave position 0; a new
            // command removes entries 1 and 2, so the saved state is unreachable and becomes
            // DISCARDED. If position equals savedPosition, the saved index stays valid.
            if (position < savedPosition) {
                savedPosition = DISCARDED;
            }

            // On memory shortage, drop the oldest entries until the command fits.
            boolean isAdded = false;
            while (!isAdded) {
                try {
                    entries.add(command);
                    isAdded = true;
                } catch (OutOfMemoryError ome) {
                    // If even an empty list cannot take the command, the error propagates.
                    if (entries.isEmpty()) {
                        throw ome;
                    }
                    entries.remove(0);
                    entries.trimToSize();
                    // Removing the oldest entry shifts every index down by one, so position and
                    // savedPosition follow; a saved index of 0 becomes -1, and a saved -1 is lost.
                    position--;
                    if (savedPosition != DISCARDED) {
                        savedPosition--;
                    }
                }
            }
            // Moves onto the newly added entry, which must now be the last one.
            position++;
            if (position != (entries.size() - 1)) {
                throw new IllegalStateException();
            }
        }

        return result;
    }

    public final Command.Result undo() throws Exception {

        if (!canUndo()) {
            throw new IllegalStateException("Has no undo command.");
        }

        final Command cmd = (Command)(entries.get(position));

        Command.Result result = cmd.cancel();
        // Position steps back whatever result cancel returned.
        position--;

        return result;
    }

    public final Command.Result redo() throws Exception {

        if (!canRedo()) {
            throw new IllegalStateException();
        }

        final Command cmd = (Command)(entries.get(position + 1));

        Command.Result result = cmd.execute();
        // Position steps forward whatever result execute returned.
        position++;

        return result;
    }

    public final void clear() {

        entries.clear();
        // After clearing, the list counts as modified until setFixed, since position -1 never
        // equals DISCARDED.
        savedPosition = DISCARDED;
        position = -1;

        return;
    }

    public final void removeRedoCommand() {

        while ((position + 1) < entries.size()) {
            // Removes every entry after position one at a time; savedPosition is not touched here,
            // and execute adjusts it right after calling this.
            entries.remove(position + 1);
        }
        entries.trimToSize();

        return;
    }

    public final void setFixed() {

        // Marks the current position as the saved state, so isModified is false until position
        // moves.
        savedPosition = position;
    }
}
