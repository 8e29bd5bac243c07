/*
 * Classifies a file as gzip, zip or not compressed by its extension alone, ignoring case. FileType
 * is a closed set of three shared constants, meant to be compared by identity. The File overload
 * first requires an existing regular file and then classifies by its name only.
 */
package org.welrono.lib.util.zip;

import java.io.File;

import org.welrono.lib.io.FileUtilities;

/**
 * 圧縮・展開ユーティリティクラス
 */
public final class ZipUtilities {
    /** 定数 */
    public static final class FileType {
        /** フィールド */
        private final String name;
        /**
         * The extension is stored without a dot. NOTZIP has an empty one.
         */
        public final String extension;

        /** 非圧縮ファイルタイプ */
        public static final FileType NOTZIP=new FileType("NotZip", "");
        /** GZIP ファイルタイプ */
        public static final FileType GZIP=new FileType("GZip", "gz");
        /** ZIP ファイルタイプ */
        public static final FileType ZIP=new FileType("Zip", "zip");

        /**
         * The private constructor keeps the three constants the only instances, so identity
         * comparison is reliable.
         */
        private FileType(final String name, final String extension){
            this.name=name;
            this.extension=extension;
        }

        /**
         * このオブジェクトについて文字列を返す。
         * @return 文字列
         */
        public final String toString(){
            // Returns the display name, such as "GZip", not the extension.
            return this.name;
        }
    }

    /**
     * ファイルのタイプを返す。
     * @param fileName ファイル名
     * @return ファイルタイプリテラル
     * @throws NullPointerException fileName が null の場合
     * @throws IllegalArgumentException fileName が空文字列の場合
     */
    public static FileType getFileType(final String fileName){
        if(fileName==null){
            throw new NullPointerException();
        }else if(fileName.length()==0){
            throw new IllegalArgumentException();
        }else{
            FileType fileType;
            // NOTZIP is the result whenever no candidate extension matches.
            fileType=FileType.NOTZIP;
            final String extension=FileUtilities.getExtension(fileName);
            // Only GZIP and ZIP are candidates, tried in this order.
            FileType[] fileTypes={
                FileType.GZIP,
                FileType.ZIP
            };
            for(int i=0; i<fileTypes.length; i++){
                // The comparison ignores case, so an extension of "ZIP" or "Gz" still matches.
                if(extension.compareToIgnoreCase(fileTypes[i].extension)==0){
                    fileType=fileTypes[i];
                    break;
                }
            }
            return fileType;
        }
    }

    /**
     * ファイルのタイプを返す。
     * @param file ファイル
     * @return ファイルタイプリテラル
     * @throws NullPointerException file が null の場合
     * @throws IllegalArgumentException ファイルが存在しないか通常のファイルでない場合
     */
    public static FileType getFileType(final File file){
        if(file==null){
            throw new NullPointerException();
        }else if(!file.exists()||!file.isFile()){
            throw new IllegalArgumentException();
        }else{
            // The file's contents are never read, so a gzip file named with another extension is
            // reported as NOTZIP.
            return getFileType(file.getName());
        }
    }

    /**
     * 圧縮・展開ユーティリティクラスのインスタンスを生成する。
     */
    private ZipUtilities(){}
}
