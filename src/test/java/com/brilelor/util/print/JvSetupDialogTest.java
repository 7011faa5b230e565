/*
 * Drives JvSetupDialog as a user would. Gui shows the modal dialog on its own thread, the fields
 * are changed on the event thread, and OK or Cancel is clicked; each test then checks the
 * printer's settings and the dialog's state. Each test gets a new printer and dialog, and all
 * windows are disposed after it.
 */
package com.brilelor.util.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JvSetupDialogTest {

  JvPrinter printer = new JvPrinter("text");
  JvSetupDialog dialog = new JvSetupDialog(null, printer);

  @AfterEach
  void close() throws Exception {
    Gui.closeAll();
  }

  @Test
  void showsTheSettingsAndOkStoresTheEdits() throws Exception {
    printer.setRightMargin(0.5);
    printer.setCenterFooter(JvPrinter.CURRENT_DATE);
    printer.setPageOrientation(JvPrinter.LANDSCAPE);
    printer.setNoOfCopies(3);
    printer.setShowLineAboveFooter(false);
    // Opening the dialog must load the printer's current values into its fields, with paper type 4
    // shown as Letter and the custom size fields disabled.
    Gui.open(dialog::show, JvSetupDialog.class);
    assertEquals("0.5", dialog.rightMarginTextField.getText());
    assertEquals(JvPrinter.CURRENT_DATE, dialog.centerFooterComboBox.getSelectedItem());
    assertTrue(dialog.landscapeRadioButton.isSelected());
    assertEquals("3", dialog.noOfCopiesTextField.getText());
    assertFalse(dialog.showLineAboveFooterCheckBox.isSelected());
    assertEquals("Letter (8.5 x 11 in.)", dialog.paperSizeComboBox.getSelectedItem());
    assertFalse(dialog.paperSizeWidthTextField.isEnabled());

    Gui.edt(() -> {
      // The dialog must turn the offered name PageOfTotal into the TOTAL_PAGES token, while free
      // text such as My title stays as typed.
      dialog.leftHeaderComboBox.setSelectedItem("PageOfTotal");
      dialog.rightHeaderComboBox.setSelectedItem("My title");
      // Index 19 is the custom paper entry, which enables the width and height fields.
      dialog.paperSizeComboBox.setSelectedIndex(19);
      dialog.paperSizeWidthTextField.setText("5");
      dialog.paperSizeHeightTextField.setText("7");
      dialog.topMarginTextField.setText("2");
      dialog.portraitRadioButton.setSelected(true);
    });
    assertEquals(JvPrinter.TOTAL_PAGES, dialog.leftHeaderComboBox.getSelectedItem());
    assertTrue(dialog.paperSizeWidthTextField.isEnabled());
    Gui.edt(dialog.okButton::doClick);

    assertFalse(dialog.isShowing());
    assertEquals(JvPrinter.TOTAL_PAGES, printer.getLeftHeader());
    assertEquals("My title", printer.getRightHeader());
    assertEquals(2, printer.getTopMargin());
    assertEquals(JvPrinter.PORTRAIT, printer.getPageOrientation());
    assertEquals(19, printer.getPapeType());
    assertEquals(5, printer.getPaperWidth());
    // The 7-inch custom height reaches the point fields as 504.
    assertEquals(7 * 72, printer.paperHeight);
  }

  @Test
  void aBadEntryGetsItsMessageAndKeepsTheDialogOpen() throws Exception {
    Gui.open(dialog::show, JvSetupDialog.class);
    Gui.edt(() -> dialog.leftMarginTextField.setText(""));
    // Each bad entry raises a message box naming the problem and is fixed before the next check,
    // so only one field is wrong at a time.
    assertEquals("Invalid left margin.", Gui.message(dialog.okButton::doClick));
    Gui.edt(() -> dialog.leftMarginTextField.setText("-1"));
    assertEquals("Left margin can't be less zero.", Gui.message(dialog.okButton::doClick));
    Gui.edt(() -> {
      dialog.leftMarginTextField.setText("1");
      dialog.noOfCopiesTextField.setText("0");
    });
    assertEquals("Copies can't be less one.", Gui.message(dialog.okButton::doClick));
    Gui.edt(() -> {
      dialog.noOfCopiesTextField.setText("1");
      dialog.paperSizeComboBox.setSelectedIndex(19);
      dialog.paperSizeWidthTextField.setText("0");
      dialog.paperSizeHeightTextField.setText("7");
    });
    assertEquals("Invalid paper height or width.", Gui.message(dialog.okButton::doClick));
    assertTrue(dialog.isShowing());
    // The refused entries leave the printer's Letter width unchanged.
    assertEquals(8.5, printer.getPaperWidth());
  }

  @Test
  void cancelDropsTheEdits() throws Exception {
    Gui.open(dialog::show, JvSetupDialog.class);
    Gui.edt(() -> {
      dialog.bottomMarginTextField.setText("3");
      dialog.cancelButton.doClick();
    });
    assertFalse(dialog.isShowing());
    // Cancel leaves the printer as it was and puts the fields back to the printer's values.
    assertEquals(1, printer.getBottomMargin());
    assertEquals("1.0", dialog.bottomMarginTextField.getText());
  }

  @Test
  void focusingAFilledFieldSelectsItsText() throws Exception {
    Gui.open(dialog::show, JvSetupDialog.class);
    // A focus event is sent straight to the dialog's listener; the field's whole text must then be
    // selected.
    Gui.edt(() -> dialog.focusGained(new FocusEvent(dialog.topMarginTextField, FocusEvent.FOCUS_GAINED)));
    assertEquals("1.0", dialog.topMarginTextField.getSelectedText());
  }
}
