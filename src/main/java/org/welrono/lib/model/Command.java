package org.welrono.lib.model;

/**
 * One undoable operation: execute runs it, cancel takes it back, and CommandList keeps the order.
 */
public abstract class Command {

    public final String name;

    /** True after a successful execute, false again after a successful cancel. */
    private boolean executed;

    protected Command(String name) {

        this.name = name;
    }

    public abstract boolean canExecute();

    public final boolean isExecuted() {

        return executed;
    }

    /**
     * The flag is set only on SUCCESS. Any other Result, or a thrown exception, leaves isExecuted
     * as it was.
     */
    public final Result execute() throws Exception {

        Result result = execCommand();
        if (result == Result.SUCCESS) {
            executed = true;
        }

        return result;
    }

    /**
     * The flag is cleared only on SUCCESS, so a failed cancel still counts as executed.
     */
    public final Result cancel() throws Exception {

        Result result = cancelCommand();
        if (result == Result.SUCCESS) {
            executed = false;
        }

        return result;
    }

    protected abstract Result execCommand() throws Exception;

    protected abstract Result cancelCommand() throws Exception;

    /**
     * Results compared by identity; subclasses add their own constants.
     */
    public static class Result {

        /**
         * Callers compare with ==, so each outcome must be a single shared constant, never a new
         * Result.
         */
        public static final Result SUCCESS = new Result("Success.");

        public final String name;

        protected Result(String name) {

            this.name = name;
        }
    }
}
