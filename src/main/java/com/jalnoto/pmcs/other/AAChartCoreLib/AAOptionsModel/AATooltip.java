package com.jalnoto.pmcs.other.AAChartCoreLib.AAOptionsModel;

/**
 * 浮动提示框
 */
public class AATooltip {

    public Boolean enabled;
    private Boolean useHTML;
    private String formatter;

    public AATooltip useHTML(Boolean prop) {
        useHTML = prop;
        return this;
    }

    public AATooltip formatter(String prop) {
        formatter = prop;
        return this;
    }
}
