/*
 * Immutable holder of one function-card shortcut: a title resource id, an image resource id and
 * the type code, all set once in the constructor.
 */
package com.smart.shield.entity;

/**
 * One shortcut of the function card. Type: 0 deep scan, 1 clean, 2 phone boost, 3 battery, 4 CPU.
 */
public class FunctionCardBean {

    private int titleId;
    private int imgId;
    private int type;

    public FunctionCardBean(int titleId, int imgId, int type) {
        this.titleId = titleId;
        this.imgId = imgId;
        this.type = type;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getImgId() {
        return imgId;
    }

    public int getType() {
        return type;
    }
}
