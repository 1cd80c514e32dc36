// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): shows the images full screen in a
// dialog over the current activity, one page each (ViewPager), starting at the current position;
// each image is loaded by the ImageEngine. A tap goes to the click listener, or closes the browser
// when there is none. The dialog keeps the activity's orientation.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class MNImageBrowser {
    private static Dialog current;
    private final Context context;
    private final ArrayList<String> images = new ArrayList<>();
    private int position;
    private ImageEngine engine;
    private OnClickListener clickListener;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public MNImageBrowser setImageUrl(String url) {
        images.clear();
        images.add(url);
        return this;
    }

    /**
     * The orientation is ignored in this stub, whereas MNImageBrowser sets its browser to the
     * given orientation.
     */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** view is the one tapped to open the browser. */
    public void show(View view) {
        // This stub shows a full-screen dialog, whereas MNImageBrowser opens the images in an
        // activity of its own.
        finishImageBrowser();
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = images.get(index);
                // No progress view is passed in this stub, whereas MNImageBrowser passes its
                // loading view so the engine can hide it once the image arrives.
                if (engine != null) engine.loadImage(context, url, image, null);
                image.setOnClickListener(v -> {
                    if (clickListener != null) {
                        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
                        clickListener.click(activity, image, index, url);
                    } else {
                        finishImageBrowser();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object o) {
                container.removeView((View) o);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, images.size() - 1)));
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
        dialog.show();
        current = dialog;
    }

    public static void finishImageBrowser() {
        if (current != null && current.isShowing()) current.dismiss();
        current = null;
    }
}
