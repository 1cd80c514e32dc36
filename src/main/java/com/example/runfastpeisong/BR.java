package com.example.runfastpeisong;

/** Ids of the bindable variables, as DataBinderMapperImpl names them (InnerBrLookup). */
public class BR {
  public static final int _all = 0;

  public static final int clickHelper = 1;

  public static final int loginDeviceBean = 2;
}
