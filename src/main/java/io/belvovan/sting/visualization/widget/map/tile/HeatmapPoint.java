/*
 * Weighted point for a PointQuadTree, stored with its latitude and longitude already projected
 * onto the unit square so the tree can index it.
 */
package io.belvovan.sting.visualization.widget.map.tile;

import com.google.maps.android.geometry.Point;
import com.google.maps.android.quadtree.PointQuadTree;

public class HeatmapPoint implements PointQuadTree.Item {
    private Point mPoint;

    // Value associated to a specific coordinates
    private double mValue;

    HeatmapPoint(double latitude, double longitude, double value) {
        mPoint = toPoint(latitude, longitude);
        mValue = value;
    }

    @Override
    public Point getPoint() {
        return mPoint;
    }

    public double getValue() {
        return mValue;
    }


    // Mercator projection of the coordinates onto the unit square
    Point toPoint(double latitude, double longitude) {
        // Maps longitude -180 to 180 onto 0 to 1: 0 gives 0.5 and 90 gives 0.75.
        double x = longitude / 360.0 + .5;
        double radLatitude = Math.toRadians(latitude);
        // Latitude 0 gives 0.5, and the negation makes y shrink going north; at ±90 the division
        // by zero sends y to minus or plus infinity.
        double y = .5 * Math.log((1. + Math.sin(radLatitude)) / (1. - Math.sin(radLatitude))) / -(2 * Math.PI) + .5;

        return new Point(x, y);
    }
}
