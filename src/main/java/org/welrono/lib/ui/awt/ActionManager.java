/*
 * Builds AWT menus and toolbar buttons from action definitions. buildMenu records each created
 * menu item in the map from getMenuItemMap, keyed by the item's listener. setEnable and
 * setCheckStatus later find items in that map by listener, so they only take effect after
 * buildMenu has registered that listener; for any other listener they do nothing. If a listener is
 * registered twice, the later put replaces the earlier entry, so only the last item is affected.
 */
package org.welrono.lib.ui.awt;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.Map;

import org.welrono.lib.ui.ActionDefinition;
import org.welrono.lib.ui.ActionDefinition$Style;
import org.welrono.lib.ui.MenuItemDefinition;

/**
 * {@link org.welrono.lib.ui.ActionManager}
 * <p>
 * management class for action fired from various user interfaces
 */
public final class ActionManager extends org.welrono.lib.ui.ActionManager {

	/**
	 * constructor
	 */
	public ActionManager() {
		super();
	}

	/**
	 * build a menu and add it to the menu bar of the given frame
	 */
	public final void buildMenu(
		String label,
		int menuShortcut,
		MenuItemDefinition[] menuItemList,
		Frame parent
	) {
		// The frame's existing menu bar is reused, so repeated calls append menus to the same bar.
		MenuBar menuBar;
		// 親にメニューバーを作成・セット
		if ((menuBar = parent.getMenuBar()) == null) {
			menuBar = new MenuBar();
			parent.setMenuBar(menuBar);
		}

		// 新規メニュー作成
		Menu menu = new Menu(getStrictLabel(label));

		// メニュー項目が指定されていなければメニューバーにそのまま追加
		if (menuItemList == null) {
			// With a null list, an empty menu is added and no map entries are made.
			menuBar.add(menu);
			return;
		}

		// メニュー項目マップを取得
		Map menuItemMap = getMenuItemMap();

		// メニューにメニュー項目を追加
		for (int i = 0 ; i < menuItemList.length ; i++) {
			MenuItemDefinition menuItemDef;
			// 区切り線か判定
			if ((menuItemDef = menuItemList[i])
				== MenuItemDefinition.SEPARATOR) {
				menu.addSeparator();
				continue;
			}

			// ActionListener追加
			ActionDefinition action = menuItemDef.action;
			MenuItem menuItem;
			// CHECK gets a CheckboxMenuItem with an ItemListener and NORMAL a plain MenuItem with
			// an ActionListener. Any other style throws here, after earlier items were already
			// added and mapped but before the menu reaches the bar.
			if (action.style == ActionDefinition$Style.CHECK) {
				menuItem = new CheckboxMenuItem(getStrictLabel(action.label));
				((CheckboxMenuItem)menuItem).addItemListener((ItemListener)action.listener);
			}
			else if (action.style == ActionDefinition$Style.NORMAL) {
				menuItem = new MenuItem(getStrictLabel(action.label));
				menuItem.addActionListener((ActionListener)action.listener);
			}
			else {
				throw new IllegalArgumentException();
			}

			// ショートカット追加
			int scut = menuItemDef.accelerator;
			// CHAR_UNDEFINED marks "no shortcut"; any other value becomes a MenuShortcut key code.
			if (scut != KeyEvent.CHAR_UNDEFINED) {
				menuItem.setShortcut(new MenuShortcut(scut));
			}

			// メニュー追加
			menu.add(menuItem);
			// マップ格納
			menuItemMap.put(action.listener, menuItem);
		}

		// メニューバー追加
		menuBar.add(menu);
	}

	/** {@link org.welrono.lib.ui.ActionManager#setEnable(EventListener,boolean)} */
	public final void setEnable(EventListener listener, boolean enable) {
		Map menuItemMap = getMenuItemMap();
		MenuItem item;
		// リスナーが存在しているか
		if (menuItemMap.containsKey(listener)) {
			item = (MenuItem)(menuItemMap.get(listener));
			item.setEnabled(enable);
		}
	}

	/** {@link org.welrono.lib.ui.ActionManager#setCheckStatus(ItemListener,boolean)} */
	public final void setCheckStatus(ItemListener listener, boolean status) {
	    Map menuItemMap = getMenuItemMap();
	    // リスナーが存在しているか
	    if (menuItemMap.containsKey(listener)) {
	        // The cast assumes the listener was registered through a CHECK item; an entry holding
	        // a plain MenuItem would throw ClassCastException.
	        CheckboxMenuItem item = (CheckboxMenuItem)(menuItemMap.get(listener));
	        item.setState(status);
	    }
	}

	/** {@link org.welrono.lib.ui.ActionManager#createToolBarComponent(ActionDefinition)} */
	protected final Component createToolBarComponent(ActionDefinition action) {
		if (action == null) {
			throw new NullPointerException();
		}
		// Only NORMAL actions are accepted, because the button is wired to an ActionListener.
		if (action.style != ActionDefinition$Style.NORMAL) {
			throw new IllegalArgumentException();
		}

		Button b;
		// 画像があるか
		if (action.image != null) {
			// An image takes precedence; the label is used only when the image is null.
			b = new ImageButton(action.image);
		}
		else {
			// アイコンが無ければラベルを設定する
			b = new Button(getStrictLabel(action.label));
		}
		b.addActionListener((ActionListener)action.listener);
		return b;
	}

}
