/*
 * Builds File and Edit menus and toolbar components from actions held by the owning frame. Four
 * commands (sort, numbering, gzip, gunzip) each get a label from the menu label properties and an
 * icon loaded from a class-path resource. The same four definitions feed both the File menu and
 * the toolbar. Exit, undo and redo appear only in menus and carry no icon. The action manager
 * builds both menus against the given parent frame and returns the toolbar components.
 */
package org.welrono.app.sbfiles;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Properties;

import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.lib.ui.ActionDefinition;
import org.welrono.lib.ui.ActionDefinition$Style;
import org.welrono.lib.ui.ActionManager;
import org.welrono.lib.ui.MenuItemDefinition;

public final
class ControllerDefinition
  {
    public static final int MENU_EDIT = 1;

    /**
     * Holds no state, so every instance builds the same layout for a given owner and manager.
     */
    ControllerDefinition()
    {
        super();
    }

    final Component[] createMenuAndToolBar(final MainFrame owner, final Frame parent,
                                           final ActionManager manager)
    {
        final Properties labels = LabelManager.getMenuLabelProperties();
        final Toolkit toolkit = Toolkit.getDefaultToolkit();

        // Only these four definitions go to the toolbar, and their order here is the order passed
        // to createToolBarComponents.
        final ActionDefinition[] commands = new ActionDefinition[4];
        commands[0] =
            new ActionDefinition(owner.sortAction, labels.getProperty(LabelManager.MENU_FILE_SORT),
                                 toolkit.getImage(this.getClass().getResource("/cmd-sort.png")),
                                 ActionDefinition$Style.NORMAL);
        commands[1] =
            new ActionDefinition(owner.numberingAction, labels.getProperty(LabelManager.MENU_FILE_NUMBERING),
                                 toolkit.getImage(this.getClass ().getResource("/cmd-numbering.png")),
                                 ActionDefinition$Style.NORMAL);
        commands[2] =
            new ActionDefinition(owner.gzipAction, labels.getProperty(LabelManager.MENU_FILE_GZIP),
                                 toolkit.getImage(this.getClass().getResource("/cmd-gzip.png")),
                                 ActionDefinition$Style.NORMAL);
        commands[3] =
            new ActionDefinition(owner.gunzipAction, labels.getProperty(LabelManager.MENU_FILE_GUNZIP),
                                 toolkit.getImage(this.getClass().getResource("/cmd-gunzip.png")),
                                 ActionDefinition$Style.NORMAL);

        // Seven slots: sort and numbering, a separator, gzip and gunzip, another separator, then
        // exit; each non-separator entry pairs a definition with one key code.
        final MenuItemDefinition[] fileItems = new MenuItemDefinition[7];
        fileItems[0] = new MenuItemDefinition(commands[0],
                                              KeyEvent.VK_S);
        fileItems[1] = new MenuItemDefinition(commands[1],
                                              KeyEvent.VK_N);
        fileItems[2] = MenuItemDefinition.SEPARATOR;
        fileItems[3] = new MenuItemDefinition(commands[2],
                                              KeyEvent.VK_G);
        fileItems[4] = new MenuItemDefinition(commands[3],
                                              KeyEvent.VK_U);
        fileItems[5] = MenuItemDefinition.SEPARATOR;
        // Exit is built inline rather than taken from commands, so it has no icon and never
        // reaches the toolbar.
        fileItems[6] =
            new MenuItemDefinition(new ActionDefinition(owner.closeAction, labels.getProperty(LabelManager.MENU_FILE_EXIT),
                                                        null, ActionDefinition$Style.NORMAL),
                                   KeyEvent.VK_X);
        // Undo and redo pass a second key code besides the first, unlike the File items.
        final MenuItemDefinition[] editItems = new MenuItemDefinition[2];
        editItems[0] =
            new MenuItemDefinition(new ActionDefinition(owner.undoAction, labels.getProperty(LabelManager.MENU_EDIT_UNDO),
                                                        null, ActionDefinition$Style.NORMAL),
                                   KeyEvent.VK_Z, KeyEvent.VK_Z);
        editItems[1] =
            new MenuItemDefinition(new ActionDefinition(owner.redoAction, labels.getProperty(LabelManager.MENU_EDIT_REDO),
                                                        null, ActionDefinition$Style.NORMAL),
                                   KeyEvent.VK_Y, KeyEvent.VK_Y);
        // Labels come from Properties.getProperty, which yields null for a missing key rather than
        // failing.
        manager.buildMenu(labels.getProperty(LabelManager.MENU_FILE), KeyEvent.VK_F, fileItems,
                          parent);
        manager.buildMenu(labels.getProperty(LabelManager.MENU_EDIT), KeyEvent.VK_E, editItems,
                          parent);
        return manager.createToolBarComponents(commands);
    }
}
