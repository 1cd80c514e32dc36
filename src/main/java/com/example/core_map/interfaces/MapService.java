package com.example.core_map.interfaces;

import android.view.View;

import com.example.core_map.entity.MLatLng;
import com.example.core_map.entity.MMarker;
import com.example.core_map.entity.MPolylineOptions;

/**
 * A map that draws. Java, so that Kotlin callers read the zoom both as currentZoom and as
 * getCurrentZoom().
 */
public interface MapService {
    float getCurrentZoom();

    void addPolyline(MPolylineOptions options);

    interface InfoWindowAdapter {
        View getInfoWindow();

        View getInfoContents();
    }

    interface MapGestureListener {
        void onDown(float x, float y);

        void onUp(float x, float y);

        void onScroll(Float x, Float y);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(MMarker marker);
    }

    /** A tap on the map away from any marker, with the place tapped. */
    interface OnMapPOIClickListener {
        void onMapPOIClick(MLatLng poi);
    }

    interface OnMyLocationChangeListener {
        void onMyLocationChange(MLatLng location);
    }
}
