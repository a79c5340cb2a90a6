package com.bellator.wb;

import static org.junit.Assert.*;

import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void fresh() {
		DB.release();
	}

	@Test
	public void freshStartShowsFirstSampleAndTips() {
		WBv3 wb = Robolectric.buildActivity(WBv3.class).setup().get();
		ShadowLooper.idleMainLooper();
		DB db = DB.getCurrent(wb);
		assertEquals("SAMPLE: C182T", db.selectedAC());
		assertTrue(db.profileExists("SAMPLE: PA-46-350P"));
		assertEquals("2064.0", text(wb, R.id.empty_weight));
		assertEquals("39.2", text(wb, R.id.empty_cg));
		assertTrue(text(wb, R.id.takeoff_results).startsWith("Takeoff (CG,WT) = ( 39.2 , 2064"));
		assertTrue(text(wb, R.id.landing_results).startsWith("Landing (CG,WT)"));
		// one fuel tank and four payload stations
		assertEquals(5, wb.table.getChildCount());
		PopupWindow tips = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(tips);
		assertTrue(tips.isShowing());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
