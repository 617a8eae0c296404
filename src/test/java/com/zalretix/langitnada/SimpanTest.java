/*
 * Checks saving through the Simpan button and by calling buatKoor directly on lists filled
 * straight into DetailLagu.sn and the others. Each test starts a fresh DetailLagu, whose onCreate
 * empties the static voices. Private padded lists of BitmapProcessing are read by reflection, and
 * pages are judged by their file names, width and dark pixel counts. Direct calls set adaPerubahan
 * themselves, since pages are only rewritten after it turns true.
 */
package com.zalretix.langitnada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: Simpan and the rules of BitmapProcessing.buatKoor. */
@RunWith(RobolectricTestRunner.class)
public class SimpanTest {

	private DetailLagu lagu;
	private File folder;

	@Before
	public void mulai() {
		lagu = Robolectric.buildActivity(DetailLagu.class).setup().visible().get();
		shadowOf(getMainLooper()).idle();
		// The same folder simpan writes into.
		folder = lagu.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}

	private void isi(int id, String teks) {
		((EditText) lagu.findViewById(id)).setText(teks);
	}

	private void klik(int id) {
		lagu.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void tambah(ArrayList<notasi> suara, int... nada) {
		for (int n : nada)
			suara.add(new notasi(n, 100));
	}

	/**
	 * Returns the note codes of a private list field of bp, by reflection.
	 */
	private static ArrayList<Integer> nadaDari(String daftar) throws Exception {
		Field f = BitmapProcessing.class.getDeclaredField(daftar);
		f.setAccessible(true);
		ArrayList<Integer> nada = new ArrayList<Integer>();
		for (Object n : (ArrayList<?>) f.get(DetailLagu.bp))
			nada.add(((notasi) n).nada);
		return nada;
	}

	@Test
	public void simpanWritesPagesOfTheCheckedVoices() throws Exception {
		klik(R.id.simpan);
		assertEquals(lagu.getString(R.string.judul_kosong), ShadowToast.getTextOfLatestToast());
		// With an empty title no page is written at all.
		assertFalse(new File(folder, "1.png").exists());

		isi(R.id.judul, "Lagu");
		isi(R.id.pencipta, "Ani");
		isi(R.id.arranger, "Budi");
		isi(R.id.musik, "Do = G  3/4");
		GridView palet = lagu.findViewById(R.id.palet);
		for (int i = 0; i < 3; i++)
			shadowOf(palet).performItemClick(i);
		isi(R.id.lirik, "la");
		// The lyric goes to the third note, which the last tap left selected.
		klik(R.id.tulis);
		((Spinner) lagu.findViewById(R.id.suara)).setSelection(1);
		shadowOf(getMainLooper()).idle();
		shadowOf(palet).performItemClick(20);
		// Without this the alto row would not be drawn.
		DetailLagu.cba.setChecked(true);
		klik(R.id.simpan);

		File halaman = new File(folder, "Lagu1.png");
		assertTrue(halaman.exists());
		Bitmap gbr = BitmapFactory.decodeStream(new FileInputStream(halaman));
		assertEquals(1216, gbr.getWidth());
		// the alto row, under the soprano row, holds its note and its padding
		int tinta = 0;
		// Region of the alto row's first cell; dark pixels there prove its note was drawn.
		for (int y = 224; y < 288; y++)
			for (int x = 32; x < 128; x++)
				if ((gbr.getPixel(x, y) & 0xFF) < 100)
					tinta++;
		assertTrue(tinta > 50);
		assertEquals(lagu.getString(R.string.tersimpan, folder.getPath()),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voicesArePaddedAndKeepTheBars() throws Exception {
		tambah(DetailLagu.sn, 100, 100, 9, 100, 101, 101, 9);
		tambah(DetailLagu.an, 300, 301, 301, 9, 300);
		DetailLagu.cba.setChecked(true);
		assertTrue(DetailLagu.bp.buatKoor(folder, "Bar", "", "", ""));

		// Expected padded lists: each 9 appears at matching places in every voice, and the empty
		// bass is filled with code 1.
		assertEquals("[100, 100, 0, 9, 100, 101, 101, 9]", nadaDari("tsn").toString());
		assertEquals("[300, 301, 301, 9, 300, 1, 9]", nadaDari("tan").toString());
		assertEquals("[1, 1, 0, 9, 1, 1, 9]", nadaDari("tbn").toString());

		// a quarter note across the beat: the soprano counts more beats than the padded voices
		DetailLagu.sn.clear();
		DetailLagu.an.clear();
		tambah(DetailLagu.sn, 101, 100, 101);
		assertTrue(DetailLagu.bp.buatKoor(folder, "Sinkop", "", "", ""));
		assertEquals("[101, 100, 101]", nadaDari("tsn").toString());
	}

	/** Dark pixels of the lyric under the first cell of a page. */
	private int gelapLirik(String jdl) throws Exception {
		Bitmap gbr = BitmapFactory.decodeStream(new FileInputStream(new File(folder, jdl + "1.png")));
		int jlh = 0;
		for (int y = 196; y < 232; y++)
			for (int x = 0; x < 128; x++)
				if ((gbr.getPixel(x, y) & 0xFF) < 100)
					jlh++;
		return jlh;
	}

	@Test
	public void symbolIsOnlyTheLyricPrefixOnThePage() throws Exception {
		tambah(DetailLagu.sn, 100);
		DetailLagu.sn.get(0).bait[0] = "x]bana";
		assertTrue(DetailLagu.bp.buatKoor(folder, "X", "", "", ""));
		DetailLagu.sn.get(0).bait[0] = "a]bana";
		// Needed before each direct call, since no UI edit sets it here.
		DetailLagu.adaPerubahan = true;
		assertTrue(DetailLagu.bp.buatKoor(folder, "A", "", "", ""));
		assertEquals(gelapLirik("X"), gelapLirik("A"));

		// a lyric that is only the separator
		DetailLagu.sn.get(0).bait[0] = "]";
		DetailLagu.adaPerubahan = true;
		assertTrue(DetailLagu.bp.buatKoor(folder, "Kurung", "", "", ""));
		assertTrue(new File(folder, "Kurung1.png").exists());
	}

	@Test
	public void pageCountFollowsCellsPerPage() {
		// 400 soprano notes still fit on one page.
		for (int i = 0; i < 400; i++)
			tambah(DetailLagu.sn, 100);
		assertTrue(DetailLagu.bp.buatKoor(folder, "Satu", "", "", ""));
		assertTrue(new File(folder, "Satu1.png").exists());
		assertFalse(new File(folder, "Satu2.png").exists());

		DetailLagu.cba.setChecked(true);
		DetailLagu.cbt.setChecked(true);
		DetailLagu.cbb.setChecked(true);
		DetailLagu.adaPerubahan = true;
		// With all four voices checked the same notes need three pages.
		assertTrue(DetailLagu.bp.buatKoor(folder, "Empat", "", "", ""));
		assertTrue(new File(folder, "Empat3.png").exists());
		assertFalse(new File(folder, "Empat4.png").exists());
	}

	@Test
	public void pagesAreReusedUntilNotesChange() {
		isi(R.id.judul, "Ulang");
		shadowOf((GridView) lagu.findViewById(R.id.palet)).performItemClick(0);
		klik(R.id.simpan);
		File halaman = new File(folder, "Ulang1.png");
		assertFalse(DetailLagu.adaPerubahan);
		// A known timestamp shows whether the next save rewrites the page.
		assertTrue(halaman.setLastModified(1000));

		klik(R.id.simpan);
		// No change since the last save, so the page is left as it was.
		assertEquals(1000, halaman.lastModified());

		isi(R.id.lirik, "do");
		klik(R.id.tulis);
		klik(R.id.simpan);
		// Writing a lyric sets adaPerubahan, so this save rewrites the page.
		assertNotEquals(1000, halaman.lastModified());
	}
}
