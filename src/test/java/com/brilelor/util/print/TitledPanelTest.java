/*
 * Checks that TitledPanel draws its title at the left, center or right of its top edge, and that
 * it refuses an unknown position.
 */
package com.brilelor.util.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class TitledPanelTest {

  @Test
  void drawsTheTitleWhereItsPositionSays() {
    // Dividing the title's first x by 20 sorts left, center and right into bands 0, 2 and 4 of the
    // 120-pixel width, so small font differences do not matter.
    assertEquals(0, titleStart(TitledPanel.TITLE_LEFT) / 20);
    assertEquals(2, titleStart(TitledPanel.TITLE_CENTER) / 20);
    assertEquals(4, titleStart(TitledPanel.TITLE_RIGHT) / 20);
    assertThrows(IllegalArgumentException.class, () -> new TitledPanel("Title", 3));
  }

  /** The x of the title's first dark pixel in a 120-pixel-wide panel. */
  static int titleStart(int position) {
    TitledPanel panel = new TitledPanel("Title", position);
    panel.setFont(new Font("Dialog", Font.PLAIN, 12));
    panel.setForeground(Color.black);
    panel.setSize(120, 60);
    BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 120, 60);
    panel.paint(g);
    // Only rows 2 to 5 and columns 2 to 117 are searched; a pixel counts as dark when its blue
    // part is under 128.
    for(int x = 2; x < 118; x++)
      for(int y = 2; y < 6; y++)
        if((image.getRGB(x, y) & 0xff) < 128)
          return x;
    return -1;
  }
}
