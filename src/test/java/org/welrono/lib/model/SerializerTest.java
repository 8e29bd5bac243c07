/*
 * Checks Serializer, whose subclass writes a header, a body and a footer to a Writer that encodes
 * in the charset given to the constructor. The body holds two accented letters, so a wrong charset
 * shows up when the bytes are decoded again. A stream that fails on every byte checks that the
 * error comes out of serialize.
 */
package org.welrono.lib.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import org.junit.Test;

/** L2: a serializer writes its header, body and footer in the charset it was given. */
public class SerializerTest {

    /**
     * In UTF-16BE every character here takes two bytes, so bytes encoded in any other charset
     * would not decode back to the same text.
     */
    private final Serializer serializer = new Serializer("UTF-16BE") {

        @Override
        protected void writeHeader(Writer out) throws IOException {
            out.write("<list>");
        }

        @Override
        protected void writeBody(Writer out) throws IOException {
            out.write("\u00e9t\u00e9");
        }

        @Override
        protected void writeFooter(Writer out) throws IOException {
            out.write("</list>");
        }
    };

    @Test
    public void writesHeaderBodyAndFooterInTheGivenCharset() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.serialize(out);

        // The three parts come out in order: header, then body, then footer.
        assertEquals("<list>\u00e9t\u00e9</list>", out.toString("UTF-16BE"));
    }

    @Test(expected = IOException.class)
    public void anOutputThatFailsWhenTheTextIsFlushedIsReported() throws Exception {
        // The text can wait in a buffer until it is flushed, so the failure comes only then and
        // must still reach the caller as an IOException.
        serializer.serialize(new OutputStream() {

            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        });
    }
}
