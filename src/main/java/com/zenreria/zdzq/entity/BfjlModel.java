/*
 * Immutable pair of a file path and its display name. The adapter test checks that each row shows
 * the name.
 */
package com.zenreria.zdzq.entity;

public class BfjlModel {
    private final String path;
    private final String name;

    public BfjlModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
