package com.zenreria.zdzq.entity;

/**
 * Immutable holder of a single name string.
 */
public class Tab1Entity {
    private final String name;

    public Tab1Entity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
