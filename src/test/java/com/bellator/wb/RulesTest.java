/*
 * Checks the app's numeric rules: the keypad's running arithmetic, the range check in value
 * dialogs, the envelope geometry of Graph and Line, the landing warning and the trial timer. The
 * calculator tests drive WBv3 through the shared helpers, while the envelope test builds a Graph
 * directly and needs no activity.
 */
package com.bellator.wb;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RulesTest extends AppTest {
	static String field(Dialog d) {
		return ((EditText) d.findViewById(R.id.number)).getText().toString();
	}

	@Test
	public void keypadKeepsARunningTotal() {
		WBv3 wb = calculator();
		wb.table.getChildAt(1).performClick();
		Dialog d = dialog();
		// 12+5= shows 17; a second + counts as one, so +3- shows the running total 20, and then 4=
		// gives 16.
		keys(d, "12+5=");
		assertEquals("17", field(d));
		keys(d, "+");
		keys(d, "+3-");
		assertEquals("20", field(d));
		keys(d, "4=");
		assertEquals("16", field(d));
		keys(d, "C");
		assertEquals("", field(d));
		keys(d, "-5");
		assertEquals("-5", field(d));
		// C clears the field; the second decimal point is refused with a toast and skipped,
		// leaving 1.23.
		keys(d, "C1.2.3");
		assertEquals("invalid digit", ShadowToast.getTextOfLatestToast());
		assertEquals("1.23", field(d));
		keys(d, "+2");
		// With 1.23+2 pending, Enter completes the sum to 3.23, which the station shows as 3.2.
		d.findViewById(R.id.enter).performClick();
		// enter completes the pending sum
		assertEquals("3.2", text(wb.table.getChildAt(1), R.id.station_weight));
	}

	@Test
	public void numEditRefusesValuesOutsideItsRange() {
		db().setFuelType(DB.JETA);
		WBv3 wb = calculator();
		wb.sg.performClick();
		// For Jet-A the specific gravity must be at least 0.797, so .7 keeps the dialog open.
		assertTrue(enter("C.7").isShowing());
		assertEquals("value must be >= 0.797", ShadowToast.getTextOfLatestToast());
		// a minimum above the maximum is lowered to it
		final float[] got = { 0 };
		// Here the minimum 10 lies above the maximum 5, so 5 is accepted and passed to onSuccess.
		NumEdit.editNum(wb, 0, "", 10, 5, "x", new NumEdit.OnSuccessListener() {
			public void onSuccess(float value) {
				got[0] = value;
			}
		});
		assertFalse(enter("5").isShowing());
		assertEquals(5f, got[0], 0);
	}

	@Test
	public void envelopeChecks() {
		Graph g = new Graph(app(), null);
		g.init(false, 2064, 2950, 3100);
		g.addPoint(33, 2230);
		g.addPoint(36, 2700);
		g.addPoint(41, 3100);
		g.addPoint(46, 3100);
		g.finishLines();
		// Along the edge from 36/2700 to 41/3100 the limit rises 80 per CG unit. At 39 it is 2940,
		// so 3000 fails, and at 38.5 it is exactly 2900. At 2500 the forward edge from 33/2230
		// lies at about 34.7, so 33.5 fails.
		assertTrue(g.goodTOCG(39.2f, 2500));
		assertFalse(g.goodTOCG(47, 2500));
		assertFalse(g.goodTOCG(39, 3000));
		assertFalse(g.goodTOCG(33.5f, 2500));
		// on an edge and on a corner
		assertTrue(g.goodTOCG(46, 2500));
		assertTrue(g.goodTOCG(43, 3100));
		assertTrue(g.goodTOCG(41, 3100));
		assertTrue(g.goodTOCG(38.5f, 2900));
		Graph.CgLimits at2544 = g.getCgLimits(2544);
		// On the forward edge, 2544 is 314 above 2230 at about 156.7 per CG unit, giving a limit
		// of about 35.0.
		assertEquals(35f, at2544.fwd, 0.01);
		assertEquals(46f, at2544.aft, 0);
		assertNull(g.findIntersectionWithEnvelope(new Point(50, 2000), new Point(60, 2500)));
		// The first segment lies wholly aft of the envelope; the two lines here are parallel with
		// slope 1, so neither call finds a crossing.
		assertNull(Line.findIntersection(new Point(0, 0), new Point(1, 1), new Point(0, 1), new Point(1, 2)));
	}

	@Test
	public void landingAboveMaxLandingWarnsWithTheBurnTimeNeeded() {
		DB db = db();
		db.selectAC(PA46);
		db.setFuelQty(120f);
		db.setStationWeight(stationId(2), 400f);
		WBv3 wb = calculator();
		// Takeoff still lies inside the envelope, while landing is too heavy, so the warning asks
		// for enough flight time to burn the excess off.
		assertTrue(wb.warning_msg.startsWith("Landing weight exceeds maximum allowed\n\n"
				+ "Flight duration of at least 1.5 hours"));
		assertTrue(wb.graph.goodTOCG(wb.currentCg, wb.currentWeight));
	}

	@Test
	public void trialCountsHoursFromTheProfilesCreation() {
		android.content.ContentValues cv = new android.content.ContentValues();
		// A creation time 20 hours back leaves 4.0 hours, so a profile's trial lasts 24 hours, and
		// editing stays enabled during it.
		cv.put("creation", String.valueOf(System.currentTimeMillis() - 20 * WBv3.MSEC_PER_HR));
		db().updateAC(cv);
		calculator();
		assertEquals("trial period: 4.0hrs remaining for this profile", ShadowToast.getTextOfLatestToast());
		assertTrue(NumEdit.enabled);
	}
}
