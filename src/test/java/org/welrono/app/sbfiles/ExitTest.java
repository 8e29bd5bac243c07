package org.welrono.app.sbfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * P11 Exit: refused while a command runs, else it saves the state that the next start restores.
 * Exit ends the process, so the program runs in a child JVM: see main.
 */
public class ExitTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the program in a child JVM with this home; returns what the child printed. */
    private static String child(File home, String... args) throws Exception {
        // Five fixed parts: the java binary, user.home, -cp, the class path and this class as main
        // class; the args follow them.
        String[] command = new String[5 + args.length];
        command[0] = System.getProperty("java.home") + "/bin/java";
        // Points the child's state file and log into this test's folder.
        command[1] = "-Duser.home=" + home;
        command[2] = "-cp";
        command[3] = System.getProperty("java.class.path");
        command[4] = ExitTest.class.getName();
        System.arraycopy(args, 0, command, 5, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Read to the end before waitFor, so that a full output pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // Exit value 0 only when the program ended the process itself; the 3 from main fails here,
        // with the output as the message.
        assertEquals(out, 0, p.exitValue());
        return out;
    }

    @Test
    public void exitSavesBoundsFolderAndLookAndFeelForTheNextStart() throws Exception {
        File home = tmp.newFolder("home");
        File dir = tmp.newFolder("music");

        // True means the window was still displayable after Exit was clicked while busy.
        assertTrue(child(home, "first", dir.getPath()).contains("refused while busy: true"));
        Properties state = new Properties();
        try (InputStream in = new FileInputStream(new File(home, "sbfiles.properties"))) {
            state.load(in);
        }
        assertEquals(dir.getPath(), state.getProperty("LastPath"));
        assertEquals("Nimbus", state.getProperty("LookAndFeel"));
        // These are the bounds that the child set with setBounds(10, 20, 500, 400).
        assertEquals("10 20 500 400", state.getProperty("MainFramePosX") + " " + state.getProperty("MainFramePosY")
                     + " " + state.getProperty("MainFrameWidth") + " " + state.getProperty("MainFrameHeight"));

        String out = child(home, "second");
        assertTrue(out, out.contains("folder: " + dir + "\n"));
        assertTrue(out, out.contains("look: Nimbus\n"));
        assertTrue(out, out.contains("bounds: java.awt.Rectangle[x=10,y=20,width=500,height=400]\n"));
    }

    /**
     * The child: "first FOLDER" opens the folder, picks Nimbus, sets the bounds, tries File > Exit
     * while busy, then exits; "second" prints what it started with, then closes the window.
     */
    public static void main(String[] args) throws Exception {
        SBFiles.main(new String[0]);
        Ui.idle();
        MainFrame frame = MainFrame.getInstance();
        if (args[0].equals("first")) {
            Ui.run(() -> frame.setPathEntries(new File(args[1])));
            Ui.press((JMenuItem) Ui.menuItem("Nimbus"));
            Ui.run(() -> Ui.frame().setBounds(10, 20, 500, 400));
            // Marks a command as running, so the first Exit is refused.
            MainFrame.setExecuting(frame, true);
            Ui.click(frame.closeAction);
            Ui.idle();
            System.out.println("refused while busy: " + Ui.frame().isDisplayable());
            MainFrame.setExecuting(frame, false);
            Ui.click(frame.closeAction);
        } else {
            System.out.println("folder: " + MainFrame.getCurrentDir(frame));
            System.out.println("look: " + UIManager.getLookAndFeel().getName());
            System.out.println("bounds: " + Ui.frame().getBounds());
            Ui.run(() -> Ui.frame().dispatchEvent(new WindowEvent(Ui.frame(), WindowEvent.WINDOW_CLOSING)));
        }
        // The program ends the process when its window is closed.
        Thread.sleep(20000);
        // Reached only if the program did not end within 20 s; exit value 3 makes child() fail.
        System.exit(3);
    }
}
