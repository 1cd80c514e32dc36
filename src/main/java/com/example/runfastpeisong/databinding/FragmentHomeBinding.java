/*
 * Gives typed access to a LinearLayout-rooted frame with a nested top-bar binding, a hint
 * container and two FrameLayouts for content and bottom. bind first resolves the included top bar
 * into its own HomeTopBarBinding, then the three containers. It builds the instance only when all
 * four are found.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for fragment_home, the frame of the home fragments: head, notice cards, the theme's content and bottom.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HomeTopBarBinding topBar;

  @NonNull
  public final LinearLayout llHints;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flBottom;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull HomeTopBarBinding topBar, @NonNull LinearLayout llHints, @NonNull FrameLayout flContent, @NonNull FrameLayout flBottom) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.llHints = llHints;
    this.flContent = flContent;
    this.flBottom = flBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      // The top bar is found as a plain View and then bound separately. As a result, topBar is a
      // binding object rather than a view, and callers reach the bar through that binding.
      View topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }
      // HomeTopBarBinding.bind runs before ll_hints is searched, so any exception it throws
      // surfaces ahead of a missing-view error for the later containers.
      HomeTopBarBinding topBar = HomeTopBarBinding.bind(topBarView);

      id = R.id.ll_hints;
      LinearLayout llHints = ViewBindings.findChildViewById(rootView, id);
      if (llHints == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      // All four children come from lookups; only the root is cast, so it must be a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, topBar, llHints, flContent, flBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
