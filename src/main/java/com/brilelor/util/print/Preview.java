/*
 * Shows a modal print preview dialog for a JvPrinter, one page at a time. Each page is rendered
 * through printer.printPreview into a full-size white image. That image is wrapped in a
 * PreviewPage that scales it to the current zoom inside a scrolling panel. Toolbar buttons and the
 * page-number field all go through actionPerformed, which moves between pages with setPage,
 * changes zoom with adjustZoom, prints or closes, and then refreshes the button states and the
 * "Page n of m" status. The constructor ends by showing the dialog, so it returns only after the
 * modal dialog closes.
 */
package com.brilelor.util.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class Preview extends JDialog implements ActionListener {

  JvPrinter printer;
  int zoomSize = 50;
  private final int DEFAULT_ZOOM_SIZE = 50; // percentage.
  int lowestPageIndex = 0;
  JPanel previewContainerPanel;
  JScrollPane scrollPane;
  JButton firstPageButton;
  JButton previousPageButton;
  JButton nextPageButton;
  JButton lastPageButton;
  JButton printButton;
  JButton closeButton;
  JButton scrollToButton;
  JButton zoomInButton;
  JButton zoomOutButton;

  JTextField scrollToTextField;
  JToolBar toolBar;
  JLabel statusLabel;
  private final int LOWEST_ZOOM_SIZE = 20;


  int currentPageIndex = 0;
  /**
   * Zoom as a percentage of full page size; the button states keep it between 25 and 100, in steps
   * of 25 from the default 50.
   */
  int currentZoomSize = 50; // percentage.

  private final int HIGHEST_ZOOM_SIZE = 110;

  /**
   * Resizes every page already in the panel to zoom percent of the printer's page size, then
   * revalidates the scroll pane and panel so the new preferred sizes take effect. For a
   * 612-point-wide page at 75, the width is 612 * 75 / 100 = 459 pixels.
   */
  private void adjustZoom(int zoom) {
    int width = ((int)printer.pageWidth * zoom) / 100;
    int height = ((int)printer.pageHeight * zoom) / 100;

    for(int index = 0; index < previewContainerPanel.getComponentCount(); index++)
      ((PreviewPage)previewContainerPanel.getComponent(index)).setScaledSize(width, height, zoom);

    if(scrollPane != null) {
      scrollPane.invalidate();
      scrollPane.validate();
    }
    if(previewContainerPanel != null) {
      previewContainerPanel.invalidate();
      previewContainerPanel.validate();
    }
  }

  /**
   * Renders every page the printer yields, starting at index 0, into hidden PreviewPage components
   * at the default 50 percent zoom, and then shows the first one.
   */
  private void setAllPages() {
    if(previewContainerPanel.getComponentCount() > 0)
      previewContainerPanel.removeAll();
    PrinterJob printerjob = PrinterJob.getPrinterJob();
    PageFormat pageformat = new PageFormat();
    pageformat.setOrientation(printer.getPageOrientation());
    Paper paper = new Paper();
    paper.setSize(printer.paperWidth, printer.paperHeight);
    paper.setImageableArea(printer.leftMargin, printer.topMargin, paper.getWidth() - printer.leftMargin - printer.rightMargin, paper.getHeight() - printer.topMargin - printer.bottomMargin);

    pageformat.setPaper(paper);
    // validatePage may adjust the paper and margins to what the printer supports, so the image
    // size is taken from the returned format.
    pageformat = printerjob.validatePage(pageformat);
    printerjob.setPrintable(printer, pageformat);
    int pageWidth = (int)pageformat.getWidth();
    int pageHeight = (int)pageformat.getHeight();
    int scaledWidth = (pageWidth * DEFAULT_ZOOM_SIZE) / 100;
    int scaledHeight = (pageHeight * DEFAULT_ZOOM_SIZE) / 100;
    int pageIndex = 0;
    BufferedImage bufferedimage = null;
    Graphics g = null;
    try {
      do {
        // The white fill gives the page an opaque background before drawing.
        bufferedimage = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_RGB);
        g = bufferedimage.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, pageWidth, pageHeight);
        // A non-zero result means no page exists at this index. The loop stops with pageIndex
        // equal to the number of pages added.
        if(printer.printPreview(g, pageformat, pageIndex) != 0) {
          g.dispose();
          g = null;
          bufferedimage.flush();
          bufferedimage = null;
          break;
        }
        // Pages start at the default zoom here, not at currentZoomSize.
        PreviewPage previewpage = printer.createPreviewPage(scaledWidth, scaledHeight, bufferedimage, pageIndex);
        previewpage.setVisible(false);
        previewContainerPanel.add(previewpage);
        pageIndex++;
        g.dispose();
        g = null;
        bufferedimage.flush();
        bufferedimage = null;
      } while(true);
    } catch(Exception exception) {
      exception.printStackTrace();
      JOptionPane.showMessageDialog(frame, "Error occured during preview", "Error", JOptionPane.INFORMATION_MESSAGE);
    }
    currentPageIndex = 0;
    lowestPageIndex = 0;
    highestPageIndex = pageIndex - 1;
    if(previewContainerPanel.getComponentCount() > 0)
      previewContainerPanel.getComponent(currentPageIndex).setVisible(true);
    setButtonsEnability();
    setStatus();
  }

  /**
   * Replaces the panel's contents with one rendered page at the current zoom. The page is drawn at
   * full size into a white image and the PreviewPage scales it, so at 50 percent a 612 by 792 page
   * shows as 306 by 396.
   */
  private void setPage(int pageIndex) {
    if(previewContainerPanel.getComponentCount() > 0)
      previewContainerPanel.removeAll();
    int pageWidth = (int)printer.pageWidth;
    int pageHeight = (int)printer.pageHeight;
    int scaledWidth = (pageWidth * currentZoomSize) / 100;
    int scaledHeight = (pageHeight * currentZoomSize) / 100;
    BufferedImage bufferedimage = null;
    Graphics g = null;
    try {
      bufferedimage = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_RGB);
      g = bufferedimage.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, pageWidth, pageHeight);
      // For an index with no page, printPreview returns non-zero and the method returns before
      // currentPageIndex, the buttons or the status change.
      if(printer.printPreview(g, printer.pageFormat, pageIndex) != 0) {
        g.dispose();
        g = null;
        bufferedimage.flush();
        bufferedimage = null;
        return;
      }
      currentPageIndex = pageIndex;
      PreviewPage previewpage = printer.createPreviewPage(scaledWidth, scaledHeight, bufferedimage, pageIndex);
      previewContainerPanel.add(previewpage);
      g.dispose();
      g = null;
      bufferedimage.flush();
      bufferedimage = null;
    } catch(Exception exception) {
      exception.printStackTrace();
      JOptionPane.showMessageDialog(frame, "Error occured during preview", "Error", JOptionPane.INFORMATION_MESSAGE);
    }
    if(previewContainerPanel.getComponentCount() > 0)
      previewContainerPanel.getComponent(0).setVisible(true);
    setButtonsEnability();
    setStatus();
  }

  /**
   * Builds the toolbar, the status label and the scrolling page panel, then calls show, which
   * renders the first page and blocks until the modal dialog is closed.
   */
  public Preview(Frame frame, JvPrinter printer) {
    super(frame, "Print Preview", true);
    highestPageIndex = 0;

    this.frame = frame;
    this.printer = printer;
    setResizable(false);
    previewContainerPanel = new JPanel();
    previewContainerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

    toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		getContentPane().add(toolBar, BorderLayout.NORTH);

    printButton = new JButton(" Print ");
    printButton.setMnemonic('P');
    printButton.addActionListener(this);
    toolBar.add(printButton);

    firstPageButton = new JButton(new ImageIcon(Preview.class.getResource("first.gif")));
    firstPageButton.addActionListener(this);
    toolBar.add(firstPageButton);

    previousPageButton = new JButton(new ImageIcon(Preview.class.getResource("previous.gif")));
    previousPageButton.addActionListener(this);
    toolBar.add(previousPageButton);

    nextPageButton = new JButton(new ImageIcon(Preview.class.getResource("next.gif")));
    nextPageButton.addActionListener(this);
    toolBar.add(nextPageButton);

    lastPageButton = new JButton(new ImageIcon(Preview.class.getResource("last.gif")));
    lastPageButton.addActionListener(this);
    toolBar.add(lastPageButton);

    scrollToButton = new JButton(" Scroll To ");
    scrollToButton.setMnemonic('S');
    scrollToButton.addActionListener(this);
    toolBar.add(scrollToButton);

    // Fixed at 35 pixels wide and the scroll button's height, so the field keeps that size in the
    // toolbar.
    scrollToTextField = new JTextField("") {
      public Dimension getMinimumSize() {
        return getPreferredSize();
      }

      public Dimension getPreferredSize() {
        return new Dimension(35, scrollToButton.getPreferredSize().height);
      }

      public Dimension getMaximumSize() {
        return getPreferredSize();
      }
    };
    scrollToTextField.addActionListener(this);
    toolBar.add(scrollToTextField);

    zoomInButton = new JButton(" Zoom In ");
    zoomInButton.setMnemonic('I');
    zoomInButton.addActionListener(this);
    toolBar.add(zoomInButton);

    zoomOutButton = new JButton(" Zoom Out ");
    zoomOutButton.setMnemonic('O');
    zoomOutButton.addActionListener(this);
    toolBar.add(zoomOutButton);

    closeButton = new JButton(" Close ");
    closeButton.setMnemonic('C');
    closeButton.addActionListener(this);
    toolBar.add(closeButton);

    statusLabel = new JLabel("   Status   ", SwingConstants.CENTER);
    statusLabel.setForeground(Color.black);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);

    previewContainerPanel.setBounds(0, 0, previewContainerPanel.getPreferredSize().width, previewContainerPanel.getPreferredSize().height);
    scrollPane = new JScrollPane(previewContainerPanel);
		getContentPane().add(scrollPane, BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		show();
  }

  /**
   * Each time the dialog opens, zoom returns to 50 percent and page 0 is rendered again. The
   * window size then depends only on page orientation, and the window is centered on the screen.
   */
  public void show() {
    currentZoomSize = DEFAULT_ZOOM_SIZE;
    zoomInButton.setEnabled(true);
    zoomOutButton.setEnabled(true);
    setPage(0);
    // setPage already used currentZoomSize; this call also revalidates the scroll pane and panel.
    adjustZoom(currentZoomSize);
    Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		if(printer.getPageOrientation() == JvPrinter.PORTRAIT)
		setSize(WIDTH_PORTRAIT, HEIGHT_PORTRAIT);
		else
		if(printer.getPageOrientation() == JvPrinter.LANDSCAPE)
		setSize(WIDTH_LANDSCAPE, HEIGHT_LANDSCAPE);
    setLocation((dimension.width - getWidth()) / 2, (dimension.height - getHeight()) / 2);
		super.show();
  }

  /**
   * Page buttons compare zero-based indexes against printer.getNoOfPages(); next and previous also
   * need at least one page.
   */
  private void setButtonsEnability() {
    if(currentPageIndex == 0)
      firstPageButton.setEnabled(false);
    else
      firstPageButton.setEnabled(true);
    if(currentPageIndex == printer.getNoOfPages() - 1)
      lastPageButton.setEnabled(false);
    else
      lastPageButton.setEnabled(true);
    if(printer.getNoOfPages() > 0 && currentPageIndex < printer.getNoOfPages() - 1)
      nextPageButton.setEnabled(true);
    else
      nextPageButton.setEnabled(false);
    if(printer.getNoOfPages() > 0 && currentPageIndex > 0)
      previousPageButton.setEnabled(true);
    else
      previousPageButton.setEnabled(false);
    if(currentZoomSize == 25)
      zoomOutButton.setEnabled(false);
    else
      zoomOutButton.setEnabled(true);
    if(currentZoomSize == 100)
      zoomInButton.setEnabled(false);
    else
      zoomInButton.setEnabled(true);
    // This chain gives the same outcome as the two zoom checks above: zoom out is off at 25, zoom
    // in is off at 100, and both are on at any other value.
    if(currentZoomSize == 25) {
      zoomInButton.setEnabled(true);
      zoomOutButton.setEnabled(false);
    } else
			if(currentZoomSize == 100) {
				zoomInButton.setEnabled(false);
				zoomOutButton.setEnabled(true);
			} else
				if(currentZoomSize < 100 && currentZoomSize > 25) {
					zoomInButton.setEnabled(true);
					zoomOutButton.setEnabled(true);
				} else {
					zoomInButton.setEnabled(true);
					zoomOutButton.setEnabled(true);
				}
  }

  /**
   * Each handler runs with this dialog removed as a listener from the event source and re-added at
   * the end, so that source delivers no events to it in the meantime. A source that is not a
   * JButton fails the cast and is treated as the text field.
   */
  public void actionPerformed(ActionEvent actionevent) {
    try {
      ((JButton)actionevent.getSource()).removeActionListener(this);
    } catch(Exception exception) {
      ((JTextField)actionevent.getSource()).removeActionListener(this);
    }
    if(actionevent.getSource() == printButton)
      printer.print();
    else
			if(actionevent.getSource() == firstPageButton)
				setPage(0);
			else
				if(actionevent.getSource() == previousPageButton)
					setPage(currentPageIndex - 1);
				else
					if(actionevent.getSource() == nextPageButton)
						setPage(currentPageIndex + 1);
					else
						if(actionevent.getSource() == lastPageButton)
							setPage(printer.getNoOfPages() - 1);
						else
							if(actionevent.getSource() == scrollToButton) {
								// The field holds a one-based page number. Text that does not
								// parse becomes -1 and is ignored, as is the page already shown;
								// with 5 pages, "3" shows index 2.
								int pageNumber = -1;
								try {
									pageNumber = Integer.parseInt(scrollToTextField.getText());
								} catch(Exception exception) {
									pageNumber = -1;
								}
								int pageCount = printer.getNoOfPages();
								if(pageCount > 0 && pageNumber >= 1 && pageNumber <= pageCount && pageNumber - 1 != currentPageIndex)
									setPage(pageNumber - 1);
							} else
								if(actionevent.getSource() == scrollToTextField) {
									int pageNumber = -1;
									try {
										pageNumber = Integer.parseInt(scrollToTextField.getText());
									} catch(Exception exception) {
										pageNumber = -1;
									}
									int pageCount = printer.getNoOfPages();
									if(pageCount > 0 && pageNumber >= 1 && pageNumber <= pageCount && pageNumber - 1 != currentPageIndex)
										setPage(pageNumber - 1);
								} else
									if(actionevent.getSource() == zoomInButton) {
										// Only the button states keep zoom within 25 to 100; from
										// the default 50, two steps reach 100.
										currentZoomSize += 25;
										adjustZoom(currentZoomSize);
										setButtonsEnability();
									} else
										if(actionevent.getSource() == zoomOutButton) {
											currentZoomSize -= 25;
											adjustZoom(currentZoomSize);
											setButtonsEnability();
										} else
											if(actionevent.getSource() == closeButton)
												dispose();
    // Re-adding still runs after dispose from the Close button.
    try {
      ((JButton)actionevent.getSource()).addActionListener(this);
    } catch(Exception exception) {
      ((JTextField)actionevent.getSource()).addActionListener(this);
    }
  }

  private Frame frame;

  /**
   * Shows the one-based page number against the printer's page count, so index 0 of 4 pages reads
   * "Page 1 of 4".
   */
  private void setStatus() {
		statusLabel.setText("Page " + (currentPageIndex + 1) + " of " + printer.getNoOfPages());
  }

  /**
   * Last page index found by setAllPages, that is, the page count minus one.
   */
  int highestPageIndex;
  /**
   * Fixed dialog sizes in pixels, chosen by page orientation in show.
   */
  private static final int WIDTH_PORTRAIT = 515;
  private static final int HEIGHT_PORTRAIT = 490;
  private static final int WIDTH_LANDSCAPE = 515;
  private static final int HEIGHT_LANDSCAPE = 400;
  private final int ZOOM_SIZE_INCREMENT = 30;
}
