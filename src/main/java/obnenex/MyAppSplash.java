package obnenex;

import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;

/**
 *
 * display a splash image at startup when launched as a Java application
 *
 */
public class MyAppSplash {

    
    /**
     * Cached class used to locate the splash image resource.
     */
    static Class appClass;

    /**
     * Shows the splash image, starts ObneNex and closes the splash afterwards.
     */
    public static void main(String args[]) {
        Frame splash = null;

        // The class is looked up only once and cached in appClass.
        Class cls = appClass;

        if (cls == null) {
            try {
                cls = Class.forName("obnenex.MyAppSplash");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            appClass = cls;
        }

        URL url = cls.getResource("/obnenex/images/splash.gif");
        // A missing image is only logged; startup continues without a splash.
        if (url != null) {

            splash = bB.a(Toolkit.getDefaultToolkit().createImage(url));

        } else {
            System.err.println("Splash image not found");
        }


        // Any throwable from startup ends the process with status 10, leaving the splash
        // undisposed.
        try {
            ObneNex.main(args);
        } catch (Throwable t) {
            t.printStackTrace();
            System.err.flush();
            System.exit(10);
        }
        // The splash is closed only after ObneNex.main returns normally.
        if (splash != null) {
            splash.dispose();
        }
    }
}
