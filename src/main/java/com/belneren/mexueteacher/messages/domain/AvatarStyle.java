package com.belneren.mexueteacher.messages.domain;

/**
 * How chat avatars are drawn (ChatHelper.setChatSettings); 0 in a field means "keep the view's own".
 */
public class AvatarStyle {

    private int shapeType;
    private int borderWidth;
    private int borderColor;
    private int radius;

    public int getShapeType() {
        return shapeType;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getRadius() {
        return radius;
    }
}
