package com.brabetix.lhz.bean;

/**
 * One cell of the theme grid; color and colorDark are colour resource ids.
 */
public class ThemeSetting {
    private int color;
    private int colorDark;
    private boolean isSelected;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorDark() {
        return colorDark;
    }

    public void setColorDark(int colorDark) {
        this.colorDark = colorDark;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
