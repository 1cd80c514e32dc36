// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): browser settings.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {
    public enum ScreenOrientationType { ScreenOrientation_Portrait }
}
