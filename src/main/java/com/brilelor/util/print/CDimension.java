/*
 * Holds a width and height as doubles, set by the constructor and read through two getters.
 */
package com.brilelor.util.print;

class CDimension {

  public double getHeight() {
    return height;
  }
  public CDimension(double dwidth,double dheight) {
    width = dwidth;
    height = dheight;
  }

  public double getWidth() {
    return width;
  }
  double height;
  double width;
}
