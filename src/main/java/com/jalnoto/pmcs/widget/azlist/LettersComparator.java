package com.jalnoto.pmcs.widget.azlist;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class LettersComparator implements Comparator<AZItemEntity<?>> {

    @Override
    public int compare(AZItemEntity<?> o1, AZItemEntity<?> o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if ("#".equals(l1)) {
            return "#".equals(l2) ? 0 : 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
