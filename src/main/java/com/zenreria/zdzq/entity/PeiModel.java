package com.zenreria.zdzq.entity;

/**
 * Holds one image reference in a public, mutable field.
 */
public class PeiModel {
    public String img;

    public PeiModel(String img) {
        this.img = img;
    }
}
