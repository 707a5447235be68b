/*
 * One drawn stroke that is both an Android Path and a point record. saveMoveTo and saveLineTo draw
 * into the Path and also append the point, so pathPoints mirrors the Path's segments in order.
 * Colour and width ride along for rendering.
 */
package com.lorvatia.library.widget.drawableview.draw;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手绘的一笔：Path加上颜色、粗细和经过的点（点可序列化保存）
 */
public class SerializablePath extends Path implements Serializable {

    /**
     * 每个点为{x, y}，第一个点是起点
     */
    public List<float[]> pathPoints = new ArrayList<>();
    public int color;
    public float width;

    public void saveMoveTo(float x, float y) {
        super.moveTo(x, y);
        pathPoints.add(new float[]{x, y});
    }

    public void saveLineTo(float x, float y) {
        super.lineTo(x, y);
        pathPoints.add(new float[]{x, y});
    }

    /**
     * 只点了一下：在起点画一个点
     */
    public void savePoint() {
        // Nothing to extend before the first point.
        if (pathPoints.isEmpty()) return;
        float[] point = pathPoints.get(pathPoints.size() - 1);
        // A 0.1 pixel segment from the last point gives a tap a visible stroke; for example, (50,
        // 80) adds a line to (50.1, 80.1).
        saveLineTo(point[0] + 0.1f, point[1] + 0.1f);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
