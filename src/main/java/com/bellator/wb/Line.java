/*
 * Finds where two line segments cross by solving both segments' parameters at once, with a small
 * tolerance so that touching ends still count.
 */
package com.bellator.wb;

public class Line {
	static final double EPS = 1e-6;

	/**
	 * The point where segments p1-p2 and p3-p4 meet, ends included, or null when they do not meet
	 * or are parallel. A crossing at an end of p3-p4 returns that end itself, so two edges that
	 * share a vertex give equal points.
	 */
	static Point findIntersection(Point p1, Point p2, Point p3, Point p4) {
		double dx = p2.x - p1.x, dy = p2.y - p1.y;
		double ex = p4.x - p3.x, ey = p4.y - p3.y;
		// A zero cross product means the segments are parallel or degenerate. Example: (0,0)-(2,0)
		// and (1,-1)-(1,1) give d 4, and t and u both 0.5, so the result is (1,0).
		double d = dx * ey - dy * ex;
		if (d == 0)
			return null;
		double fx = p3.x - p1.x, fy = p3.y - p1.y;
		double t = (fx * ey - fy * ex) / d; // along p1-p2
		double u = (fx * dy - fy * dx) / d; // along p3-p4
		if (t < -EPS || t > 1 + EPS || u < -EPS || u > 1 + EPS)
			return null;
		if (u < EPS)
			return p3;
		if (u > 1 - EPS)
			return p4;
		return new Point((float) (p1.x + t * dx), (float) (p1.y + t * dy));
	}
}
