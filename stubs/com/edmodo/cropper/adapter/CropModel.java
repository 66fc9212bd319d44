// Stand-in for the cropper library's ratio item: a name, a width:height ratio and whether it is fixed.
package com.edmodo.cropper.adapter;

public class CropModel {
    private final String name;
    private final int ratioWidth;
    private final int ratioHeight;
    private final boolean fixed;

    public CropModel(String name, int ratioWidth, int ratioHeight, boolean fixed) {
        this.name = name;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.fixed = fixed;
    }

    public String getName() {
        return name;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public boolean isFixed() {
        return fixed;
    }
}
