/*
 * Walks a Preview of a 150-line text through its controls: the page buttons, the page number
 * field, the zoom steps, printing and closing. After each step it checks the status label, which
 * buttons are enabled, and the zoom.
 */
package com.brilelor.util.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PreviewTest {

  @AfterEach
  void close() throws Exception {
    Gui.closeAll();
  }

  @Test
  void pagesThroughZoomsPrintsAndCloses() throws Exception {
    JvPrinter printer = new JvPrinter("line\n".repeat(150));
    List<Integer> printed = new ArrayList<Integer>();
    printer.addPrinterListener(event -> printed.add(event.getPageIndex()));
    int pages = printer.getNoOfPages();
    Preview preview = Gui.open(() -> new Preview(null, printer), Preview.class);
    assertEquals("Page 1 of " + pages, preview.statusLabel.getText());
    assertEquals(50, preview.currentZoomSize);

    Gui.edt(preview.nextPageButton::doClick);
    assertEquals("Page 2 of " + pages, preview.statusLabel.getText());
    Gui.edt(preview.lastPageButton::doClick);
    assertEquals("Page " + pages + " of " + pages, preview.statusLabel.getText());
    assertFalse(preview.nextPageButton.isEnabled());
    Gui.edt(preview.firstPageButton::doClick);
    assertFalse(preview.previousPageButton.isEnabled());

    Gui.edt(() -> {
      preview.scrollToTextField.setText("3");
      preview.scrollToTextField.postActionEvent();
    });
    assertEquals("Page 3 of " + pages, preview.statusLabel.getText());
    // Neither a non-number nor a page past the last may move the preview.
    for(String ignored : new String[] { "x", String.valueOf(pages + 1) }) {
      Gui.edt(() -> {
        preview.scrollToTextField.setText(ignored);
        preview.scrollToButton.doClick();
      });
      assertEquals("Page 3 of " + pages, preview.statusLabel.getText());
    }

    Gui.edt(() -> {
      preview.zoomInButton.doClick();
      preview.zoomInButton.doClick();
    });
    // Zoom moves in steps of 25: two steps from 50 reach 100, the largest, where the page
    // component is as wide as pageWidth.
    assertEquals(100, preview.currentZoomSize);
    assertFalse(preview.zoomInButton.isEnabled());
    assertEquals((int)printer.pageWidth, preview.previewContainerPanel.getComponent(0).getPreferredSize().width);
    Gui.edt(() -> {
      for(int step = 0; step < 3; step++)
        preview.zoomOutButton.doClick();
    });
    // Three steps out from 100 reach 25, the smallest.
    assertEquals(25, preview.currentZoomSize);
    assertFalse(preview.zoomOutButton.isEnabled());

    Gui.edt(preview.printButton::doClick);
    // Printing from the preview announces every page once to the printer's listeners.
    assertEquals(pages, printed.size());
    Gui.edt(preview.closeButton::doClick);
    assertFalse(preview.isShowing());
  }
}
