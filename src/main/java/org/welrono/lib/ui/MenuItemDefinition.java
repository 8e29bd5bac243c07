package org.welrono.lib.ui;

import java.awt.event.KeyEvent;

/**
 * One menu entry, or the shared SEPARATOR, the only instance whose action is null.
 */
public final class MenuItemDefinition {

	/** Symbol of Separator. */
	public static final MenuItemDefinition SEPARATOR = new MenuItemDefinition();


	/** Definition of action. */
	public final ActionDefinition action;
	/** Mnemonic character. (Value of default is [KeyEvent.CHAR_UNDEFINED]) */
	public final int mnemonic;
	/** Accelerator key informations. (Value of default is [KeyEvent.CHAR_UNDEFINED]) */
	public final int accelerator;


	/**
	 * Menu item Definition.
	 * @param action Definition of action.
	 * @param mnemonic Mnemonic character.
	 * @throws NullPointerException when action is null(NOT Separate item).
	 */
	public MenuItemDefinition(ActionDefinition action
		,int mnemonic) {
			// No accelerator; CHAR_UNDEFINED marks the absent key.
			this(action, mnemonic, KeyEvent.CHAR_UNDEFINED);
	}


	/**
	 * Menu item Definition.
	 * @param action Definition of action.
	 * @param mnemonic Mnemonic character.
	 * @param accelerator Accelerator key informations.
	 * @throws NullPointerException when action is null(NOT Separate item).
	 */
	public MenuItemDefinition(ActionDefinition action
		,int mnemonic
		,int accelerator) {

		// Null action is rejected so only SEPARATOR carries null, letting callers test for it by
		// identity.
		if (action == null) {
			throw new NullPointerException();
		}

		this.action = action;
		this.mnemonic = mnemonic;
		this.accelerator = accelerator;

	}


	/**
	 * Menu item Definition.
	 * But, because this object is used for Separator always.
	 */
	private MenuItemDefinition() {
			// Private so SEPARATOR stays the single separator instance.
			this.action = null;
			this.accelerator = KeyEvent.CHAR_UNDEFINED;
			this.mnemonic = KeyEvent.CHAR_UNDEFINED;
	}

}
