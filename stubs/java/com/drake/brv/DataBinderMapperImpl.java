// Stand-in for the data-binding mapper of the BRV library (com.drake.brv).
// com.example.runfastpeisong.DataBinderMapperImpl lists it among its dependencies. The library
// is not served and the app uses none of its layouts, so, like the one of
// BaseRecyclerViewAdapterHelper, this mapper maps no layout and no variable.
package com.drake.brv;

public class DataBinderMapperImpl extends com.chad.library.DataBinderMapperImpl {
}
