/*
 * Listener receiving a PrinterEvent through its single printing callback.
 */
package com.brilelor.util.print;

import java.util.EventListener;

public interface PrinterListener extends EventListener {

  public void printing(PrinterEvent printerevent);
}
