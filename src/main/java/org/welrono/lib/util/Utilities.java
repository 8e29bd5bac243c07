/*
 * Writes error reports to standard error as one line in the form "source: message".
 * reportException builds that message from the exception's toString and then prints its stack
 * trace.
 */
package org.welrono.lib.util;

/**
 * ユーティリティクラス
 */
public final class Utilities {
    /**
     * 指定のオブジェクトからエラーメッセージを出力する。
     * @param source オブジェクト
     * @param message エラーメッセージ
     */
    public static void reportToError(final String source, final String message){
        // The message must be non-empty: null throws NullPointerException and "" throws
        // IllegalArgumentException. The source is not checked, so null prints as "null".
        if(message==null){
            throw new NullPointerException();
        }else if(message.length()==0){
            throw new IllegalArgumentException();
        }else{
            final StringBuffer buffer=new StringBuffer();
            buffer.append(source);
            buffer.append(": ");
            buffer.append(message);
            System.err.println(buffer.toString());
        }
    }

    /**
     * 指定のオブジェクトから例外を出力する。
     * @param source オブジェクト
     * @param exception 例外
     */
    public static void reportException(final String source, final Exception exception){
        // A null exception throws NullPointerException here, before anything is printed.
        reportToError(source, new StringBuffer("Exception raised - ").append(exception.toString()).toString());
        exception.printStackTrace(System.err);
    }

    /**
     * ユーティリティクラスのインスタンスを生成する。
     */
    private Utilities(){}
}
