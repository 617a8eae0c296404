/*
 * Plays the edited voice through the Main, Jeda and Ulang buttons with Robolectric's player, then
 * decodes the written cache file to text and compares its events. Clicks do not idle the looper,
 * so the fake clock only moves in tunggu, which lets the tests check the selection's stepping to
 * the millisecond. Another test checks that rests shift the next note's start and the seekbar sets
 * velocity; the last checks that a zero or empty tempo writes no file.
 */
package com.zalretix.langitnada;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 6: Main, Jeda and Ulang play the edited voice as a MIDI file. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private DetailLagu lagu;
	private File midi;
	private Button main;

	@Before
	public void mulai() {
		lagu = Robolectric.buildActivity(DetailLagu.class).setup().visible().get();
		shadowOf(getMainLooper()).idle();
		midi = new File(lagu.getCacheDir(), "lagu.mid");
		// the host's part: Robolectric's player only plays data sources it was told of
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(midi.getPath()),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		main = lagu.findViewById(R.id.main);
	}

	private void tambah(int... posisiPalet) {
		for (int p : posisiPalet)
			shadowOf((GridView) lagu.findViewById(R.id.palet)).performItemClick(p);
		shadowOf(getMainLooper()).idle();
	}

	private void pilihSet(int set) {
		((Spinner) lagu.findViewById(R.id.set)).setSelection(set);
		shadowOf(getMainLooper()).idle();
	}

	private void klik(int id) {
		// Unlike the other helpers this does not idle the looper, so posted steps wait for tunggu.
		lagu.findViewById(id).performClick();
	}

	private static void tunggu(int ms) {
		// Moves the main looper's clock forward and runs whatever falls due.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The events of a format 0 file as text: "tick on pitch velocity", "tick off pitch", ... */
	static String bacaMidi(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		StringBuilder s = new StringBuilder(new String(b, 0, 4) + " " + b[9] + " " + b[11] + " "
				+ ((b[12] & 0xFF) << 8 | b[13] & 0xFF) + " " + new String(b, 14, 4));
		int i = 22, waktu = 0;
		while (i < b.length) {
			int c, delta = 0;
			do {
				c = b[i++] & 0xFF;
				delta = delta << 7 | c & 0x7F;
			} while ((c & 0x80) != 0);
			waktu += delta;
			int status = b[i++] & 0xFF;
			if (status == 0xFF) {
				int jenis = b[i++], len = b[i++];
				if (jenis == 0x51)
					s.append("; tempo ").append((b[i] & 0xFF) << 16 | (b[i + 1] & 0xFF) << 8 | b[i + 2] & 0xFF);
				if (jenis == 0x2F)
					s.append("; ").append(waktu).append(" end");
				i += len;
			} else {
				s.append("; ").append(waktu).append(status == 0x90 ? " on " : " off ").append(b[i]);
				if (status == 0x90)
					s.append(" ").append(b[i + 1]);
				i += 2;
			}
		}
		return s.toString();
	}

	@Test
	public void mainPlaysFromTheSelectedNoteAndJedaStops() throws Exception {
		// The first item of sets 1, 2 and 3 gives codes 100, 200 and 300, played as pitches 60, 62
		// and 64.
		tambah(0);
		pilihSet(2);
		tambah(0);
		pilihSet(3);
		tambah(0);
		shadowOf((GridView) lagu.findViewById(R.id.kanvas)).performItemClick(0);

		klik(R.id.main);
		assertEquals("MThd 0 1 480 MTrk; tempo 500000; 480 on 60 100; 960 off 60; 960 on 62 100;"
				+ " 1440 off 62; 1440 on 64 100; 1920 off 64; 1920 end", bacaMidi(midi));
		assertEquals(lagu.getString(R.string.jeda), main.getText().toString());
		assertEquals(0, DetailLagu.lastKanvasPos);
		// The first step falls at one beat plus the first note, 500 + 500 = 1000 ms, so not at
		// 999.
		tunggu(999);
		assertEquals(0, DetailLagu.lastKanvasPos);
		tunggu(1);
		assertEquals(1, DetailLagu.lastKanvasPos);
		klik(R.id.main);
		assertEquals(lagu.getString(R.string.main), main.getText().toString());
		// After Jeda no step is pending, so the selection stays put.
		tunggu(1000);
		assertEquals(1, DetailLagu.lastKanvasPos);

		klik(R.id.ulang);
		assertEquals(0, DetailLagu.lastKanvasPos);
		// Restarted from 0: steps at 1000 and 1500 ms bring the selection to 2.
		tunggu(1500);
		assertEquals(2, DetailLagu.lastKanvasPos);
		assertEquals(lagu.getString(R.string.jeda), main.getText().toString());
		tunggu(500);
		// At 2000 ms the player's 2000 ms length ends and the completion listener resets the
		// button.
		assertEquals(lagu.getString(R.string.main), main.getText().toString());
	}

	@Test
	public void restsTakeTimeAndNotesTakeTheirDinamika() throws Exception {
		((SeekBar) lagu.findViewById(R.id.dinamika)).setProgress(64);
		pilihSet(0);
		// rest 0 (code 1), ".", rest 0 (code 1), then set 1's note 1
		tambah(1, 5, 1);
		pilihSet(1);
		tambah(0);
		((EditText) lagu.findViewById(R.id.tempo)).setText("60");
		shadowOf((GridView) lagu.findViewById(R.id.kanvas)).performItemClick(0);

		klik(R.id.main);
		// Tempo 60 gives 1000000 microseconds per beat; the note starts only at 1920 because the
		// rests before it add time.
		assertEquals("MThd 0 1 480 MTrk; tempo 1000000; 1920 on 60 64; 2400 off 60; 2400 end",
				bacaMidi(midi));
	}

	@Test
	public void noTempoNoPlay() {
		tambah(0);
		((EditText) lagu.findViewById(R.id.tempo)).setText("0");
		klik(R.id.main);
		assertEquals(lagu.getString(R.string.tempo_kosong), ShadowToast.getTextOfLatestToast());
		((EditText) lagu.findViewById(R.id.tempo)).setText("");
		klik(R.id.ulang);
		assertEquals(lagu.getString(R.string.main), main.getText().toString());
		// The tempo check comes before the file is written, so none exists.
		assertFalse(midi.exists());
	}
}
