package org.welrono.lib.yaml;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>YAML シリアライザ</p>
 * <p>YAML 文書を出力するクラス</p>
 */
public final class YamlSerializer {
    /** 定数 */
    private static final String LINE_SEPARATOR=System.getProperty("line.separator");

    /** フィールド */
    private final Writer writer;
    private int depth;
    /**
     * Holds depth*2 spaces and is null at depth 0; writeIndent reads it only when depth > 0, so
     * the two fields must change together.
     */
    private char[] indent;

    /**
     * YAML シリアライザインスタンスを生成する。
     * @param writer ライター
     * @throws NullPointerException writer が null
     * @throws IOException writer に IO エラーが発生した場合
     */
    public YamlSerializer(final Writer writer) throws IOException {
        this(writer, false);
    }

    /**
     * YAML シリアライザインスタンスを生成する。
     * @param writer ライター
     * @param startOmitted YAML 文書の先頭が省略されている場合
     * @throws NullPointerException writer が null
     * @throws IOException startOmitted が false のとき、writer に IO エラーが発生した場合
     */
    public YamlSerializer(final Writer writer, final boolean startOmitted) throws IOException {
        if(writer==null) throw new NullPointerException();
        this.writer=writer;
        this.depth=0;
        if(!startOmitted){
            // Written at depth 0, so the document marker has no indent.
            this.writeLine("---");
        }
    }

    /**
     * 現在の階層の深さを返す。
     * @return 階層の深さ
     */
    public final int getDepth(){
        return this.depth;
    }

    /**
     * 1 段下位のノードの出力を開始する。
     * @throws IOException IO エラーが発生した場合
     */
    public final void startChildNode() throws IOException {
        // The line break comes first, ending the parent's "key:" or "- " line before the children
        // are written one level deeper.
        this.newLine();
        this.depth++;
        // Two spaces per level, e.g. depth 3 gives 6 spaces.
        this.indent=new char[this.depth*2];
        Arrays.fill(this.indent, ' ');
    }

    /**
     * 1 段上位のノードの出力を終了する。
     * @throws IllegalStateException 出力状態不正の場合
     */
    public final void endChildNode(){
        // Calls must pair with startChildNode; ending below depth 0 is an error.
        if(this.depth==0){
            throw new IllegalStateException();
        }
        this.depth--;
        if(this.depth==0){
            this.indent=null;
        }else{
            this.indent=new char[this.depth*2];
            Arrays.fill(this.indent, ' ');
        }
    }

    /**
     * スカラー値を書き込む。
     * @param value value
     * @throws NullPointerException value が null の場合
     * @throws IOException IO エラーが発生した場合
     */
    public final void writeSequence(final Object value) throws IOException {
        if(value==null) throw new NullPointerException();
        this.startWriteSequence();
        // The value is written as is, with no quoting or escaping.
        this.writer.write(value.toString());
        this.newLine();
    }

    /**
     * スカラー値を書き込む。
     * @param values セット
     * @throws NullPointerException values が null の場合
     * @throws IOException IO エラーが発生した場合
     */
    public final void writeSequences(final Set values) throws IOException {
        if(values==null){
            throw new NullPointerException();
        }else{
            for(final Iterator i=values.iterator(); i.hasNext();){
                final Object value=i.next();
                this.writeSequence(value);
            }
        }
    }

    /**
     * スカラー値を書き込む。
     * @param valueList 配列
     * @throws NullPointerException valueList が null の場合
     * @throws IOException IO エラーが発生した場合
     */
    public final void writeSequences(final Object[] valueList) throws IOException {
        if(valueList==null){
            throw new NullPointerException();
        }else{
            for(int i=0; i<valueList.length; i++){
                // A null element throws NullPointerException from toString.
                this.writeSequence(valueList[i].toString());
            }
        }
    }

    /**
     * インデント付きシーケンス識別用文字列の出力を行う。
     *
     */
    public final void startWriteSequence() throws IOException {
        this.writeIndent();
        // No line break follows, so the caller writes the entry itself or starts a child node.
        this.writer.write("- ");
    }

    /**
     * スカラー値を書き込む。
     * @param key key
     * @param value value
     * @throws NullPointerException value が null の場合
     * @throws IOException IO エラーが発生した場合
     */
    public final void writeMapping(final String key, final Object value) throws IOException {
        if(value==null) throw new NullPointerException();
        this.startWriteMapping(key);
        this.writer.write(' ');
        this.writer.write(value.toString());
        this.newLine();
    }

    /**
     * インデント付きマッピング開始用文字列の出力を行う。
     * @param key key
     * @throws NullPointerException key が null の場合
     * @throws IllegalArgumentException key が空文字列の場合
     * @throws IOException IO エラーが発生した場合
     */
    public final void startWriteMapping(final String key) throws IOException {
        if(key==null){
            throw new NullPointerException();
        }else if(key.length()==0){
            throw new IllegalArgumentException();
        }else{
            this.writeIndent();
            this.writer.write(key);
            // Leaves the line open after the colon so that either a value or a child node can
            // follow.
            this.writer.write(':');
        }
    }

    /**
     * 改行を出力する。
     * @throws IOException IO エラーが発生した場合
     */
    public final void newLine() throws IOException {
        this.writer.write(LINE_SEPARATOR);
    }

    /**
     * コメントを出力する。
     * @param comment コメント内容
     * @throws NullPointerException comment が null の場合
     * @throws IOException IO エラーが発生した場合
     */
    public final void writeComment(final String comment) throws IOException {
        if(comment==null) throw new NullPointerException();
        // Not indented, so the comment always starts at column 0.
        this.writer.write('#');
        this.writer.write(' ');
        this.writer.write(comment);
        this.newLine();
    }

    /**
     * インデント付きで 1 行出力する。
     * @param line 行文字列
     * @throws NullPointerException line が null の場合
     * @throws IOException IO エラーが発生した場合
     */
    private void writeLine(final String line) throws IOException {
        if(line==null){
            throw new NullPointerException();
        }else{
            this.writeIndent();
            this.writer.write(line);
            this.newLine();
        }
    }

    /**
     * インデントの出力を行う。
     * @throws IOException IO エラーが発生した場合
     */
    private void writeIndent() throws IOException {
        if(this.depth>0){
            this.writer.write(this.indent);
        }
    }
}
