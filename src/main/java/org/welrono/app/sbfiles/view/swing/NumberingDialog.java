/*
 * Asks for a start number and a first-or-last position in a modal dialog and keeps the answer as a
 * NumberingSetting. The OK button is enabled only while the start field holds text, and is checked
 * again on each key release and whenever the window is activated. OK with a valid start stores the
 * result and closes. Cancel or closing the window leaves the result null, so callers must test
 * hasResult before getResult.
 */
package org.welrono.app.sbfiles.view.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.welrono.app.sbfiles.NumberingSetting;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.app.sbfiles.view.awt.NumberingSettingDialog;
import org.welrono.lib.ui.CommonLabelManager;
import org.welrono.lib.ui.awt.DialogUtilities;

final class NumberingDialog extends JDialog implements ActionListener {
	private JTextField startField;
	private JRadioButton lastRadio;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Stays null unless OK was pressed with a start of zero or more.
	 */
	private NumberingSetting result;

	NumberingDialog(final JFrame owner, final String title){
		super(owner, title, true);
		buildUi();
		this.setLocationRelativeTo(owner);
	}

	final boolean hasResult(){
		return (result != null)? true : false;
	}

	/**
	 * Throws when there is no result, so it is only valid after hasResult returned true.
	 */
	final NumberingSetting getResult(){
		if (result == null){ throw new IllegalStateException(); }
		return result;
	}

	private void buildUi(){
		this.addWindowListener(new WindowAdapter(){
			public final void windowClosing(final WindowEvent event){closeDialog();}
			public final void windowActivated(final WindowEvent event){updateOkButton();}
		});
		final Properties prop = LabelManager.getLabelProperties();
		final Container pane = this.getContentPane();
		// center pane
		Container centerPane = new Container();
		centerPane.setLayout(new GridBagLayout());
		final GridBagConstraints labelCons = new GridBagConstraints();
		labelCons.anchor = GridBagConstraints.WEST;
		labelCons.fill = GridBagConstraints.NONE;
		labelCons.gridx = 0;
		labelCons.gridy = 0;
		labelCons.gridwidth = 1;
		labelCons.gridheight = 1;
		labelCons.weightx = 0d;
		labelCons.weighty = 0d;
		final GridBagConstraints fieldCons = new GridBagConstraints();
		fieldCons.anchor = GridBagConstraints.WEST;
		fieldCons.fill = GridBagConstraints.BOTH;
		fieldCons.gridx = 1;
		fieldCons.gridy = 0;
		fieldCons.gridwidth = 1;
		fieldCons.gridheight = 1;
		fieldCons.weightx = 0d;
		fieldCons.weighty = 0d;
		centerPane.add(new JLabel(prop.getProperty(LabelManager.LBL_START)), labelCons);
		startField = new JTextField(4);
		startField.addKeyListener(DialogUtilities.createNumberKeyListener(new KeyAdapter(){
			public final void keyReleased(final KeyEvent event){updateOkButton();}
		}));
		centerPane.add(startField, fieldCons);
		++labelCons.gridy;
		++fieldCons.gridy;
		fieldCons.gridwidth = 1;
		centerPane.add(new JLabel(prop.getProperty(LabelManager.LBL_POS)), labelCons);
		final ButtonGroup positionGroup = new ButtonGroup();
		JRadioButton radio;
		radio = new JRadioButton(prop.getProperty(LabelManager.LBL_FIRST));
		positionGroup.add(radio);
		lastRadio = new JRadioButton(prop.getProperty(LabelManager.LBL_LAST));
		// "Last" is the default position; the setting's third argument is true only when "First"
		// is chosen.
		lastRadio.setSelected(true);
		positionGroup.add(lastRadio);
		Container checkPanel = NumberingSettingDialog.createCheckPanel();
		checkPanel.add(radio);
		checkPanel.add(lastRadio);
		centerPane.add(checkPanel, fieldCons);
		++labelCons.gridy;
		++fieldCons.gridy;
		pane.add(centerPane, BorderLayout.CENTER);
		// south pane
		okButton = new JButton(CommonLabelManager.getLabel(CommonLabelManager.OK));
		okButton.addActionListener(this);
		cancelButton = new JButton(CommonLabelManager.getLabel(CommonLabelManager.CANCEL));
		cancelButton.addActionListener(this);
		Container southPane = new Container();
		southPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		Container panel;
		panel = org.welrono.lib.ui.swing.DialogUtilities.createResponseButtonContainer(
				new JButton[]{
						okButton,
						cancelButton
				}
		);
		southPane.add(panel);
		pane.add(southPane, BorderLayout.SOUTH);
		// others
		this.pack();
		this.setResizable(false);
		// Runs once the OK button exists so the dialog opens with OK disabled for the empty start
		// field.
		this.updateOkButton();
	}

	private void updateOkButton(){
		okButton.setEnabled((0 < startField.getText().length())? true : false);
	}

	/**
	 * Hiding ends the modal show call in the owner, and dispose then frees the dialog's window
	 * resources.
	 */
	private void closeDialog(){
		this.hide();
		this.dispose();
	}

	/**
	 * Parses the start text; unparsable text such as a number too large for an int becomes -1,
	 * which is rejected along with negative input like "-5". For "007" the setting gets start 7
	 * and length 3, since the typed text's length is passed as well.
	 */
	public final void actionPerformed(final ActionEvent event){
		boolean closing = false;
		if (event.getSource() == okButton){
			final String value = startField.getText();
			int start;
			try{
				start = Integer.parseInt(value);
			}
			catch(NumberFormatException exception){
				start = -1;
			}
			if (0 <= start){
				result = new NumberingSetting(start, value.length(), (lastRadio.isSelected() == false));
				closing = true;
			}
			// An invalid start shows a message over the owner frame and keeps the dialog open so
			// the user can correct it.
			if (closing == false){
				final JFrame frame = (JFrame)this.getOwner();
				JOptionPane.showMessageDialog(
						frame,
						LabelManager.getLabelProperties().getProperty(LabelManager.MSG_INVALIDSTART),
						frame.getTitle(),
						JOptionPane.INFORMATION_MESSAGE
				);
				this.updateOkButton();
			}
		}
		else{
			// Any source other than OK, which here is Cancel, closes without setting a result.
			closing = true;
		}
		if (closing){
			this.closeDialog();
		}
	}
}
