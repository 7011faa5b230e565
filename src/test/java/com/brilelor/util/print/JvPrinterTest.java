/*
 * Exercises JvPrinter's paging, printing and drawing. A 100-line text is paged, printed to the
 * PostScript files that the print service on the test class path writes under target/printed, and
 * drawn into Letter-sized images so that pages can be compared pixel by pixel.
 */
package com.brilelor.util.print;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class JvPrinterTest {

  static final String TEXT = "line\n".repeat(100);

  @Test
  void printSendsEveryPageOnceWithTheCopies() throws Exception {
    JvPrinter printer = new JvPrinter(TEXT);
    printer.setNoOfCopies(2);
    List<Integer> heard = new ArrayList<Integer>();
    printer.addPrinterListener(event -> heard.add(event.getPageIndex()));
    // Files already in target/printed are set aside, so exactly one new file must hold this job.
    File[] before = printed();
    printer.print();

    int pages = printer.getNoOfPages();
    // The listeners must hear each page index once and in order, even if the print system asks for
    // a page more than once.
    assertEquals(IntStream.range(0, pages).boxed().collect(Collectors.toList()), heard);
    List<File> jobs = new ArrayList<File>(Arrays.asList(printed()));
    jobs.removeAll(Arrays.asList(before));
    assertEquals(1, jobs.size());
    String postScript = Files.readString(jobs.get(0).toPath());
    // Splitting on the page marker yields one more piece than there are pages.
    assertEquals(pages, postScript.split("%%Page:").length - 1);
    assertTrue(postScript.contains("/NumCopies 2"));
  }

  static File[] printed() {
    File[] files = new File("target/printed").listFiles();
    return files == null ? new File[0] : files;
  }

  @Test
  void pagesFollowTheTextPaperOrientationAndMargins() {
    JvPrinter printer = new JvPrinter(TEXT);
    int pages = printer.getNoOfPages();
    assertTrue(pages > 1);
    assertEquals(1, new JvPrinter("").getNoOfPages());
    printer.setPageOrientation(JvPrinter.LANDSCAPE);
    // Landscape Letter is 11 inches wide, which is 792 points.
    assertEquals(11 * 72, printer.pageWidth);
    assertTrue(printer.getNoOfPages() > pages);
    printer.setPageOrientation(JvPrinter.PORTRAIT);
    printer.setTopMargin(4);
    assertTrue(printer.getNoOfPages() > pages);
    printer.setTopMargin(1);
    printer.setPapeType(0);
    assertEquals(420 / 25.4, printer.getPaperHeight(), 1e-9);
    // Paper type 0 is 420 mm tall, taller than Letter, so fewer pages are needed.
    assertTrue(printer.getNoOfPages() < pages);
    // An index equal to getNoOfPages() is one past the last page.
    assertEquals(Printable.NO_SUCH_PAGE, printer.printPreview(page().getGraphics(), printer.pageFormat, printer.getNoOfPages()));
    assertThrows(IllegalArgumentException.class, () -> printer.setPaperSize(0, 5));
  }

  @Test
  void tokensAreReplacedOnEachPage() {
    JvPrinter tokens = new JvPrinter(TEXT);
    tokens.setLeftHeader(JvPrinter.PAGE_NO);
    tokens.setRightFooter("Page " + JvPrinter.TOTAL_PAGES);
    JvPrinter typed = new JvPrinter(TEXT);
    typed.setLeftHeader("2");
    typed.setRightFooter("Page 2 of " + typed.getNoOfPages());
    // Replaced tokens must draw exactly the pixels of the same text typed in, here on page 2.
    assertArrayEquals(render(typed, 1), render(tokens, 1));
  }

  static BufferedImage page() {
    // 612 by 792 is Letter in points, matching the default pageFormat.
    return new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
  }

  static int[] render(JvPrinter printer, int pageIndex) {
    BufferedImage image = page();
    Graphics g = image.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 612, 792);
    assertEquals(Printable.PAGE_EXISTS, printer.printPreview(g, printer.pageFormat, pageIndex));
    return image.getRGB(0, 0, 612, 792, null, 0, 612);
  }
}
