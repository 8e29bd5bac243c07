package org.welrono.lib.model;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public abstract class Serializer {

	private final String charsetName;

	protected Serializer(String charsetName) {

        // Null selects the platform default charset; an empty name is rejected.
        if ((charsetName != null) &&
        	(charsetName.length() == 0)) {
        	throw new IllegalArgumentException();
        }

		this.charsetName = charsetName;
	}

	public final void serialize(OutputStream out)
		throws IOException {

		if (out == null) {
			throw new NullPointerException();
		}

		BufferedWriter bw = null;
		OutputStreamWriter osw = null;

		try {

			osw = (charsetName != null) ?
       				new OutputStreamWriter(out, charsetName) :
       				new OutputStreamWriter(out);

    		bw = new BufferedWriter(osw);

       		writeHeader(bw);
       		writeBody(bw);
       		writeFooter(bw);
       		// Flushed here so a failed flush propagates like a failed write.
       		bw.flush();

		} finally {
           	// Closing the BufferedWriter flushes it and closes the OutputStreamWriter and the
           	// caller's stream too; close errors are dropped so an earlier error still propagates.
           	if (bw != null) {
           		try { bw.close(); } catch (java.io.IOException ioe) { }
           	} else if (osw != null) {
           		try { osw.close(); } catch (java.io.IOException ioe) { }
           	}
   		}
   	}

    protected abstract void writeHeader(Writer out) throws IOException;
    protected abstract void writeBody(Writer out) throws IOException;
    protected abstract void writeFooter(Writer out) throws IOException;
}
