package obnenex;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * Forwards mouse events to a target and handles key events.
 */
public class EventForwarder implements MouseListener, MouseMotionListener, KeyEventDispatcher {
    private Component source;
    private Component target;
    private Container container;

    /**
     * Constructs a new <code>EventForwarder</code> for the given arguments.
     *
     * @param source the source component
     * @param c a common container
     * @param target the target component
     */
    public EventForwarder(Component source, Container c, Component target) {
        this.source = source;
        container = c;
        this.target = target;
    }

    /**
     * Forwards an mouse event.
     */
    public void mouseMoved(MouseEvent e) {
        forward(e);
    }

    /**
     * @see #mouseMoved
     */
    public void mouseDragged(MouseEvent e) {
        forward(e);
    }

    /**
     * @see #mouseMoved
     */
    public void mouseClicked(MouseEvent e) {
        forward(e);
    }

    /**
     * @see #mouseMoved
     */
    public void mouseEntered(MouseEvent e) {
        forward(e);
    }

    /**
     * @see #mouseMoved
     */
    public void mouseExited(MouseEvent e) {
        forward(e);
    }

    /**
     * @see #mouseMoved
     */
    public void mousePressed(MouseEvent e) {
        forward(e);
    }

    /**
     * @see #mouseMoved
     */
    public void mouseReleased(MouseEvent e) {
        forward(e);
    }

    /**
     * Forwarding method.
     */
    private void forward(MouseEvent e) {
        Point pt = e.getPoint();
        // The source point is mapped into the container to find the deepest component under the
        // pointer.
        Point containerPt = SwingUtilities.convertPoint(source, pt, container);
        Component componentAtPoint = SwingUtilities.getDeepestComponentAt(container, containerPt.x, containerPt.y);
        // Only forwarded when that component is the target itself; events over a child of the
        // target or elsewhere are dropped.
        if (componentAtPoint != null && componentAtPoint.equals(target)) {
            // The new event needs coordinates relative to the target.
            pt = SwingUtilities.convertPoint(source, pt, componentAtPoint);
            // Keeps id, time, modifiers, click count and popup flag; the original event is left
            // unconsumed.
            MouseEvent new_event = new MouseEvent(componentAtPoint, e.getID(), e.getWhen(), e.getModifiers(),
                                                  pt.x, pt.y, e.getClickCount(), e.isPopupTrigger());
            componentAtPoint.dispatchEvent(new_event);
        }
    }

    /**
     * Sends every key event to the target and marks it as handled.
     */
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (target != null)
            KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(target, e);
        // Returning true stops further key dispatch, even when there is no target, so no other
        // component receives key events.
        return true;
    }
}
