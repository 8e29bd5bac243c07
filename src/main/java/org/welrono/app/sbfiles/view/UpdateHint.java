package org.welrono.app.sbfiles.view;

/**
 * Project: SbFiles
 * Package: org.welrono.app.sbfiles.view
 */
public final class UpdateHint {

    //// public instance fields ////

    /** Whether the entry is root. */
    public final boolean isRoot;

    /** Entry name. */
    public final String name;

    //// constructor ////

    /**
     * @param   isRoot  Whether the entry is root.
     * @param   name    Entry name.
     */
    public UpdateHint(boolean isRoot, String name) {
        // Both fields are public and final, so a hint cannot change after it is built; the name is
        // not checked and may be null.
        this.isRoot = isRoot;
        this.name = name;
    }

}
