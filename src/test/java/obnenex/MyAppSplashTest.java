/*
 * Runs MyAppSplash.main in this JVM and then in a separate headless JVM. The first test checks the
 * frames left after main returns: a bB splash that is no longer displayable, and a showing frame
 * titled ObneNex whose glass pane is visible and has an EventForwarder among its mouse listeners.
 * The second test expects exit code 10, with the missing splash reported before the
 * HeadlessException.
 */
package obnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;

import org.junit.Test;

/**
 * The start, as the jar runs it.
 */
public class MyAppSplashTest {

    @Test
    public void startShowsTheMainWindowAndClosesTheSplash() {
        // The checks run as soon as main returns, so by then the splash must already be disposed
        // and the main window showing.
        MyAppSplash.main(new String[0]);
        Frame main = null;
        boolean splashShown = false;
        Frame frames[] = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof bB) {
                splashShown = true;
                // A disposed frame is no longer displayable.
                assertFalse(frames[i].isDisplayable());
            } else if ("ObneNex".equals(frames[i].getTitle()) && frames[i].isShowing()) {
                main = frames[i];
            }
        }
        assertTrue(splashShown);
        assertNotNull(main);
        Component glass = ((javax.swing.JFrame) main).getGlassPane();
        assertTrue(glass.isVisible());
        boolean forwarded = false;
        MouseListener listeners[] = glass.getMouseListeners();
        for (int i = 0; i < listeners.length; i++) {
            forwarded |= listeners[i] instanceof EventForwarder;
        }
        assertTrue(forwarded);
        // Disposing the window keeps it from lingering into later tests in the same JVM.
        main.dispose();
    }

    @Test
    public void missingSplashIsReportedAndAFailingStartExitsWithTen() throws Exception {
        // The classes without their resources, started headless so that ObneNex.main throws.
        Path classes = Paths.get("target/classes");
        Path copy = Paths.get("target/without-resources");
        Iterator files = Files.walk(classes).iterator();
        while (files.hasNext()) {
            Path file = (Path) files.next();
            // Only .class files are copied, so the splash image and the other resources are absent
            // from the new classpath.
            if (file.toString().endsWith(".class")) {
                Files.createDirectories(copy.resolve(classes.relativize(file)).getParent());
                Files.copy(file, copy.resolve(classes.relativize(file)), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        File err = new File("target/without-resources.err");
        // Standard error goes to a file so that its text can be checked after the process exits.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                                             "-cp", copy.toString(), "obnenex.MyAppSplash").redirectError(err).start();
        assertEquals(10, process.waitFor());
        String output = new String(Files.readAllBytes(err.toPath()));
        // The report must open the error output, ahead of the exception trace that follows it.
        assertTrue(output.startsWith("Splash image not found"));
        assertTrue(output.contains("java.awt.HeadlessException"));
    }
}
