package org.welrono.app.sbfiles;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.rules.TemporaryFolder;

/**
 * Test helper: starts the program as SBFiles does, with user.home in a folder of the test's, and
 * works it on the event thread as clicks do, answering every modal box that it opens.
 */
public final class Ui {

    static final String TITLE = "StompBox/Files Ver.0.4";

    /** Indexes of the main window's buttons, the same in both views. */
    static final int UP = 0, DOWN = 1, UPDATE = 2, PARENT = 7;

    private Ui() {
    }

    /**
     * Where a test makes its folders: tmpfs lists a folder newest entry first, so after the
     * program moves every entry out and back, the listing is the order that it chose.
     */
    static File base() {
        File shm = new File("/dev/shm");
        // null makes TemporaryFolder use the default temp folder, where the listing order is not
        // pinned.
        return shm.isDirectory() ? shm : null;
    }

    /** Saves dir as the last folder in home, then starts the program with home as user.home. */
    static MainFrame start(File home, File dir, String... args) throws Exception {
        // Set before main, so the program reads and writes its state under home.
        System.setProperty("user.home", home.getPath());
        Properties state = new Properties();
        state.setProperty(MainFrame.PROPKEY_LASTPATH, dir.getPath());
        try (OutputStream out = new FileOutputStream(new File(home, "sbfiles.properties"))) {
            state.store(out, null);
        }
        SBFiles.main(args);
        // Waits for the work that main queued on the event thread.
        idle();
        return MainFrame.getInstance();
    }

    /**
     * Makes the entries in this order in a new folder and opens it: a name that ends in / is a
     * folder, any other a file that holds its own name.
     */
    static File open(TemporaryFolder tmp, String... entries) throws Exception {
        File dir = tmp.newFolder();
        for (String e : entries) {
            if (e.endsWith("/")) {
                new File(dir, e).mkdir();
            } else {
                // Each file holds its own name, so reading it after a rename tells which file it
                // was.
                Files.write(new File(dir, e).toPath(), e.getBytes());
            }
        }
        run(() -> MainFrame.getInstance().setPathEntries(dir));
        return dir;
    }

    /** The names in the folder, sorted. */
    static List<String> names(File dir) {
        List<String> names = new ArrayList<>(Arrays.asList(dir.list()));
        Collections.sort(names);
        return names;
    }

    /** This month's operation log in user.home. */
    static File logFile() {
        return new File(System.getProperty("user.home"),
            "sbfiles" + new SimpleDateFormat("yyyyMM").format(new Date()) + ".log");
    }

    /** The lines of the operation log, none before the first command. */
    static List<String> logLines() throws Exception {
        return logFile().exists() ? Files.readAllLines(logFile().toPath()) : Collections.emptyList();
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static Frame frame() {
        return (Frame) MainFrame.getOperationOf(MainFrame.getInstance());
    }

    static void idle() throws Exception {
        // An empty task: it returns once everything queued before it has run.
        EventQueue.invokeAndWait(() -> { });
    }

    /** Waits until the event thread is done and no box is showing. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        do {
            // Sleeps first, since a box opened by a later event may not be showing yet.
            Thread.sleep(100);
            idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("a box is still open: " + showingDialog());
            }
        } while (showingDialog() != null);
        // Runs once more, so the events queued by the closing box have run.
        idle();
    }

    static Dialog showingDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing()) {
                return (Dialog) w;
            }
        }
        return null;
    }

    /** The entry list as shown, folders as [name]. */
    static List<String> items() {
        JList<?> list = first(frame(), JList.class);
        if (list == null) {
            // No JList means the AWT view.
            return Arrays.asList(first(frame(), java.awt.List.class).getItems());
        }
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add((String) list.getModel().getElementAt(i));
        }
        return items;
    }

    static void select(String... shown) throws Exception {
        // Read before the task runs; a name must match exactly what items() shows, folders as
        // [name].
        List<String> items = items();
        EventQueue.invokeAndWait(() -> {
            JList<?> list = first(frame(), JList.class);
            if (list != null) {
                list.clearSelection();
                for (String s : shown) {
                    list.addSelectionInterval(items.indexOf(s), items.indexOf(s));
                }
            } else {
                java.awt.List awtList = first(frame(), java.awt.List.class);
                // java.awt.List has no clearSelection, so each selected index is deselected in
                // turn.
                for (int i : awtList.getSelectedIndexes()) {
                    awtList.deselect(i);
                }
                for (String s : shown) {
                    awtList.select(items.indexOf(s));
                }
            }
        });
    }

    /** The index-th push button of the main window: see UP, DOWN, UPDATE and PARENT. */
    static Component button(int index) {
        // Swing buttons come first, then AWT buttons; only one view's kind exists, so the indexes
        // are the same in both views.
        List<Component> buttons = new ArrayList<>(find(frame(), JButton.class));
        buttons.addAll(find(frame(), Button.class));
        return buttons.get(index);
    }

    /** The menu item with this label, from any menu of the main window. */
    static Object menuItem(String label) {
        Frame f = frame();
        if (f instanceof JFrame) {
            for (Component m : ((JFrame) f).getJMenuBar().getComponents()) {
                for (Component item : ((JMenu) m).getMenuComponents()) {
                    if (item instanceof JMenuItem && label.equals(((JMenuItem) item).getText())) {
                        return item;
                    }
                }
            }
        } else {
            MenuBar bar = f.getMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                Menu m = bar.getMenu(i);
                for (int j = 0; j < m.getItemCount(); j++) {
                    if (label.equals(m.getItem(j).getLabel())) {
                        return m.getItem(j);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    static boolean enabled(String menuItem) {
        Object item = menuItem(menuItem);
        return (item instanceof MenuItem) ? ((MenuItem) item).isEnabled() : ((JMenuItem) item).isEnabled();
    }

    /** Runs the listener as a click on its menu item does; returns the messages it showed. */
    static List<String> click(ActionListener listener) throws Exception {
        // The listener is called directly, so a disabled menu item does not stop it.
        return run(() -> listener.actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, "")));
    }

    static List<String> press(Component button) throws Exception {
        return run(() -> {
            if (button instanceof AbstractButton) {
                ((AbstractButton) button).doClick();
            } else {
                // Dispatched as an ActionEvent, which reaches the AWT button's action listeners.
                button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
            }
        });
    }

    static List<String> run(Runnable onEventThread) throws Exception {
        // No start number: message boxes are closed and kept, and a numbering dialog is left open.
        Closer closer = new Closer(null, false);
        try {
            // A modal box blocks this call until the closer disposes of it, so its text is already
            // kept on return.
            EventQueue.invokeAndWait(onEventThread);
        } finally {
            // Called in finally, so the watcher thread ends even when the task throws.
            closer.finish();
        }
        return closer.messages;
    }

    /** File > Numbering..., answered with this start number; returns the messages shown. */
    static List<String> number(String start, boolean first) throws Exception {
        Closer closer = new Closer(start, first);
        try {
            openNumbering(closer);
            // settle, not idle: the dialog, and any box after OK, close in their own time.
            settle();
        } finally {
            closer.finish();
        }
        return closer.messages;
    }

    /** Clicks File > Numbering... and waits until the closer has answered the dialog. */
    static void openNumbering(Closer closer) throws Exception {
        EventQueue.invokeAndWait(() -> MainFrame.getInstance().numberingAction.actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, "")));
        // answered counts down only after OK has been pressed with a start number.
        if (!closer.answered.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the numbering dialog did not show");
        }
    }

    public static <T> T first(Container c, Class<T> type) {
        List<T> all = find(c, type);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Depth first: a child's descendants come before the next sibling, which sets the
            // order that first() and button() rely on.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** Presses the button labelled text in the dialog. */
    static void press(Dialog d, String text) {
        for (JButton b : find(d, JButton.class)) {
            if (text.equals(b.getText())) {
                // Every button with this text is pressed, in both kinds.
                b.doClick();
            }
        }
        for (Button b : find(d, Button.class)) {
            if (text.equals(b.getLabel())) {
                b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, text));
            }
        }
    }

    /**
     * Answers each modal box while it runs: the numbering dialog with its start number (or leaves
     * it open when there is none), a message box by closing it and keeping its text.
     */
    static final class Closer extends Thread {

        final List<String> messages = new CopyOnWriteArrayList<>();

        final CountDownLatch answered = new CountDownLatch(1);

        private final String start;

        private final boolean first;

        /**
         * Each box is answered once, although it shows over many polls.
         */
        private final Set<Window> seen = new HashSet<>();

        private volatile boolean running = true;

        Closer(String start, boolean first) {
            this.start = start;
            this.first = first;
            // A daemon thread, so a watcher that never finishes cannot keep the JVM up.
            setDaemon(true);
            start();
        }

        void finish() throws InterruptedException {
            running = false;
            // Once running is false, the loop ends within one 50 ms sleep, so join returns soon.
            join();
        }

        @Override
        public void run() {
            while (running) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing() && seen.add(w)) {
                        answer((Dialog) w);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void answer(Dialog d) {
            JTextField swingField = first(d, JTextField.class);
            TextField awtField = first(d, TextField.class);
            // No text field means a message box.
            if (swingField == null && awtField == null) {
                messages.add(text(d));
                // Disposed on the event thread, which also ends the modal wait that opened it.
                EventQueue.invokeLater(d::dispose);
            } else if (start != null) {
                EventQueue.invokeLater(() -> {
                    Component field = (swingField != null) ? swingField : awtField;
                    if (swingField != null) {
                        swingField.setText(start);
                    } else {
                        awtField.setText(start);
                    }
                    // As typing ends: the dialog enables OK on a key release.
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
                        0, KeyEvent.VK_0, '0'));
                    for (JRadioButton r : find(d, JRadioButton.class)) {
                        // Swing view: exactly one of First and Last ends up selected.
                        r.setSelected(r.getText().equals(first ? "First" : "Last"));
                    }
                    for (Checkbox c : find(d, Checkbox.class)) {
                        // AWT view: only the chosen checkbox is set.
                        if (c.getLabel().equals(first ? "First" : "Last")) {
                            c.setState(true);
                        }
                    }
                    press(d, "OK");
                    // Counted down after OK, so openNumbering returns only once the dialog has
                    // been answered.
                    answered.countDown();
                });
            }
        }

        private static String text(Dialog d) {
            JOptionPane pane = first(d, JOptionPane.class);
            if (pane != null) {
                // The message may be any object, so String.valueOf turns it into text.
                return String.valueOf(pane.getMessage());
            }
            StringBuilder text = new StringBuilder();
            for (Label l : find(d, Label.class)) {
                text.append(l.getText());
            }
            return text.toString();
        }
    }
}
