/*
 * Checks how HeaderField parses one MIME header line into a name, a value and parameters. Its text
 * output puts each parameter after a semicolon with no space and quotes every value. A malformed
 * line makes parse throw IllegalArgumentException and makes canParse return false. Boundary builds
 * the delimiter lines of a multipart body and checks boundary strings.
 */
package org.welrono.lib.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** L5: MIME header fields with their parameters, and boundary strings. */
public class HeaderFieldTest {

    @Test
    public void parseGivesTheValueAndEachParameter() {
        HeaderField field = HeaderField.parse("Content-Type: text/plain; charset=utf-8; format=flowed");

        // The value is the part before the first semicolon, without the spaces around it.
        assertEquals("Content-Type", field.name);
        assertEquals("text/plain", field.value);
        String text = field.toString();
        assertTrue(text, text.startsWith("Content-Type: text/plain;"));
        assertTrue(text, text.contains(";charset=\"utf-8\""));
        assertTrue(text, text.contains(";format=\"flowed\""));
        // The parameters' order is not fixed, so the text is compared with one possible order by
        // length only.
        assertEquals(text.length(), "Content-Type: text/plain;charset=\"utf-8\";format=\"flowed\"".length());
    }

    @Test
    public void quotesAreTakenOffAndASemicolonBetweenThemBelongsToTheValue() {
        // The quoted boundary keeps its semicolon and its space: the quotes come off when parsed
        // and go back on in the output.
        String text = HeaderField.parse("Content-Type: multipart/mixed; boundary=\"a;b c\"; charset=utf-8").toString();

        assertTrue(text, text.contains(";boundary=\"a;b c\""));
        assertTrue(text, text.contains(";charset=\"utf-8\""));
        // A trailing semicolon with no parameter after it is dropped from the output.
        assertEquals("Date: today", HeaderField.parse("Date: today;").toString());
    }

    @Test
    public void linesAndParametersThatAreNotWellFormedAreRefused() {
        // A line that starts with white space, as a folded continuation does, and a line with no
        // name before its colon are not header lines.
        assertFalse(HeaderField.canParse(" folded: line"));
        assertFalse(HeaderField.canParse(": no name"));
        // Refused in turn: no colon, a parameter without =, one with no name, a name given twice,
        // and a quote never closed.
        for (String line : new String[] {"No colon", "A: b; c", "A: b; =c", "A: b; c=1; c=2", "A: b; c=\"open"}) {
            try {
                HeaderField.parse(line);
                fail(line);
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    @Test
    public void aBoundaryMarksEachPartAndTheLastOne() {
        Boundary boundary = new Boundary("xyz");
        // Each part opens with -- and the boundary, and the last marker closes with -- as well.
        assertEquals("--xyz", boundary.makeString(false));
        assertEquals("--xyz--", boundary.makeString(true));
        // A boundary may neither end in -- nor be empty.
        assertFalse(Boundary.isValid("xyz--"));
        assertFalse(Boundary.isValid(""));
    }
}
