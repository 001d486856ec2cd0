package com.braratro.womensaree.royalbridal.activities;

/**
 * One background swatch. The code is a hex color such as "#DC143C", as Color.parseColor reads it.
 */
public class ColorModel {
    private String colorCode;

    public ColorModel(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorCode() {
        return colorCode;
    }
}
