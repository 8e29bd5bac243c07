package org.welrono.lib.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;

import org.junit.Test;

/** L2: a serializer writes its header, body and footer in the charset it was given. */
public class SerializerTest {

    @Test
    public void writesHeaderBodyAndFooterInTheGivenCharset() throws Exception {
        Serializer serializer = new Serializer("UTF-16BE") {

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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.serialize(out);

        assertEquals("<list>\u00e9t\u00e9</list>", out.toString("UTF-16BE"));
    }
}
