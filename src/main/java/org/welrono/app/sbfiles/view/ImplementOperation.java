package org.welrono.app.sbfiles.view;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;

import org.welrono.app.sbfiles.MainFrame;
import org.welrono.app.sbfiles.MainFrame$UpdateArgument;
import org.welrono.app.sbfiles.NumberingSetting;
import org.welrono.lib.ui.ImplementOperationBase;

/**
 * Project: SbFiles
 * Package: org.welrono.app.sbfiles.view
 */
public interface ImplementOperation extends ImplementOperationBase {

    /**
     * The flag says whether full paths may be returned instead of bare names.
     */
    public String[] getEntryNames(boolean canGetFullPath);

    /**
     * @see #getEntryNames(boolean)
     */
    public String[] getEntryNames();

    /**
     * @return  The number of selected entries.
     */
    public int getSelectionCount();

    /**
     * @see #getEntryNames(boolean)
     */
    public String[] getSelectedEntryNames();

    /** ## Supplement
     * Implemented class should implement this method, and define important
     * implementation of class and methods. For example any events and
     * commands.
     * @param frame
     */
    public void setAbstraction(MainFrame frame);

    /** ## Supplement
     * If this interface implemented class have proprietary components,
     * the proprietary components will be added to below of main tool bar.
     * The implementation of this method should provide the ability to
     * perform such proprietary components to add to main tool bar.
     * @param components    Proprietary components.
     */
    public void addToolBarComponents(Component[] components);

    /**
     * Each setter takes one listener for one toolbar action; the view calls it when the action is
     * fired.
     */
    public void setMoveParentActionListener(ActionListener listener);

    public void setUpdateOrderActionListener(ActionListener listener);

    public void setRoots(File[] roots);

    /**
     * The parent and its children are passed together so the view can show both at once.
     */
    public void setPathEntries(File parent, File[] children);

    public NumberingSetting showNumberingSettingDialog(String title);

    /**
     * True means the user confirmed.
     */
    public boolean showConfirmMessage(String message);

    public void setStatusMessage(String status);

    /**
     * Progress info arrives through the frame's update argument.
     */
    public void setProgressInfo(final MainFrame$UpdateArgument argument);

    /**
     * Extra view state is exchanged as an untyped map that must round-trip through
     * setAdditionalState.
     */
    public Map getAdditionalState();

    public void setAdditionalState(Map state);

}
