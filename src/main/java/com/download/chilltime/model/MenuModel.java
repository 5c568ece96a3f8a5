package com.download.chilltime.model;

/**
 * An entry of the side menu: its name and icon (0 for none).
 */
public class MenuModel {
    private String name;
    private int img;

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
