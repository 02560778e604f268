package com.belvoria.mh3gsim.core.parser;

/**
 * A kei (skill tree) name with its points, as read from an equipment row's skill columns.
 */
public class KeiPoint {

    private String name;
    private int point;

    public KeiPoint(String name, int point) {
        this.name = name;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }
}
