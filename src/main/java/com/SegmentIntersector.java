/*
 * Tests whether segment P (p1 to p2) crosses segment Q (q1 to q2), and on success can write the
 * crossing point, rounded, into a PointL. segmentsIntersect tries the cases in a fixed order:
 * collinear overlap, then one vertical or horizontal segment, then general line intersection from
 * determinants. recordIntersection accepts a candidate point only when it lies inside both
 * segments' inclusive bounding boxes. Coordinates are compared with exact floating-point equality
 * throughout.
 */
package com;

import org.osmdroid.util.PointL;

public class SegmentIntersector
{
    public SegmentIntersector() {
    }
    
    public static boolean segmentsIntersect(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint) {
        if (collinearIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint)) {
            return true;
        }
        if (axisAlignedIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint)) {
            return true;
        }
        // a1 and c1 are P's x and y deltas; a2 and b1 are Q's. det is their cross product, and it
        // is zero when the lines are parallel. Collinear pairs were already handled above, so a
        // zero det here means no crossing.
        final double a1 = p1x - p2x;
        final double b1 = q1y - q2y;
        final double c1 = p1y - p2y;
        final double a2 = q1x - q2x;
        final double det = a1 * b1 - c1 * a2;
        if (det == 0.0) {
            return false;
        }
        // Two-line intersection formula. For P (0,0)-(2,2) and Q (0,2)-(2,0): det = -8, detP = 0,
        // detQ = -4, so x = -8/-8 = 1 and y = -8/-8 = 1.
        final double detP = p1x * p2y - p1y * p2x;
        final double detQ = q1x * q2y - q1y * q2x;
        return recordIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint, (a2 * detP - a1 * detQ) / det, (b1 * detP - c1 * detQ) / det);
    }
    
    // Midpoint of the overlap of the ranges [p1x, p1y] and [p2x, p2y].
    public static double medianOfFour(final double p1x, final double p1y, final double p2x, final double p2y) {
        // Example: ranges 0..4 and 2..6 give (min(4,6) + max(0,2)) / 2 = 3. Disjoint ranges 0..1
        // and 3..4 give 2, which lies outside both, so recordIntersection rejects it.
        return (Math.min(Math.max(p1x, p1y), Math.max(p2x, p2y)) + Math.max(Math.min(p1x, p1y), Math.min(p2x, p2y))) / 2.0;
    }
    
    public static boolean collinearIntersection(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint) {
        // Vertical segments are sent to bothVertical before any slope is computed, so the slope
        // step never divides by zero. If only one segment is vertical, bothVertical returns false
        // and the axis check handles that case later.
        if (p1x == p2x) {
            return bothVertical(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint);
        }
        if (q1x == q2x) {
            return bothVertical(q1x, q1y, q2x, q2y, p1x, p1y, p2x, p2y, intersectionPoint);
        }
        final double m1 = (p2y - p1y) / (p2x - p1x);
        final double m2 = (q2y - q1y) / (q2x - q1x);
        if (m1 != m2) {
            return false;
        }
        final double b1 = p1y - m1 * p1x;
        final double b2 = q1y - m2 * q1x;
        // Equal slope and intercept mean both segments lie on one line. The point reported is the
        // middle of the overlap, taken on x and on y separately. For P (0,4)-(4,0) and Q
        // (2,2)-(6,-2), this gives (3,1).
        return b1 == b2 && recordIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint, medianOfFour(p1x, p2x, q1x, q2x), medianOfFour(p1y, p2y, q1y, q2y));
    }
    
    public static boolean recordIntersection(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint, final double x, final double y) {
        // The bounds are inclusive, so segments that only touch at an endpoint still count as
        // intersecting.
        if (x < Math.min(p1x, p2x) || x > Math.max(p1x, p2x)) {
            return false;
        }
        if (x < Math.min(q1x, q2x) || x > Math.max(q1x, q2x)) {
            return false;
        }
        if (y < Math.min(p1y, p2y) || y > Math.max(p1y, p2y)) {
            return false;
        }
        if (y < Math.min(q1y, q2y) || y > Math.max(q1y, q2y)) {
            return false;
        }
        // The point is written only when the test succeeds. A null target lets callers ask only
        // whether the segments cross.
        if (intersectionPoint != null) {
            // Math.round on a double returns a long, which fits PointL's coordinates.
            intersectionPoint.x = Math.round(x);
            intersectionPoint.y = Math.round(y);
        }
        return true;
    }
    
    public static boolean axisAlignedIntersection(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint) {
        // The checks run in order: P vertical, Q vertical, P horizontal, Q horizontal. The first
        // one that succeeds decides the result.
        return verticalIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint) || verticalIntersection(q1x, q1y, q2x, q2y, p1x, p1y, p2x, p2y, intersectionPoint) || bothHorizontal(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint) || bothHorizontal(q1x, q1y, q2x, q2y, p1x, p1y, p2x, p2y, intersectionPoint);
    }
    
    public static boolean bothVertical(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint) {
        if (p1x != p2x) {
            return false;
        }
        if (q1x != q2x) {
            return false;
        }
        if (p1x != q1x) {
            return false;
        }
        // Both segments share the x value. The y value is the middle of their overlapping y
        // ranges.
        return recordIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint, p1x, medianOfFour(p1y, p2y, q1y, q2y));
    }
    
    // First segment horizontal, second one not.
    public static boolean bothHorizontal(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint) {
        if (p1y != p2y) {
            return false;
        }
        if (q1y == q2y) {
            return false;
        }
        // Interpolates along Q at P's height. For P (0,1)-(4,1) and Q (1,0)-(3,2), x =
        // (1-0)/(2-0)*(3-1)+1 = 2, and (2,1) lies in both boxes.
        final double x = (p1y - q1y) / (q2y - q1y) * (q2x - q1x) + q1x;
        return recordIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint, x, p1y);
    }
    
    // First segment vertical, second one not.
    public static boolean verticalIntersection(final double p1x, final double p1y, final double p2x, final double p2y, final double q1x, final double q1y, final double q2x, final double q2y, final PointL intersectionPoint) {
        if (p1x != p2x) {
            return false;
        }
        if (q1x == q2x) {
            return false;
        }
        // The same interpolation with the axes swapped, giving Q's y at P's x.
        final double y = (p1x - q1x) / (q2x - q1x) * (q2y - q1y) + q1y;
        return recordIntersection(p1x, p1y, p2x, p2y, q1x, q1y, q2x, q2y, intersectionPoint, p1x, y);
    }
}
