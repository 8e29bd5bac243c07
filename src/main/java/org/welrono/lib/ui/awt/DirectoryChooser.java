package org.welrono.lib.ui.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * {@link org.welrono.lib.ui.awt.DirectoryChooser}
 * <p>
 * dialog for choosing a directory
 */
public final class DirectoryChooser extends Dialog implements ActionListener {

	/**
	 * Stays false unless OK is pressed, so closing the window reads as cancel.
	 */
	private boolean result;

	/**
	 * Keeps the initial path on cancel; only OK replaces it with the field text, which is not
	 * checked to be a directory.
	 */
	private String path;

	private TextField pathField;
	private List directoryList;
	private Button okButton;
	private Button cancelButton;

	/**
	 * @param parent : parent frame
	 * @param title : dialog title
	 * @param modal : whether this dialog is modal or not
	 * @param path : initial folder path (null or length = 0 if none)
	 */
	public DirectoryChooser(Frame parent, String title, boolean modal, String path) {
		super(parent, title, modal);

		// 初期パス設定
		if (path != null && path.length() > 0) {
			this.path = path;
		}
		else {
			this.path = "";
		}

		// 構築
		buildLayout();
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
	 * get result path
	 *
	 * @return selected path
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * build dialog layout
	 */
	private void buildLayout() {
		// ウインドウリスナー登録
		addWindowListener(new WindowAdapter() {
			// Closing the window dismisses without touching result or path.
			private final DirectoryChooser dialog = DirectoryChooser.this;
			public final void windowClosing(WindowEvent e) {
				dialog.dismiss();
			}
		} );

		Container fieldPanel = new Container();
		fieldPanel.setLayout(new BorderLayout());

		// パスラベル設定
		fieldPanel.add(new Label("Path:"), BorderLayout.WEST);

		// テキストフィールド設定
		pathField = new TextField(30);
		pathField.setText(path);
		fieldPanel.add(pathField, BorderLayout.CENTER);

		Container fieldButtonPanel = new Container();
		fieldButtonPanel.setLayout(new GridLayout(1, 2));

		// 取得ボタン設定
		Button get = new Button("List");
		get.addActionListener(new ActionListener() {
			private final DirectoryChooser dialog = DirectoryChooser.this;
			public final void actionPerformed(ActionEvent e) {
				dialog.listDirectories();
			}
		} );
		fieldButtonPanel.add(get);

		// 上がるボタン設定
		Button up = new Button("Up");
		up.addActionListener(new ActionListener() {
			private final DirectoryChooser dialog = DirectoryChooser.this;
			public final void actionPerformed(ActionEvent e) {
				dialog.goUp();
			}
		} );
		fieldButtonPanel.add(up);

		// フィールドとボタンを設定
		fieldPanel.add(fieldButtonPanel, BorderLayout.EAST);

		// フィールド部分を上部に設定
		add(fieldPanel, BorderLayout.NORTH);

		// リスト設定
		directoryList = new List(10);
		// Double-click (action) copies the item into the field then lists its subdirectories;
		// single selection only copies it.
		directoryList.addActionListener(new ActionListener() {
			private final DirectoryChooser dialog = DirectoryChooser.this;
			public final void actionPerformed(ActionEvent e) {
				dialog.selectListItem();
				dialog.listDirectories();
			}
		} );
		directoryList.addItemListener(new ItemListener() {
			private final DirectoryChooser dialog = DirectoryChooser.this;
			public final void itemStateChanged(ItemEvent e) {
				dialog.selectListItem();
			}
		} );
		// リスト部分を中心に配置
		add(directoryList, BorderLayout.CENTER);

		// 応答ボタンコンテナ作成
		okButton = DialogUtilities.createOkButton(this);
		cancelButton = DialogUtilities.createCancelButton(this);
		Container buttonPanel = new Container();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(
			DialogUtilities.createResponseButtonContainer(
				new Button[] {okButton, cancelButton}
			)
		);
		// ボタン部分を下部に配置
		add(buttonPanel, BorderLayout.SOUTH);

		// パック
		pack();

		// ディレクトリ一覧を作成
		listDirectories();
	}

	/**
	 * list directories under the specified path
	 */
	private void listDirectories() {
		// テキストフィールドから取得
		String path = pathField.getText();
		// An empty field is ignored silently, while a nonexistent or non-directory path beeps and
		// keeps the old list.
		if (path.length() == 0) {
			return;
		}

		// ファイルオブジェクト作成
		File f = new File(path);
		if (f.exists() && f.isDirectory()) {
			// リストを初期化
			directoryList.removeAll();

			// パス内のファイル一覧を取得
			File[] flist = f.listFiles();
			// Only subdirectories are listed, as absolute paths sorted by plain string order.
			ArrayList dirlist = new ArrayList();
			// 読み取れないディレクトリではnullが返る
			if (flist != null) {
				for (int i = 0 ; i < flist.length ; i++) {
					if (flist[i].isDirectory()) {
						dirlist.add(flist[i].getAbsolutePath());
					}
				}
			}

			// リストに追加
			// ソート
			Object[] s = dirlist.toArray();
			Arrays.sort(s);
			// リスト格納
			for (int i = 0 ; i < s.length ; i++) {
				directoryList.add((String)s[i]);
			}
		}
		else {
			getToolkit().beep();
		}
	}

	/**
	 * set text field
	 */
	private void selectListItem() {
		// リストで選択された項目をテキストフィールドに反映する
		pathField.setText(directoryList.getSelectedItem());
	}

	/**
	 * set text field UP
	 */
	private void goUp() {
		// パス条件を確認
		String path = pathField.getText();
		if (path.length() == 0) {
			return;
		}
		// No separator means no parent can be derived, so it beeps instead.
		int index = path.lastIndexOf(File.separatorChar);
		if (index < 0) {
			getToolkit().beep();
			return;
		}
		// When the last separator is also the first, it is kept so the root stays a valid path,
		// e.g. "/usr" becomes "/" rather than "".
		if (path.lastIndexOf(File.separatorChar, index - 1) < 0) {
			index++;
		}
		path = path.substring(0, index);
		// Stops when going up no longer changes the path, e.g. already at "/".
		if (path.compareToIgnoreCase(pathField.getText()) == 0) {
			return;
		}

		// 正常の場合テキストフィールドに反映
		pathField.setText(path);
		// ディレクトリ取得
		listDirectories();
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
	 * set result, path and dismiss this dialog
	 *
	 *  @param  e : ActionEvent instance
	 */
	public final void actionPerformed(ActionEvent e) {
		// OKボタンか判定
		result = e.getSource() == okButton;

		// 値取得
		if (result) {
			path = pathField.getText();
		}

		// ダイアログを破棄
		dismiss();
	}

}
