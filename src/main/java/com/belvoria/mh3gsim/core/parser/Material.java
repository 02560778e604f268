package com.belvoria.mh3gsim.core.parser;

/**
 * A material name with its count, as read from a DTO's material columns.
 */
public class Material {

    private String name;
    private int num;

    public Material(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
