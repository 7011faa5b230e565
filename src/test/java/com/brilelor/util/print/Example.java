package com.brilelor.util.print;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A caller of the library: prints the text of the file named by its argument after page setup
 * and preview. With stubs/ on the class path, Print writes to target/printed/.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    // The bytes are decoded with the platform's default charset.
    JvPrinter printer = new JvPrinter(new String(Files.readAllBytes(Paths.get(args[0]))));
    printer.addPrinterListener(new PrinterListener() {
      public void printing(PrinterEvent printerevent) {
        System.out.println("printing page " + (printerevent.getPageIndex() + 1));
      }
    });
    // The setup dialog is modal, so Preview opens only after it is closed, with the edited
    // settings.
    new JvSetupDialog(null, printer).show();
    new Preview(null, printer);
    // The dialogs' shared hidden owner keeps the AWT threads alive.
    System.exit(0);
  }
}
