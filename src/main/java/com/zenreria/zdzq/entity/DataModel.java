package com.zenreria.zdzq.entity;

/**
 * Content entry with a title, body, image reference and a type tag such as "hot". The no-argument
 * constructor leaves every field null, while the four-argument one sets them all once.
 */
public class DataModel {
    private String title;
    private String content;
    private String image;
    private String type;

    public DataModel() {
    }

    public DataModel(String title, String content, String image, String type) {
        this.title = title;
        this.content = content;
        this.image = image;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
