package org.welrono.lib.ui;

/** Style */
public final class ActionDefinition$Style {

	private final String name;

	/**
	 * Private constructor, so NORMAL, CHECK and RADIO are the only instances and identity
	 * comparison with == is enough.
	 */
	private ActionDefinition$Style(String name) {
		this.name = name;
	}

	/**
	 * Returns the display name given at construction, e.g. "Check" for CHECK.
	 */
	public final String toString() {
		return this.name;
	}

	/** Normal menu item */
	public static final ActionDefinition$Style NORMAL = new ActionDefinition$Style("Normal");
	
	/** Menu item with checkbox */
	public static final ActionDefinition$Style CHECK = new ActionDefinition$Style("Check");
	
	/** Menu item with radio button */
	public static final ActionDefinition$Style RADIO = new ActionDefinition$Style("Radio");

}
