// Stand-in for com.maning.imagebrowserlibrary.model.ImageBrowserConfig (MNImageBrowser, not served).
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {

    /** The page indicator: "2/5" numbers. */
    public enum IndicatorType {
        Indicator_Number
    }

    public enum ScreenOrientationType {
        ScreenOrientation_Portrait
    }
}
