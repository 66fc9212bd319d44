/*
 * Immutable article card data: an image reference, a title and a short description. The adapter
 * test passes a file path as the image.
 */
package com.zenreria.zdzq.entity;

public class Articles {
    private final String image;
    private final String title;
    private final String shortDes;

    public Articles(String image, String title, String shortDes) {
        this.image = image;
        this.title = title;
        this.shortDes = shortDes;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDes() {
        return shortDes;
    }
}
