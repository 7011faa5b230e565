/*
 * Text pane that keyboard focus traversal skips, since isFocusTraversable returns false.
 */
package com.brilelor.util.print;

import javax.swing.JTextPane;

public class PrinterTextPane extends JTextPane {

	public PrinterTextPane() {
    super();
  }

	public boolean isFocusTraversable() {
		return false;
  }
}
