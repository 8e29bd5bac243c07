package org.welrono.lib.ui.awt;

import java.awt.Button;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.welrono.lib.ui.CommonLabelManager;

/**
 * {@link org.welrono.lib.ui.awt.DialogUtilities}
 */
public final class DialogUtilities {

	/**
	 * create "OK" key button
	 *
	 * @param al : ActionListener for the button
	 * @return object of the "OK" button
	 * @throws NullPointerException if a given param is null
	 */
	public static Button createOkButton(ActionListener al) {
		if (al == null) {
			throw new NullPointerException();
		}

		Button b;
		b = new Button(CommonLabelManager.getLabel(CommonLabelManager.OK));
		b.addActionListener(al);
		return b;
	}

	/**
	 * create "Cancel" key button
	 *
	 * @param al : ActionListener for the button
	 * @return object of the "Cancel" button
	 * @throws NullPointerException if a given param is null
	 */
	public static Button createCancelButton(ActionListener al) {
		if (al == null) {
			throw new NullPointerException();
		}

		Button b;
		b = new Button(CommonLabelManager.getLabel(CommonLabelManager.CANCEL));
		b.addActionListener(al);
		return b;
	}

	/**
	 * create KeyListener for numeric text field from given KeyListener
	 *
	 * @param kl : KeyListener already defined
	 * @return object of KeyListener for numeric text field
	 */
	public static KeyListener createNumberKeyListener(KeyListener kl) {
		// The wrapped listener may be null; typed-key filtering still applies and other events are
		// simply dropped.
		return new KeyListener() {
			private final KeyListener delegate = kl;
			public final void keyTyped(KeyEvent e) {
				// Control characters such as backspace and delete pass through so editing still
				// works; any other non-digit is consumed and beeps, and the delegate never sees
				// it.
				if (
					Character.isISOControl(e.getKeyChar()) == false &&
					Character.isDigit(e.getKeyChar()) == false
				) {
					e.consume();
					Toolkit.getDefaultToolkit().beep();
				}
				else {
					if (delegate != null) {
						delegate.keyTyped(e);
					}
				}
			}
			public final void keyPressed(KeyEvent e) {
				if (delegate != null) {
					delegate.keyPressed(e);
				}
			}
			public final void keyReleased(KeyEvent e) {
				if (delegate != null) {
					delegate.keyReleased(e);
				}
			}
		};
	}

	/**
	 * create Container for response button
	 *
	 * @param buttonList : button list to be placed on the container
	 * @return container instance
	 * @throws NullPointerException : buttonList is null
	 * @throws IllegalArgumentException : buttonList is empty
	 */
	public static Container createResponseButtonContainer(Button[] buttonList) {
		if (buttonList == null) {
			throw new NullPointerException();
		}
		// An empty list would give GridLayout zero columns, so it is rejected.
		if (buttonList.length == 0) {
			throw new IllegalArgumentException();
		}

		// 応答ボタンコンテナ作成
		Container buttonPanel;
		buttonPanel = new Container();
		// One row with a column per button gives all buttons equal width.
		buttonPanel.setLayout(new GridLayout(1, buttonList.length));
		for (int i = 0 ; i < buttonList.length ; i++) {
			buttonPanel.add(buttonList[i]);
		}
		return buttonPanel;
	}

	/**
	 * move dialog to center of a parent window
	 *
	 * @param parent : parent window
	 * @param dialog : target dialog to be moved
	 */
	public static void moveWindowToCenter(Window parent, Window dialog) {
		Rectangle rect = parent.getBounds();
		// Both halves are computed separately with integer division, e.g. parent at x=100, width
		// 401, dialog width 100: 100 + (200 - 50) = 250. Result may be negative if the dialog is
		// larger than the parent.
		dialog.setLocation(
			rect.x + (rect.width / 2 - dialog.getWidth() / 2),
			rect.y + (rect.height / 2 - dialog.getHeight() / 2)
		);
	}

	/**
	 * Creates DialogUtilities instance.
	 */
	private DialogUtilities() {
		super();
	}

}
