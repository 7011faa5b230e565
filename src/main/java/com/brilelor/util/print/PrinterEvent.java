/*
 * Event carrying a source object and a page index, read through getPageIndex.
 */
package com.brilelor.util.print;

import java.util.EventObject;

public class PrinterEvent extends EventObject {

  int pageIndex;

  public int getPageIndex() {
    return pageIndex;
  }

  public PrinterEvent(Object obj, int index) {
    super(obj);
    pageIndex = index;
  }
}
