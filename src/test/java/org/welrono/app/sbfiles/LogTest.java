/*
 * Checks the monthly operation log under user.home. One test covers the operation names logged for
 * gzip, gunzip and their two undos; the other covers the whole YAML document layout written for a
 * sort and a numbering. Each test deletes the log first and reads it back with Ui.logLines.
 */
package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** P9: each command and each undo appends one YAML document to ~/sbfiles<yyyyMM>.log. */
public class LogTest extends ProgramTest {

    @Test
    public void eachCommandAndEachUndoIsNamedForWhatItDid() throws Exception {
        // All tests share one user.home, so the log is cleared to hold only this test's documents.
        Ui.logFile().delete();
        Ui.open(tmp, "a.txt");
        Ui.select("a.txt");
        Ui.click(frame.gzipAction);
        Ui.select("a.txt.gz");
        Ui.click(frame.gunzipAction);
        // Undo takes back the newest command first, so the gunzip cancel is logged before the gzip
        // one.
        Ui.click(frame.undoAction);
        Ui.click(frame.undoAction);

        assertEquals(Arrays.asList("operation: GZip file(s)", "operation: GUnzip file(s)",
                                   "operation: Cancel(delete) GUnziped file(s)",
                                   "operation: Cancel(delete) GZiped file(s)"),
                     Ui.logLines().stream().filter(l -> l.startsWith("operation: ")).collect(Collectors.toList()));
    }

    @Test
    public void aDocumentHoldsTimeOperationPathThenTheListsOrTheResult() throws Exception {
        Ui.logFile().delete();
        File dir = Ui.open(tmp, "a.txt", "b.txt");
        Ui.click(frame.sortAction);
        // After the sort the order is a.txt then b.txt, so numbering from 1 at the end gives
        // a1.txt and b2.txt.
        Ui.number("1", false);

        List<String> log = new ArrayList<>(Ui.logLines());
        // Index 1 is the time line of the first document, and 11 that of the second, whose "---"
        // is at 10. The time varies, so it is checked by pattern and then replaced.
        assertTrue(log.get(1), log.get(1).matches("time: \\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(log.get(11), log.get(11).matches("time: \\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        log.set(1, "time");
        log.set(11, "time");
        assertEquals(Arrays.asList("---", "time", "operation: update entry order", "path: " + dir,
                                   "before:", "  - b.txt", "  - a.txt", "after:", "  - a.txt", "  - b.txt",
                                   "---", "time", "operation: numbering", "path: " + dir,
                                   "result:", "  a.txt: a1.txt", "  b.txt: b2.txt"),
                     log);
    }
}
