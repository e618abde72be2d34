package atp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * The fallback sources. The switch to them is static, so this class runs in a JVM of its own.
 */
public class ImageLoaderFallbackTest {

    private ImageIcon load(ImageProducer producer) {
        return new ImageIcon(Toolkit.getDefaultToolkit().createImage(producer));
    }

    @Test
    public void missingResourceSwitchesAllLaterLoadsToTheFallbacks() throws Exception {
        ImageLoader loader = new ImageLoader();
        // Not a bundled resource name: loaded as a file path.
        ImageIcon file = load(loader.loadProducer(false, false, "src/main/resources/atp/Fonts8.gif", null));
        assertEquals(451, file.getIconWidth());

        // A bundled name now goes to the fallbacks too: no such file here, but a class resource.
        assertEquals(MediaTracker.ERRORED, load(loader.loadProducer(false, false, "Fonts12.gif", null)).getImageLoadStatus());
        assertEquals(676, load(loader.loadProducer(false, true, "Fonts12.gif", null)).getIconWidth());

        // A table that can't be loaded gives null, and the next call for that size tries again.
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
        g.setColor(Color.blue);
        assertNull(loader.getImage(false, false, "Fonts/Fonts10/A", g, null));
        assertNotNull(loader.getImage(false, true, "Fonts/Fonts10/A", g, null));

        // Neither applet nor offline, the table is read from a file path, as the sheet is.
        File sheet = new File("Fonts8.gif"), table = new File("Des8.gif");
        try {
            Files.copy(getClass().getResourceAsStream("Fonts8.gif"), sheet.toPath());
            Files.copy(getClass().getResourceAsStream("Des8.gif"), table.toPath());
            assertNotNull(loader.getImage(false, false, "Fonts/Fonts8/A", g, null));
        } finally {
            sheet.delete();
            table.delete();
        }
    }
}
