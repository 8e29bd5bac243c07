package org.welrono.app.sbfiles;

/**
 * The values to pass to {@link java.util.Observable#notifyObservers(Object)} .
 */
public interface MainFrame$UpdateArgument {

    /**
     * Returns total count for process.
     * @return total count for process
     */
    int getTotalCount();

    /**
     * Returns process count.
     * @return process count
     */
    int getProcessCount();

}
