/*
 * Starts a real shell child that writes one line to standard output and one to standard error,
 * then exits with code 3. The child goes to a ProcessWatcher, and every report the watcher sends
 * is collected. Reports arrive apart from the test's thread. That is why the list is copy-on-write
 * and a latch holds the test until the exit report comes in.
 */
package org.welrono.lib;

import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** L3: the watcher reports a child's output and error lines, its start and its exit code. */
public class ProcessWatcherTest {

    @Test
    public void reportsTheLinesTheStartAndTheExitCode() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        CountDownLatch exited = new CountDownLatch(1);
        ProcessWatcher.ReportReceiver receiver = (id, state, line) -> {
            // Each report is tagged by its state, so the checks can tell output, error and the
            // watcher's own messages apart.
            String source = (state == ProcessWatcher.OutputState.OUT) ? "out"
                : (state == ProcessWatcher.OutputState.ERR) ? "err" : "watcher";
            reports.add(source + " " + line);
            // Counting down on the exit report releases the wait below.
            if (line.startsWith("Exit(")) {
                exited.countDown();
            }
        };
        Process p = new ProcessBuilder("sh", "-c", "echo one; echo two >&2; exit 3").start();
        new ProcessWatcher(p, "sh", receiver);

        // The ten-second limit makes a missing exit report fail the test instead of hanging it.
        assertTrue(exited.await(10, TimeUnit.SECONDS));
        // The id is a number the watcher picks, so only its form is matched.
        assertTrue(reports.stream().anyMatch(r -> r.matches("watcher Start 'sh' as id:\\d+")));
        assertTrue(reports.contains("out one"));
        assertTrue(reports.contains("err two"));
        assertTrue(reports.contains("watcher Exit(Code=3)"));
    }
}
