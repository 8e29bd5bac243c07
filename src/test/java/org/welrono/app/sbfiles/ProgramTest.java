package org.welrono.app.sbfiles;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Base of the test classes that start the program once, in the Swing view, on a home of their own. */
public abstract class ProgramTest {

    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder(Ui.base());

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(Ui.base());

    protected static MainFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        // The last folder saved is home itself, so the program opens on it.
        frame = Ui.start(home.getRoot(), home.getRoot());
    }
}
