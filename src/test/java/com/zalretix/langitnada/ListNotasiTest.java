package com.zalretix.langitnada;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** The rules that ListNotasi's pitch, length, start and dynamics lists rest on (job 6). */
public class ListNotasiTest {

	private static String main(int pos, int... nada) {
		ArrayList<notasi> lagu = new ArrayList<notasi>();
		for (int i = 0; i < nada.length; i++)
			lagu.add(new notasi(nada[i], 90 + i));
		ListNotasi l = new ListNotasi(lagu, pos);
		return "p" + l.p + " k" + l.k + " m" + l.m + " d" + l.d;
	}

	@Test
	public void dotItemsLengthenTheNoteBeforeThem() {
		assertEquals("p[0, 64, 67] k[480, 720, 480] m[0, 480, 1200] d[0, 90, 92]",
				main(0, 300, 6, 500));
		// a "." before any note is dropped; 5 and 8 add a beat and an eighth of one
		assertEquals("p[0, 60] k[480, 1020] m[0, 480] d[0, 91]", main(0, 7, 100, 5, 8));
	}

	@Test
	public void replayPlaysFromTwentyEightToTwentySeven() {
		assertEquals("p[0, 60, 62, 64, 62] k[480, 480, 480, 480, 480] m[0, 480, 960, 1440, 1920]"
				+ " d[0, 90, 92, 94, 92]", main(0, 100, 28, 200, 27, 300, 29));
		// without a 27 the span runs up to the 29
		assertEquals("p[0, 60, 62, 60, 62] k[480, 480, 480, 480, 480] m[0, 480, 960, 1440, 1920]"
				+ " d[0, 91, 92, 91, 92]", main(0, 28, 100, 200, 29));
	}

	@Test
	public void laterStartSkipsEarlierNotesButNotTheirReplay() {
		assertEquals("p[0, 62, 64] k[480, 480, 480] m[0, 480, 960] d[0, 91, 92]",
				main(1, 100, 200, 300));
		assertEquals("p[0, 60, 65] k[480, 480, 480] m[0, 480, 960] d[0, 91, 93]",
				main(2, 28, 100, 29, 400));
	}

	@Test
	public void tripletsShortNotesAndRestsKeepTheirLengths() {
		assertEquals("p[0, 61, 61, 61, 50, 0, 78] k[480, 160, 160, 160, 60, 240, 120]"
				+ " m[0, 480, 640, 800, 960, 1020, 1260] d[0, 90, 91, 92, 93, 94, 95]",
				main(0, 124, 124, 124, 213, 2, 452));
	}
}
