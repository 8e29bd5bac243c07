/*
 * Modal dialog that asks for a start number and a first-or-last position, and on OK builds a
 * NumberingSetting from them. OK is enabled only while the start field is non-empty, and the value
 * is checked when OK is pressed. A valid non-negative number stores the result and closes the
 * dialog. Otherwise an error is shown and the dialog stays open. Closing, cancelling or any other
 * source leaves the result null, which isConfirmed reports.
 */
package org.welrono.app.sbfiles.view.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import org.welrono.app.sbfiles.NumberingSetting;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.lib.ui.awt.DialogUtilities;
import org.welrono.lib.ui.awt.MessageDialog;

/**
 * 連番設定ダイアログ・クラスです。<br>
 * 
 */
public final class NumberingSettingDialog extends Dialog implements
		ActionListener {

	/**
	 * One row of two cells, used for the first and last radio buttons.
	 */
	public static Container createCheckPanel() {
		Container panel = new Container();
		panel.setLayout(new GridLayout(1, 2));

		return panel;
	}

	// 開始番号
	private TextField startField;

	// 位置
	private Checkbox lastRadio;

	// 応答ボタン
	private Button okButton;

	private Button cancelButton;

	// 結果
	private NumberingSetting result;

	/**
	 * true makes the dialog modal. The layout is built before the dialog is centred on its owner,
	 * so its packed size is known.
	 */
	NumberingSettingDialog(Frame owner, String title) {
		super(owner, title, true);

		initLayout();

		DialogUtilities.moveWindowToCenter(owner, this);
	}

	/**
	 * True only after a valid OK, the one place that sets result.
	 */
	final boolean isConfirmed() {
		if (result != null)
			return true;

		return false;
	}

	/**
	 * Callers must check isConfirmed first, since an unconfirmed dialog throws here.
	 */
	final NumberingSetting getResult() {
		if (result == null)
			throw new IllegalStateException();

		return result;
	}

	private void initLayout() {
		// Closing the window ends the dialog without a result. Activation re-evaluates whether OK
		// may be pressed.
		addWindowListener(new WindowAdapter() {

			public final void windowClosing(WindowEvent event) {
				closeDialog();
			}

			public final void windowActivated(WindowEvent event) {
				updateOkEnabled();
			}

		});

		Properties labelProperties = LabelManager.getLabelProperties();

		// レイアウト
		{
			Container inputPanel;
			(inputPanel = new Container()).setLayout(new GridBagLayout());

			// lc places labels in column 0 and tc places inputs in column 1. Both gridy values are
			// advanced together after each row.
			GridBagConstraints lc;
			(lc = new GridBagConstraints()).anchor = GridBagConstraints.NORTHWEST;
			lc.fill = GridBagConstraints.NONE;
			lc.gridx = lc.gridy = 0;
			lc.gridwidth = lc.gridheight = 1;
			lc.weightx = lc.weighty = 0;

			GridBagConstraints tc;
			(tc = new GridBagConstraints()).anchor = GridBagConstraints.NORTHWEST;
			tc.fill = GridBagConstraints.NONE;
			tc.gridx = 1;
			tc.gridy = 0;
			tc.gridwidth = tc.gridheight = 1;
			tc.weightx = tc.weighty = 0;

			inputPanel
					.add(
							new Label(
									labelProperties
											.getProperty(LabelManager.LBL_START)),
							lc);

			// 開始番号
			{
				startField = new TextField(4);
				// The key adapter is wrapped by DialogUtilities.createNumberKeyListener. Each key
				// release recomputes whether OK is enabled.
				startField.addKeyListener(DialogUtilities
						.createNumberKeyListener(new KeyAdapter() {
							public final void keyReleased(KeyEvent event) {
								updateOkEnabled();
							}
						}));

				inputPanel.add(startField, tc);

				++lc.gridy;
				++tc.gridy;
			}

			// 位置
			{
				tc.gridwidth = 1;

				inputPanel.add(
						new Label(
								labelProperties
										.getProperty(LabelManager.LBL_POS)),
						lc);

				CheckboxGroup positionGroup = new CheckboxGroup();

				Checkbox firstRadio = new Checkbox(
						labelProperties
								.getProperty(LabelManager.LBL_FIRST),
						positionGroup, false);

				// Last is preselected. Only this checkbox is kept as a field, because the group
				// makes first selected exactly when last is not.
				lastRadio = new Checkbox(
						labelProperties
								.getProperty(LabelManager.LBL_LAST),
						positionGroup, true);

				Container positionChoise = createCheckPanel();
				positionChoise.add(firstRadio);
				positionChoise.add(lastRadio);
				inputPanel.add(positionChoise, tc);

				++lc.gridy;
				++tc.gridy;
			}

			add(inputPanel, BorderLayout.CENTER);
		}

		// 応答ボタン
		{
			// Ok
			okButton = DialogUtilities.createOkButton(this);

			// Cancel
			cancelButton = DialogUtilities.createCancelButton(this);

			Container responsePanel = new Container();

			responsePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

			responsePanel.add(DialogUtilities
					.createResponseButtonContainer(new Button[] { okButton,
							cancelButton }));

			add(responsePanel, BorderLayout.SOUTH);
		}

		// Packs before fixing the size, so the non-resizable dialog keeps its preferred layout
		// size.
		pack();
		setResizable(false);

		// 初期化
		updateOkEnabled();
	}

	/**
	 * Checks only that the field is non-empty. The number itself is validated in actionPerformed.
	 */
	private void updateOkEnabled() {
		okButton.setEnabled(startField.getText().length() > 0);
	}

	private void closeDialog() {
		hide();
		dispose();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent event) {
		// Any source other than okButton is treated as cancel and closes without setting result.
		boolean closeConfirmed = false;

		if (event.getSource() == okButton) {
			String startText = startField.getText();

			// 開始番号を検証
			boolean inputOk = false;
			try {
				int startNumber;
				// "007" parses to 7 and passes the typed length 3, with the third argument true
				// when first is chosen. "-1" or "abc" fails, shows the invalid-start message and
				// keeps the dialog open.
				if ((startNumber = Integer.parseInt(startText)) >= 0) {
					result = new NumberingSetting(startNumber,
							startText.length(), !lastRadio.getState());

					inputOk = true;
				}
			} catch (NumberFormatException e) {
				inputOk = false;
			}

			if (!(closeConfirmed = inputOk)) {
				MessageDialog.showReportMessage((Frame) getOwner(),
						LabelManager.getLabelProperties()
								.getProperty(
										LabelManager.MSG_INVALIDSTART));

				updateOkEnabled();
			}
		} else {
			closeConfirmed = true;
		}

		if (closeConfirmed) {
			closeDialog();
		}
	}

}
