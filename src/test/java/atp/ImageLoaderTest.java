/*
 * Checks glyph images from ImageLoader.getImage against the rectangles stored in the bundled Des
 * tables: a glyph has its table entry's size, its opaque pixels take the colour of the Graphics
 * passed in, and sizes expected to share a sheet give glyphs of equal size.
 */
package atp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ObjectInputStream;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Glyph loading from the bundled sheets and tables.
 */
public class ImageLoaderTest {

    private ImageLoader loader = new ImageLoader();

    /**
     * The 1×1 image exists only to supply a Graphics that carries the colour under test.
     */
    private Graphics graphics(Color color) {
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
        g.setColor(color);
        return g;
    }

    /**
     * Reads Des<size>.gif as a Java serialization stream (an int count, then that many name and
     * Rectangle pairs) and returns the first rectangle named the description, or null if none
     * matches; size 12 and "A" read Des12.gif.
     */
    private Rectangle rectangle(int size, String description) throws Exception {
        ObjectInputStream in = new ObjectInputStream(ImageLoader.class.getResourceAsStream("Des" + size + ".gif"));
        int length = in.readInt();
        for (int i = 0; i < length; ++i) {
            String name = (String) in.readObject();
            Rectangle rect = (Rectangle) in.readObject();
            if (name.equals(description)) {
                return rect;
            }
        }
        return null;
    }

    @Test
    public void glyphIsCroppedAndTintedWithTheGraphicsColor() throws Exception {
        Image image = loader.getImage(false, true, "Fonts/Fonts12/A", graphics(Color.red), null);
        ImageIcon icon = new ImageIcon(image);
        Rectangle rect = rectangle(12, "A");
        assertEquals(rect.width, icon.getIconWidth());
        assertEquals(rect.height, icon.getIconHeight());
        int pixels[] = new int[rect.width * rect.height];
        assertTrue(new PixelGrabber(image, 0, 0, rect.width, rect.height, pixels, 0, rect.width).grabPixels());
        int red = 0;
        for (int i = 0; i < pixels.length; i++) {
            // 0xFFFF0000 is opaque pure red, the Color.red given to getImage; every other pixel
            // must have alpha 0, so a half-transparent red such as 0x80FF0000 fails the test.
            if (pixels[i] == 0xFFFF0000) {
                red++;
            } else {
                assertEquals(0, pixels[i] >>> 24);
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void sizesThatShareASheetGiveTheSameGlyph() {
        Graphics g = graphics(Color.blue);
        // Only the width and height are compared, as a Dimension, not the pixels.
        assertEquals(size("Fonts/Fonts18/W", g), size("Fonts/Fonts24/W", g));
        assertEquals(size("Fonts/Fonts14/W", g), size("Fonts/Fonts16/W", g));
    }

    private Dimension size(String name, Graphics g) {
        ImageIcon icon = new ImageIcon(loader.getImage(false, true, name, g, null));
        return new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }
}
