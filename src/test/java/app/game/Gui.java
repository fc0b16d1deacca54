/*
 * Helpers that let tests act as a user would, with every step run on the event dispatch thread.
 * onEdt runs a step and waits for it, turning failures into errors that the test reports. await
 * polls a condition for a bounded time. find searches the component tree for a visible button or
 * label by its text. release and close post single mouse and window events.
 */
package app.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** What a user does to a window, done on the event dispatch thread. */
final class Gui {
    /**
     * Lets steps throw checked exceptions, which Runnable cannot.
     */
    interface Step {
        void run() throws Exception;
    }

    private Gui() {
    }

    static void onEdt(Step step) throws Exception {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    step.run();
                } catch (Exception e) {
                    // Checked exceptions are wrapped so they can leave the Runnable and reach the
                    // catch below.
                    throw new RuntimeException(e);
                }
            });
        } catch (InvocationTargetException e) {
            // A failed assertion is an Error and is rethrown as it is. Anything else is wrapped in
            // an AssertionError, so the test fails with the original cause.
            throw (Error) (e.getCause() instanceof Error ? e.getCause() : new AssertionError(e.getCause()));
        }
    }

    static void await(BooleanSupplier condition) throws Exception {
        // The condition is polled up to 100 times with 50 ms between polls, about five seconds at
        // most.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // An empty step waits for events already queued, so their updates land before the last
        // check.
        onEdt(() -> { });
        assertTrue(condition.getAsBoolean());
    }

    /** The first visible button or label below the container that shows the text. */
    static <T extends Component> T find(Container container, Class<T> type, String text) {
        // The search is depth-first in child order, and the first match wins.
        for (Component child : container.getComponents()) {
            if (!child.isVisible()) {
                // An invisible component and its whole subtree are skipped.
                continue;
            }
            // The text comes from a JLabel, an AbstractButton or an AWT Button. Any other
            // component gives null, which never matches.
            if (type.isInstance(child) && text.equals(child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText()
                    : child instanceof java.awt.Button ? ((java.awt.Button) child).getLabel() : null)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void release(Component component) {
        // Only a release with click count 1 is sent, for components that act on release.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
    }

    static void close(java.awt.Window window) {
        // This is the event a window's close button sends.
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }
}
