package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

/**
 * 准星线
 */
public class AACrosshair {

    private String color;
    private String dashStyle;
    private Float width;

    public AACrosshair color(String prop) {
        color = prop;
        return this;
    }

    public AACrosshair dashStyle(String prop) {
        dashStyle = prop;
        return this;
    }

    public AACrosshair width(Float prop) {
        width = prop;
        return this;
    }
}
