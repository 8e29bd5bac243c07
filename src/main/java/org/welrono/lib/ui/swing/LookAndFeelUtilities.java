/*
 * Lets the user switch the Swing look and feel at runtime through a group of radio menu items, one
 * per installed look and feel that can run here. Clicking an item calls select(className, frame),
 * which installs the look and feel and refreshes the frame's component tree. The selected item's
 * text can be saved into a map under one fixed key and later restored. Restoring finds the item
 * with that text and clicks it, which also switches the look and feel. A recursive helper applies
 * one font to every component nested in a container.
 */
package org.welrono.lib.ui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/** ルック＆フィールユーティリティ */
public final class LookAndFeelUtilities {
    /**
     * ルック＆フィールの選択が可能なメニューアイテムを追加する。
     * @param frame フレーム
     * @return メニューアイテムリスト
     */
    public static List addSelectMenuItem(final JFrame frame){
        // The shared group keeps at most one look-and-feel item selected at a time.
        final ButtonGroup group=new ButtonGroup();
        final UIManager.LookAndFeelInfo[] lookAndFeelInfoList=UIManager.getInstalledLookAndFeels();
        final LookAndFeel currentLookAndFeel=UIManager.getLookAndFeel();
        final ArrayList menuItemList=new ArrayList();
        for(int i=0; i<lookAndFeelInfoList.length; i++){
            LookAndFeel lookAndFeel;
            try{
                // A throwaway instance is created only to ask whether the look and feel is
                // supported. Switching later uses the class name again.
                lookAndFeel=(LookAndFeel)Class.forName(lookAndFeelInfoList[i].getClassName()).newInstance();
                if(lookAndFeel.isSupportedLookAndFeel()){
                    // When frames use decorations drawn by the look and feel, only looks and feels
                    // that can draw window decorations are offered.
                    if(!JFrame.isDefaultLookAndFeelDecorated()||lookAndFeel.getSupportsWindowDecorations()){
                        final AbstractButton menuItem=new JRadioButtonMenuItem(lookAndFeelInfoList[i].getName());
                        group.add(menuItem);
                        // 選択時に切り替えるルック＆フィールのクラス名
                        final String className=lookAndFeelInfoList[i].getClassName();
                        // Each listener captures its own class name and the frame, so clicking
                        // switches that frame to this item's look and feel. Failures are only
                        // printed.
                        menuItem.addActionListener(new java.awt.event.ActionListener(){
                            public final void actionPerformed(final java.awt.event.ActionEvent e){
                                try{
                                    select(className, frame);
                                }catch(final javax.swing.UnsupportedLookAndFeelException ex){
                                    ex.printStackTrace();
                                }catch(final IllegalAccessException ex){
                                    ex.printStackTrace();
                                }catch(final InstantiationException ex){
                                    ex.printStackTrace();
                                }catch(final ClassNotFoundException ex){
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // The current look and feel is matched by display name. For example, if
                        // the installed entry and the current look and feel report the same name,
                        // that item starts selected.
                        if(currentLookAndFeel!=null){
                            if(currentLookAndFeel.getName().equals(lookAndFeelInfoList[i].getName())){
                                menuItem.setSelected(true);
                            }
                        }
                        menuItemList.add(menuItem);
                    }
                }
            }catch(final IllegalAccessException e){
                e.printStackTrace();
            }catch(final InstantiationException e){
                e.printStackTrace();
            }catch(final ClassNotFoundException e){
                e.printStackTrace();
            }
        }
        // The list holds only the offered items, in installed order, and may be empty.
        return menuItemList;
    }

    /**
     * 指定したテキストを持つメニューアイテムを選択して状態にする。
     * @param text テキスト
     * @param menuItemList メニューアイテムリスト
     */
    public static void select(final String text, final List menuItemList){
        // Every element must be a JRadioButtonMenuItem, or the cast throws ClassCastException.
        Iterator iterator=menuItemList.iterator();
        AbstractButton button;
        while(iterator.hasNext()){
            button=(JRadioButtonMenuItem)iterator.next();
            if(button.getText().equals(text)){
                // The first item whose text matches is clicked. That selects it in the group and
                // fires its listener, so the look and feel actually switches. If nothing matches,
                // nothing changes.
                button.doClick();
                break;
            }
        }
    }

    /**
     * 指定したルック＆フィールに設定を変更する。
     * @param className ルック&フィールのクラス名
     * @param frame フレーム
     * @throws UnsupportedLookAndFeelException ルック&フィールが利用不可能な場合
     * @throws IllegalAccessException ルック&フィールのクラスやそれに定義されているインスタンスを生成できなかった場合
     * @throws InstantiationException ルック&フィールのクラスのインスタンス生成に失敗した場合
     * @throws ClassNotFoundException ルック&フィールのクラスが見つけられなかった場合
     */
    public static void select(final String className, final JFrame frame) throws UnsupportedLookAndFeelException, IllegalAccessException, InstantiationException, ClassNotFoundException {
        // UIManager changes the process-wide default, but only this frame's component tree is
        // refreshed here.
        UIManager.setLookAndFeel(className);
        SwingUtilities.updateComponentTreeUI(frame);
    }

    /** 定数 */
    private static final String KEY_LOOK_AND_FEEL="LookAndFeel";

    /**
     * メニューアイテムリストの選択状態をマップに保存する。
     * @param menuItemList メニューアイテムリスト
     * @return マップ
     */
    public static Map getMenuItemState(final List menuItemList){
        // The map has at most one entry, the text of the first selected item. If no item is
        // selected, it is empty.
        final Map map=new HashMap();
        for(final Iterator i=menuItemList.iterator(); i.hasNext();){
            final AbstractButton button=(JRadioButtonMenuItem)i.next();
            if(button.isSelected()){
                map.put(KEY_LOOK_AND_FEEL, button.getText());
                break;
            }
        }
        return map;
    }

    /**
     * マップの保持している選択状態をメニューアイテムリストに設定する。
     * @param map マップ
     * @param menuItemList メニューアイテムリスト
     */
    public static void setMenuItemState(final Map map, final List menuItemList){
        // Without the key, the current selection is left unchanged. The stored value must be a
        // String item text.
        if(map.containsKey(KEY_LOOK_AND_FEEL)){
            final Object value=map.get(KEY_LOOK_AND_FEEL);
            select((String)value, menuItemList);
        }
    }

    /**
     * コンテナのすべてのコンポーネントのフォントに指定のフォントを設定する。
     * @param font フォント
     * @param container コンテナ
     */
    public static void setFontToComponents(final Font font, final Container container){
        // The container itself is not changed; only its descendants are. Every Swing component is
        // a Container, so the recursion reaches all nested children depth first.
        final Component[] components=container.getComponents();
        for(int i=0; i<components.length; i++){
            components[i].setFont(font);
            if(components[i] instanceof Container){
                setFontToComponents(font, (Container)components[i]);
            }
        }
    }

    /**
     * ルック＆フィールユーティリティクラスのインスタンスを生成する。
     */
    private LookAndFeelUtilities(){}
}
