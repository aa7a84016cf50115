/*
 * A mutable pair of float coordinates, x and y, each 0 until set.
 */
package com.belneren.sdk.model;

public class Point {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
