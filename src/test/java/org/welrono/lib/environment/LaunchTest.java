/*
 * Builds a runnable jar as the test runs by compiling a one-class program with the system Java
 * compiler. It then checks that EnvInfo's command lines start that program both as a jar and as a
 * class. Each line is written into a script, the script runs under sh, and its printed output is
 * compared. A second test checks that JavaFileUtilities tells a jar, a class, a source and a plain
 * file apart, and that it reads the jar's start class from the manifest.
 */
package org.welrono.lib.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.welrono.lib.io.JavaFileUtilities;

/** L6: command lines that start a class or a jar, written to a script that runs them. */
public class LaunchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Compiles a class Hello that greets its argument, and packs it in hello.jar. */
    private File jar(File dir) throws Exception {
        File source = new File(dir, "Hello.java");
        Files.write(source.toPath(), ("public class Hello { public static void main(String[] a) {"
                                      + " System.out.println(\"hello \" + a[0]); } }").getBytes());
        // run returns 0 on success; the null streams mean the compiler's standard ones, and with
        // no output folder given, Hello.class is written beside its source.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Main-Class names Hello so that starting the jar with -jar knows which class to run.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "Hello");
        File jar = new File(dir, "hello.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            // The class goes at the jar's root because Hello declares no package.
            out.putNextEntry(new JarEntry("Hello.class"));
            out.write(Files.readAllBytes(new File(dir, "Hello.class").toPath()));
        }
        return jar;
    }

    /** Writes the line to a script and runs it; returns what it printed. */
    private String runScript(String line) throws Exception {
        // The script's extension comes from EnvInfo, and createCommandScriptFile puts the command
        // line into that file.
        File script = new File(tmp.getRoot(), "run." + EnvInfo.getInstance().getDefaultScriptExt());
        EnvInfo.getInstance().createCommandScriptFile(line, script.getPath());
        // Error output is merged into the output, so a failing java call shows up in the compared
        // text; all output is read before waitFor so the child cannot stall on a full pipe.
        Process p = new ProcessBuilder("sh", script.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    @Test
    public void theCommandLineForAJarOrAClassRunsIt() throws Exception {
        // The folder name holds a space, so the command line only works if its paths are quoted.
        File dir = tmp.newFolder("my app");
        File jar = jar(dir);
        EnvInfo env = EnvInfo.getInstance();

        String jarLine = env.makeJavaCmdLine(jar.getPath(), null, "jar", null);
        // Only the end of the line is fixed: the jar's folder as class path, the quoted jar after
        // -jar and the argument last; the line itself is the failure message.
        assertTrue(jarLine, jarLine.endsWith(" -cp \"" + dir + "\" -jar \"" + jar + "\" jar"));
        assertEquals("hello jar\n", runScript(jarLine));

        // The class is started with an extra class path entry, the temporary root; since it still
        // prints, Hello's own folder must reach the class path as well.
        String classLine = env.makeJavaCmdLine(new File(dir, "Hello.class").getPath(),
                                               Collections.singleton(tmp.getRoot().getPath()), "class", null);
        assertEquals("hello class\n", runScript(classLine));
    }

    @Test
    public void javaFilesAreToldByTheirNameAndAJarByItsManifest() throws Exception {
        File dir = tmp.newFolder("app");
        File jar = jar(dir);

        // The jar is identified through its manifest, and Hello.class and Hello.java by their
        // names.
        assertEquals(JavaFileUtilities.FileType.JAR, JavaFileUtilities.getFileType(jar));
        assertEquals(JavaFileUtilities.FileType.CLASS, JavaFileUtilities.getFileType(new File(dir, "Hello.class")));
        assertEquals(JavaFileUtilities.FileType.SORUCE, JavaFileUtilities.getFileType(new File(dir, "Hello.java")));
        assertEquals("Hello", JavaFileUtilities.getJarStartClass(jar));
        assertTrue(JavaFileUtilities.isExecutableJavaFile(jar));
        File text = tmp.newFile("notes.txt");
        assertEquals(JavaFileUtilities.FileType.NOTJAVA, JavaFileUtilities.getFileType(text));
        assertFalse(JavaFileUtilities.isExecutableJavaFile(text));
        // For a file in the temporary folder, getRootFile gives the file-system root, here /.
        assertEquals(new File("/"), JavaFileUtilities.getRootFile(text));
    }
}
