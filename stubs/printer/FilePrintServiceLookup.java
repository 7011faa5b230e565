/*
 * Stand-in for a printer, which these machines lack; on the test class path only. The default
 * print service is the JDK's own PostScript stream service, and each print job goes to a new
 * file under target/printed/.
 */
package printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

public class FilePrintServiceLookup extends PrintServiceLookup {

  public PrintService getDefaultPrintService() {
    // The file is made at the job's first byte, so a service that prints nothing leaves none.
    OutputStream out = new OutputStream() {
      OutputStream file;

      OutputStream file() throws IOException {
        if(file == null) {
          File folder = new File("target/printed");
          folder.mkdirs();
          file = new FileOutputStream(File.createTempFile("job-", ".ps", folder));
        }
        return file;
      }

      public void write(int b) throws IOException {
        file().write(b);
      }

      public void write(byte[] b, int off, int len) throws IOException {
        file().write(b, off, len);
      }
    };
    return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out);
  }

  public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
    PrintService service = getDefaultPrintService();
    return flavor == null || service.isDocFlavorSupported(flavor) ? new PrintService[] { service } : new PrintService[0];
  }

  public PrintService[] getPrintServices() {
    return new PrintService[] { getDefaultPrintService() };
  }

  public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
    return new MultiDocPrintService[0];
  }
}
