/*
 * Plain data holder read by the graph view. Until they are set, points is empty, the colour is 0
 * and visible is false.
 */
package model;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * One curve of the hearing graph: its points (x = frequency, y = gain), colour and whether it is
 * drawn.
 */
public class HearingCurve {
    public boolean visible;
    public int color;
    public ArrayList<Point> points = new ArrayList<>();
}
