package com.jalnoto.pmcs.other.AAChartCoreLib.AAChartCreator;

/**
 * 图表的一组数据
 */
public class AASeriesElement {

    private String name;
    private String color;
    private Float fillOpacity;
    private Integer zIndex;
    private Object[] data;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement color(String prop) {
        color = prop;
        return this;
    }

    public AASeriesElement fillOpacity(Float prop) {
        fillOpacity = prop;
        return this;
    }

    public AASeriesElement zIndex(Integer prop) {
        zIndex = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }
}
