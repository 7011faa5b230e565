/*
 * Checks where ExtGridLayout places labels and text fields. The expected bounds require the labels
 * of a column to share the widest label's preferred width, each field to fill the rest of its
 * share less 5 pixels, and rows to be 20 high and start 24 apart.
 */
package com.brilelor.util.print;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ExtGridLayoutTest {

  @Test
  void labelsTakeTheWidestWidthAndFieldsTheRest() {
    // Two rows of a label and a field in a 300-wide panel: with a 70-pixel label, both fields
    // would span from 70 to 295, 225 wide.
    JPanel panel = new JPanel(new ExtGridLayout(2, 2, 5, 4));
    JLabel shortLabel = new JLabel("Top");
    JLabel longLabel = new JLabel("Below Header");
    JTextField first = new JTextField();
    JTextField second = new JTextField();
    panel.add(shortLabel);
    panel.add(first);
    panel.add(longLabel);
    panel.add(second);
    panel.setSize(300, 100);
    panel.doLayout();

    int labelWidth = longLabel.getPreferredSize().width;
    assertEquals(new Rectangle(0, 0, labelWidth, 20), shortLabel.getBounds());
    assertEquals(new Rectangle(0, 24, labelWidth, 20), longLabel.getBounds());
    assertEquals(new Rectangle(labelWidth, 0, 300 - labelWidth - 5, 20), first.getBounds());
    assertEquals(new Rectangle(labelWidth, 24, 300 - labelWidth - 5, 20), second.getBounds());
  }

  @Test
  void labelAndFieldPairsSitSideBySide() {
    // One row of two pairs in 400 pixels: each pair gets 200, and each label keeps its own width
    // rather than the widest one, so the second label starts at 200.
    JPanel panel = new JPanel(new ExtGridLayout(1, 4, 5, 4));
    JLabel longLabel = new JLabel("Below Header");
    JLabel shortLabel = new JLabel("Top");
    JTextField first = new JTextField();
    JTextField second = new JTextField();
    panel.add(longLabel);
    panel.add(first);
    panel.add(shortLabel);
    panel.add(second);
    panel.setSize(400, 30);
    panel.doLayout();

    int longWidth = longLabel.getPreferredSize().width;
    int shortWidth = shortLabel.getPreferredSize().width;
    assertEquals(new Rectangle(0, 0, longWidth, 20), longLabel.getBounds());
    assertEquals(new Rectangle(longWidth, 0, 200 - longWidth - 5, 20), first.getBounds());
    assertEquals(new Rectangle(200, 0, shortWidth, 20), shortLabel.getBounds());
    assertEquals(new Rectangle(200 + shortWidth, 0, 200 - shortWidth - 5, 20), second.getBounds());
  }
}
