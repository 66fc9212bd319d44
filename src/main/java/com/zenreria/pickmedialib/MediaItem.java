/*
 * Immutable record of one media file: its absolute path, its display name, and a subtitle line
 * that MediaScanner fills with the formatted file size.
 */
package com.zenreria.pickmedialib;

public class MediaItem {
    private final String path;
    private final String name;
    private final String subtitle;

    public MediaItem(String path, String name, String subtitle) {
        this.path = path;
        this.name = name;
        this.subtitle = subtitle;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
