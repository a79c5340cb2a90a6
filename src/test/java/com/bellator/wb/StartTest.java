package com.bellator.wb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;

/**
 * Clears every preference, as on a first install, then checks the calculator opens the first
 * sample profile with its empty figures, its station rows, its envelope and the tips popup.
 */
public class StartTest extends AppTest {
	@Test
	public void freshStartShowsFirstSampleAndTips() {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
		WBv3 wb = calculator();
		DB db = DB.getCurrent(wb);
		assertEquals(C182, db.selectedAC());
		assertTrue(db.profileExists(PA46));
		assertEquals("2064.0", text(wb, R.id.empty_weight));
		assertEquals("39.2", text(wb, R.id.empty_cg));
		// The moment is weight times CG: 2064 × 39.2 = 80908.8.
		assertEquals("80908.8", text(wb, R.id.empty_moment));
		assertEquals(View.GONE, wb.findViewById(R.id.oil_not_added_row).getVisibility());
		assertEquals(View.GONE, wb.findViewById(R.id.zero_fuel_weight).getVisibility());
		// With nothing loaded, takeoff and landing both equal the empty CG and weight.
		assertEquals("Takeoff (CG,WT) = ( 39.2 , 2064.0 )", text(wb, R.id.takeoff_results));
		assertEquals("Landing (CG,WT) = ( 39.2 , 2064.0 )", text(wb, R.id.landing_results));
		// one fuel tank, then the four payload stations
		assertEquals(5, wb.table.getChildCount());
		assertEquals("Fuel", text(wb.table.getChildAt(0), R.id.station_name));
		assertEquals("Baggage B", text(wb.table.getChildAt(4), R.id.station_name));
		assertEquals(6, wb.graph.perimeter.size());
		PopupWindow tips = shadowOf(app()).getLatestPopupWindow();
		assertTrue(tips.isShowing());
	}
}
