package org.welrono.app.sbfiles.view;

import java.util.Properties;

/**
 * Project: SbFiles
 * Package: org.welrono.app.sbfiles.view
 */
public final class LabelManager extends org.welrono.lib.ui.LabelManager {

    //// public static fields ////

    /** The key for "File" menu title. */
    public static final String MENU_FILE = "Menu_File";

    /** The key for "Sort entry" menu title. */
    public static final String MENU_FILE_SORT = "Menu_File_Sort";

    /** The key for "Numbering" menu title. */
    public static final String MENU_FILE_NUMBERING = "Menu_File_Numbering";

    /** The key for "GZip" menu title. */
    public static final String MENU_FILE_GZIP = "Menu_File_GZip";

    /** The key for "GUnzip" menu title. */
    public static final String MENU_FILE_GUNZIP = "Menu_File_GUnzip";

    /** The key for "Exit" menu title. */
    public static final String MENU_FILE_EXIT = "Menu_File_Exit";

    /** The key for "Edit" menu title. */
    public static final String MENU_EDIT = "Menu_Edit";

    /** The key for "Undo" menu title. */
    public static final String MENU_EDIT_UNDO = "Menu_Edit_Undo";

    /** The key for "Redo" menu title. */
    public static final String MENU_EDIT_REDO = "Menu_Edit_Redo";

    /** The key for "Multi select" menu title. */
    public static final String MENU_EDIT_MULTISEL = "Menu_Edit_MultiSelect";

    /** The key for "View" menu title. */
    public static final String MENU_VIEW = "Menu_View";

    /** The key of parent button. */
    public static final String BTN_PARENT = "Btn_Parent";

    /** The key of sort button. */
    public static final String BTN_SORT = "Btn_Sort";

    /** The key of start sequence number. */
    public static final String LBL_START = "Label_Start";

    /** The key of position selection label. */
    public static final String LBL_POS = "Label_Position";

    /** The key of first(position of sequence number) selected label. */
    public static final String LBL_FIRST = "Label_Radio_First";

    /** The key of last(position of sequence number) selected label. */
    public static final String LBL_LAST = "Label_Radio_Last";

    /** The key of not existed directory information message. */
    public static final String MSG_DIRECTORYISNOTEXIST
        = "Msg_Info_DirectoryIsNotExist";

    /** The key of entry updated message. */
    public static final String MSG_ENTRYUPDATED
        = "Msg_Info_EntryUpdated";

    /** The key of invalid start number message. */
    public static final String MSG_INVALIDSTART = "Msg_Info_InvalidStartNumber";

    /** The key of entry not selected information message. */
    public static final String MSG_NOTSELECTED = "Msg_Info_NotSelected";

    /** The key for status ready. */
    public static final String STATUS_READY = "Status_Ready";

    /** The key for in process. */
    public static final String STATUS_INPROCESS = "Status_InProcess";

    /** The key of sort command name. */
    public static final String COMMAND_SORT = "Command_Sort";

    /** The key of update order command name. */
    public static final String COMMAND_UPDATE_ORDER = "Command_UpdateOrder";

    //// constructor ////

    /**
     * Denied object generation.
     */
    private LabelManager() {
        // nothing to do.
    }

    //// public methods ////

    public static Properties getMenuLabelProperties() {
        // The leading slash makes the name absolute, so it is found at the classpath root and not
        // in this package.
        return getProperties("/MenuLabel.properties");
    }

    public static Properties getCommandNameProperties() {
        // Command names come from their own file, keyed by the COMMAND_ constants above.
        return getProperties("/Command.properties");
    }

    public static Properties getLabelProperties() {
        // The LBL_, MSG_ and STATUS_ keys are looked up in this file.
        return getProperties("/Label.properties");
    }

}
