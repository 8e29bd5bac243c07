package org.welrono.lib.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * ActionManager class.
 */
public abstract class ActionManager {

	/**
	 * Create instance of this class.
	 * @param useAwt use awt(or swing) when this value is true.
	 * @return New instance of this class.
	 */
	public static ActionManager createInstance(boolean useAwt)
		throws ClassNotFoundException
				,IllegalAccessException
				,InstantiationException {

		ActionManager instance = null;

		if (useAwt) {

			instance = new org.welrono.lib.ui.awt.ActionManager();

		} else {

			// The Swing implementation is loaded by name, so this class still loads where Swing
			// classes are absent; a missing class surfaces as ClassNotFoundException to the
			// caller.
			instance = (ActionManager)Class.forName("org.welrono.lib.ui.swing.ActionManager").newInstance();

		}


		return instance;

	}


    /**
     * Create 'strict' label without Accelerator keys.
     * @param orgLabel Original label.
	 * @return Label without Accelerator Key.
     */
    protected static String getStrictLabel(String orgLabel) {

    	String strictLabel = orgLabel;
    	// Strips a trailing one-character group such as "(F)": for "File(F)..." tailPos is 6 and
    	// headPos 4, giving "File...". Only the last parenthesis pair is examined, and a pair at
    	// index 0 is left alone.
    	int tailPos = orgLabel.lastIndexOf(')');
    	int headPos;
    	if (tailPos > 0
    		&& (headPos = strictLabel.lastIndexOf('(')) > 0
    		&& tailPos - headPos == 2) {

    		strictLabel = new StringBuffer(orgLabel.substring(0, headPos)).append(orgLabel.substring(tailPos + 1)).toString();

        }

    	return strictLabel;

    }

    /** Debug mode switch */
    protected static final boolean DEBUG = false;


	/** Constructor for Subclass */
	protected ActionManager() {}

	/**
	 * Create Toolbar components.
	 * @param defs ActionDeclarations.
	 * @return Toolbar components.
	 */
	public final Component[] createToolBarComponents(ActionDefinition[] defs) {

		Component[] components = new Component[defs.length];

	    for (int i = 0; i < defs.length; i++) {

	    	// Buttons are created in array order, so the result lines up index for index with
	    	// defs.
	    	components[i] = this.createToolBarComponent(defs[i]);

	    	// Register button
	    	this.getButtonMap().put(defs[i].listener, components[i]);

		}

		return components;

	}

	/**
	 * Build a menu.
	 * @param menuName Name of the menu.
	 * @param mnemonic Mnemonic of the menu.
	 * @param items Definitions of the menu items.
	 * @param menuBarHolder Frame which holds the menu bar.
	 */
	public abstract void buildMenu(String menuName
		,int mnemonic
		,MenuItemDefinition[] items
		,Frame menuBarHolder);

	/**
	 * Set the enable status of action object.
	 * @param listener
	 * @param newStatus
	 */
	public abstract void setEnable(EventListener listener, boolean newStatus);

	/**
	 * Set the state of action object.
	 * @param listener
	 * @param newStatus
	 */
	public abstract void setCheckStatus(ItemListener listener, boolean newStatus);

	/**
	 * Create Toolbar for an action.
	 * @param definition Definition for an action.
	 * @return ButtonGroup Component For Toolbar
	 */
	protected abstract Component createToolBarComponent(ActionDefinition definition);


	/**
	 * Get MenuItem Map (ActionObject and MenuItem)
	 * @return MenuItem Map
	 */
	protected Map getMenuItemMap() {
		return this.menuItemMap;
	}

	/**
	 * Get ToolButton Map (ActionObject and ToolButton)
	 * @return ToolButton Map
	 */
	protected Map getButtonMap() {
		return this.buttonMap;
	}


	/** (ActionObject, MenuItem) */
	private final Map menuItemMap = new HashMap();


	/** (ActionObject, Button) */
	private final Map buttonMap = new HashMap();


}
