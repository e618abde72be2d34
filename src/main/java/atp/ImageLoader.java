/*
 * Cuts glyph images out of per-size sprite sheets and tints them. getImage splits a
 * slash-separated name into size and description. On first use of a size it loads the sheet
 * through loadProducer and a serialized table of crop rectangles, then crops and recolors through
 * ColorFilter. Both loads share the static resourcesAvailable flag, so after one bundled resource
 * fails, later loads use a file, the applet code base or a class resource.
 */
package atp;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JApplet;

public class ImageLoader {

    /**
     * Cached sheet producer per index of sizes; null until loaded, or after a failed load.
     */
    private ImageProducer producers[] = new ImageProducer[11];

    private String sizes[] = {"8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28"};

    /**
     * Crop rectangles keyed by the requested size followed by the glyph description.
     */
    private Hashtable rectangles = new Hashtable<>(189);

    private static boolean resourcesAvailable = true;

    public ImageLoader() {
    }

    public Image getImage(boolean applet, boolean offline, String name, Graphics g, JApplet java_applet) {
        StringTokenizer tokenizer = new StringTokenizer(name, "/");
        tokenizer.nextToken();
        // The first token is skipped, the second loses its first five characters to give the size,
        // and the third is the glyph description.
        String size = tokenizer.nextToken().substring(5),
        description = tokenizer.nextToken();

        // The size must be one of sizes; slot starts at -1 because it is incremented before each
        // test.
        int slot = -1;
        boolean loop = true;
        while (loop) {
            if (sizes[++slot].equals(size)) {
                loop = false;
            }
            if (slot == sizes.length) {
                loop = false;
            }
        }

        if (producers[slot] == null) {
            // Sizes share sheets: 16 uses 14 and anything above 18 uses 18, so a request for 24
            // reads Fonts18.gif and Des18.gif.
            int num = Integer.parseInt(size);
            if (num == 16) {
                num = 14;
            } else if (num > 18) {
                num = 18;
            }
            // The sheet is loaded before the descriptor, so a failed resource lookup has already
            // cleared resourcesAvailable for the branch below.
            producers[slot] = loadProducer(applet, offline, "Fonts" + num + ".gif", java_applet);
            name = "Des" + num + ".gif";
            BufferedInputStream in = null;
            try {
                // Same source order as loadProducer: bundled resource, then a file path, applet
                // code base, or class resource.
                if (resourcesAvailable) {
                    in = new BufferedInputStream(this.getClass().getResourceAsStream(name));
                } else if (!applet & !offline) {
                    in = new BufferedInputStream(new FileInputStream(name));
                } else if (applet) {
                    in = new BufferedInputStream(new URL(java_applet.getCodeBase(), name).openStream());
                } else {
                    try {
                        in = new BufferedInputStream(this.getClass().getResource(name).openStream());
                    } catch (Exception e) {
                    }
                }
                // The descriptor holds an int count followed by that many pairs of a key string
                // and a Rectangle.
                ObjectInputStream in2 = new ObjectInputStream(in);
                int length = in2.readInt();
                for (int i = 0; i < length; ++i) {
                    rectangles.put(size + ((String) (in2.readObject())), new Rectangle((Rectangle) (in2.readObject())));
                }
            } catch (Exception e) {
                System.out.println(e.toString());
                // Clearing the producer makes this call return null and makes the next call for
                // this size retry the whole load.
                producers[slot] = null;
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        Image temp = null;
        if (producers[slot] != null) {
            Rectangle rect = (Rectangle) rectangles.get(size + description);
            // Crops first, then tints the cropped glyph with the Graphics object's current color.
            temp = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(new FilteredImageSource(producers[slot], new CropImageFilter(rect.x, rect.y, rect.width, rect.height)), new ColorFilter(g.getColor())));
        }
        return temp;
    }

    public ImageProducer loadProducer(boolean applet, boolean offline, String address, JApplet java_applet) {
        ImageProducer temp = null;
        if (resourcesAvailable) {
            temp = loadResource(address);
        }
        if (temp == null) {
            // The flag is static, so one failed resource switches every instance to the other
            // sources for the rest of the run.
            resourcesAvailable = false;
            if (!applet & !offline) {
                temp = Toolkit.getDefaultToolkit().getImage(address).getSource();
            } else if (applet) {
                temp = java_applet.getImage(java_applet.getCodeBase(), address).getSource();
            } else {
                try {
                    temp = (ImageProducer) (this.getClass().getResource(address).getContent());
                } catch (Exception e) {
                }
            }
        }
        return temp;
    }

    ImageProducer loadResource(String name) {
        ImageProducer temp = null;
        InputStream in = null;
        // A missing resource gives a null stream, so the exception is swallowed and null is
        // returned.
        try {
            in = this.getClass().getResourceAsStream(name);
            // available() only sizes the buffer, which grows whenever more bytes are reported: if
            // 100 bytes are read and 50 more become available, newlen is 150 and the first 100
            // bytes are copied over.
            int avail = in.available();
            byte mem[] = new byte[avail];
            int offset = 0;
            int val = 0;
            while (val != -1) {
                val = in.read(mem, offset, avail);
                if (val != -1) {
                    offset += val;
                    avail = in.available();
                    int newlen = offset + avail;
                    if (newlen > mem.length) {
                        byte temp2[] = mem.clone();
                        mem = new byte[newlen];
                        System.arraycopy(temp2, 0, mem, 0, offset);
                    }
                }
                // Stops once the stream reports nothing more available, even before end of stream.
                if (avail == 0) {
                    break;
                }
            }
            temp = Toolkit.getDefaultToolkit().createImage(mem).getSource();
        } catch (Exception e) {
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
        return temp;
    }



}
