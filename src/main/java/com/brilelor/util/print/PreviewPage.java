/*
 * Displays one rendered page image at a chosen size in a white panel with a black outline. The
 * full-size image is kept, and setScaledSize rescales from it whenever the size changes. The
 * minimum, preferred and maximum sizes all equal the scaled size plus insets, so layouts keep the
 * page at exactly that size.
 */
package com.brilelor.util.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;

public class PreviewPage extends JPanel {

  int previewPageWidth;
  int pageIndex;
  int previewPageHeight;
  Image scaledImage;
  Image defaultImage;


  public PreviewPage(int width, int height, Image image, int index) {
    previewPageWidth = width;
    previewPageHeight = height;
    defaultImage = image;
    // The full-size image is kept so each rescale starts from the original rather than a scaled
    // copy.
    scaledImage = defaultImage.getScaledInstance(previewPageWidth, previewPageHeight, Image.SCALE_AREA_AVERAGING);
    pageIndex = index;
    setBackground(Color.white);
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  /**
   * The panel is passed as the image observer, so it repaints as the scaled image finishes
   * loading. The outline sits on the outer pixel edge, while the image is drawn at the origin
   * without insets.
   */
  public void paint(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    g.drawImage(scaledImage, 0, 0, this);
    g.setColor(Color.black);
    int width = getWidth();
    int height = getHeight();
    g.drawRect(0, 0, width - 1, height - 1);
  }

  public Dimension getPreferredSize() {
		Insets insets = getInsets();
		return new Dimension(previewPageWidth + insets.left + insets.right, previewPageHeight + insets.top + insets.bottom);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public int getPageIndex() {
    return pageIndex;
  }

  protected void setScaledSize(int width, int height, int zoom) {
    previewPageWidth = width;
    previewPageHeight = height;
    scaledImage = defaultImage.getScaledInstance(previewPageWidth, previewPageHeight, Image.SCALE_AREA_AVERAGING);
    // Pinning the preferred size and revalidating makes the parent lay out the new size.
    setPreferredSize(getPreferredSize());
    invalidate();
    validate();
  }
}
