package org.welrono.lib.ui;

/**
 * A part of operations of Implementor for UI.
 * <B>Usage:</B>
 * <LI>Your Main Window class is AWT/Swing.
 * <LI>Your Main Window class implements this type.
 * <P>
 * <TABLE border=1><TR><TD>
 * CAUTION: {@link org.welrono.lib.ui.MainFrameBase MainFrameBase}
 * creates the implementor in its initialize() method.
 * (This method's program sequence is :
 * <LI>Instance the Implementor(Main Window Class).
 * <LI>Call doInit().
 * <LI>Then the frame is shown by show().)
 * </TD></TR></TABLE>
 * </P>
 */
public interface ImplementOperationBase {

	/**
	 * Show message.
	 * @param message Message string.
	 */
	public void showMessage(String message);


	/**
	 * Initialize the Component.
	 */
	public void initComponent();


}
