package com.jalnoto.pmcs.widget.azlist;

/**
 * A-Z 列表的一项：首字母 + 数据
 */
public class AZItemEntity<T> {

    /** 排序用的首字母，非字母为 "#" */
    private String sortLetters;

    private T value;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
