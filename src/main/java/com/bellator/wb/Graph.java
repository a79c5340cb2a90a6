/*
 * Draws a weight-and-balance envelope with CG on the x axis and weight on the y axis, plus takeoff
 * and landing dots. Callers run init, then addPoint for each vertex in order, which also widens
 * the CG range and can lower the minimum weight. Then finishLines closes a simple envelope along
 * its base and computes the max-landing CG limits, and update sets the dots and redraws. onDraw
 * draws on a fixed 320 by 130 logical canvas scaled to fit the view. Each dot is colored by a
 * limit test that crosses a horizontal or vertical line with the envelope edges through
 * Line.findIntersection.
 */
package com.bellator.wb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class Graph extends View {

	/**
	 * When true, the lowest point sets the minimum weight; when false, the empty weight does and
	 * finishLines adds a base edge.
	 */
	public boolean isComplex;
	boolean editMode;
	float cg, weight;
	float ldg_cg, ldg_weight;
	
    int width, height;
	/**
	 * These hold the CG range of the added points, starting at infinities in init so that the
	 * first point sets both.
	 */
	float min_cg, max_cg;
    /**
     * The orig values are the logical pixel for (min_cg, min_graph_weight) and the end values for
     * (max_cg, max_to_weight); end_y is smaller than orig_y, so weight grows upward.
     */
    int orig_x, orig_y;
    int end_x, end_y;
    float max_ldg_weight;
    float max_to_weight;
    /**
     * finishLines sets this and onDraw reads it whenever there are 3 or more points, so
     * finishLines must run before drawing.
     */
    private CgLimits maxLdgLimits;
    float min_graph_weight;
    int ldg_x, ldg_y;
	/**
	 * The canvas is kept only so drawDot can draw onto the canvas of the current onDraw.
	 */
	Canvas canvas;
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGraphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float baseTextSize;
	private DecimalFormat format;
	
	/**
	 * The radius is in logical units because the canvas is scaled before dots are drawn.
	 */
	static final float DOT_RADIUS = 3;
	
	void update(float c, float w, float lc, float lw) {
		cg = c;
		weight = w;
		ldg_cg = lc;
		ldg_weight = lw;
		invalidate();
	}

	int gwidth, gheight;

	/**
	 * Linear map from CG to x. With min_cg 33, max_cg 46, orig_x 105 and end_x 211, x = 39.5 gives
	 * 105 + round(6.5/13*106) = 158; badConfig rejects max_cg <= min_cg.
	 */
	int xp(float x) {
		return orig_x + Math.round((x - min_cg) / (max_cg - min_cg) * (end_x - orig_x));
	}
	
	/**
	 * Linear map from weight to y. With weights 2064 to 3100, orig_y 90 and end_y 20, a weight of
	 * 2582 gives 90 + round(0.5 * -70) = 55.
	 */
	int yp(float y) {
		return orig_y + Math.round((y - min_graph_weight) / (max_to_weight - min_graph_weight) * (end_y - orig_y));
	}
	
	public Graph(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		float ts = mTextPaint.getTextSize();
		baseTextSize = 1.2f * ts;
		mTextPaint.setTextSize(baseTextSize);
		mTextPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mTextPaint.setStyle(Paint.Style.FILL);
		mDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.BLACK);
        format = new DecimalFormat("#.#");
        // The layout previewer gets a sample simple envelope; finishLines adds its base corners at
        // weight 2064.
        if (isInEditMode()) {
        	init(false, 2064, 2950, 3100);
        	addPoint(33, 2230);
        	addPoint(36, 2700);
        	addPoint(41, 3100);
        	addPoint(46, 3100);
        	finishLines();
        }
	}
	
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Points must be added in drawing order, because consecutive points, and then the last and
	 * first point, form the envelope edges; max_to_weight is not changed here.
	 */
	public void addPoint(float cg, float weight) {
		Point p = new Point(cg, weight);
		perimeter.add(p);
		Log.v("addPoint " + p.toString());
	    if (weight < min_graph_weight)
	    	min_graph_weight = weight;
	    if (cg > max_cg)
	    	max_cg = cg;
	    if (cg < min_cg)
	    	min_cg = cg;
	}
	
	/**
	 * init must come before addPoint because it clears the perimeter and resets the bounds.
	 */
	public void init(boolean isComplex, float emptyWeight, float maxLandingWeight, float maxTakeoffWeight) {
		this.isComplex = isComplex;
		if (isComplex)
			min_graph_weight = Float.MAX_VALUE;
		else
			min_graph_weight = emptyWeight;
		max_ldg_weight = maxLandingWeight;
		max_to_weight = maxTakeoffWeight;
	    perimeter.clear();
	    min_cg = Float.POSITIVE_INFINITY;
	    max_cg = Float.NEGATIVE_INFINITY;
	}
	
	/**
	 * For a simple envelope, adding (max_cg, base) and then (min_cg, base) closes it along the
	 * bottom. The landing limits are computed after that, so the base edge is included.
	 */
	public void finishLines() {
		if (!perimeter.isEmpty()) {
			if (!isComplex) {
				Point minBase = new Point(min_cg, min_graph_weight);
				Point maxBase = new Point(max_cg, min_graph_weight);
				perimeter.add(maxBase);       
				perimeter.add(minBase);
			}
		    maxLdgLimits = getCgLimits(max_ldg_weight);
		    
			for (Point e : perimeter)
				Log.v("perimeter " + e.toString());
	    }
	}

    boolean goodTOCG(float to_cg, float to_weight) {
	    boolean result = false;
	    
	    // Any CG outside the plotted range fails before the envelope is searched.
	    if (to_cg < min_cg || to_cg > max_cg)
	    	return false;
	    		
		WtLimits limits = getWtLimits(to_cg);
		// Both bounds are inclusive. When the vertical line does not give exactly two crossings,
		// the limits stay at +infinity and -infinity, so the test fails.
		if (to_weight >= limits.min && to_weight <= limits.max)
			result = true;

	    return result;
    }
    
    boolean badConfig() {
	    // The weight must be positive and the CG range non-empty, and the weights must not
	    // decrease from minimum through max landing to max takeoff.
	    if (weight <= 0 || max_cg <= min_cg || max_ldg_weight > max_to_weight || min_graph_weight > max_ldg_weight)
	    	return true;
	    boolean found_max = false;
	    for (Point e : perimeter) {
	    	// Some vertex must lie exactly at max_to_weight, compared as floats, or the
	    	// configuration counts as bad.
	    	if (e.y == max_to_weight) {
		    	found_max = true;
		    	break;    		
	    	}
	    }
	    return !found_max;
    }

    boolean useRunwayTheme() {
        if (isInEditMode())
        	return false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    	// The runway theme is the default when the preference has never been set.
    	return prefs.getBoolean("theme", true);
    }
    
	List<Point> perimeter = new ArrayList<Point>();

	@Override
    protected void onDraw(Canvas canvas) {
		Log.v("CGLimits.onDraw");
    	this.canvas = canvas;
    	Path maxLdgText = new Path(), maxToText = new Path(), emptyText = new Path();
    	Path cgText = new Path();
    	Path toPath = new Path();

    	canvas.drawColor( Color.TRANSPARENT );
        height = getHeight();
        width = getWidth();
        // Edit mode skips the validity check and, below, the takeoff and landing dots. The
        // layout previewer skips the check too, so its sample envelope shows.
        if (!editMode && !isInEditMode() && badConfig()) {
			// A bad configuration shows only a red X across the whole view.
			Path X = new Path();
        	mGraphPaint.setColor(Color.RED);
        	mGraphPaint.setStyle(Paint.Style.STROKE);
			X.moveTo(0, 0);
			X.lineTo(width, height);
			X.moveTo(width, 0);
			X.lineTo(0, height);
			canvas.drawPath(X, mGraphPaint);
        } else {
	        // The drawing uses a 320 by 130 logical space, scaled by the smaller factor and
	        // centered. Example: a 640 by 390 view gives scale 2 and a translation of (0, 65).
	        float dwidth = 320f;
        	float yscale = height / 130f;
            float xscale = width / dwidth;
            float minScale = Math.min(xscale, yscale); 
            // The translate comes before the scale, so its offsets are in real pixels.
            canvas.translate(width / 2f - dwidth / 2f * minScale, height / 2f - 65f * minScale);
            canvas.scale(minScale, minScale);
	        mTextPaint.setTextSize(baseTextSize);
	        // The envelope takes the middle third, x 105 to 211, which leaves the left third for
	        // the Max LDG label and the right third for the weight labels.
	        gwidth = (int) (dwidth / 3);
	        gheight = 90;
	        orig_x = gwidth - 1;
			int heightOffset = 20;
			end_y = heightOffset;
		    orig_y = gheight;
	        end_x = orig_x + gwidth;
	        Log.v("width gwidth end_x" + width + " " + gwidth + " " + end_x);
	        if (useRunwayTheme()) {
		    	mGraphPaint.setStyle(Paint.Style.STROKE);
		    	mGraphPaint.setColor(Color.BLACK);
		        mAxisPaint.setStyle(Paint.Style.STROKE);
	            mAxisPaint.setColor(Color.BLACK);
	            mTextPaint.setColor(Color.BLACK);
	        } else {
		    	mGraphPaint.setStyle(Paint.Style.FILL);
		    	mGraphPaint.setColor(Color.LTGRAY);
		    	mAxisPaint.setStyle(Paint.Style.STROKE);
	            mAxisPaint.setColor(Color.LTGRAY);
	            mTextPaint.setColor(Color.LTGRAY);
	        }
            // add x and y labels
		    cgText.moveTo(orig_x, orig_y + heightOffset);
		    cgText.lineTo(end_x, orig_y + heightOffset);
            if (min_cg < max_cg) {
            	mTextPaint.setTextAlign(Paint.Align.LEFT);
            	canvas.drawTextOnPath(format.format(min_cg), cgText, 0f, -3f, mTextPaint);
            }
        	mTextPaint.setTextAlign(Paint.Align.CENTER);
        	canvas.drawTextOnPath("CG", cgText, 0f, -3f, mTextPaint);
            if (min_cg < max_cg) {
            	mTextPaint.setTextAlign(Paint.Align.RIGHT);
            	canvas.drawTextOnPath(format.format(max_cg), cgText, 0f, -3f, mTextPaint);
            }
		    Path wtText = new Path();
		    // The W and T labels sit at the vertical middle of the plot, 90 - 35 + 3 = 58, just
		    // right of end_x.
		    wtText.moveTo(end_x, orig_y - (orig_y - end_y) / 2 + 3);
		    wtText.lineTo(end_x + 25, orig_y - (orig_y - end_y) / 2 + 3);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        	canvas.drawTextOnPath("W", wtText, 0f, -3f, mTextPaint);
        	canvas.drawTextOnPath("T", wtText, 0f, 13f, mTextPaint);

		    if (perimeter.size() >= 3) {
			    // Construct the envelope path from the perimeter points
		    	Point start = perimeter.get(perimeter.size() - 1);
		    	toPath.moveTo(xp(start.x), yp(start.y));
		    	for (Point e : perimeter) {
			    	toPath.lineTo(xp(e.x), yp(e.y));
		    	}
		    	canvas.drawPath(toPath, mGraphPaint);
		    	
		        // landing area
		    	if (maxLdgLimits.fwd < maxLdgLimits.aft && max_ldg_weight < max_to_weight) {
			    	canvas.drawLine(xp(maxLdgLimits.fwd), yp(max_ldg_weight), 
		    				xp(maxLdgLimits.aft), yp(max_ldg_weight), mLinePaint);
		            mTextPaint.setTextAlign(Paint.Align.RIGHT);
			        // Right-aligned text on a path ending 3 units before the line puts the label
			        // just left of it.
			        maxLdgText.moveTo(1, yp(max_ldg_weight));
			        maxLdgText.lineTo(xp(maxLdgLimits.fwd) - 3, yp(max_ldg_weight));
			        canvas.drawTextOnPath("Max LDG " + format.format(max_ldg_weight), maxLdgText, -3, 0, mTextPaint);
		    	}
		        // takeoff and landing points
	            if (!editMode) {
	    		    drawDot(cg, weight, goodTOCG(cg, weight));
	    		    // The landing dot is green only if it is within max landing weight as well as
	    		    // inside the envelope.
	    		    drawDot(ldg_cg, ldg_weight, ldg_weight <= max_ldg_weight && goodTOCG(ldg_cg, ldg_weight));
	            }
			    maxToText.moveTo(end_x + 3, yp(max_to_weight));
			    maxToText.lineTo(end_x + gwidth - 1, yp(max_to_weight));
	            mTextPaint.setTextAlign(Paint.Align.LEFT);
			    canvas.drawTextOnPath(format.format(max_to_weight) + " Max TO", maxToText, 3f, 0f, mTextPaint);
			    emptyText.moveTo(end_x + 3, yp(min_graph_weight));
			    emptyText.lineTo(end_x + gwidth - 1, yp(min_graph_weight));
	            mTextPaint.setTextAlign(Paint.Align.LEFT);
			    canvas.drawTextOnPath(format.format(min_graph_weight), emptyText, 3f, 0f, mTextPaint);
		    } else {
			    Path X = new Path();
			    X.moveTo(orig_x, orig_y);
			    X.lineTo(end_x, orig_y);
			    X.lineTo(end_x, end_y);
            	canvas.drawPath(X, mAxisPaint);
			}
        }
    }
	
	void drawDot(float cg, float weight, boolean useGreen) {
	    Path toPoint = new Path();
	    mDotPaint.setColor(useGreen ? Color.GREEN : Color.RED);
	    toPoint.addCircle(xp(cg), yp(weight), DOT_RADIUS, Path.Direction.CW);
	    canvas.drawPath(toPoint, mDotPaint);
	}
	
	 /**
	  * Tests segment p1 to p2 against each edge, including the closing edge from the last point to
	  * the first. It returns null when there are no crossings or no points, and a crossing that
	  * list.contains already matches is added only once.
	  */
	 ArrayList<Point> findIntersectionWithEnvelope(Point p1, Point p2) {
		ArrayList<Point> list = null;
		if (perimeter.isEmpty())
			return list;
		Point prev = perimeter.get(perimeter.size() - 1);
		for (Point current : perimeter) {
			Log.v("current " + current.toString());
			Point p = Line.findIntersection(p1, p2, prev, current);
			if (p != null) {
				Log.v("intersection on " + prev.toString() + " -> " + current.toString() + " = " + p.toString());
				if (list == null) {
					list = new ArrayList<Point>();
					list.add(p);
				} else if (!list.contains(p)) {
					list.add(p);
				} // an intersection matching one already found is ignored
			}
			prev = current;
		}
		return list;
	}
	
	CgLimits getCgLimits(float weight) {
		return new CgLimits(weight);
	}
	
	class CgLimits {
	    float fwd, aft;

	    /**
	     * A horizontal line across the whole CG range is crossed with the envelope. Only exactly
	     * two crossings set fwd and aft, ordered so that fwd <= aft.
	     */
	    CgLimits(float weight) {
	    	fwd = Float.POSITIVE_INFINITY;
	    	aft = Float.NEGATIVE_INFINITY;
	    	Point min = new Point(min_cg, weight);
	    	Point max = new Point(max_cg, weight);
	    	ArrayList<Point> l = findIntersectionWithEnvelope(min, max);
	    	if (l != null && l.size() == 2) {
	    		fwd = l.get(0).x;
	    		aft = l.get(1).x;
	    		if (fwd > aft) {
	    			fwd = l.get(1).x;
	    			aft = l.get(0).x;
	    		}
	    	} 
	    }
	}
	
	/**
	 * The vertical line at that cg is tested against the envelope.
	 */
	WtLimits getWtLimits(float cg) {
		return new WtLimits(cg);
	}
	
	class WtLimits {
	    float min, max;
	
	    /**
	     * A vertical line from the minimum to the maximum takeoff weight is crossed with the
	     * envelope. Only exactly two crossings set min and max, and any other count leaves an
	     * empty range.
	     */
	    WtLimits(float cg) {
	    	min = Float.POSITIVE_INFINITY;
	    	max = Float.NEGATIVE_INFINITY;
	    	Point minP = new Point(cg, min_graph_weight);
	    	Point maxP = new Point(cg, max_to_weight);
	    	ArrayList<Point> l = findIntersectionWithEnvelope(minP, maxP);
	    	if (l != null && l.size() == 2) {
	    		// intersections may come in either order
	    		min = l.get(0).y;
	    		max = l.get(1).y;
	    		if (min > max) {
	    			min = l.get(1).y;
	    			max = l.get(0).y;
	    		}
	    	} 
	    }
	}
	
	/**
	 * Walks a list from last to first without copying it, so changes to the list show through.
	 */
	public static class Reversed<T> implements Iterable<T> {

	    private final List<T> original;

	    public Reversed(List<T> original) {
	        this.original = original;
	    }

	    public Iterator<T> iterator() {
	        // The list iterator starts past the last element, so the first previous() returns the
	        // last element.
	        final ListIterator<T> i = original.listIterator(original.size());

	        return new Iterator<T>() {
	            public boolean hasNext() {
	                return i.hasPrevious();
	            }

	            public T next() {
	                return i.previous();
	            }

	            public void remove() {
	                // This removes the element most recently returned by next(), because next()
	                // calls previous().
	                i.remove();
	            }
	        };
	    }

	}
}
