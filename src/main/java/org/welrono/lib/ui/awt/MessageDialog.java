package org.welrono.lib.ui.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * {@link org.welrono.lib.ui.awt.MessageDialog}
 * <p>
 * dialog by this class is modal and you get an answer at its creation
 * <p>
 * factory methods are provided instead of constructor
 */
public final class MessageDialog extends Dialog implements ActionListener {

	/**
	 * show report message for a frame
	 *
	 * @param frame : target frame
	 * @param message : message text
	 * @throws NullPointerException : one of arguments is null
	 */
	public static void showReportMessage(Frame frame, String message) {
		// Report dialogs are still modal, so show() returns only after the user dismisses it.
		if (frame == null || message == null) {
			throw new NullPointerException();
		}

		// beep
		frame.getToolkit().beep();

		// create a report dialog
		MessageDialog dialog = new MessageDialog(frame, message, false);

		// show the dialog
		dialog.show();
	}

	/**
	 * show report message for a dialog
	 *
	 * @param dialog : target dialog
	 * @param message : message text
	 * @throws NullPointerException : one of arguments is null
	 */
	public static void showReportMessage(Dialog dialog, String message) {
		if (dialog == null || message == null) {
			throw new NullPointerException();
		}

		// beep
		dialog.getToolkit().beep();

		// create a report dialog
		MessageDialog d = new MessageDialog(dialog, message, false);

		// show the dialog
		d.show();
	}

	/**
	 * show confirmation message for a frame
	 *
	 * @param frame : target frame
	 * @param message : message text
	 * @return true if the answer is OK or false if the answer is CANCEL
	 * @throws NullPointerException : one of arguments is null
	 */
	public static boolean showConfirmMessage(Frame frame, String message) {
		if (frame == null || message == null) {
			throw new NullPointerException();
		}

		// beep
		frame.getToolkit().beep();

		// create a confirmation dialog and get the result
		MessageDialog dialog = new MessageDialog(frame, message, true);

		// show the dialog
		dialog.show();

		// return the result
		return dialog.getResult();
	}

	/**
	 * show confirmation message for a dialog
	 *
	 * @param parent : parent dialog
	 * @param message : message text
	 * @return true if the answer is OK or false if the answer is CANCEL
	 * @throws NullPointerException : one of arguments is null
	 */
	public static boolean showConfirmMessage(Dialog parent, String message) {
		if (parent == null || message == null) {
			throw new NullPointerException();
		}

		// beep
		parent.getToolkit().beep();

		// create a confirmation dialog and get the result
		MessageDialog dialog = new MessageDialog(parent, message, true);

		// show the dialog
		dialog.show();

		// return the result
		return dialog.getResult();
	}

	private final boolean confirmMode;

	private boolean result;

	private Button okButton;
	private Button cancelButton;

	/**
	 * constructor for frame
	 *
	 * @param parent : parent frame
	 * @param message : message text
	 * @param confirm : confirmation mode
	 */
	private MessageDialog(Frame parent, String message, boolean confirm) {
		// set modal
		super(parent, true);

		// set the flag
		confirmMode = confirm;

		// setup
		setUp(parent, message, parent.getTitle());
	}

	/**
	 * constructor for dialog
	 *
	 * @param parent : parent dialog
	 * @param message : message text
	 * @param confirm : confirmation mode
	 */
	private MessageDialog(Dialog parent, String message, boolean confirm) {
		// set the parent
		super(parent);

		// set modal
		setModal(true);

		// set the flag
		confirmMode = confirm;

		// setup
		setUp(parent, message, parent.getTitle());
	}

	/**
	 * get result
	 *
	 * @return result
	 *   true : OK
	 *   false : Cancel
	 */
	public final boolean getResult() {
		return result;
	}

	/**
	 * setup common
	 *
	 * @param parent : parent container
	 * @param message : message text
	 * @param title : dialog title
	 */
	private void setUp(Window parent, String message, String title) {
		// 余白を設定
		BorderLayout l = (BorderLayout)getLayout();
		l.setHgap(4);
		l.setVgap(4);

		// タイトルを設定
		setTitle(title);

		// ウインドウリスナー登録
		addWindowListener(new WindowAdapter() {
			private final MessageDialog dialog = MessageDialog.this;
			public final void windowClosing(WindowEvent e) {
				// Closing the window answers Cancel.
				dialog.result = false;
				dialog.dismiss();
			}
		} );

		// メッセージを設定
		add(new Label(message), BorderLayout.CENTER);

		// 応答ボタンコンテナ作成
		Container buttonPanel = new Container();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okButton = DialogUtilities.createOkButton(this);
		if (confirmMode == true) {
			cancelButton = DialogUtilities.createCancelButton(this);
			buttonPanel.add(
				DialogUtilities.createResponseButtonContainer(
					new Button[] {okButton, cancelButton}
				)
			);
		}
		else {
			buttonPanel.add(okButton);
		}
		add(buttonPanel, BorderLayout.SOUTH);

		// パック
		pack();

		// サイズ固定
		setResizable(false);

		// 中央へ移動
		DialogUtilities.moveWindowToCenter(parent, this);

		// デフォルトの結果
		result = true;
	}

	/**
	 * dismiss this dialog and dispose it
	 */
	private void dismiss() {
		// 非表示にして破棄する
		hide();
		dispose();
	}

	/**
	 * set result and dismiss this dialog
	 *
	 *  @param  e : ActionEvent instance
	 */
	public final void actionPerformed(ActionEvent e) {
		// Any source other than the Cancel button of a confirm dialog counts as OK.
		if (confirmMode == true && e.getSource() == cancelButton) {
			result = false;
		}
		else {
			result = true;
		}

		// ダイアログを破棄
		dismiss();
	}

}
