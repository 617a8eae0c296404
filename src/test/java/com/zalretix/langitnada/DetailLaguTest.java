/*
 * Drives a fully started DetailLagu through its views and checks the static voices, the selection
 * and the drawn cells. Each helper idles the main looper after acting, so spinner selections and
 * posted work have run before assertions. Cell images are read from BitmapProcessing.nArray at
 * 1000 plus the canvas position, and lyric drawing is measured by counting dark pixels.
 */
package com.zalretix.langitnada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 4, through DetailLagu as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class DetailLaguTest {

	private DetailLagu lagu;
	private GridView palet, kanvas;

	@Before
	public void mulai() {
		// Goes through create, start and resume and makes the window visible, so the grids are
		// laid out and hold children.
		lagu = Robolectric.buildActivity(DetailLagu.class).setup().visible().get();
		shadowOf(getMainLooper()).idle();
		palet = lagu.findViewById(R.id.palet);
		kanvas = lagu.findViewById(R.id.kanvas);
	}

	private void pilih(int idSpinner, int posisi) {
		((Spinner) lagu.findViewById(idSpinner)).setSelection(posisi);
		shadowOf(getMainLooper()).idle();
	}

	private void klik(int idTombol) {
		lagu.findViewById(idTombol).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private void tambah(int posisiPalet) {
		shadowOf(palet).performItemClick(posisiPalet);
		shadowOf(getMainLooper()).idle();
	}

	/** Dark pixels in the lyric rows of a canvas cell. */
	static int gelapLirik(Bitmap sel) {
		int jlh = 0;
		for (int y = 84; y < 110; y++)
			for (int x = 0; x < sel.getWidth(); x++)
				if ((sel.getPixel(x, y) & 0xFF) < 100)
					jlh++;
		return jlh;
	}

	@Test
	public void startShowsSetOneAndAnEmptyCanvas() {
		ListAdapter isi = palet.getAdapter();
		assertEquals(50, isi.getCount());
		assertEquals(100, isi.getItemId(0));
		assertEquals(0, kanvas.getAdapter().getCount());
		assertTrue(palet.getChildCount() > 0);
	}

	@Test
	public void paletteTapAddsNoteAfterTheSelectedOne() {
		pilih(R.id.set, 2);
		assertEquals(200, palet.getAdapter().getItemId(0));
		tambah(0);
		tambah(1);
		// Cleared first, so the final assertion proves the later insertion set it again.
		DetailLagu.adaPerubahan = false;
		shadowOf(kanvas).performItemClick(0);
		pilih(R.id.set, 3);
		// Set 3's position 5 is code 330, inserted after the selected first note: [200, 330, 201].
		tambah(5);

		assertEquals(3, DetailLagu.sn.size());
		assertEquals(200, DetailLagu.sn.get(0).nada);
		assertEquals(330, DetailLagu.sn.get(1).nada);
		assertEquals(201, DetailLagu.sn.get(2).nada);
		// The seekbar's starting progress, 100, becomes the note's dinamika.
		assertEquals(100, DetailLagu.sn.get(1).dinamika);
		assertEquals(1, DetailLagu.lastKanvasPos);
		assertTrue(DetailLagu.adaPerubahan);
		assertEquals(3, kanvas.getAdapter().getCount());
	}

	@Test
	public void canvasSelectsDeletesAndFollowsTheVoice() {
		tambah(0);
		tambah(1);
		tambah(2);
		// The third cell is the selected one, and the pixel at (2, 120) tells selected from
		// unselected.
		Bitmap terpilih = DetailLagu.bp.nArray[1002];
		assertNotEquals(terpilih.getPixel(2, 120), DetailLagu.bp.nArray[1000].getPixel(2, 120));

		shadowOf(kanvas).performItemClick(0);
		assertEquals(0, DetailLagu.lastKanvasPos);
		assertEquals(terpilih.getPixel(2, 120), DetailLagu.bp.nArray[1000].getPixel(2, 120));
		// Deleting index 0 leaves [101, 102] and the selection at -1.
		klik(R.id.hapus);
		assertEquals(2, DetailLagu.sn.size());
		assertEquals(101, DetailLagu.sn.get(0).nada);
		assertEquals(2, kanvas.getAdapter().getCount());

		pilih(R.id.suara, 1);
		// Switching to voice 1 shows its empty list; the soprano notes stay untouched.
		assertEquals(0, kanvas.getAdapter().getCount());
		tambah(4);
		assertEquals(104, DetailLagu.an.get(0).nada);
		assertEquals(2, DetailLagu.sn.size());
	}

	@Test
	public void lirikWritesTheChosenVerseAndShowsIt() {
		klik(R.id.tulis);
		assertEquals(lagu.getString(R.string.belum_ada_not), ShadowToast.getTextOfLatestToast());
		// Cleared so the next check cannot pass on the toast from the first click.
		ShadowToast.reset();
		klik(R.id.hapus);
		assertEquals(lagu.getString(R.string.belum_ada_not), ShadowToast.getTextOfLatestToast());

		tambah(0);
		// Baseline with no lyric, used to see whether text was drawn.
		int kosong = gelapLirik(DetailLagu.bp.nArray[1000]);
		((EditText) lagu.findViewById(R.id.lirik)).setText("la");
		klik(R.id.tulis);
		assertEquals("la", DetailLagu.sn.get(0).bait[0]);
		assertTrue(gelapLirik(DetailLagu.bp.nArray[1000]) > kosong + 20);

		pilih(R.id.bait, 2);
		// Verse 2 has no text yet, so the cell returns to the baseline.
		assertEquals(kosong, gelapLirik(DetailLagu.bp.nArray[1000]));
		((EditText) lagu.findViewById(R.id.lirik)).setText("x]mi(");
		klik(R.id.tulis);
		assertEquals("x]mi(", DetailLagu.sn.get(0).bait[2]);
		assertEquals("la", DetailLagu.sn.get(0).bait[0]);
		assertTrue(gelapLirik(DetailLagu.bp.nArray[1000]) > kosong + 20);

		// only the symbol before "]" leaves the lyric, not its letters further on
		((EditText) lagu.findViewById(R.id.lirik)).setText("x]bana");
		klik(R.id.tulis);
		int bana = gelapLirik(DetailLagu.bp.nArray[1000]);
		((EditText) lagu.findViewById(R.id.lirik)).setText("a]bana");
		klik(R.id.tulis);
		// Equal counts show both lyrics draw the same after the "]", whatever stands before it.
		assertEquals(bana, gelapLirik(DetailLagu.bp.nArray[1000]));
	}
}
