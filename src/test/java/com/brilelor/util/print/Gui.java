package com.brilelor.util.print;

import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays a user's part against modal dialogs: each is shown on a thread of its own, and the test
 * acts on the event thread.
 */
final class Gui {

  static Window showing(Predicate<Window> which) throws InterruptedException {
    // This gives 200 tries 50 ms apart, about 10 seconds in all.
    for(int tries = 0; tries < 200; tries++) {
      for(Window window : Window.getWindows())
        if(window.isShowing() && which.test(window))
          return window;
      Thread.sleep(50);
    }
    throw new AssertionError("no such window showed");
  }

  static <T extends Window> T open(Runnable show, Class<T> type) throws Exception {
    Thread thread = new Thread(show);
    // A daemon thread, so a dialog still blocking at the end does not keep the JVM running.
    thread.setDaemon(true);
    thread.start();
    return type.cast(showing(type::isInstance));
  }

  static void edt(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  /** Runs an action that raises a message box, and returns the box's message, closing it. */
  static String message(Runnable action) throws Exception {
    // invokeLater, because the modal box blocks the action until the box is closed.
    SwingUtilities.invokeLater(action);
    JDialog box = (JDialog)showing(window -> window instanceof JDialog && ((JDialog)window).getContentPane().getComponent(0) instanceof JOptionPane);
    String message = ((JOptionPane)box.getContentPane().getComponent(0)).getMessage().toString();
    // Disposing the box ends its modal loop and lets the action return.
    edt(box::dispose);
    return message;
  }

  static void closeAll() throws Exception {
    edt(() -> {
      for(Window window : Window.getWindows())
        window.dispose();
    });
  }
}
