/*
 * Computes the largest rectangle of a given aspect ratio that fits a width×height area, and places
 * it around a point of interest given as fractions of the area, clamped so it never leaves the
 * bounds. Call init after any size or ratio change, because the crop size is computed only there;
 * the corner getters derive from the clamped centre.
 */
package com.video.mashupeditor.editor.features.director.asseteditor;

public class CroppedHelper {

    private static final int POI_X = 0;
    private static final int POI_Y = 1;

    /**
     * The aspect ratio is stored as {width, height}; getRatio divides the first value by the
     * second.
     */
    private double[] aspectRatio = new double[]{16, 9};
    /**
     * The point of interest is stored as {x, y} fractions of the area; {.5, .5} is the centre.
     */
    private double[] poi = new double[]{.5, .5};

    private int width;
    private int height;

    private int cropWidth;
    private int cropHeight;

    private float halfCropWidth;
    private float halfCropHeight;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        calculateRatio();
    }

    private void calculateRatio() {
        // Example for 16:9: a 1080×1920 area gives h = 607, which fits, so the crop is 1080×607; a
        // 1920×1000 area gives h = 1080 > 1000, so the crop is 1777×1000.
        int h = (int) (width * (1 / getRatio()));
        if (h > height) {
            cropWidth = (int) (height * getRatio());
            cropHeight = height;
        } else {
            cropWidth = width;
            cropHeight = h;
        }
        // The division is integer division before the value becomes a float, so an odd size loses
        // half a pixel: 607 gives 303.
        halfCropWidth = cropWidth / 2;
        halfCropHeight = cropHeight / 2;
    }

    public int getX() {
        return (int) (width * poi[POI_X]);
    }

    public int getY() {
        return (int) (height * poi[POI_Y]);
    }

    /**
     * Example: height 1920, crop 607 and poi y 0.05 give y = 96; 96 − 303 < 0, so the centre is
     * moved to 303 and the crop's top lands at 0.
     */
    public int getCenterY() {
        int y = getY();
        if ((y - halfCropHeight) < 0) {
            y = (int) halfCropHeight;
        } else if (y + halfCropHeight > height) {
            y = (int) (height - halfCropHeight);
        }
        return y;
    }

    /**
     * Same clamping as getCenterY, on the horizontal axis against halfCropWidth and width.
     */
    public int getCenterX() {
        int x = getX();
        if ((x - halfCropWidth) < 0) {
            x = (int) (0 + halfCropWidth);
        } else if (x + halfCropWidth > width) {
            x = (int) (width - halfCropWidth);
        }
        return x;
    }

    public void setPoi(double[] poi) {
        // A -1 in either coordinate means no point is set; the update is then ignored and the
        // previous point, at first the centre, stays.
        if (poi[POI_X] != -1 && poi[POI_Y] != -1) {
            this.poi = poi;
        }
    }

    public int getTopCornerX() {
        return (int) (getCenterX() - halfCropWidth);
    }

    public int getTopCornerY() {
        return (int) (getCenterY() - halfCropHeight);
    }

    public int getBottomCornerX() {
        return (int) (halfCropWidth + getCenterX());
    }

    public int getBottomCornerY() {
        return (int) (halfCropHeight + getCenterY());
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    private double getRatio() {
        return aspectRatio[0] / aspectRatio[1];
    }

    public void setAspectRatio(double[] aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

}
