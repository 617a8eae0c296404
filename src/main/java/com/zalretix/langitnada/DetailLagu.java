/*
 * Keeps a song's four voices as static note lists, which BitmapProcessing and the tests read
 * directly, and edits the voice chosen in the suara spinner around one selected index,
 * lastKanvasPos. Each edit changes that list, sets adaPerubahan and calls gambar, which hands the
 * voice and chosen verse to kAdapter for redrawing. Playing writes the voice from the selection
 * onward as a one-track MIDI file in the cache, starts a MediaPlayer on it, and posts ikuti on the
 * main Handler to step the selection in time; berhenti undoes both. Saving passes the header
 * fields to BitmapProcessing.buatKoor.
 */
package com.zalretix.langitnada;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The editor screen: the palette adds notes to the chosen voice, the canvas shows and selects
 * them, Simpan writes the score pages and Main plays the voice.
 */
public class DetailLagu extends Activity {

	public static BitmapProcessing bp;
	/**
	 * Draws the chosen voice as canvas cells; its getNilaiKetuk also gives a note's length in
	 * milliseconds, which sets the playback timing here.
	 */
	public static kanvasAdapter kAdapter;
	/**
	 * The selected note of the edited voice, or -1 when none is.
	 */
	public static int lastKanvasPos = -1;
	/**
	 * Set true by every note or lyric edit here and at start; SimpanTest shows a save leaves it
	 * false and pages are rewritten only once it turns true again.
	 */
	public static boolean adaPerubahan = true;
	/**
	 * Static so the page writer can see which voices are checked; SimpanTest shows that checking
	 * cba adds the alto row to the page.
	 */
	public static CheckBox cbs, cba, cbt, cbb;
	/**
	 * The four voices, picked by suara positions 0 to 3 in suaraNa; static, so they outlive one
	 * screen and are emptied again in onCreate.
	 */
	public static ArrayList<notasi> sn = new ArrayList<notasi>();
	public static ArrayList<notasi> an = new ArrayList<notasi>();
	public static ArrayList<notasi> tn = new ArrayList<notasi>();
	public static ArrayList<notasi> bn = new ArrayList<notasi>();

	private doAdapter dAdapter;
	private EditText judul, pencipta, arranger, musik, tempo, lirik;
	private Spinner suara, bait, set;
	private SeekBar dinamika;
	private Button main;
	/**
	 * Non-null from the moment mainkan creates a player until berhenti releases it; the Main
	 * button uses this to choose between stopping and starting.
	 */
	private MediaPlayer mp;
	/**
	 * Created with the activity on the main thread, so ikuti runs there and may touch the adapter
	 * and the views.
	 */
	private Handler handler = new Handler();
	/**
	 * Kept from the start of playback so the stepping keeps the tempo the file was written with,
	 * even if the tempo field is edited meanwhile.
	 */
	private int tempoMain;

	// selama lagu dimainkan, not terpilih mengikuti musik
	private Runnable ikuti = new Runnable() {
		public void run() {
			// Stops re-posting once the last note is selected, so the selection rests there while
			// the player finishes.
			if (lastKanvasPos + 1 < suaraNa().size()) {
				lastKanvasPos++;
				// The newly selected note stays selected for its own length, e.g. 500 ms for code
				// 100 at tempo 120.
				handler.postDelayed(this, kAdapter.getNilaiKetuk(
						suaraNa().get(lastKanvasPos).nada, tempoMain));
				gambar();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_lagu);

		// lagu baru
		sn = new ArrayList<notasi>();
		// The lists are static and survive an earlier DetailLagu, so without this a new screen
		// would show the previous song and selection.
		an = new ArrayList<notasi>();
		tn = new ArrayList<notasi>();
		bn = new ArrayList<notasi>();
		lastKanvasPos = -1;
		adaPerubahan = true;

		bp = new BitmapProcessing(this);
		kAdapter = new kanvasAdapter(this);
		dAdapter = new doAdapter(this);

		judul = (EditText) findViewById(R.id.judul);
		pencipta = (EditText) findViewById(R.id.pencipta);
		arranger = (EditText) findViewById(R.id.arranger);
		musik = (EditText) findViewById(R.id.musik);
		tempo = (EditText) findViewById(R.id.tempo);
		lirik = (EditText) findViewById(R.id.lirik);
		suara = (Spinner) findViewById(R.id.suara);
		bait = (Spinner) findViewById(R.id.bait);
		set = (Spinner) findViewById(R.id.set);
		dinamika = (SeekBar) findViewById(R.id.dinamika);
		main = (Button) findViewById(R.id.main);
		cbs = (CheckBox) findViewById(R.id.cbs);
		cba = (CheckBox) findViewById(R.id.cba);
		cbt = (CheckBox) findViewById(R.id.cbt);
		cbb = (CheckBox) findViewById(R.id.cbb);
		GridView kanvas = (GridView) findViewById(R.id.kanvas);
		GridView palet = (GridView) findViewById(R.id.palet);

		kanvas.setAdapter(kAdapter);
		palet.setAdapter(dAdapter);
		// Starts the palette on set 1, whose first id is 100; the listener registered below
		// receives this selection once the spinner is laid out.
		set.setSelection(1);

		// id dari doAdapter adalah id icon
		palet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Inserts right after the selected note and selects the new one; with -1 it goes
				// to index 0. Example: [200, 201] with 0 selected and code 330 tapped gives [200,
				// 330, 201] with 1 selected.
				suaraNa().add(++lastKanvasPos,
						new notasi((int) id, dinamika.getProgress()));
				adaPerubahan = true;
				gambar();
			}
		});

		kanvas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Grid positions match list indexes, since gambar gives the adapter the voice in
				// order.
				lastKanvasPos = position;
				gambar();
			}
		});

		set.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Only the palette changes; notes already placed keep their codes.
				dAdapter.setIsi(position, 0);
				dAdapter.notifyDataSetChanged();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		suara.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Selects the new voice's last note so the next palette tap appends; an empty
				// voice gives -1, so the first tap inserts at 0.
				lastKanvasPos = suaraNa().size() - 1;
				gambar();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		bait.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Only redraws, so the canvas shows the lyrics of the chosen verse.
				gambar();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		findViewById(R.id.tulis).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no selection get(-1) would throw, so a message is shown instead.
				if (lastKanvasPos < 0) {
					pesan(R.string.belum_ada_not);
					return;
				}
				// Writes only the chosen verse's slot; other verses of the note stay as they were.
				suaraNa().get(lastKanvasPos).bait[bait.getSelectedItemPosition()] = lirik
						.getText().toString();
				adaPerubahan = true;
				gambar();
			}
		});

		findViewById(R.id.hapus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (lastKanvasPos < 0) {
					pesan(R.string.belum_ada_not);
					return;
				}
				// Removes the selected note and selects the one before it; deleting index 0 leaves
				// -1 even if notes remain, so the next insert goes to the front.
				suaraNa().remove(lastKanvasPos--);
				adaPerubahan = true;
				gambar();
			}
		});

		findViewById(R.id.simpan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				simpan();
			}
		});

		main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts from the selected note, or from the first when nothing is selected.
				if (mp != null)
					berhenti();
				else
					mainkan(Math.max(lastKanvasPos, 0));
			}
		});

		findViewById(R.id.ulang).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stopping first releases any player and pending step, so two playbacks never
				// overlap.
				berhenti();
				mainkan(0);
			}
		});
	}

	/**
	 * The voice chosen in suara: sn, an, tn or bn.
	 */
	private ArrayList<notasi> suaraNa() {
		switch (suara.getSelectedItemPosition()) {
			case 1:
				return an;
			case 2:
				return tn;
			case 3:
				return bn;
			default:
				return sn;
		}
	}

	private void gambar() {
		// The adapter gets the current voice and verse index; notifyDataSetChanged makes the grid
		// redraw.
		kAdapter.setIsi(suaraNa(), bait.getSelectedItemPosition());
		kAdapter.notifyDataSetChanged();
	}

	private void pesan(int idPesan) {
		Toast.makeText(this, idPesan, Toast.LENGTH_SHORT).show();
	}

	private void simpan() {
		String jdl = judul.getText().toString();
		// An empty title stops before anything touches storage.
		if (jdl.length() == 0) {
			pesan(R.string.judul_kosong);
			return;
		}
		// buatKoor membaca isi folder, jadi folder harus ada
		File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		// Header strings are passed as typed, empty ones too; the boolean result picks the
		// message.
		if (bp.buatKoor(folder, jdl, pencipta.getText().toString(), arranger
				.getText().toString(), musik.getText().toString()))
			Toast.makeText(this, getString(R.string.tersimpan, folder.getPath()),
					Toast.LENGTH_LONG).show();
		else
			pesan(R.string.gagal_simpan);
	}

	/**
	 * Plays the edited voice from note dari as a MIDI file. After the one-beat lead-in of
	 * ListNotasi the selection follows the notes.
	 */
	private void mainkan(int dari) {
		ArrayList<notasi> n = suaraNa();
		// Also needed because n.get(dari) below requires at least one note.
		if (n.isEmpty()) {
			pesan(R.string.belum_ada_not);
			return;
		}
		String t = tempo.getText().toString();
		// getNilaiKetuk membagi dengan tempo
		if (t.length() == 0 || Integer.parseInt(t) == 0) {
			pesan(R.string.tempo_kosong);
			return;
		}
		tempoMain = Integer.parseInt(t);

		// One fixed cache file, overwritten by every play.
		File lagu = new File(getCacheDir(), "lagu.mid");
		try {
			tulisMidi(lagu, new ListNotasi(n, dari), tempoMain);
			mp = new MediaPlayer();
			// When the file ends, berhenti stops the stepping and turns the button back to Main.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer m) {
					berhenti();
				}
			});
			mp.setDataSource(lagu.getPath());
			mp.prepare();
			mp.start();
		} catch (IOException e) {
			e.printStackTrace();
			// Releases a player left half set up by a failed prepare or data source.
			berhenti();
			pesan(R.string.gagal_main);
			return;
		}
		// Set after the player has started so stepping begins on the first played note.
		lastKanvasPos = dari;
		main.setText(R.string.jeda);
		gambar();
		// First step waits one beat of lead-in plus the first note's length: at tempo 120 with
		// code 100, 500 + 500 = 1000 ms.
		handler.postDelayed(ikuti, 60000 / tempoMain
				+ kAdapter.getNilaiKetuk(n.get(dari).nada, tempoMain));
	}

	private void berhenti() {
		// Removed first so a pending step cannot move the selection after stopping.
		handler.removeCallbacks(ikuti);
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		main.setText(R.string.main);
	}

	/**
	 * Standard MIDI file, format 0 with one track, ListNotasi.PNH ticks a beat. Entries with pitch
	 * 0 only take time.
	 */
	private void tulisMidi(File file, ListNotasi ln, int tempoNa)
			throws IOException {
		ByteArrayOutputStream trek = new ByteArrayOutputStream();
		// Microseconds per beat: at tempo 120, 60000000 / 120 = 500000.
		int mikroDetik = 60000000 / tempoNa;
		// Tempo meta event at delta 0: FF 51, length 3, then the value as three big-endian bytes.
		trek.write(new byte[] { 0, (byte) 0xFF, 0x51, 3,
				(byte) (mikroDetik >> 16), (byte) (mikroDetik >> 8),
				(byte) mikroDetik });
		// Tick at which the last written note ended.
		int waktu = 0;
		int i;
		for (i = 0; i < ln.p.size(); i++) {
			// Entries with pitch 0 write nothing; their span is folded into the next note's delta.
			if (ln.p.get(i) > 0) {
				// Delta from the previous note's end to this start, e.g. 480 for the first note
				// after the 480-tick lead-in.
				tulisDelta(trek, ln.m.get(i) - waktu);
				trek.write(new byte[] { (byte) 0x90, (byte) (int) ln.p.get(i),
						(byte) (int) ln.d.get(i) });
				// The note's length becomes the delta before its note-off, which uses velocity 0.
				tulisDelta(trek, ln.k.get(i));
				trek.write(new byte[] { (byte) 0x80, (byte) (int) ln.p.get(i), 0 });
				waktu = ln.m.get(i) + ln.k.get(i);
			}
		}
		// End of the last entry, rest or note, so trailing rests still lengthen the track.
		i = ln.p.size() - 1;
		tulisDelta(trek, ln.m.get(i) + ln.k.get(i) - waktu);
		trek.write(new byte[] { (byte) 0xFF, 0x2F, 0 });

		FileOutputStream fOut = new FileOutputStream(file);
		// Header chunk: length 6, format 0, one track, PNH ticks per beat in two bytes; then MTrk
		// with the track's size as four big-endian bytes, known only after the track was built in
		// memory.
		fOut.write(new byte[] { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1,
				(byte) (ListNotasi.PNH >> 8), (byte) ListNotasi.PNH, 'M', 'T',
				'r', 'k', (byte) (trek.size() >> 24), (byte) (trek.size() >> 16),
				(byte) (trek.size() >> 8), (byte) trek.size() });
		trek.writeTo(fOut);
		fOut.close();
	}

	// panjang variabel MIDI: 7 bit per byte, byte terakhir tanpa bit 8
	private void tulisDelta(ByteArrayOutputStream trek, int delta) {
		// Packs groups in reverse with 0x80 on all but the lowest: 480 gives 0x60, then 3 | 0x80 =
		// 0x83, so buf = 0x6083.
		int buf = delta & 0x7F;
		while ((delta >>= 7) > 0) {
			buf <<= 8;
			buf |= (delta & 0x7F) | 0x80;
		}
		// Writes the low byte first, so 0x6083 comes out as 0x83 then 0x60; the loop ends at the
		// only byte without 0x80. A delta of 0 writes a single 0.
		while (true) {
			trek.write(buf);
			if ((buf & 0x80) == 0)
				break;
			buf >>= 8;
		}
	}
}
