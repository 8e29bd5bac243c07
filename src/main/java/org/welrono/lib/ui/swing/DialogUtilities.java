package org.welrono.lib.ui.swing;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * ダイアログユーティリティクラス
 */
public final class DialogUtilities {
    /**
     * 応答ボタンのコンテナを作成する。
     * @param buttons ボタン
     * @return コンテナ
     * @throws NullPointerException buttons が null の場合
     * @throws IllegalArgumentException buttons が長さ 0 の場合
     */
    public static Container createResponseButtonContainer(final JButton[] buttons){
        // A null array and an empty array are rejected separately, since an empty grid has no
        // columns.
        if(buttons==null){
            throw new NullPointerException();
        }else if(buttons.length==0){
            throw new IllegalArgumentException();
        }else{
            final Container container=new JPanel();
            // One row with one equal-width cell per button, in array order.
            container.setLayout(new GridLayout(1, buttons.length));
            for(int i=0; i<buttons.length; i++){
                container.add(buttons[i]);
            }
            return container;
        }
    }

    /**
     * ダイアログユーティリティクラスのインスタンスを生成する。
     */
    private DialogUtilities(){}
}
