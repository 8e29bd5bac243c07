/*
 * Relays a child process's stdout and stderr line by line to a ReportReceiver, tagging each line
 * with the watcher's id and stream, and reports when the process starts and exits. The constructor
 * starts one reader thread per stream and then sends a WATCHER start line. Each reader calls
 * onStreamFinished when its stream ends, and once both have ended without error, the exit code
 * from waitFor is reported. A static volatile flag shared by every watcher ends all reader loops
 * and suppresses finish reports once stopWatch is called.
 */
package org.welrono.lib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ProcessWatcher {
  /**
   * Shared by all instances and never set back to true, so stopWatch lasts for the rest of the
   * class's life.
   */
  private static volatile boolean g_isWatching = true;
  public static void stopWatch() {
    g_isWatching = false;
  }

  /**
   * Constants are compared by identity; the constructor ignores its string, so the labels are not
   * available at run time.
   */
  public static final class OutputState {
    public final static OutputState OUT = new OutputState("Out");
    public final static OutputState ERR = new OutputState("Err");
    public final static OutputState WATCHER = new OutputState("Watcher");

    private OutputState(String aDummy) { }
  }

  public interface ReportReceiver {
    public void receiveReport(int aId, OutputState aState, String aLine);
  }

  private static int idCounter = 0;
  /**
   * Synchronized so that concurrent constructors get distinct ids, starting at 1.
   */
  private static synchronized int nextId() {
    return ++idCounter;
  }

  private final int id;

  private final Process process;
  private final ReportReceiver receiver;
  private final Thread[] threads;
  /**
   * Counts readers that ended normally; it changes only inside the synchronized onStreamFinished.
   */
  private int finishedCount = 0;

  public ProcessWatcher(Process aProcess, String aDescription, ReportReceiver aReceiver) {
    if (aProcess == null || aDescription == null || aReceiver == null) {
      throw new NullPointerException();
    }
    threads = new Thread[2];
    process = aProcess;
    receiver = aReceiver;
    id = nextId();
    threads[0] = new Thread(createStreamReader(process.getInputStream(), false));
    threads[1] = new Thread(createStreamReader(process.getErrorStream(), true));
    // The readers start before the start report is sent, so the receiver can get output lines
    // before "Start ...", and it can be called from both threads at once.
    for (int idx = 0; idx < threads.length; idx++) {
      threads[idx].start();
    }
    StringBuffer sb = new StringBuffer();
    sb.append("Start '");
    sb.append(aDescription);
    sb.append("' as id:");
    sb.append(id);
    receiver.receiveReport(id, ProcessWatcher.OutputState.WATCHER, sb.toString());
  }

  private Runnable createStreamReader(final InputStream aStream, final boolean aIsError) {
    if (aStream == null) {
      throw new NullPointerException();
    }
    return new Runnable() {
      public final void run() {
        boolean isNormalExit = true;
        try {
          BufferedReader reader = new BufferedReader(new InputStreamReader(aStream));
          String line;
          // The flag is checked only between reads, so a reader blocked in readLine notices
          // stopWatch only after its next line or end of stream.
          while (g_isWatching && (line = reader.readLine()) != null) {
            receiver.receiveReport(id, (aIsError ? OutputState.ERR : OutputState.OUT), line);
          }
        } catch (IOException e) {
          System.err.println(e.getMessage());
          isNormalExit = false;
        } finally {
          // After stopWatch no finish is reported. A stream that failed reports false and is not
          // counted, so that watcher never sends an exit line.
          if (g_isWatching) {
            onStreamFinished(isNormalExit);
          }
          try {
            aStream.close();
          } catch (IOException e) {
          }
        }
      }
    };
  }

  private synchronized void onStreamFinished(boolean aIsNormalExit) {
    if (aIsNormalExit) {
      finishedCount++;
    }
    // Both streams must reach end of stream normally. stdout ending brings the count to 1, and
    // stderr ending brings it to 2, which equals threads.length and triggers the exit report.
    if (finishedCount == threads.length) {
      StringBuffer sb = new StringBuffer();
      sb.append("Exit(Code=");
      try {
        // waitFor blocks inside the synchronized method until the process ends, giving e.g.
        // "Exit(Code=0)"; on interruption the line becomes "Exit(Code=(message))".
        sb.append(process.waitFor());
      } catch (InterruptedException e) {
        System.err.println(e.getMessage());
        sb.append("(");
        sb.append(e.getMessage());
        sb.append(")");
      } finally {
        sb.append(")");
      }
      receiver.receiveReport(id, ProcessWatcher.OutputState.WATCHER, sb.toString());
    }
  }
}
