/*
 * Holds a float coordinate pair used as an envelope vertex, compared by exact value so that
 * vertices from separate calls can match.
 */
package com.bellator.wb;

/**
 * A point of the CG envelope: x is the CG and y the weight. Points are equal by value.
 */
public class Point {
	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
