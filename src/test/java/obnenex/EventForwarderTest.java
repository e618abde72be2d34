/*
 * Calls EventForwarder directly with synthetic events. A press on the source must reach the
 * target's listeners once, in the target's coordinates, and a press over a sibling or over the
 * target's child must not. A key event must reach the target's listeners once while the forwarder
 * is registered with the focus manager, and dispatchKeyEvent must return true both with a target
 * and with a null one.
 */
package obnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Mouse forwarding to the target only, and key dispatch to the target.
 */
public class EventForwarderTest {

    @Test
    public void mouseEventsReachOnlyTheTargetInItsCoordinates() {
        JPanel root = new JPanel(null);
        JPanel source = new JPanel();
        JPanel container = new JPanel(null);
        JPanel target = new JPanel(null);
        JPanel child = new JPanel();
        JPanel sibling = new JPanel();
        // Source and container share the origin (0, 0), so source coordinates equal container
        // coordinates.
        source.setBounds(0, 0, 200, 200);
        container.setBounds(0, 0, 200, 200);
        target.setBounds(10, 20, 100, 50);
        child.setBounds(80, 30, 20, 20);
        sibling.setBounds(10, 100, 100, 50);
        target.add(child);
        container.add(target);
        container.add(sibling);
        root.add(source);
        root.add(container);
        final List received = new ArrayList();
        target.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                received.add(e);
            }
        });
        EventForwarder forwarder = new EventForwarder(source, container, target);

        // (40, 45) lies inside the target at (10, 20), so the target sees (30, 25); the child
        // spans (90, 50) to (110, 70) in container coordinates, which leaves this point to the
        // target. The click count of 2 must carry over.
        forwarder.mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 45, 2, false));
        assertEquals(1, received.size());
        MouseEvent e = (MouseEvent) received.get(0);
        assertEquals(MouseEvent.MOUSE_PRESSED, e.getID());
        assertEquals(30, e.getX());
        assertEquals(25, e.getY());
        assertEquals(2, e.getClickCount());

        // (40, 120) falls in the sibling, and (95, 55) is (85, 35) in the target, inside the child
        // at (80, 30) to (100, 50), so neither press adds to the count.
        forwarder.mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 120, 1, false));
        forwarder.mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, 95, 55, 1, false));
        assertEquals(1, received.size());
    }

    @Test
    public void keyEventsReachTheTargetOnceAndAreHandled() {
        JTextArea target = new JTextArea();
        final int count[] = {0};
        target.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                count[0]++;
            }
        });
        EventForwarder forwarder = new EventForwarder(new JPanel(), new JPanel(), target);
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        manager.addKeyEventDispatcher(forwarder);
        try {
            // The count must end at exactly 1: the forwarder's delivery and the focus manager's
            // normal dispatch together must not deliver the press twice.
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
        } finally {
            // The focus manager is shared across the JVM, so the dispatcher is removed even if
            // dispatch throws.
            manager.removeKeyEventDispatcher(forwarder);
        }
        assertEquals(1, count[0]);
        assertTrue(forwarder.dispatchKeyEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b')));
        assertEquals(2, count[0]);

        // With a null target the event is still reported as handled, and the listener count stays
        // at 2.
        EventForwarder none = new EventForwarder(new JPanel(), new JPanel(), null);
        assertTrue(none.dispatchKeyEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_C, 'c')));
        assertEquals(2, count[0]);
    }
}
