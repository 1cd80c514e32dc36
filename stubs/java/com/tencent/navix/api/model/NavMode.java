// Stand-in for the Tencent navigation SDK (com.tencent.navix), which no registry serves. A
// navigation engine is a host: this gives the types and members that NavigatorContainerView uses.
package com.tencent.navix.api.model;

public enum NavMode { MODE_3D_TOWARDS_UP, MODE_2D_TOWARDS_NORTH, MODE_OVERVIEW, MODE_REMAINING_OVERVIEW }
