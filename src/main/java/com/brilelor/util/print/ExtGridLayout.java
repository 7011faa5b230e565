/*
 * Lays out a container's children as label and field pairs in a grid filled row by row. Even
 * columns hold labels, each sized to the widest preferred width in its column. Each odd column
 * takes the rest of its pair's share of the container width. Every row is a fixed 20 pixels tall,
 * stacked down from the top inset with the vertical gap between rows.
 */
package com.brilelor.util.print;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;

public class ExtGridLayout extends GridLayout {
   /**
    * Scratch value holding the preferred width of the component last measured in layoutContainer.
    */
   int cw = 0;
   private static final long serialVersionUID = 1L;
    public ExtGridLayout() {
        this(0, 0, 0, 0);
    }

    public ExtGridLayout(int rows, int cols) {
        this(rows, cols, 0, 0);
    }

    public ExtGridLayout(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }

    public void layoutContainer(Container container) {
        synchronized (container.getTreeLock()) {
            Insets insets = container.getInsets();
            int componentCount = container.getComponentCount();
            int rows = getRows();
            int cols = getColumns();
            if (componentCount == 0) {
                return;
            }

            // A positive row count fixes the rows and derives the columns by rounding up, so 5
            // components in 3 rows give (5 + 2) / 3 = 2 columns. Otherwise the column count fixes
            // the rows the same way.
            if (rows > 0) {
                cols = (componentCount + rows - 1) / rows;
            } else {
                rows = (componentCount + cols - 1) / cols;
            }
            int width = container.getSize().width - (insets.left + insets.right);
            int height = container.getSize().height - (insets.top + insets.bottom);
            int desiredWidth = width;
            width = (width - (cols - 1) * getHgap()) / cols;
            height = (height - (rows - 1) * getVgap()) / rows;
            // The height computed above is replaced, so rows keep this height whatever the
            // container's size.
            height = 20;
            // Each even column takes the width of its widest component.
            cwidth = new int[cols];
            for (int col = 0; col < cols; col += 2) {
                int maxWidth = 0;
                for (int row = 0; row < rows; row++) {
                    int index = row * cols + col;
                    if (index < componentCount) {
                        cw = container.getComponent(index).getPreferredSize().width;
                        if (cw > maxWidth) {
                            maxWidth = cw;
                        }
                    }
                }
                // Only even entries are filled; odd entries stay 0.
                cwidth[col] = maxWidth;
            }
            // Each label and field pair takes an equal share of the width, side by side.
            int pairWidth = desiredWidth / ((cols + 1) / 2);
            // Pairs are counted by rounding up, so 4 or 3 columns both give 2 pairs. With 600
            // pixels of inner width each pair gets 300, and pair n starts at insets.left + n *
            // 300.
            for (int col = 0; col < cols; col += 2) {
                int x = insets.left + (col / 2) * pairWidth;
                int y = insets.top;
                for (int row = 0; row < rows; row++) {
                    int index = row * cols + col;
                    if (index < componentCount) {
                        container.getComponent(index).setBounds(x, y, cwidth[col], height);
                    }
                    y += height + getVgap();
                }
            }
            // Odd columns fill the rest of their pair's width.
            for (int col = 1; col < cols; col += 2) {
                // The field starts right after its label, with no gap between them.
                int x = insets.left + (col / 2) * pairWidth + cwidth[col - 1];
                int y = insets.top;
                for (int row = 0; row < rows; row++) {
                    int index = row * cols + col;
                    if (index < componentCount) {
                        // An odd column gets whatever width is left of its pair after its label and
                        // one gap, which is negative when the pair is narrower than the label.
                        container.getComponent(index).setBounds(x, y, pairWidth - cwidth[col - 1] - getHgap(), height);
                    }
                    y += height + getVgap();
                }
            }
        }
    }

    /**
     * Label widths per column from the last layout, rebuilt on each call.
     */
    int[] cwidth = new int[1];
}
