/*
 * Shows one directory's entries in an AWT list and passes navigation requests to a MainFrame
 * abstraction as UpdateHint objects. Directory entries are shown wrapped in square brackets; the
 * static helpers add or strip that marking before names go to callers. setPathEntries fills the
 * path field and the list, and resets multi-select mode and the order-changed flag. The up and
 * down buttons reorder entries in single-select mode and enable the update button. initComponent
 * needs a menu bar already set on the frame and must run before any other instance method, because
 * it creates every widget they use.
 */
package org.welrono.app.sbfiles.view.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuComponent;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import org.welrono.app.sbfiles.ControllerDefinition;
import org.welrono.app.sbfiles.MainFrame;
import org.welrono.app.sbfiles.MainFrame$UpdateArgument;
import org.welrono.app.sbfiles.NumberingSetting;
import org.welrono.app.sbfiles.view.ImplementOperation;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.app.sbfiles.view.UpdateHint;
import org.welrono.lib.environment.EnvInfo;
import org.welrono.lib.io.JavaFileUtilities;
import org.welrono.lib.ui.awt.ImageButton;
import org.welrono.lib.ui.awt.MessageDialog;

/*
 * <p>
 * ファイル・ブラウザを表す画面オブジェクトです。<br>
 * </p>
 * 
 */
public final class MainFrameImp extends Frame implements ImplementOperation {

	public static final String RES_BTN_UPDATE = "/cmd-update.png";

	public static final String RES_BTN_DOWN = "/cmd-down.png";

	public static final String RES_BTN_UP = "/cmd-up.png";

	/**
	 * A name counts as a directory marker when it both starts with '[' and ends with ']': "[src]"
	 * is one and "src" is not.
	 */
	public static boolean isDirectoryNameString(String name) {
		if (name.startsWith("[") && name.endsWith("]")) {
			return true;
		}
		return false;
	}

	/**
	 * Strips the bracket pair, so "[docs]" becomes "docs". It throws when the name is null or is
	 * not bracketed.
	 */
	public static String getDirectoryString(String name) {
		if (name == null)
			throw new NullPointerException();
		if (!isDirectoryNameString(name))
			throw new IllegalArgumentException();
		return name.substring(1, name.length() - 1);
	}

	/**
	 * Inverse of getDirectoryString: "docs" becomes "[docs]".
	 */
	public static String makeDirectoryNameString(String name) {
		return new StringBuffer("[").append(name).append("]").toString();
	}

	/**
	 * Rewrites the array in place. Every bracketed element loses its brackets and other elements
	 * are left alone, so afterwards callers cannot tell which names were directories.
	 */
	public static void restoreEntryName(String[] names) {
		if (names == null)
			throw new NullPointerException();
		for (int i = 0; i < names.length; i++) {
			if (isDirectoryNameString(names[i])) {
				names[i] = getDirectoryString(names[i]);
			}
		}
	}

	/**
	 * Extra last entry of the root Choice. onRootSelected turns it into an UpdateHint with a null
	 * root.
	 */
	public static final String LABEL_UPDATEROOT = "...";

	public static final String LABEL_BTN_PARENT = "Btn_Parent";

	// 操作実現<->抽象展開
	private MainFrame abstraction;

	// メニュー
	private CheckboxMenuItem multiSelectItem;

	// ボタン類
	private Container buttonPanel;

	/**
	 * Created only on multi-root file systems. onRootSelected, syncRootChoice and setRoots all
	 * assume it exists.
	 */
	private Choice rootChoice;

	private TextField pathField;

	private Button parentButton;

	/**
	 * Enabled exactly while orderChanged is true. Its action listener comes from
	 * setUpdateOrderActionListener.
	 */
	private Button updateOrderButton;

	// リストボックス
	private List entryList;

	// ステータスバー
	private Label statusLabel;

	// 状態
	private boolean orderChanged;

	/**
	 * Relies on a menu bar already set on the frame, whose menu at index MENU_EDIT is treated as
	 * the Edit menu.
	 */
	private void initMenu() {
		// getMenuBar must already return a bar. The menu font is applied only when EnvInfo reports
		// one.
		MenuComponent menuBar = getMenuBar();
		Font menuFont;
		if ((menuFont = EnvInfo.getInstance().getMenuFont(this)) != null) {
			menuBar.setFont(menuFont);
		}
		Menu editMenu;
		if ((editMenu = getMenuBar().getMenu(ControllerDefinition.MENU_EDIT)) == null)
			throw new IllegalArgumentException();

		Properties labelProperties = LabelManager.getMenuLabelProperties();

		// 複数選択
		multiSelectItem = new CheckboxMenuItem(labelProperties
				.getProperty(LabelManager.MENU_EDIT_MULTISEL));
		// Toggling the menu item routes through setMultipleMode, which also updates the list and
		// the toolbar.
		multiSelectItem.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent event) {
				setMultipleMode(event.getStateChange() == ItemEvent.SELECTED);
			}
		});

		editMenu.addSeparator();
		editMenu.add(multiSelectItem);
	}

	/**
	 * Lays out one row: the optional root Choice, the path field and the parent button.
	 */
	private Container createPathPanel(Properties properties) {
		Container pathPanel = new Container();
		pathPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;

		// Pathフィールド
		if (EnvInfo.getInstance().isMultiRootFileSystem()) {
			rootChoice = new Choice();
			rootChoice.addItemListener(new ItemListener() {
				public final void itemStateChanged(ItemEvent event) {
					onRootSelected();
				}
			});

			pathPanel.add(rootChoice, c);
		}

		pathField = new TextField();
		// Read-only. Its text is set only by setPathEntries and holds the path without its root on
		// multi-root systems.
		pathField.setEditable(false);
		// weightx 100 against 0 for the other cells gives all spare width to the path field. The
		// shared constraints are reset to 0 before the button is added.
		c.weightx = 100;
		pathPanel.add(pathField, c);

		// 親ディレクトリボタン
		parentButton = new Button(properties.getProperty(LABEL_BTN_PARENT));
		c.weightx = 0;
		pathPanel.add(parentButton, c);

		return pathPanel;
	}

	/**
	 * The first UpdateHint argument is true here and false in openSelectedDirectory.
	 */
	private void onRootSelected() {
		String rootString = rootChoice.getSelectedItem();

		UpdateHint hint = new UpdateHint(true, rootString
				.equals(LABEL_UPDATEROOT) ? null : rootString);

		abstraction.updateView(hint);
	}

	/**
	 * In multi-select mode there is no single target, so it only beeps.
	 */
	private void openSelectedDirectory() {
		if (entryList.isMultipleMode()) {
			getToolkit().beep();
			return;
		}

		String selectedName;
		// Only bracketed entries navigate, and the hint carries the bare name. Activating a file
		// entry does nothing.
		if (isDirectoryNameString(selectedName = entryList
				.getSelectedItem())) {

			UpdateHint hint = new UpdateHint(false,
					getDirectoryString(selectedName));

			abstraction.updateView(hint);
		}
	}

	/**
	 * Selects the root of pathFile in the Choice, but only when it differs from the current
	 * selection or nothing is selected.
	 */
	private void syncRootChoice(File pathFile) {
		File rootFile = JavaFileUtilities.getRootFile(pathFile);
		String rootString = rootFile.getAbsolutePath();

		String currentRoot;
		if ((currentRoot = rootChoice.getSelectedItem()) == null
				|| !currentRoot.equals(rootString)) {

			rootChoice.select(rootString);
		}
	}

	/**
	 * Swaps the selected entry with its neighbour. For example, with index 2 selected and up true,
	 * destIndex is 1: the item is removed from 2, inserted at 1, reselected and scrolled into
	 * view. It beeps instead when there is no selection, when index 0 moves up or the last item
	 * moves down, or when the list is in multi-select mode.
	 */
	private void moveSelectedEntry(boolean up) {
		if (entryList.isMultipleMode()) {
			getToolkit().beep();
			return;
		}

		boolean updated = false;

		int curIndex;
		if ((curIndex = entryList.getSelectedIndex()) >= 0) {
			int destIndex;
			if ((destIndex = (curIndex + (up ? -1 : 1))) >= 0
					&& destIndex < entryList.getItemCount()) {

				String label = entryList.getItem(curIndex);
				entryList.remove(curIndex);
				entryList.add(label, destIndex);

				entryList.select(destIndex);
				entryList.makeVisible(destIndex);

				updated = true;
				orderChanged = true;
				updateOrderButton.setEnabled(orderChanged);
			}
		}

		if (!updated) {
			getToolkit().beep();
		}
	}

	/**
	 * Clears every selection before leaving multi-select, so a single-select list never holds
	 * several marks.
	 */
	private void setMultipleMode(boolean multiple) {
		if (!multiple) {
			int[] indexes = entryList.getSelectedIndexes();
			for (int i = 0; i < indexes.length; i++) {
				entryList.deselect(indexes[i]);
			}
		}

		entryList.setMultipleMode(multiple);

		multiSelectItem.setState(multiple);

		entryList.setFont(getFont());

		int count = buttonPanel.getComponentCount();
		for (int i = 0; i < count; i++) {
			// Disables all toolbar buttons while multi-select is on.
			buttonPanel.getComponent(i).setEnabled(!multiple);
		}

		// Runs after the loop and overrides it for the update button. With orderChanged true, that
		// button stays enabled even in multi-select mode.
		updateOrderButton.setEnabled(orderChanged);
	}

	public final void initComponent() {
		setLayout(new BorderLayout());
		setBackground(SystemColor.menu);

		initMenu();

		Properties labelProperties = LabelManager.getLabelProperties();

		// Commandボタン
		Container commandPanel = new Container();
		{
			FlowLayout layout;
			(layout = new FlowLayout(FlowLayout.LEFT)).setHgap(0);

			commandPanel.setLayout(layout);
		}

		// 前半
		buttonPanel = new Container();
		// One row of three cells for the up, down and update buttons.
		buttonPanel.setLayout(new GridLayout(1, 3));
		{
			Class klass = getClass();
			Toolkit toolkit = Toolkit.getDefaultToolkit();

			// Up
			ImageButton upButton;
			(upButton = new ImageButton(toolkit.getImage(klass
					.getResource(RES_BTN_UP)))).addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent event) {
					moveSelectedEntry(true);
				}
			});

			// Down
			ImageButton downButton;
			(downButton = new ImageButton(toolkit.getImage(klass
					.getResource(RES_BTN_DOWN)))).addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent event) {
					moveSelectedEntry(false);
				}
			});

			// Update
			updateOrderButton = new ImageButton(toolkit.getImage(klass
					.getResource(RES_BTN_UPDATE)));

			buttonPanel.add(upButton);
			buttonPanel.add(downButton);
			buttonPanel.add(updateOrderButton);
		}

		commandPanel.add(buttonPanel);

		// ツールバーとして先頭に配置 (addToolBarComponents が index 0 を参照)
		add(commandPanel, BorderLayout.NORTH, 0);

		// Path/Listボックス
		Container listPanel;
		{
			Container pathPanel = createPathPanel(labelProperties);
			{
				entryList = new List();
				entryList.setFont(getFont());
				// The List action event, such as a double-click, opens the selected directory.
				entryList.addActionListener(new ActionListener() {
					public final void actionPerformed(ActionEvent event) {
						openSelectedDirectory();
					}
				});
				entryList.addKeyListener(new KeyAdapter() {
				});
			}

			(listPanel = new Container()).setLayout(new BorderLayout());
			{
				listPanel.add(pathPanel, BorderLayout.NORTH);
				listPanel.add(entryList, BorderLayout.CENTER);
			}

			add(listPanel, BorderLayout.CENTER);
		}

		// ステータス
		statusLabel = new Label();
		add(statusLabel, BorderLayout.SOUTH);

		// Sizes the frame to the preferred sizes of everything added above.
		pack();
	}

	/**
	 * Component 0 is the command panel added first in initComponent. Since that panel already
	 * holds buttonPanel, each call adds an empty Label as a spacer before the new group.
	 */
	public final void addToolBarComponents(Component[] components) {
		if (components == null)
			throw new NullPointerException();
		if (components.length == 0)
			throw new IllegalArgumentException();

		Container innerPanel = (Container) getComponent(0);
		if (innerPanel.getComponentCount() > 0) {
			innerPanel.add(new Label(""));
		}

		for (int i = 0; i < components.length; i++) {
			innerPanel.add(components[i]);
		}
	}

	public final void showMessage(String message) {
		MessageDialog.showReportMessage(this, message);
	}

	public final Map getAdditionalState() {
		return null;
	}

	public final void setAdditionalState(Map status) {
	}

	/**
	 * With includeDirectory false, bracketed entries are dropped. Kept names are returned without
	 * brackets: items "[lib]" and "a.txt" give {"lib", "a.txt"} for true and {"a.txt"} for false.
	 */
	public final String[] getEntryNames(boolean includeDirectory) {
		String[] allItems = entryList.getItems();

		ArrayList entries = new ArrayList();
		for (int i = 0; i < allItems.length; i++) {
			if (isDirectoryNameString(allItems[i])) {
				if (includeDirectory) {
					entries.add(allItems[i]);
				}
			} else {
				entries.add(allItems[i]);
			}
		}

		String[] names = (String[]) entries.toArray(new String[entries.size()]);

		restoreEntryName(names);

		return names;
	}

	public final String[] getEntryNames() {
		return getEntryNames(true);
	}

	/**
	 * In single-select mode the count is 0 or 1, depending on whether an index is selected.
	 */
	public final int getSelectionCount() {
		int count;
		if (entryList.isMultipleMode()) {
			count = entryList.getSelectedIndexes().length;
		} else {
			count = (entryList.getSelectedIndex() < 0 ? 0 : 1);
		}

		return count;
	}

	/**
	 * The selected labels are returned with directory brackets removed.
	 */
	public final String[] getSelectedEntryNames() {
		String[] selectedItems = entryList.getSelectedItems();

		restoreEntryName(selectedItems);

		return selectedItems;
	}

	public final void setAbstraction(MainFrame abstraction) {
		this.abstraction = abstraction;
	}

	/**
	 * Adds rather than replaces, so each call registers one more listener on the parent button.
	 */
	public final void setMoveParentActionListener(ActionListener listener) {
		parentButton.addActionListener(listener);
	}

	public final void setUpdateOrderActionListener(ActionListener listener) {
		updateOrderButton.addActionListener(listener);
	}

	public final void setRoots(File[] roots) {
		// Remembers the old selection so the "..." choice survives the rebuild; otherwise the
		// choice follows the root of the path shown, whose field text lacks that root.
		String root = rootChoice.getSelectedItem();

		// Hidden while the items are rebuilt, and shown again at the end.
		rootChoice.setVisible(false);
		rootChoice.removeAll();

		for (int i = 0; i < roots.length; i++) {
			rootChoice.add(roots[i].getAbsolutePath());
		}

		// "..." is always added after the real roots.
		rootChoice.add(LABEL_UPDATEROOT);
		if (root != null && root.equals(LABEL_UPDATEROOT)) {
			rootChoice.select(root);
		} else {
			syncRootChoice(new File(root, pathField.getText()));
		}

		rootChoice.setVisible(true);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.welrono.app.sbfiles.view.ImplementOperation#setPathEntries(java.io.File,
	 *      java.io.File[])
	 */
	public final void setPathEntries(File currentPath, File[] files) {
		// Each new listing starts in single-select mode with no selection.
		setMultipleMode(false);

		String pathString = currentPath.getAbsolutePath();
		if (EnvInfo.getInstance().isMultiRootFileSystem()) {
			syncRootChoice(currentPath);

			File rootFile = JavaFileUtilities.getRootFile(currentPath);
			String rootString = rootFile.getAbsolutePath();

			// Removes as many leading characters as the root path has. Path "C:\data\logs" with
			// root "C:\" leaves "data\logs".
			pathString = pathString.substring(rootString.length(),
					pathString.length());
		}

		pathField.setText(pathString);

		// Hidden while it is refilled, then shown again.
		entryList.setVisible(false);
		entryList.removeAll();

		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			String listText = file.getName();
			if (file.isDirectory()) {
				listText = makeDirectoryNameString(listText);
			}

			entryList.add(listText);
		}

		// The first entry is preselected whenever the listing is not empty.
		if (files.length > 0) {
			entryList.select(0);
		}

		entryList.setVisible(true);

		// A fresh listing has its original order, so the update button is disabled.
		orderChanged = false;
		updateOrderButton.setEnabled(orderChanged);
	}

	/**
	 * The title must be non-empty. Returns null when the dialog is closed or cancelled.
	 */
	public final NumberingSetting showNumberingSettingDialog(String title) {
		// 引数検証
		if (title == null)
			throw new NullPointerException();
		if (title.length() == 0)
			throw new IllegalArgumentException();

		NumberingSettingDialog dialog = new NumberingSettingDialog(this, title);
		// The dialog is modal, so show returns only after it closes, and then the result is read.
		dialog.show();
		if (dialog.isConfirmed()) {
			return dialog.getResult();
		}

		return null;
	}

	public final boolean showConfirmMessage(String message) {
		return MessageDialog.showConfirmMessage(this, message);
	}

	public final void setStatusMessage(String text) {
		// Empty text is replaced by the "ready" status label.
		statusLabel.setText(text.length() > 0 ? text : LabelManager
				.getLabelProperties().getProperty(LabelManager.STATUS_READY));
	}

	public final void setProgressInfo(MainFrame$UpdateArgument argument) {
		StringBuffer buffer;
		(buffer = new StringBuffer()).append(LabelManager.getLabelProperties()
				.getProperty(LabelManager.STATUS_INPROCESS));
		buffer.append(": ");
		{
			// Percent is processed over total, truncated by the int cast: 3 of 8 gives 37.5, shown
			// as "37%".
			double percent = (double) argument.getProcessCount()
					/ argument.getTotalCount() * 100;

			buffer.append((int) percent);
		}
		buffer.append('%');

		statusLabel.setText(buffer.toString());
	}

}
