package com.jalnoto.pmcs.other.AAChartCoreLib.AATools;

/**
 * The eight directions a linear gradient can run: four edges and four corners.
 */
public enum AALinearGradientDirection {
    /**To top*/
    ToTop,
    /**To bottom*/
    ToBottom,
    /**To left*/
    ToLeft,
    /**To right*/
    ToRight,
    /**To top left*/
    ToTopLeft,
    /**To top right*/
    ToTopRight,
    /**To bottom left*/
    ToBottomLeft,
    /**To bottom right*/
    ToBottomRight
}
