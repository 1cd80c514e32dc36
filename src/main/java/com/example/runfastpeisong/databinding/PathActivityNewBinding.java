/*
 * Inflates or wraps the path_activity_new layout and exposes its root ConstraintLayout plus
 * fifteen public view fields, one of which is that root again. Either inflate overload inflates
 * the layout and passes the root view to bind. bind looks up each required child by resource ID
 * and hands all of them to the private constructor, which sets every final field once. If any ID
 * is not found, bind throws instead of returning a partly filled binding, so code holding an
 * instance can use every field without null checks.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.core_map.view.KeloopMapView;
import com.example.runfastpeisong.R;

public final class PathActivityNewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the view it was given, cast to ConstraintLayout, so it
   * is the same object as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Not looked up by ID. bind casts the root view itself into this field, so it holds the same
   * reference that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final KeloopMapView flMapView;

  @NonNull
  public final ImageView imPath;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageButton myLocation;

  @NonNull
  public final ImageView rePlanning;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvAllOrderStatus;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoHint;

  @NonNull
  public final TextView tvTitle;

  private PathActivityNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ConstraintLayout clRoot, @NonNull KeloopMapView flMapView,
      @NonNull ImageView imPath, @NonNull ImageView imageView3,
      @NonNull LinearLayout llBottomSheet, @NonNull LinearLayout llContent,
      @NonNull ImageButton myLocation, @NonNull ImageView rePlanning,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvAllOrderStatus, @NonNull TextView tvInfo, @NonNull TextView tvInfoHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clRoot = clRoot;
    this.flMapView = flMapView;
    this.imPath = imPath;
    this.imageView3 = imageView3;
    this.llBottomSheet = llBottomSheet;
    this.llContent = llContent;
    this.myLocation = myLocation;
    this.rePlanning = rePlanning;
    this.recyclerView = recyclerView;
    this.rlHeader = rlHeader;
    this.tvAllOrderStatus = tvAllOrderStatus;
    this.tvInfo = tvInfo;
    this.tvInfoHint = tvInfoHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and a false flag, so the inflated root gets no layout params from a
   * container and comes back detached, for the caller to attach.
   */
  @NonNull
  public static PathActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the layout's own root
    // rather than the parent. A non-null parent only supplies layout params here; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.path_activity_new, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers that ask
    // to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree. The view must be a ConstraintLayout, or the casts below
   * throw ClassCastException. Every listed ID must also resolve among its descendants, since
   * ViewBindings.findChildViewById searches the children and not the root itself.
   */
  @NonNull
  public static PathActivityNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at the end, with id still
    // holding that lookup's resource ID; full success returns from inside the block. Lookups run
    // in a fixed order, so when several views are missing only the first one is reported, starting
    // with btn_back.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The cast runs after the btn_back lookup, so a missing btn_back is reported before a wrong
      // root type is detected.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fl_map_view;
      KeloopMapView flMapView = ViewBindings.findChildViewById(rootView, id);
      if (flMapView == null) {
        break missingId;
      }

      id = R.id.imPath;
      ImageView imPath = ViewBindings.findChildViewById(rootView, id);
      if (imPath == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet;
      LinearLayout llBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.my_location;
      ImageButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      id = R.id.rePlanning;
      ImageView rePlanning = ViewBindings.findChildViewById(rootView, id);
      if (rePlanning == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvAllOrderStatus;
      TextView tvAllOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvInfoHint;
      TextView tvInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the same root again for the rootView parameter gives rootView and clRoot one
      // shared reference.
      return new PathActivityNewBinding((ConstraintLayout) rootView, btnBack, clRoot, flMapView,
          imPath, imageView3, llBottomSheet, llContent, myLocation, rePlanning, recyclerView,
          rlHeader, tvAllOrderStatus, tvInfo, tvInfoHint, tvTitle);
    }
    // Turns the failing integer ID into its full resource name in package:type/entry form, for
    // example one ending in id/tv_title, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so inflate and bind declare nothing. Whenever this line is
    // reached, no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
