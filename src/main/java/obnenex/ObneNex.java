package obnenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.KeyboardFocusManager;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import atp.ImageLoader;

/**
 * The main window: a text field under a glass pane that draws the field's text as blue glyph
 * images below it and forwards mouse and key events to the field.
 */
public class ObneNex {

    /**
     * Opens the main window on the calling thread and returns once it shows.
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame("ObneNex");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        final JTextField field = new JTextField();
        frame.getContentPane().add(field, BorderLayout.NORTH);
        final ImageLoader loader = new ImageLoader();
        final JComponent glass = new JComponent() {
            protected void paintComponent(Graphics g) {
                g.setColor(Color.blue);
                String text = field.getText();
                int x = 0;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    // The glyph tables hold ' ' to '~' less '/'.
                    if (c < ' ' || c > '~' || c == '/') {
                        continue;
                    }
                    Image image = loader.getImage(false, true, "Fonts/Fonts24/" + c, g, null);
                    if (image != null) {
                        ImageIcon icon = new ImageIcon(image);
                        icon.paintIcon(this, g, x, field.getHeight());
                        x += icon.getIconWidth();
                    }
                }
            }
        };
        frame.setGlassPane(glass);
        glass.setVisible(true);
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                glass.repaint();
            }

            public void removeUpdate(DocumentEvent e) {
                glass.repaint();
            }

            public void changedUpdate(DocumentEvent e) {
                glass.repaint();
            }
        });
        EventForwarder forwarder = new EventForwarder(glass, frame.getContentPane(), field);
        glass.addMouseListener(forwarder);
        glass.addMouseMotionListener(forwarder);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(forwarder);
        frame.setSize(400, 200);
        frame.setVisible(true);
    }
}
