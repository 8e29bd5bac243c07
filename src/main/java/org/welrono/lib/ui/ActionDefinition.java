package org.welrono.lib.ui;

import java.awt.Image;
import java.util.EventListener;

/**
 * Immutable bundle of listener, label, icon and menu style for one action. The listener is also
 * the key under which ActionManager registers the created button, so two definitions sharing a
 * listener overwrite each other's entry.
 */
public final class ActionDefinition {

	/** ActionListener or ItemListener */
	public final EventListener listener;
	/** Menu & Button Label */
	public final String label;
	/** Icon Image Object */
	public final Image image;
	/** Menu Item Style */
	public final ActionDefinition$Style style;


	/**
	 * Create an ActionDefinition.
	 * @param listener EventListener(ActionListener or ItemListener)
	 * @param label Label for an action.
	 * @param image Icon Image for an action.
	 * @param style Style of Menu Item.
	 */
	public ActionDefinition(EventListener listener
		,String label
		,Image image
		,ActionDefinition$Style style) {

		this.listener = listener;
		this.label = label;
		this.image = image;
		this.style = style;
}


	/**
	 * Create an ActionDefinition.
	 * @param listener EventListener(ActionListener or ItemListener)
	 * @param label Label for an action.
	 * @param image Icon Image for an action.
	 */
	public ActionDefinition(EventListener listener
		,String label
		,Image image) {

		// Without an explicit style the item is a plain menu item.
		this(listener, label, image, ActionDefinition$Style.NORMAL);

	}

	/**
	 * Create an ActionDefinition.
	 * @param listener EventListener(ActionListener or ItemListener)
	 * @param label Label for an action.
	 */
	public ActionDefinition(EventListener listener, String label) {
		this(listener, label, null, ActionDefinition$Style.NORMAL);
	}

	/**
	 * Create an ActionDefinition.
	 * @param listener EventListener(ActionListener or ItemListener)
	 * @param label Label for an action.
	 * @param style Style of Menu Item.
	 */
	public ActionDefinition(EventListener listener, String label, ActionDefinition$Style style) {
		// No icon; image stays null, as in the two-argument form.
		this(listener, label, null, style);
	}

}
