/*
 * Controls the file browser window: it builds the AWT or Swing view, keeps the current directory,
 * and turns toolbar actions into SfCommand objects run through one CommandList so they can be
 * undone and redone. Command actions, undo and redo check the executing flag and set it while they
 * run, so only one runs at a time and exit is refused meanwhile. Directory changes go through
 * setPathEntries, which fills the view before updating currentDir. resolveDirectory falls back to
 * the home directory, or its root, when a path is gone. Progress from running work arrives through
 * the Observer update method.
 */
package org.welrono.app.sbfiles;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.welrono.app.sbfiles.cmd.GUnzipCommand;
import org.welrono.app.sbfiles.cmd.GZipCommand;
import org.welrono.app.sbfiles.cmd.SetNumberCommand;
import org.welrono.app.sbfiles.cmd.SfCommand;
import org.welrono.app.sbfiles.view.ImplementOperation;
import org.welrono.app.sbfiles.view.LabelManager;
import org.welrono.app.sbfiles.view.UpdateHint;
import org.welrono.app.sbfiles.view.awt.MainFrameImp;
import org.welrono.lib.ArgumentInfo;
import org.welrono.lib.environment.EnvInfo;
import org.welrono.lib.io.FileNameComparator;
import org.welrono.lib.io.JavaFileUtilities;
import org.welrono.lib.model.Command;
import org.welrono.lib.model.CommandList;
import org.welrono.lib.ui.ActionManager;
import org.welrono.lib.ui.MainFrameBase;
import org.welrono.lib.util.zip.ZipUtilities;

/**
 * Main window controller; a single instance exists, created at class load and handed out by
 * getInstance, and all file commands go through its CommandList so they can be undone.
 */
public final class MainFrame extends MainFrameBase implements Observer {

    public static final String PROPKEY_LASTPATH = "LastPath";

    private static final MainFrame instance = new MainFrame();

    static MainFrame getInstance() {
        return instance;
    }

    /**
     * Sorts the current directory: init builds the wanted order with directories first and then
     * files, each group ordered by FileNameComparator. The inherited canExecute then checks that
     * order against the disk before a command is made.
     */
    final ActionListener sortAction = new MainFrame$UpdateOrderAction(this) {

        @Override
        protected final void init() {
            // A TreeSet with this comparator keeps each group sorted as entries are added, so no
            // separate sort step is needed.
            Set<File> dirs = new TreeSet<>(FileNameComparator.instance);
            Set<File> files = new TreeSet<>(FileNameComparator.instance);
            // If the directory cannot be listed, listFiles returns null and the loop throws, which
            // the inherited actionPerformed catches and reports.
            File[] entries = getCurrentDir(owner).listFiles();
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].isDirectory()) {
                    dirs.add(entries[i]);
                } else {
                    files.add(entries[i]);
                }
            }
            List<File> entryList = new ArrayList<>();
            entryList.addAll(dirs);
            entryList.addAll(files);
            updateEntries = entryList.toArray(new File[entryList.size()]);
            updateEntryNames = new String[updateEntries.length];
            for (int i = 0; i < updateEntries.length; i++) {
                updateEntryNames[i] = updateEntries[i].getName();
            }
        }

        @Override
        protected final String getCommandName() {
            return LabelManager.getCommandNameProperties().getProperty(LabelManager.COMMAND_SORT);
        }

    };

    /**
     * Applies the order the user arranged in the view: names are taken in the order the view lists
     * them and resolved against the current directory in that same order.
     */
    final ActionListener updateOrderAction = new MainFrame$UpdateOrderAction(this) {

        @Override
        protected final void init() {
            updateEntryNames = getOperationOf(owner).getEntryNames();
            updateEntries = new File[updateEntryNames.length];
            for (int i = 0; i < updateEntries.length; i++) {
                updateEntries[i] = new File(getCurrentDir(owner), updateEntryNames[i]);
            }
        }

        @Override
        protected final String getCommandName() {
            return LabelManager.getCommandNameProperties().getProperty(LabelManager.COMMAND_UPDATE_ORDER);
        }

    };

    final ActionListener numberingAction = new NumberingListener(this);

    /**
     * Compresses the selected files; init resolves the selected names against the current
     * directory before canExecute checks them.
     */
    final ActionListener gzipAction = new MainFrame$Action(this) {

        private File[] targets;

        @Override
        protected final void init() {
            String[] selected = getOperationOf(owner).getSelectedEntryNames();
            targets = new File[selected.length];
            for (int i = 0; i < selected.length; i++) {
                targets[i] = new File(getCurrentDir(owner), selected[i]);
            }
        }

        @Override
        protected final boolean canExecute() {
            Properties prop = getLabelProperties();
            if (!getCurrentDir(owner).exists()) {
                owner.showMessage(prop.getProperty(LabelManager.MSG_DIRECTORYISNOTEXIST));
                owner.setPathEntries(resolveDirectoryOf(owner, getCurrentDir(owner)));
                return false;
            }
            if (targets.length == 0) {
                owner.showMessage(prop.getProperty(LabelManager.MSG_NOTSELECTED));
                return false;
            }
            // A vanished target throws IllegalStateException, which actionPerformed reports. A
            // directory or an already gzipped file stops the whole batch with a message, so either
            // every target is a plain non-gzip file or nothing runs.
            for (int i = 0; i < targets.length; i++) {
                File f;
                if (!(f = targets[i]).exists()) {
                    throw new IllegalStateException();
                }
                if (f.isDirectory()) {
                    owner.showMessage(prop.getProperty("Msg_Info_DirectoryCannotGZip"));
                    return false;
                }
                if (ZipUtilities.getFileType(f) == ZipUtilities.FileType.GZIP) {
                    owner.showMessage(prop.getProperty("Msg_Info_IncludeGZipedFile"));
                    return false;
                }
            }
            return true;
        }

        @Override
        protected final SfCommand getCommand() {
            return new GZipCommand(getCurrentDir(owner), targets, owner);
        }

    };

    /**
     * Mirror of gzipAction: every selected entry must be an existing gzip file before
     * GUnzipCommand is built.
     */
    final ActionListener gunzipAction = new MainFrame$Action(this) {

        private File[] targets;

        @Override
        protected final void init() {
            String[] selected = getOperationOf(owner).getSelectedEntryNames();
            targets = new File[selected.length];
            for (int i = 0; i < selected.length; i++) {
                targets[i] = new File(getCurrentDir(owner), selected[i]);
            }
        }

        @Override
        protected final boolean canExecute() {
            Properties prop = getLabelProperties();
            if (!getCurrentDir(owner).exists()) {
                owner.showMessage(prop.getProperty(LabelManager.MSG_DIRECTORYISNOTEXIST));
                owner.setPathEntries(resolveDirectoryOf(owner, getCurrentDir(owner)));
                return false;
            }
            if (targets.length == 0) {
                owner.showMessage(prop.getProperty(LabelManager.MSG_NOTSELECTED));
                return false;
            }
            for (int i = 0; i < targets.length; i++) {
                File f;
                if (!(f = targets[i]).exists()) {
                    throw new IllegalStateException();
                }
                // A directory short-circuits before getFileType is called, and a single non-gzip
                // entry rejects the whole selection.
                if (f.isDirectory() || (ZipUtilities.getFileType(f) != ZipUtilities.FileType.GZIP)) {
                    owner.showMessage(prop.getProperty("Msg_Info_IncludeNonGZipedFile"));
                    return false;
                }
            }
            return true;
        }

        @Override
        protected final SfCommand getCommand() {
            return new GUnzipCommand(getCurrentDir(owner), targets, owner);
        }

    };

    /**
     * Undo does not go through MainFrame$Action, so it sets the executing flag itself and clears
     * it in finally, which keeps other actions and exit blocked until the undo ends.
     */
    final ActionListener undoAction = new ActionListener() {

        final MainFrame owner = MainFrame.this;

        @Override
        public final void actionPerformed(ActionEvent e) {
            if (isExecuting(owner)) {
                beepOf(owner);
                return;
            }
            setExecuting(owner, true);
            try {
                // When nothing can be undone, only a message is shown and the wait cursor is never
                // set.
                if (getCommandList(owner).canUndo()) {
                    beginWait(owner);
                    Command.Result result = getCommandList(owner).undo();
                    handleResultOf(owner, result);
                    if (result == Command.Result.SUCCESS) {
                        showStatusOf(owner, LabelManager.getLabelProperties().getProperty("Status_Undo"));
                    }
                } else {
                    owner.showMessage(LabelManager.getLabelProperties().getProperty("Msg_Info_CannotUndo"));
                }
            } catch (Exception ex) {
                reportExceptionOf(owner, ex);
                owner.showMessage(ex.toString());
                showStatusOf(owner, "");
                getCommandList(owner).setFixed();
            } finally {
                refreshUndoRedo(owner);
                endWait(owner);
                setExecuting(owner, false);
            }
        }

    };

    /**
     * Same flow as undoAction, but it asks canRedo and calls redo.
     */
    final ActionListener redoAction = new ActionListener() {

        final MainFrame owner = MainFrame.this;

        @Override
        public final void actionPerformed(ActionEvent e) {
            if (isExecuting(owner)) {
                beepOf(owner);
                return;
            }
            setExecuting(owner, true);
            try {
                if (getCommandList(owner).canRedo()) {
                    beginWait(owner);
                    Command.Result result = getCommandList(owner).redo();
                    handleResultOf(owner, result);
                    if (result == Command.Result.SUCCESS) {
                        showStatusOf(owner, LabelManager.getLabelProperties().getProperty("Status_Redo"));
                    }
                } else {
                    owner.showMessage(LabelManager.getLabelProperties().getProperty("Msg_Info_CannotRedo"));
                }
            } catch (Exception ex) {
                reportExceptionOf(owner, ex);
                owner.showMessage(ex.toString());
                showStatusOf(owner, "");
                getCommandList(owner).removeRedoCommand();
            } finally {
                refreshUndoRedo(owner);
                endWait(owner);
                setExecuting(owner, false);
            }
        }

    };

    private MainFrame() {
        super(true);
    }

    private ActionManager actionManager;

    /**
     * History of executed commands; execute, undo and redo all go through it, and refreshUndoRedo
     * mirrors canUndo and canRedo onto the buttons.
     */
    private CommandList commandList = new CommandList();

    /**
     * Directory shown in the view; it is assigned only by setPathEntries after the view accepted
     * the listing, and it stays null until doInit first sets it.
     */
    private File currentDir;

    private File homeDir;

    private File rootDir;

    /**
     * True while a command, undo or redo runs; the actions and canExit read it to refuse
     * overlapping work.
     */
    private boolean executing;

    /**
     * Pending task that clears the status line; it is replaced on each non-empty status.
     */
    private Timer statusTimer;

    /**
     * Moves the view to the directory the hint names. A root hint with a name opens that path as
     * given, and a root hint without a name refreshes the root list and stays put. Any other hint
     * is a child name under currentDir, e.g. name docs under /data opens /data/docs. A missing
     * target falls back through resolveDirectory, and an exception keeps currentDir.
     */
    public final void updateView(UpdateHint hint) {
        setWaitCursor();
        File dir = null;
        try {
            if (hint.isRoot) {
                if (hint.name != null) {
                    dir = new File(hint.name);
                } else {
                    getOperation().setRoots(File.listRoots());
                    showStatus(LabelManager.getLabelProperties().getProperty("Status_UpdateRoot"));
                    dir = currentDir;
                }
            } else {
                dir = new File(currentDir, hint.name);
            }
            if (!dir.exists()) {
                showMessage(LabelManager.getLabelProperties().getProperty(LabelManager.MSG_DIRECTORYISNOTEXIST));
                dir = resolveDirectory(currentDir);
            }
        } catch (Exception ex) {
            outputExceptionInfo(ex);
            showMessage(ex.toString());
            dir = currentDir;
        } finally {
            // Reloading in finally means even the error path refreshes the view and restores the
            // cursor.
            setPathEntries(dir);
            restoreCursor();
        }
    }

    /**
     * Lists dir into the view and only then makes it current, so a failed listing leaves
     * currentDir unchanged and returns false; a null dir is rejected up front.
     */
    public final boolean setPathEntries(File dir) {
        if (dir == null) {
            throw new NullPointerException();
        }
        boolean ret = true;
        try {
            getOperation().setPathEntries(dir, dir.listFiles());
            this.currentDir = dir;
        } catch (Exception ex) {
            outputExceptionInfo(ex);
            showMessage(ex.toString());
            // The retry with the previous directory is guarded by identity, so a failure on
            // currentDir itself does not recurse endlessly; at start there is none to retry.
            if (currentDir != null && dir != currentDir) {
                setPathEntries(this.currentDir);
            }
            ret = false;
        }
        return ret;
    }

    /**
     * Configures a freshly created view. actionManager must already be set, because both the menu
     * and toolbar builder and refreshUndoRedo use it.
     */
    private void setupView(Frame impl) {
        EnvInfo envInfo = EnvInfo.getInstance();
        impl.setTitle(getAppName(false));
        Font f = envInfo.getBaseFont(impl);
        String lang = System.getProperties().getProperty("user.language");
        // On a system with a backslash separator and user language ja, the base font is swapped
        // for Monospaced with the same style and size.
        if (File.separatorChar == '\\' && String.CASE_INSENSITIVE_ORDER.compare(lang, "ja") == 0) {
            f = new Font("Monospaced", f.getStyle(), f.getSize());
        }
        impl.setFont(f);
        ControllerDefinition definition = new ControllerDefinition();
        Component[] components = definition.createMenuAndToolBar(this, impl, actionManager);
        ImplementOperation op = (ImplementOperation) impl;
        op.setAbstraction(this);
        op.initComponent();
        op.addToolBarComponents(components);
        op.setStatusMessage("");
        // Moves up one level: at a root, getParentFile is null and only a beep results.
        // resolveDirectory returns the same object when the parent exists, so a different object
        // means the home or root fallback replaced it, and the user is told.
        op.setMoveParentActionListener(new ActionListener() {

            final MainFrame owner = MainFrame.this;

            @Override
            public final void actionPerformed(ActionEvent e) {
                File dir = getCurrentDir(owner).getParentFile();
                if (dir != null) {
                    File parent = resolveDirectoryOf(owner, dir);
                    if (parent != dir) {
                        Properties prop = LabelManager.getLabelProperties();
                        owner.showMessage(prop.getProperty(LabelManager.MSG_DIRECTORYISNOTEXIST));
                    }
                    beginWait(owner);
                    owner.setPathEntries(parent);
                    endWait(owner);
                } else {
                    beepOf(owner);
                }
            }

        });
        op.setUpdateOrderActionListener(updateOrderAction);
        refreshUndoRedo();
    }

    private ImplementOperation getOperation() {
        return (ImplementOperation) getImplementor();
    }

    /**
     * Returns srcDir itself when it exists, so callers can detect a substitution by identity;
     * otherwise it returns home if that exists, else the root of home.
     */
    private File resolveDirectory(File srcDir) {
        File dir = srcDir;
        if (dir == null || !dir.exists()) {
            dir = homeDir.exists() ? homeDir : rootDir;
        }
        return dir;
    }

    /**
     * Compares names as sorted sets, so order differences alone do not count: view names [b, a]
     * against a listing [a, b] are unchanged. The input is copied before sorting so the caller's
     * array keeps its order.
     */
    private boolean hasEntriesChanged(String[] entryNames) {
        String[] cloneNames = new String[entryNames.length];
        System.arraycopy(entryNames, 0, cloneNames, 0, entryNames.length);
        Arrays.sort(cloneNames);
        String[] currentNames = currentDir.list();
        // The current directory is gone or cannot be read.
        if (currentNames == null) {
            return true;
        }
        Arrays.sort(currentNames);
        if (!Arrays.equals(cloneNames, currentNames)) {
            return true;
        }
        return false;
    }

    /**
     * A non-empty message beeps and schedules a clear 3000 ms later. The previous timer is
     * cancelled first, so an older message's clear cannot wipe a newer one early. An empty message
     * just clears the line, with no beep or timer.
     */
    private void showStatus(String msg) {
        if (msg.length() > 0) {
            beep();
            if (statusTimer != null) {
                statusTimer.cancel();
            }
            statusTimer = new Timer();
            statusTimer.schedule(new TimerTask() {

                final MainFrame owner = MainFrame.this;

                @Override
                public final void run() {
                    showStatusOf(owner, "");
                }

            }, 3000);
        }
        getOperation().setStatusMessage(msg);
    }

    /**
     * Maps three SfCommand failure codes to their own messages. Any other non-success result is
     * written to the error output and shown after the unknown-error text with its name appended.
     * SUCCESS shows nothing here; callers set the status.
     */
    private void handleResult(Command.Result result) {
        Properties prop = LabelManager.getLabelProperties();
        if (result == SfCommand.Result.FAIL_CREATE_TEMP_DIR) {
            showMessage(prop.getProperty("Msg_Info_FailCreateTempDir"));
        } else if (result == SfCommand.Result.FAIL_MOVE_ENTRY) {
            showMessage(prop.getProperty("Msg_Info_FailMoveEntry"));
        } else if (result == SfCommand.Result.FAIL_DELETE_TEMP_DIR) {
            showMessage(prop.getProperty("Msg_Info_FailDeleteTempDir"));
        } else if (result != Command.Result.SUCCESS) {
            outputToError(result.name);
            showMessage(prop.getProperty("Msg_Info_UnknownError") + result.name);
        }
    }

    /**
     * Called after each change to commandList so the buttons match what undo and redo can
     * currently do.
     */
    private void refreshUndoRedo() {
        actionManager.setEnable(undoAction, commandList.canUndo());
        actionManager.setEnable(redoAction, commandList.canRedo());
    }

    /**
     * Runs the command through commandList with executing set. The flag is cleared and the undo
     * and redo buttons refreshed in finally even if execute throws, and that exception passes to
     * the caller. Returns true only for SUCCESS, which also shows the success status; any other
     * result clears the status.
     */
    private boolean executeCommand(SfCommand command) throws Exception {
        if (command == null) {
            throw new NullPointerException();
        }
        Command.Result result;
        executing = true;
        try {
            result = commandList.execute(command);
            handleResult(result);
            if (result == Command.Result.SUCCESS) {
                showStatus(LabelManager.getLabelProperties().getProperty("Status_Success"));
            } else {
                showStatus("");
            }
        } finally {
            refreshUndoRedo();
            executing = false;
        }
        return (result == Command.Result.SUCCESS);
    }

    /**
     * Runs the numbering dialog and SetNumberCommand.
     */
    private void runNumbering() {
        // Checked here because NumberingListener calls this method directly, not through
        // MainFrame$Action.
        if (executing) {
            beep();
            return;
        }
        ImplementOperation op = getOperation();
        try {
            String title = getFrameTitle("NumberingSettingDialog");
            // A null setting ends the run without building a command.
            NumberingSetting setting = op.showNumberingSettingDialog(title);
            if (setting == null) {
                return;
            }
            String[] targets;
            // With two or more selected entries, only those are numbered and they must be all
            // files or all directories; for example, two files and one directory give a message
            // and no command. With one or no entry selected, getEntryNames(false) supplies the
            // targets.
            if (1 < op.getSelectionCount()) {
                targets = op.getSelectedEntryNames();
                int fileCount = 0;
                int dirCount = 0;
                for (int i = 0; i < targets.length; i++) {
                    File entry = new File(currentDir, targets[i]);
                    if (!entry.exists()) {
                        throw new IllegalStateException();
                    }
                    if (entry.isDirectory()) {
                        ++dirCount;
                    } else {
                        ++fileCount;
                    }
                }
                if (dirCount > 0 && fileCount > 0) {
                    showMessage(LabelManager.getLabelProperties().getProperty("Msg_Info_CannotFileAndDirOperation"));
                    return;
                }
            } else {
                targets = op.getEntryNames(false);
            }
            setWaitCursor();
            // On success the current directory is reloaded so the view reflects what the command
            // changed.
            boolean success = executeCommand(new SetNumberCommand(currentDir, targets, setting, this));
            if (success) {
                setPathEntries(currentDir);
            }
        } catch (Exception ex) {
            outputExceptionInfo(ex);
            showMessage(ex.toString());
            showStatus("");
        } finally {
            restoreCursor();
        }
    }

    @Override
    protected final String getAppName(boolean bShort) {
        String ret;
        if (bShort) {
            ret = "sbfiles";
        } else {
            ret = "StompBox/Files";
        }
        return ret;
    }

    /**
     * Uses the Swing view, loaded by name through reflection, unless the arguments pick AWT.
     * ActionManager is created for the same toolkit before setupView, which needs it. If
     * reflection fails, the error is logged and null is returned.
     */
    @Override
    protected final Frame createImplementor(ArgumentInfo argInfo) {
        Frame impl = null;
        try {
            boolean isAwt = isToolkitAwt(argInfo);
            if (!isAwt) {
                initSwing(argInfo);
                Class<?> cls = Class.forName("org.welrono.app.sbfiles.view.swing.MainFrameImp");
                impl = (Frame) cls.newInstance();
            } else {
                impl = new MainFrameImp();
            }
            actionManager = ActionManager.createInstance(isAwt);
            setupView(impl);
        } catch (ClassNotFoundException ex) {
            outputExceptionInfo(ex);
        } catch (IllegalAccessException ex) {
            outputExceptionInfo(ex);
        } catch (InstantiationException ex) {
            outputExceptionInfo(ex);
        }
        return impl;
    }

    /**
     * A third of the screen width by half its height, e.g. 1920x1080 gives 640x540; the
     * implementor must already exist.
     */
    @Override
    protected final Dimension getDefaultSize() {
        Window w = getImplementor();
        if (w == null) {
            throw new IllegalStateException();
        }
        Dimension screenSize = w.getToolkit().getScreenSize();
        return new Dimension(screenSize.width / 3, screenSize.height / 2);
    }

    /**
     * Chooses the start directory: the LastPath state value if present, else home, with
     * resolveDirectory replacing a missing one. homeDir and rootDir are set here first, because
     * resolveDirectory reads them.
     */
    @Override
    protected final boolean doInit(ArgumentInfo argInfo) {
        setTitle(getAppName(false) + " Ver.0.4");
        setIcon();
        EnvInfo envInfo = EnvInfo.getInstance();
        if (envInfo.isMultiRootFileSystem()) {
            getOperation().setRoots(File.listRoots());
        }
        homeDir = new File(envInfo.getUserHomeDir());
        rootDir = JavaFileUtilities.getRootFile(homeDir);
        Map<String, String> statePropMap = getStateProperties();
        String lastPath = statePropMap.get(PROPKEY_LASTPATH);
        File lastDir;
        if (lastPath != null) {
            lastDir = new File(lastPath);
        } else {
            lastDir = homeDir;
        }
        lastDir = resolveDirectory(lastDir);
        setPathEntries(lastDir);
        return true;
    }

    @Override
    protected final void restoreAdditionalState() {
        try {
            getOperation().setAdditionalState(getStateProperties());
        } catch (Exception ex) {
            outputExceptionInfo(ex);
        }
    }

    /**
     * Saves currentDir under LastPath, then copies each entry of the view's extra state; the
     * view's entries are written afterwards, so a key with the same name replaces the saved path.
     */
    @Override
    protected final void setAdditionalStatePropreties() {
        setStatePropertyValue(PROPKEY_LASTPATH, currentDir.getAbsolutePath());
        Map<String, String> addtionalMap = getOperation().getAdditionalState();
        if (addtionalMap != null) {
            Set<String> keys = addtionalMap.keySet();
            for (String key : keys) {
                String val = addtionalMap.get(key);
                setStatePropertyValue(key, val);
            }
        }
    }

    /**
     * Refuses exit, with a beep, while a command, undo or redo is running.
     */
    @Override
    protected final synchronized boolean canExit() {
        if (executing) {
            beep();
        }
        return !executing;
    }

    @Override
    protected final void prepareExit() {
        // Nothing is done.
    }

    /**
     * When the window is activated, the view's names are compared with the disk, and the listing
     * is reloaded if entries were added, removed or renamed meanwhile. An unreadable or vanished
     * currentDir also counts as changed, and resolveDirectory then picks the fallback.
     */
    @Override
    public final void windowActivated(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
            ImplementOperation op = getOperation();
            String[] entryNames = op.getEntryNames();
            if (hasEntriesChanged(entryNames)) {
                setWaitCursor();
                setPathEntries(resolveDirectory(currentDir));
                restoreCursor();
            }
        }
    }

    /**
     * Receives progress notifications from any Observable this frame watches; obj is cast to
     * MainFrame$UpdateArgument, so any other argument type throws ClassCastException.
     */
    @Override
    public final void update(Observable o, Object obj) {
        MainFrame$UpdateArgument progress = (MainFrame$UpdateArgument) obj;
        ImplementOperation operation = getOperation();
        operation.setProgressInfo(progress);
    }

    /**
     * The static accessors from here down give the package's listener classes, such as
     * MainFrame$Action and NumberingListener, access to this frame's private state and methods;
     * beginWait and endWait set and restore the wait cursor.
     */
    static File getCurrentDir(MainFrame frame) {
        return frame.currentDir;
    }

    static ImplementOperation getOperationOf(MainFrame frame) {
        return frame.getOperation();
    }

    static void runNumberingOf(MainFrame frame) {
        frame.runNumbering();
    }

    static File resolveDirectoryOf(MainFrame frame, File dir) {
        return frame.resolveDirectory(dir);
    }

    static boolean isExecuting(MainFrame frame) {
        return frame.executing;
    }

    static void beepOf(MainFrame frame) {
        frame.beep();
    }

    static void setExecuting(MainFrame frame, boolean executing) {
        frame.executing = executing;
    }

    static void refreshUndoRedo(MainFrame frame) {
        frame.refreshUndoRedo();
    }

    static void endWait(MainFrame frame) {
        frame.restoreCursor();
    }

    static CommandList getCommandList(MainFrame frame) {
        return frame.commandList;
    }

    static void beginWait(MainFrame frame) {
        frame.setWaitCursor();
    }

    static void handleResultOf(MainFrame frame, Command.Result result) {
        frame.handleResult(result);
    }

    static void showStatusOf(MainFrame frame, String msg) {
        frame.showStatus(msg);
    }

    static void reportExceptionOf(MainFrame frame, Exception ex) {
        frame.outputExceptionInfo(ex);
    }

    static boolean executeCommandOf(MainFrame frame, SfCommand command) throws Exception {
        return frame.executeCommand(command);
    }

}
