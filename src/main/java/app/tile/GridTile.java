/*
 * Value object for one rendered tile of a page, holding its bitmap, position, scale, offset,
 * bounds and rotation. Equality compares page, index, scale, offset and the four bound edges. It
 * ignores bitmap, visible and rotation, so a re-rendered bitmap of the same region matches an
 * existing tile.
 */
package app.tile;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class GridTile {

    public int index;
    public int page;
    public float scale;
    public float offset;
    public Bitmap bitmap;
    public RectF bounds;
    public boolean visible;
    public int rotation;

    public GridTile(int index, int page, Bitmap bitmap, float scale, float offset, RectF bounds, boolean isThumbnail, int rotation) {

        this.index = index;
        this.page = page;
        this.scale = scale;
        this.offset = offset;
        this.bitmap = bitmap;
        this.bounds = bounds;
        // The isThumbnail argument is stored as visible, so isVisible returns what the caller
        // passed as isThumbnail.
        this.visible = isThumbnail;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public float getOffset() {
        return offset;
    }

    public int getPage() {
        return page;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Tiles are equal when page, index, scale, offset and bounds match
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof GridTile)) return false;

        GridTile tile = (GridTile) obj;

        // Floats are compared exactly, so scales of 1.0f and 1.0000001f count as different tiles.
        // Both bounds must be non-null, because their edges are read directly.
        return tile.getPage() == page && tile.getIndex() == index
                && tile.getScale() == scale && tile.getOffset() == offset
                && tile.getBounds().left == bounds.left && tile.getBounds().right == bounds.right
                && tile.getBounds().top == bounds.top && tile.getBounds().bottom == bounds.bottom;
    }

    public int getIndex() {
        return index;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public boolean isVisible() {
        return visible;
    }
}
