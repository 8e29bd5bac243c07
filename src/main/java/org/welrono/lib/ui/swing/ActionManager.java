/*
 * Builds Swing menus and toolbar buttons from action definitions, attaching each definition's
 * listener to the component it creates. buildMenu appends one menu to the frame's menu bar and
 * records every created item in the inherited menu item map, keyed by its listener. setEnable and
 * setCheckStatus later look items up in that map by listener, so they only affect items built by
 * an earlier buildMenu call. createToolBarComponent produces a plain button for NORMAL actions and
 * does not record it in the map.
 */
package org.welrono.lib.ui.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.welrono.lib.ui.ActionDefinition;
import org.welrono.lib.ui.ActionDefinition$Style;
import org.welrono.lib.ui.MenuItemDefinition;

/** アクションマネージャ */
public final class ActionManager extends org.welrono.lib.ui.ActionManager {
    /**
     * メニューを構築する。
     * @param label タイトル
     * @param mnemonic 表示テキストニーモニック
     * @param items メニューアイテム定義
     * @param frame 親フレーム
     */
    public final void buildMenu(final String label, final int mnemonic, final MenuItemDefinition[] items, final Frame frame) {
        // The frame must be a JFrame or the cast throws ClassCastException. An existing menu bar
        // is reused, so each call appends one more menu after those already present.
        JMenuBar menuBar= ((JFrame)frame).getJMenuBar();
        if(menuBar==null){
            menuBar=new JMenuBar();
            ((JFrame)frame).setJMenuBar(menuBar);
        }
        final JMenu menu=new JMenu(label);
        for(int index=0; index<items.length; index++){
            final MenuItemDefinition menuItemDefinition=items[index];
            // Separators are recognised by identity with the shared SEPARATOR instance, not by
            // content.
            if(menuItemDefinition==MenuItemDefinition.SEPARATOR){
                menu.addSeparator();
            }else{
                final ActionDefinition actionDefinition=menuItemDefinition.action;
                JMenuItem menuItem;
                // CHECK actions need a listener that implements ItemListener, and NORMAL actions
                // need an ActionListener. Otherwise the cast throws ClassCastException.
                if(actionDefinition.style==ActionDefinition$Style.CHECK){
                    final JCheckBoxMenuItem checkBox=new JCheckBoxMenuItem(actionDefinition.label);
                    checkBox.addItemListener((ItemListener)actionDefinition.listener);
                    menuItem=checkBox;
                }else if(actionDefinition.style==ActionDefinition$Style.NORMAL){
                    final JMenuItem item=new JMenuItem(actionDefinition.label);
                    item.addActionListener((ActionListener)actionDefinition.listener);
                    menuItem=item;
                }else{
                    // Any other style aborts the build. Items already created stay in the map, but
                    // the menu is never added to the bar, because that happens only after the
                    // loop.
                    throw new IllegalArgumentException();
                }
                menuItem.setMnemonic(menuItemDefinition.mnemonic);
                // CHAR_UNDEFINED marks an item with no shortcut. Any other value becomes that key
                // combined with Ctrl.
                if(menuItemDefinition.accelerator!=KeyEvent.CHAR_UNDEFINED){
                    menuItem.setAccelerator(KeyStroke.getKeyStroke(menuItemDefinition.accelerator, ActionEvent.CTRL_MASK));
                }
                if(actionDefinition.image!=null){
                    menuItem.setIcon(new ImageIcon(actionDefinition.image));
                }
                menu.add(menuItem);
                // The key is the listener, so setEnable and setCheckStatus find the item from it.
                // By the Map contract, a listener used for two items keeps only the later one.
                this.getMenuItemMap().put(actionDefinition.listener,menuItem);
            }
        }
        // The mnemonic is set and the menu attached only once every item has been built.
        menu.setMnemonic(mnemonic);
        menuBar.add(menu);
    }

    /**
     * Sets the enable/disable status of the menu item corresponding to the specified
     * listener.
     * @param listener listener
     * @param enabled status
     */
    public final void setEnable(final EventListener listener, final boolean enabled){
        // A listener that has no recorded item is silently ignored.
        final Map menuItemMap=this.getMenuItemMap();
        if(menuItemMap.containsKey(listener)){
            final JMenuItem menuItem=(JMenuItem)menuItemMap.get(listener);
            menuItem.setEnabled(enabled);
        }
    }

    /**
     * Sets the check status of the menu item corresponding to the specified
     * listener.
     * @param listener listener
     * @param checked status
     */
    public final void setCheckStatus(final ItemListener listener, final boolean checked){
        final Map menuItemMap=this.getMenuItemMap();
        if(menuItemMap.containsKey(listener)){
            // The item stored for this listener must be a checkbox item, that is, one built from a
            // CHECK definition, or the cast throws ClassCastException.
            final JCheckBoxMenuItem checkBox=(JCheckBoxMenuItem)menuItemMap.get(listener);
            // doClick toggles the state and fires the item's listeners, so the listener runs
            // exactly when the state actually changes. It is not called when the state already
            // matches.
            if(checkBox.getState()!=checked){
                checkBox.doClick();
            }
        }
    }

    /**
     * Builds a component for tool bar for the specified action definition.
     * @param definition action definition
     * @return component
     */
    protected final Component createToolBarComponent(final ActionDefinition definition){
        // Only NORMAL actions can become toolbar buttons, because the button takes an
        // ActionListener. A null definition throws NullPointerException, and CHECK throws
        // IllegalArgumentException.
        if(definition==null){
            throw new NullPointerException();
        }else if(definition.style!=ActionDefinition$Style.NORMAL){
            throw new IllegalArgumentException();
        }else{
            final AbstractButton button;
            // With an image, the processed label appears only as a tooltip. Without one, it
            // becomes the button text.
            if(definition.image!=null){
                final JButton imageButton=new JButton(new ImageIcon(definition.image));
                imageButton.setToolTipText(org.welrono.lib.ui.ActionManager.getStrictLabel(definition.label));
                button=imageButton;
            }else{
                button=new JButton(org.welrono.lib.ui.ActionManager.getStrictLabel(definition.label));
            }
            button.addActionListener((ActionListener)definition.listener);
            return button;
        }
    }
}
