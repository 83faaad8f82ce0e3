/*
 * An integer rectangle (x, y, width, height) read from JSON; AdAreaDesc uses it as its area.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class AreaRect extends BaseJsonDeserialize<AreaRect> implements Serializable {
    private static final long serialVersionUID = 728010258182955595L;

    private int x;
    private int y;
    private int width;
    private int height;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Null input returns null, and each missing key leaves its value at 0.
     */
    @Override
    public AreaRect deserialize(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }
        setX(jobj.optInt("x"));
        setY(jobj.optInt("y"));
        setWidth(jobj.optInt("width"));
        setHeight(jobj.optInt("height"));
        return this;
    }

}
