/*
 * Integer ids for data-binding variable names, numbered 0 to 6; InnerBrLookup in
 * DataBinderMapperImpl maps each id back to its name.
 */
package com.brilalio.distribution;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int eventHandler = 2;

  public static final int isEditSort = 3;

  public static final int myClick = 4;

  public static final int onImgLeftClick = 5;

  public static final int onImgRightClick = 6;
}
