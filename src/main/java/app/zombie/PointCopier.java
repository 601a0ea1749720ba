/*
 * Keeps a reference to a Point and copies its coordinates into a caller's Point.
 */
package app.zombie;

import android.graphics.Point;

public final class PointCopier {
    public final Point anchor;

    public PointCopier(Point point, float f) {
        this.anchor = point;
    }

    public void copyTo(Point point) {
        point.set(this.anchor.x, this.anchor.y);
    }
}
