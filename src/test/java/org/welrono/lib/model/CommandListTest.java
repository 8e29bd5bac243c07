/*
 * Checks the undo and redo positions of CommandList. It uses Append, whose execute and cancel add
 * and remove the command's name on a shared text, so the text shows which commands are in effect.
 * JUnit makes a new instance for each test, so each test starts with an empty text and an empty
 * list. isModified is checked against the position that setFixed marks.
 */
package org.welrono.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** CommandList: the undo and redo positions, a new command dropping the redo branch, the saved position. */
public class CommandListTest {

    /** Adds its name to a shared text on execute and takes it off on cancel. */
    static final class Append extends Command {

        /**
         * The text is owned by the caller and shared by all Appends of a test, so they stack their
         * names on it in order.
         */
        final StringBuilder text;

        Append(String name, StringBuilder text) {
            super(name);
            this.text = text;
        }

        @Override
        public boolean canExecute() {
            return true;
        }

        @Override
        protected Result execCommand() {
            text.append(name);
            return Result.SUCCESS;
        }

        @Override
        protected Result cancelCommand() {
            // Cancel cuts as many characters as the name has off the end, so it is right only when
            // commands are cancelled in reverse order of execution.
            text.setLength(text.length() - name.length());
            return Result.SUCCESS;
        }
    }

    private final StringBuilder text = new StringBuilder();

    private final CommandList list = new CommandList();

    @Test
    public void undoAndRedoWalkTheCommandsInOrder() throws Exception {
        assertFalse(list.canUndo());
        list.execute(new Append("a", text));
        list.execute(new Append("b", text));
        // The undo name is that of the last command in effect, b.
        assertEquals("b", list.getUndoCommandName());
        assertFalse(list.canRedo());

        // undo gives back the cancel's result; b comes off the text and becomes the command to
        // redo.
        assertEquals(Command.Result.SUCCESS, list.undo());
        assertEquals("a", text.toString());
        assertEquals("a", list.getUndoCommandName());
        assertEquals("b", list.getRedoCommandName());
        list.undo();
        assertEquals("", text.toString());
        assertFalse(list.canUndo());
        assertEquals("a", list.getRedoCommandName());

        // Redo applies a and then b again, in their first order.
        assertEquals(Command.Result.SUCCESS, list.redo());
        list.redo();
        assertEquals("ab", text.toString());
        assertFalse(list.canRedo());
    }

    @Test
    public void aNewCommandDropsTheCommandsThatCouldBeRedone() throws Exception {
        list.execute(new Append("a", text));
        list.execute(new Append("b", text));
        list.undo();
        // Running c after undoing b drops b; the text now reads ac.
        list.execute(new Append("c", text));

        assertEquals("ac", text.toString());
        assertFalse(list.canRedo());
        list.undo();
        assertEquals("a", list.getUndoCommandName());
        assertTrue(list.canRedo());
        // Undoing c makes it the one to redo; b cannot come back.
        assertEquals("c", list.getRedoCommandName());
    }

    @Test
    public void theListIsUnmodifiedAtTheSavedPositionOnly() throws Exception {
        list.execute(new Append("a", text));
        // setFixed marks the position after a as the saved one.
        list.setFixed();
        assertFalse(list.isModified());
        list.execute(new Append("b", text));
        assertTrue(list.isModified());
        list.undo();
        // Undoing back to the saved position makes the list unmodified again.
        assertFalse(list.isModified());

        // A saved position on the redo branch is lost when a new command drops that branch.
        list.redo();
        // The saved position is now after ab; undoing to a and running c replaces b, so no
        // position the list can still reach matches it.
        list.setFixed();
        list.undo();
        list.execute(new Append("c", text));
        assertTrue(list.isModified());
        // Nor is it the state before the first command.
        list.undo();
        list.undo();
        assertTrue(list.isModified());
    }
}
