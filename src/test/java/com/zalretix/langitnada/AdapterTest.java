/*
 * Checks both adapters' lookups without an activity: for each palette set 0 to 7, its size and
 * that every item id has a drawn image in BitmapProcessing.nArray, plus a few fixed ids; and
 * kanvasAdapter's note lengths and beat counts for a range of codes.
 */
package com.zalretix.langitnada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The palette's sets and ids, and the canvas's beat values, that jobs 2, 3 and 6 rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

	@Test
	public void everySetHoldsDrawnIconIds() {
		Context c = RuntimeEnvironment.getApplication();
		BitmapProcessing bp = new BitmapProcessing(c);
		doAdapter palet = new doAdapter(c);
		// Expected item counts of sets 0 to 7, in order.
		int[] jumlah = { 14, 50, 50, 25, 50, 50, 50, 25 };
		for (int set = 0; set < 8; set++) {
			palet.setIsi(set, 0);
			assertEquals(jumlah[set], palet.getCount());
			for (int i = 0; i < palet.getCount(); i++)
				assertNotNull("set " + set + " item " + i, bp.nArray[(int) palet.getItemId(i)]);
		}
		palet.setIsi(0, 0);
		assertEquals(30, palet.getItemId(13));
		palet.setIsi(3, 0);
		assertEquals(330, palet.getItemId(5));
		// Set 9 lies outside 0 to 7 yet still gives 50 items, with id 120 at position 5.
		palet.setIsi(9, 0);
		assertEquals(50, palet.getCount());
		assertEquals(120, palet.getItemId(5));
	}

	@Test
	public void beatValuesFollowTheCodesLastDigit() {
		kanvasAdapter k = new kanvasAdapter(RuntimeEnvironment.getApplication());
		// Pairs of code and expected milliseconds at tempo 120.
		int[][] nilai = { { 0, 0 }, { 1, 500 }, { 2, 250 }, { 7, 125 }, { 8, 62 }, { 9, 0 },
				{ 28, 0 }, { 100, 500 }, { 351, 250 }, { 213, 62 }, { 104, 166 }, { 705, 0 } };
		for (int[] n : nilai)
			assertEquals("code " + n[0], n[1], k.getNilaiKetuk(n[0], 120));
		// Halving the tempo to 60 doubles code 100's 500 ms to 1000.
		assertEquals(1000, k.getNilaiKetuk(100, 60));

		// Pairs of code and expected getKetukan value.
		int[][] ketukan = { { 0, 0 }, { 5, 24 }, { 6, 12 }, { 3, 6 }, { 4, 3 }, { 29, 0 },
				{ 160, 24 }, { 271, 12 }, { 402, 6 }, { 783, 3 }, { 114, 8 }, { 109, 0 } };
		for (int[] n : ketukan)
			assertEquals("code " + n[0], n[1], k.getKetukan(n[0]));
	}
}
