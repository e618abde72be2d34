package obnenex;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Splash window: an undecorated frame the size of its image, centred on the screen.
 */
public class bB extends Frame {

    private Image image;

    private bB(Image image) {
        this.image = image;
        setUndecorated(true);
    }

    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }

    /**
     * Shows the image in a new splash window and returns that window, visible.
     */
    public static Frame a(Image image) {
        bB splash = new bB(image);
        // The size is known only once the image has loaded.
        MediaTracker tracker = new MediaTracker(splash);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        splash.setSize(image.getWidth(null), image.getHeight(null));
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
        return splash;
    }
}
