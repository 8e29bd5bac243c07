/*
 * Checks two AWT controls. Closing a MessageDialog confirmation by its window answers false, and a
 * disabled ImageButton painted before any layout draws a dimming over its image.
 * showConfirmMessage waits for an answer, so a helper thread finds the open dialog and closes it
 * through the event queue.
 */
package org.welrono.lib.ui.awt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The AWT view's own controls: a confirmation box and a disabled image button. */
public class ControlsTest {

    @Test
    public void closingAConfirmationBoxByItsWindowAnswersCancel() throws Exception {
        Frame owner = new Frame("sbfiles");
        // Polls the open windows every 50 ms, because the dialog may not exist yet when the thread
        // starts, and stops after closing one.
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof MessageDialog && w.isShowing()) {
                        // The closing event is sent on the event thread, as AWT expects, and
                        // stands for the user closing the window.
                        EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();

        // Closing the box by its window counts as cancel, so the answer is false.
        assertFalse(MessageDialog.showConfirmMessage(owner, "Go on?"));
        owner.dispose();
    }

    @Test
    public void aDisabledImageButtonIsDimmedWhenPaintedBeforeLayout() {
        // A new ARGB image has every pixel zero, so the button's image is fully transparent.
        ImageButton button = new ImageButton(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        button.setEnabled(false);
        BufferedImage canvas = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics g = canvas.createGraphics();

        // paint is called directly, with no layout done first.
        button.paint(g);
        g.dispose();
        // The image is transparent, so what shows over its middle is the dimming.
        assertNotEquals(0, canvas.getRGB(8, 8) >>> 24);
    }
}
