/*
 * Lays a text out over pages and draws each page with a header row and a footer row, both for
 * printing and for preview. Every layout setting is kept in inches, and update() turns the
 * settings into points and a new PageFormat, dropping the page breaks. layOut() then recomputes
 * the breaks lazily the next time a page count or a page is asked for. printPreview draws one page
 * into any Graphics, print(Graphics, ...) wraps it for the print system and tells listeners of
 * each new page, and print() starts a job with the current format and copies.
 */
package com.brilelor.util.print;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lays a text out over pages with headers and footers, for Preview and for printing. Settings are
 * in inches; the package fields that Preview reads are in points (1/72 inch).
 */
public class JvPrinter implements Printable {

  public static final int PORTRAIT = PageFormat.PORTRAIT;
  public static final int LANDSCAPE = PageFormat.LANDSCAPE;

  // Tokens for headers and footers. Their text must differ from the names JvSetupDialog offers.
  public static final String CURRENT_DATE = "[Current Date]";
  public static final String CURRENT_TIME = "[Current Time]";
  public static final String PAGE_NO = "[Page No]";
  public static final String TOTAL_PAGES = "[Page of Total]";
  public static final String DateTime = "[Date Time]";

  private static final double POINTS_PER_INCH = 72;
  /**
   * Inches per millimetre: 297 * MM is about 11.69 inches, which update() turns into about 842
   * points.
   */
  private static final double MM = 1 / 25.4;
  /**
   * One past the last index of PAPER_SIZES (0 to 18), so it names no preset and setPapeType leaves
   * the size alone for it.
   */
  private static final int CUSTOM_PAPER = 19;

  // Width and height in inches of paper types 0 to 18, in the order of JvSetupDialog's list.
  private static final CDimension[] PAPER_SIZES = {
    new CDimension(297 * MM, 420 * MM), new CDimension(210 * MM, 297 * MM), new CDimension(148 * MM, 210 * MM),
    new CDimension(182 * MM, 257 * MM), new CDimension(8.5, 11), new CDimension(8.5, 14), new CDimension(11, 17),
    new CDimension(17, 11), new CDimension(7.25, 10.5), new CDimension(220 * MM, 220 * MM),
    new CDimension(110 * MM, 230 * MM), new CDimension(4.125, 9.5), new CDimension(4.38, 5.75),
    new CDimension(220 * MM, 110 * MM), new CDimension(114 * MM, 162 * MM), new CDimension(4, 6),
    new CDimension(5, 8), new CDimension(100 * MM, 148 * MM), new CDimension(105 * MM, 148.5 * MM)
  };

  // In points, kept in step with the settings by update().
  double paperWidth;
  double paperHeight;
  double leftMargin;
  double rightMargin;
  double topMargin;
  double bottomMargin;
  /**
   * Taken from the PageFormat, so they follow orientation: Letter in landscape gives a pageWidth
   * of 792 (11 * 72) and a pageHeight of 612.
   */
  double pageWidth;
  double pageHeight;
  PageFormat pageFormat;

  private double leftMarginInches = 1;
  private double rightMarginInches = 1;
  private double topMarginInches = 1;
  private double bottomMarginInches = 1;
  /**
   * In inches like the margins, but update() does not convert the gaps; layOut() and printPreview
   * multiply them by POINTS_PER_INCH where they are used.
   */
  private double gapBelowHeader = 0;
  private double gapAboveFooter = 0;
  private CDimension paperSize = PAPER_SIZES[4];
  private int papeType = 4;
  private int pageOrientation = PORTRAIT;
  private int noOfCopies = 1;
  private boolean showLineBelowHeader = true;
  private boolean showLineAboveFooter = true;
  private String leftHeader = "";
  private String centerHeader = "";
  private String rightHeader = "";
  private String leftFooter = "";
  private String centerFooter = "";
  private String rightFooter = "";

  private final PrinterTextPane textPane = new PrinterTextPane();
  // The y of each page's first line in textPane; null until the text is laid out again.
  private List<Integer> pageTops;
  private final List<PrinterListener> listeners = new ArrayList<PrinterListener>();
  /**
   * Highest page index reported in the current job; it starts at -1 so that page 0 counts as new.
   */
  private int lastPrintedPage = -1;

  public JvPrinter(String text) {
    textPane.setText(text);
    update();
  }

  private void update() {
    paperWidth = paperSize.getWidth() * POINTS_PER_INCH;
    paperHeight = paperSize.getHeight() * POINTS_PER_INCH;
    leftMargin = leftMarginInches * POINTS_PER_INCH;
    rightMargin = rightMarginInches * POINTS_PER_INCH;
    topMargin = topMarginInches * POINTS_PER_INCH;
    bottomMargin = bottomMarginInches * POINTS_PER_INCH;
    Paper paper = new Paper();
    paper.setSize(paperWidth, paperHeight);
    // The margins become the imageable area: Letter with 1-inch margins gives a 468 by 648 point
    // area at (72, 72).
    paper.setImageableArea(leftMargin, topMargin, paperWidth - leftMargin - rightMargin, paperHeight - topMargin - bottomMargin);
    pageFormat = new PageFormat();
    pageFormat.setPaper(paper);
    pageFormat.setOrientation(pageOrientation);
    pageWidth = pageFormat.getWidth();
    pageHeight = pageFormat.getHeight();
    // Any change that reaches update() may move the page breaks, so they are dropped here and
    // rebuilt by the next layOut().
    pageTops = null;
  }

  /**
   * Wraps the text at the printable width and starts a new page before each line that would
   * overflow the space between header and footer; a page always takes at least one line.
   */
  private void layOut() {
    if(pageTops != null)
      return;
    int lineHeight = textPane.getFontMetrics(textPane.getFont()).getHeight();
    // One line height each is kept for the header and footer rows. Example: a 648-point imageable
    // height, a 16-point line and no gaps leave 648 - 32 = 616, room for 38 rows of 16 (608),
    // while a 39th would need 624.
    double bodyHeight = pageFormat.getImageableHeight() - 2 * lineHeight - (gapBelowHeader + gapAboveFooter) * POINTS_PER_INCH;
    int width = (int)pageFormat.getImageableWidth();
    // Setting the width first makes the pane wrap at the printable width, so the preferred height
    // read next counts the wrapped rows.
    textPane.setSize(width, Short.MAX_VALUE);
    textPane.setSize(width, textPane.getPreferredSize().height);
    pageTops = new ArrayList<Integer>();
    // Page 0 always starts at y = 0, so even an empty text has one page.
    pageTops.add(0);
    int top = 0;
    int rowY = -1;
    try {
      // Every caret position is visited, including the one after the last character, and the row
      // it lies on is checked.
      for(int offset = 0; offset <= textPane.getDocument().getLength(); offset++) {
        Rectangle row = textPane.modelToView2D(offset).getBounds();
        // A break is taken only at the first offset of a new row after the first row, when that
        // row's bottom would lie more than bodyHeight below the current page's top; that row then
        // opens the next page. A row taller than bodyHeight still gets a page to itself, since the
        // row after it breaks again.
        if(row.y != rowY && offset > 0 && row.y + row.height - top > bodyHeight) {
          top = row.y;
          pageTops.add(top);
        }
        rowY = row.y;
      }
    } catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public int getNoOfPages() {
    layOut();
    return pageTops.size();
  }

  private String replaceTokens(String text, int pageIndex) {
    Date now = new Date();
    // All tokens use the same moment, so a date and a time in one row agree. On the third of five
    // pages TOTAL_PAGES becomes "3 of 5" and PAGE_NO becomes "3"; dates use the default locale's
    // formats.
    return text.replace(DateTime, DateFormat.getDateTimeInstance().format(now))
      .replace(CURRENT_DATE, DateFormat.getDateInstance().format(now))
      .replace(CURRENT_TIME, DateFormat.getTimeInstance().format(now))
      .replace(TOTAL_PAGES, (pageIndex + 1) + " of " + getNoOfPages())
      .replace(PAGE_NO, String.valueOf(pageIndex + 1));
  }

  /**
   * Left text starts at x, center text is centered and right text ends at x + width; y is the
   * baseline. With a width of 468 and a 60-point text, the center one starts at x + 204 and the
   * right one at x + 408.
   */
  private void drawRow(Graphics g, FontMetrics fm, int pageIndex, int x, int y, int width, String left, String center, String right) {
    g.drawString(replaceTokens(left, pageIndex), x, y);
    String text = replaceTokens(center, pageIndex);
    g.drawString(text, x + (width - fm.stringWidth(text)) / 2, y);
    text = replaceTokens(right, pageIndex);
    g.drawString(text, x + width - fm.stringWidth(text), y);
  }

  /**
   * Draws a page at full size within the printable area of pf: header, its line, the gap, the
   * page's lines of text, the gap, the footer's line and the footer.
   */
  public int printPreview(Graphics g, PageFormat pf, int pageIndex) {
    // Indexes out of range, including the one just past the last page, return NO_SUCH_PAGE, which
    // is what ends a print job.
    if(pageIndex < 0 || pageIndex >= getNoOfPages())
      return NO_SUCH_PAGE;
    FontMetrics fm = textPane.getFontMetrics(textPane.getFont());
    int lineHeight = fm.getHeight();
    int x = (int)pf.getImageableX();
    int y = (int)pf.getImageableY();
    int width = (int)pf.getImageableWidth();
    int height = (int)pf.getImageableHeight();
    int top = pageTops.get(pageIndex);
    int bottom = pageIndex + 1 < pageTops.size() ? pageTops.get(pageIndex + 1) : textPane.getHeight();
    // The body first, so that its background does not cover the lines.
    Graphics body = g.create(x, y + lineHeight + (int)(gapBelowHeader * POINTS_PER_INCH), width, bottom - top);
    // Shifting up by the page's top puts that row of the pane at the top of the clipped area. For
    // example, top = 608 and bottom = 1216 show pane rows 608 to 1215.
    body.translate(0, -top);
    textPane.print(body);
    body.dispose();
    g.setFont(textPane.getFont());
    g.setColor(Color.black);
    // The header's baseline sits one ascent down, so the row's top touches the imageable top; the
    // footer's baseline sits one descent up from the bottom.
    drawRow(g, fm, pageIndex, x, y + fm.getAscent(), width, leftHeader, centerHeader, rightHeader);
    drawRow(g, fm, pageIndex, x, y + height - fm.getDescent(), width, leftFooter, centerFooter, rightFooter);
    if(showLineBelowHeader)
      g.drawLine(x, y + lineHeight, x + width, y + lineHeight);
    if(showLineAboveFooter)
      g.drawLine(x, y + height - lineHeight, x + width, y + height - lineHeight);
    return PAGE_EXISTS;
  }

  /**
   * Tells the listeners once for each page, since the print system may ask for a page more than
   * once.
   */
  public int print(Graphics g, PageFormat pf, int pageIndex) {
    // Only indexes above the last one reported count, so a repeated request for a page is not
    // announced again, and an index past the end is never announced.
    if(pageIndex > lastPrintedPage && pageIndex < getNoOfPages()) {
      lastPrintedPage = pageIndex;
      for(PrinterListener listener : listeners)
        listener.printing(new PrinterEvent(this, pageIndex));
    }
    return printPreview(g, pf, pageIndex);
  }

  public void addPrinterListener(PrinterListener listener) {
    listeners.add(listener);
  }

  public void print() {
    PrinterJob printerjob = PrinterJob.getPrinterJob();
    printerjob.setPrintable(this, pageFormat);
    printerjob.setCopies(noOfCopies);
    // Reset before each job, so every job announces its pages from page 0 again.
    lastPrintedPage = -1;
    try {
      printerjob.print();
    } catch(Exception exception) {
      exception.printStackTrace();
      JOptionPane.showMessageDialog(null, "Error occured during printing", "Error", JOptionPane.INFORMATION_MESSAGE);
    }
  }

  public PreviewPage createPreviewPage(int width, int height, Image image, int index) {
    return new PreviewPage(width, height, image, index);
  }

  public double getLeftMargin() {
    return leftMarginInches;
  }

  public void setLeftMargin(double margin) {
    leftMarginInches = margin;
    update();
  }

  public double getRightMargin() {
    return rightMarginInches;
  }

  public void setRightMargin(double margin) {
    rightMarginInches = margin;
    update();
  }

  public double getTopMargin() {
    return topMarginInches;
  }

  public void setTopMargin(double margin) {
    topMarginInches = margin;
    update();
  }

  public double getBottomMargin() {
    return bottomMarginInches;
  }

  public void setBottomMargin(double margin) {
    bottomMarginInches = margin;
    update();
  }

  public double getGapBelowHeader() {
    return gapBelowHeader;
  }

  public void setGapBelowHeader(double gap) {
    gapBelowHeader = gap;
    update();
  }

  public double getGapAboveFooter() {
    return gapAboveFooter;
  }

  public void setGapAboveFooter(double gap) {
    gapAboveFooter = gap;
    update();
  }

  public int getPapeType() {
    return papeType;
  }

  /**
   * A preset type takes the size in its label; CUSTOM_PAPER keeps the size for setPaperSize.
   */
  public void setPapeType(int type) {
    papeType = type;
    // Types 0 to 18 copy their preset size; for CUSTOM_PAPER the previous size stays until
    // setPaperSize replaces it.
    if(type != CUSTOM_PAPER)
      paperSize = PAPER_SIZES[type];
    update();
  }

  public double getPaperWidth() {
    return paperSize.getWidth();
  }

  public double getPaperHeight() {
    return paperSize.getHeight();
  }

  public void setPaperSize(double width, double height) {
    if(width <= 0 || height <= 0)
      throw new IllegalArgumentException("invalid paper size");
    paperSize = new CDimension(width, height);
    update();
  }

  public int getPageOrientation() {
    return pageOrientation;
  }

  public void setPageOrientation(int orientation) {
    pageOrientation = orientation;
    update();
  }

  public int getNoOfCopies() {
    return noOfCopies;
  }

  /**
   * Copies, lines, headers and footers move no page break, so these setters skip update(); their
   * values are read when a job starts or a page is drawn.
   */
  public void setNoOfCopies(int copies) {
    noOfCopies = copies;
  }

  public boolean isShowLineBelowHeader() {
    return showLineBelowHeader;
  }

  public void setShowLineBelowHeader(boolean show) {
    showLineBelowHeader = show;
  }

  public boolean isShowLineAboveFooter() {
    return showLineAboveFooter;
  }

  public void setShowLineAboveFooter(boolean show) {
    showLineAboveFooter = show;
  }

  public String getLeftHeader() {
    return leftHeader;
  }

  public void setLeftHeader(String header) {
    leftHeader = header;
  }

  public String getCenterHeader() {
    return centerHeader;
  }

  public void setCenterHeader(String header) {
    centerHeader = header;
  }

  public String getRightHeader() {
    return rightHeader;
  }

  public void setRightHeader(String header) {
    rightHeader = header;
  }

  public String getLeftFooter() {
    return leftFooter;
  }

  public void setLeftFooter(String footer) {
    leftFooter = footer;
  }

  public String getCenterFooter() {
    return centerFooter;
  }

  public void setCenterFooter(String footer) {
    centerFooter = footer;
  }

  public String getRightFooter() {
    return rightFooter;
  }

  public void setRightFooter(String footer) {
    rightFooter = footer;
  }
}
