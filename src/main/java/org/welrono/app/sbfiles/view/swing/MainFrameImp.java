/*
 * Builds and drives the Swing window that lists a directory's entries, letting the user reorder
 * them and browse into subdirectories while a MainFrame abstraction does the real work.
 * initComponent must run first, since it creates the tool bar, list, path field and status bar
 * that every other method uses. The abstraction calls setRoots and setPathEntries to fill the
 * view, and the view calls back into it through updateView when a root is picked or a directory is
 * opened. The updating flag is shared between those fill methods and the root combo box listener,
 * so that filling the view does not send requests back to the abstraction.
 */
package org.welrono.app.sbfiles.view.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListModel;

import org.welrono.app.sbfiles.MainFrame;
import org.welrono.app.sbfiles.MainFrame$UpdateArgument;
import org.welrono.app.sbfiles.NumberingSetting;
import org.welrono.app.sbfiles.view.ImplementOperation;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.app.sbfiles.view.UpdateHint;
import org.welrono.lib.environment.EnvInfo;
import org.welrono.lib.io.JavaFileUtilities;
import org.welrono.lib.ui.swing.LookAndFeelUtilities;

public final class MainFrameImp extends JFrame implements ImplementOperation {
	private MainFrame abstraction;
	/**
	 * Look-and-feel radio items shown in the View menu; stays null when that menu is not added,
	 * which makes the additional-state methods do nothing.
	 */
	private List menuItems;
	private JComboBox rootComboBox;
	private JTextField pathField;
	private JButton moveParentButton;
	private JButton updateOrderButton;
	private JList entryList;
	private JLabel statusLabel;
	private JProgressBar progressBar;
	/**
	 * True while setRoots or setPathEntries changes the combo box, so the SELECTED events those
	 * changes fire do not reach onRootChanged and call updateView again.
	 */
	private boolean updating;

	private void addViewMenu() {
		JMenuBar bar = this.getJMenuBar();
		final Font menuFont;
		if ((menuFont = EnvInfo.getInstance().getMenuFont(this)) != null) {
			bar.setFont(menuFont);
		}
		final Properties prop = LabelManager.getMenuLabelProperties();
		final List menuItems = LookAndFeelUtilities
				.addSelectMenuItem(this);
		// The View menu is added only when there are at least two look-and-feels to choose
		// between, since a single item gives no choice.
		if (2 <= menuItems.size()) {
			this.menuItems = menuItems;
			final JMenu menu = new JMenu(prop.getProperty(LabelManager.MENU_VIEW));
			menu.setMnemonic(KeyEvent.VK_V);
			for (JRadioButtonMenuItem item : (List<JRadioButtonMenuItem>) menuItems) {
				menu.add(item);
			}
			bar.add(menu);
		}
	}

	private JPanel createNavigationPanel(final Properties prop) {
		final JPanel navPanel = new JPanel();
		navPanel.setLayout(new GridBagLayout());
		final GridBagConstraints constraints = new GridBagConstraints();
		// The root combo box exists only on file systems with several roots; elsewhere
		// rootComboBox stays null and the navigation row holds just the path field and the parent
		// button.
		if (EnvInfo.getInstance().isMultiRootFileSystem()) {
			rootComboBox = new JComboBox();
			rootComboBox.addItemListener(new ItemListener() {
				public final void itemStateChanged(final ItemEvent event) {
					if ((updating == false) && (event.getStateChange() == ItemEvent.SELECTED)) {
						onRootChanged();
					}
				}
			});
			rootComboBox.setFont(this.getFont());
			navPanel.add(rootComboBox, constraints);
		}
		pathField = new JTextField();
		pathField.setEditable(false);
		pathField.setFont(this.getFont());
		// The path field takes all extra width and the parent button that follows gets none,
		// because the same constraints object is reused with weightx reset.
		constraints.weightx = 100d;
		constraints.fill = GridBagConstraints.BOTH;
		navPanel.add(pathField, constraints);
		constraints.weightx = 0d;
		moveParentButton = new JButton(prop.getProperty(LabelManager.BTN_PARENT));
		navPanel.add(moveParentButton, constraints);
		return navPanel;
	}

	/**
	 * Turns a user's root choice into an update request; the "..." item is sent as a null path,
	 * while any other item sends its root path string.
	 */
	private void onRootChanged(){
		final String label = (String)rootComboBox.getSelectedItem();
		final UpdateHint hint = new UpdateHint(
				true,
				(label.equals("..."))? null : label
		);
		abstraction.updateView(hint);
	}

	private void openSelectedEntry() {
		final int index = entryList.getLeadSelectionIndex();
		// nothing to open when the list has no lead selection, or the lead is not selected
		if (index < 0 || !entryList.isSelectedIndex(index)) {
			return;
		}
		final String value = (String) entryList.getModel().getElementAt(index);
		// Only entries marked as directories by makeDirectoryNameString open anything; plain file
		// entries ignore double-click and Enter.
		if (org.welrono.app.sbfiles.view.awt.MainFrameImp.isDirectoryNameString(value)) {
			final UpdateHint hint = new UpdateHint(
					false,
					org.welrono.app.sbfiles.view.awt.MainFrameImp.getDirectoryString(value)
			);
			abstraction.updateView(hint);
		}
	}

	/**
	 * Changes the combo box selection only when it differs from the root of the given path, which
	 * avoids firing a needless selection change.
	 */
	private void selectRoot(final File path) {
		final File root = JavaFileUtilities.getRootFile(path);
		final String rootString = root.getAbsolutePath();
		final String currentSelection = (String) rootComboBox.getSelectedItem();
		if ((currentSelection == null) || (currentSelection.equals(rootString) == false)) {
			rootComboBox.setSelectedItem(rootString);
		}
	}

	/**
	 * Moves the single selected entry one step in the list model, for example index 2 moving up
	 * becomes index 1 by removing it and inserting it at 1. No selection, several selections, or a
	 * move past either end (index 0 up gives -1) leaves the list as it was and beeps.
	 */
	private void moveSelectedEntry(final boolean up) {
		boolean succeeded = false;
		final int[] indices = entryList.getSelectedIndices();
		if (indices.length == 1) {
			final int newIndex = indices[0] + ((up)? -1 : +1);
			final DefaultListModel model = (DefaultListModel) entryList.getModel();
			if ((0 <= newIndex) && (newIndex < model.size())) {
				model.add(newIndex, model.remove(indices[0]));
				entryList.setSelectedIndex(newIndex);
				entryList.ensureIndexIsVisible(newIndex);
				succeeded = true;
				// A changed order enables the update button; setPathEntries disables it again when
				// a new directory is loaded.
				updateOrderButton.setEnabled(true);
			}
		}
		if (succeeded == false) {
			this.getToolkit().beep();
		}
	}

	public final void initComponent() {
		final Properties prop = LabelManager.getLabelProperties();
		addViewMenu();
		Container pane = this.getContentPane();
		pane.setLayout(new BorderLayout());
		final Class clazz = getClass();
		// tool bar
		final JToolBar toolBar = new JToolBar();
		JButton button;
		button = new JButton(new ImageIcon(clazz.getResource("/cmd-up.png")));
		button.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				moveSelectedEntry(true);
			}
		});
		toolBar.add(button);
		button = new JButton(new ImageIcon(clazz.getResource("/cmd-down.png")));
		button.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent event) {
				moveSelectedEntry(false);
			}
		});
		toolBar.add(button);
		updateOrderButton = new JButton(new ImageIcon(clazz.getResource("/cmd-update.png")));
		toolBar.add(updateOrderButton);
		// The tool bar is inserted at index 0 of the content pane, which addToolBarComponents
		// relies on when it looks it up.
		pane.add(toolBar, BorderLayout.NORTH, 0);
		// center pane
		final JPanel navPanel = createNavigationPanel(prop);
		entryList = new JList(new DefaultListModel());
		entryList.addMouseListener(new MouseAdapter(){
			public final void mouseClicked(final MouseEvent event){
				if (2 <= event.getClickCount()) {
					openSelectedEntry();
				}
			}
		});
		entryList.addKeyListener(new KeyAdapter(){
			public final void keyPressed(final KeyEvent event){
				if (event.getKeyCode() == KeyEvent.VK_ENTER) {
					openSelectedEntry();
					event.consume();
				}
			}
		});
		entryList.setFont(this.getFont());
		final JPanel centerPane = new JPanel();
		centerPane.setLayout(new BorderLayout());
		centerPane.add(navPanel, BorderLayout.NORTH);
		centerPane.add(new JScrollPane(entryList), BorderLayout.CENTER);
		pane.add(centerPane, BorderLayout.CENTER);
		// status bar
		final JPanel statusBar = new JPanel();
		statusBar.setLayout(new BorderLayout());
		statusLabel = new JLabel(" ");
		statusBar.add(statusLabel, BorderLayout.WEST);
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		progressBar.setVisible(false);
		statusBar.add(progressBar, BorderLayout.CENTER);
		pane.add(statusBar, BorderLayout.SOUTH);
		this.pack();
	}

	/**
	 * Appends the caller's components to the tool bar created by initComponent, after a separator
	 * when the tool bar already holds buttons; a null array or an empty array is rejected.
	 */
	public final void addToolBarComponents(final Component[] items){
		if (items == null) {
			throw new NullPointerException();
		}
		if (0 == items.length) {
			throw new IllegalArgumentException();
		}
		final JToolBar toolBar = (JToolBar) this.getContentPane().getComponent(0);
		if (0 < toolBar.getComponentCount()) {
			toolBar.addSeparator();
		}
		for (int i = 0; i < items.length; ++i) {
			toolBar.add(items[i]);
		}
	}

	public final void showMessage(final String message) {
		this.getToolkit().beep();
		JOptionPane.showMessageDialog(this, message, this.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Returns the look-and-feel menu state, or null when no View menu was built.
	 */
	public final Map getAdditionalState(){
		Map state = null;
		if (menuItems != null) {
			state = LookAndFeelUtilities.getMenuItemState(menuItems);
		}
		return state;
	}

	public final void setAdditionalState(final Map state){
		if (menuItems != null) {
			LookAndFeelUtilities.setMenuItemState(state, menuItems);
		}
	}

	/**
	 * Collects the list's display strings, leaving out directory entries unless includeDir is
	 * true, and passes the resulting array through restoreEntryName before returning it.
	 */
	public final String[] getEntryNames(final boolean includeDir) {
		final ListModel model = entryList.getModel();
		final List list = new ArrayList();
		for (int i = 0; i < model.getSize(); ++i) {
			String originalEntryName = (String) model.getElementAt(i);
			if ((org.welrono.app.sbfiles.view.awt.MainFrameImp.isDirectoryNameString(originalEntryName) == false) || (includeDir)) {
				list.add(originalEntryName);
			}
		}
		final String[] entryNames = (String[])list.toArray(new String[list.size()]);
		org.welrono.app.sbfiles.view.awt.MainFrameImp.restoreEntryName(entryNames);
		return entryNames;
	}

	public final String[] getEntryNames() {
		return getEntryNames(true);
	}

	public final int getSelectionCount() {
		return entryList.getSelectedIndices().length;
	}

	/**
	 * Copies the selected display strings into a String array and passes them through
	 * restoreEntryName, the same as getEntryNames.
	 */
	public final String[] getSelectedEntryNames() {
		final Object[] values = entryList.getSelectedValues();
		final String[] entryNames = new String[values.length];
		System.arraycopy(values, 0, entryNames, 0, entryNames.length);
		org.welrono.app.sbfiles.view.awt.MainFrameImp.restoreEntryName(entryNames);
		return entryNames;
	}

	public final void setAbstraction(final MainFrame abstractFrame) {
		this.abstraction = abstractFrame;
	}

	public final void setMoveParentActionListener(final ActionListener listener) {
		moveParentButton.addActionListener(listener);
	}

	public final void setUpdateOrderActionListener(final ActionListener listener) {
		updateOrderButton.addActionListener(listener);
	}

	/**
	 * Rebuilds the combo box with each root's absolute path followed by a final "..." item.
	 */
	public final void setRoots(final File[] roots){
		updating = true;
		try{
			// The previous selection is read before removeAllElements clears the model and its
			// selection.
			final String last = (String) rootComboBox.getSelectedItem();
			final DefaultComboBoxModel model = (DefaultComboBoxModel)rootComboBox.getModel();
			model.removeAllElements();
			for (int i = 0; i < roots.length; ++i) {
				model.addElement(roots[i].getAbsolutePath());
			}
			model.addElement("...");
			// A previous "..." choice is kept. Otherwise the selection follows the root of the
			// path currently shown; the field shows it without its root, which is the old selection.
			if ((last != null) && (last.equals("..."))){
				model.setSelectedItem(last);
			}
			else{
				this.selectRoot(new File(last, this.pathField.getText()));
			}
		}
		finally{
			updating = false;
		}
	}

	/**
	 * Shows the path and lists the entries' names, marking directories with
	 * makeDirectoryNameString. On a multi-root system the root prefix is cut from the shown path,
	 * so with root "C:\" (length 3) the path "C:\foo\bar" appears as "foo\bar" while the root is
	 * shown in the combo box.
	 */
	public final void setPathEntries(final File path, final File[] entries){
		updating = true;
		try{
			String pathString = path.getAbsolutePath();
			if (EnvInfo.getInstance().isMultiRootFileSystem()){
				selectRoot(path);
				pathString = pathString.substring(
						JavaFileUtilities.getRootFile(path).getAbsolutePath().length(),
						pathString.length()
				);
			}
			pathField.setText(pathString);
			pathField.setCaretPosition(0);
			pathField.setToolTipText(pathString);
			final DefaultListModel model = (DefaultListModel) entryList.getModel();
			model.removeAllElements();
			for (int i = 0; i < entries.length; ++i) {
				final File entry = entries[i];
				String str = entry.getName();
				if (entry.isDirectory()) {
					str = org.welrono.app.sbfiles.view.awt.MainFrameImp.makeDirectoryNameString(str);
				}
				model.addElement(str);
			}
			// Selecting the first entry lets Enter open it at once; an empty directory leaves no
			// selection.
			if (0 < model.size()) {
				entryList.setSelectedIndex(0);
				entryList.ensureIndexIsVisible(0);
			}
			updateOrderButton.setEnabled(false);
		}
		finally{
			updating = false;
		}
	}

	public final boolean showConfirmMessage(final String message) {
		this.getToolkit().beep();
		boolean cont = false;
		int result = JOptionPane.showConfirmDialog(this, message, this.getTitle(), JOptionPane.OK_CANCEL_OPTION);
		if (result == JOptionPane.OK_OPTION) {
			cont = true;
		}
		return cont;
	}

	/**
	 * Hides the progress bar if a task was showing it and brings back the label. An empty message
	 * shows the ready text instead; message must not be null.
	 */
	public final void setStatusMessage(final String message) {
		if (progressBar.isVisible()) {
			progressBar.setVisible(false);
			statusLabel.setVisible(true);
		}
		statusLabel.setText((0 < message.length())? message : LabelManager.getLabelProperties().getProperty(
				LabelManager.STATUS_READY));
	}

	/**
	 * The first call after a status message swaps the label for the bar and sets its range 0 to
	 * the total count; later calls only move the value until setStatusMessage hides the bar.
	 */
	public final void setProgressInfo(final MainFrame$UpdateArgument progress) {
		if (progressBar.isVisible() == false) { // start work
			statusLabel.setVisible(false);
			progressBar.setVisible(true);
			progressBar.setMinimum(0);
			progressBar.setMaximum(progress.getTotalCount());
			progressBar.getParent().doLayout();
		}
		progressBar.setValue(progress.getProcessCount());
		// Paints the bar at once instead of queuing a repaint.
		progressBar.paintImmediately(progressBar.getVisibleRect());
	}

	/**
	 * The dialog is modal, so show returns only after it closes; the result is null when the user
	 * cancelled or closed it without a valid start number.
	 */
	public final NumberingSetting showNumberingSettingDialog(final String title){
		final NumberingDialog dialog = new NumberingDialog(this, title);
		dialog.show();
		NumberingSetting setting = null;
		if (dialog.hasResult()){
			setting = dialog.getResult();
		}
		return setting;
	}
}
