/*
 * Builds note-cell images and draws a song's voice rows onto numbered PNG pages. The constructor
 * decodes the drawables and fills nArray, a table indexed by note code, by stacking images with
 * the two overlay methods. addTeks and iKoor then put a cell from that table on a backing image,
 * add marker images and symbol or lyric text, and either store the result back in nArray or shrink
 * it to page-cell size. buatKoor first calls sync, which copies the four voice lists from
 * DetailLagu and aligns them in a fixed order of passes. It then lays rows of cells onto 1216×1664
 * pages. Beat arithmetic goes through DetailLagu.kAdapter.getKetukan, and perketuk and tbhSpasi
 * count 24 units as one beat.
 */
package com.zalretix.langitnada;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class BitmapProcessing {

	/**
	 * Glyph table indexed by note code. From 100 up, the hundreds digit is the numeral drawn (1 to
	 * 7) and the tens digit picks a dot/kres decoration set. The units digit adds bn_ga copies: 1
	 * adds one, 2 adds two, 3 adds four, and 4 adds bn_triol instead. Slots the constructor never
	 * assigns, such as 31 to 99, stay null. Slots from 1000 up all hold bnBG.
	 */
	protected Bitmap nArray[] = new Bitmap[10000];
	/**
	 * Working copies of the four voices (the lists syncPerketuk names soprano, alto, tenor and
	 * bass). sync refills them from DetailLagu.sn, an, tn and bn on each buatKoor call, so the
	 * insertions and removals made here leave DetailLagu's own lists unchanged.
	 */
	private ArrayList<notasi> tsn = new ArrayList<notasi>();
	private ArrayList<notasi> tan = new ArrayList<notasi>();
	private ArrayList<notasi> ttn = new ArrayList<notasi>();
	private ArrayList<notasi> tbn = new ArrayList<notasi>();
	/**
	 * Height and width, in page pixels, of one cell on a rendered page. iKoor shrinks each cell to
	 * this size, and buatKoor steps columns by lbrItem and rows by tgiItem.
	 */
	private int tgiItem = 64;
	private int lbrItem = 32;
	/**
	 * Parallel lists filled by initBar. listBar holds each bar-type code found in the soprano (9
	 * or 27 to 30), and barKetukanKe holds the running beat total at that item. addBar reads them
	 * to put the bars back into every voice.
	 */
	private ArrayList<Integer> listBar = new ArrayList<Integer>();
	private ArrayList<Integer> barKetukanKe = new ArrayList<Integer>();
	/**
	 * Codes of the unbroken run of bar-type items that ends the soprano, stored last item first by
	 * initPenutup.
	 */
	private ArrayList<Integer> penutup = new ArrayList<Integer>();
	/**
	 * Display density factor. Every offset given to overlay(Bitmap...) and the glyph text sizes
	 * are multiplied by it, so the small numbers used here become screen pixels.
	 */
	private float perDpi;

	/**
	 * bnBG is the plain cell background and the base of every text glyph. bnBG2 is the backing
	 * that addTeks and iKoor place a glyph on, 16 units down. bnBG3 is laid over a selected cell.
	 * bn_lb, bn_lt, bn_lg and bn_nfs are stamped for the marker characters '(', ')', '_' and '~'.
	 */
	protected Bitmap bnBG, bnBG2, bnBG3, bn_t, bn_play, bn_pause, bn_lb, bn_lt,
			bn_lg, bn_nfs;
	/**
	 * Dot images made from bn_t with one or two '.' characters. The dotted variants lay them on a
	 * numeral at y 56 or y 16.
	 */
	protected Bitmap bn_t1, bn_t2;

	/**
	 * Decodes every drawable once and builds the glyph table. overlay(String) reads perDpi, bnBG
	 * and bn_t, so these three must be set before the first text glyph is made, which is why they
	 * come first.
	 */
	public BitmapProcessing(Context con) {

		// Read before any overlay call, because both overlay methods scale by it.
		perDpi = con.getResources().getDisplayMetrics().density;
		bnBG = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_bg);
		bnBG2 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_bg2);
		bnBG3 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_bg3);
		bn_t = BitmapFactory.decodeResource(con.getResources(), R.drawable.tn_t);
		Bitmap bn_ga = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_ga);
		Bitmap bn_triol = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_triol);
		Bitmap bn_tkres = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_kres);
		Bitmap bn_vol = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_volume_on);
		Bitmap bn_gp = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_gp);
		Bitmap bn_gabis = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_gabis);
		Bitmap bn_gub = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_gub);
		Bitmap bn_gut = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_gut);
		Bitmap bn_gu2 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_gu2);
		Bitmap bn_edit = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_ins);
		Bitmap bn_back = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_backspace);
		Bitmap bn_00 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_00);
		Bitmap bn_11 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_11);
		Bitmap bn_22 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_22);
		Bitmap bn_33 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_33);
		Bitmap bn_44 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_44);
		Bitmap bn_55 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_55);
		Bitmap bn_66 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_66);
		Bitmap bn_77 = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.n_77);
		bn_play = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_play);
		bn_pause = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_pause);
		Bitmap bn_replay = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_replay);
		Bitmap bn_setting = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_settings);
		Bitmap bn_save = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_save);
		Bitmap bn_share = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.ic_action_group);
		bn_lb = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_lb);
		bn_lt = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_lt);
		bn_lg = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_lgrs);
		bn_nfs = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.tn_nfs);

		// Slot 0 is the bare background. bn_t1 and bn_t2 are built next, because the dotted
		// variants further down read them.
		nArray[0] = bnBG;
		bn_t1 = overlay(".");
		bn_t2 = overlay("..");

		// interval IIII
		nArray[1] = overlay("0");
		// Each slot builds on the one before it. Slot 2 is slot 1 plus a bn_ga at y 2, and slot 3
		// adds another at y 10. Slot 4 is written twice, adding copies at y 6 and y 14; the second
		// call reads the first result, so slot 4 carries four copies.
		nArray[2] = overlay(nArray[1], bn_ga, 0, 2);
		nArray[3] = overlay(nArray[2], bn_ga, 0, 10);
		nArray[4] = overlay(nArray[3], bn_ga, 0, 6);
		nArray[4] = overlay(nArray[4], bn_ga, 0, 14);

		// overlay treats "o" specially and draws a larger "." in place of the letter.
		nArray[5] = overlay("o");
		nArray[6] = overlay(nArray[5], bn_ga, 0, 2);
		nArray[7] = overlay(nArray[6], bn_ga, 0, 10);
		nArray[8] = overlay(nArray[7], bn_ga, 0, 6);
		nArray[8] = overlay(nArray[8], bn_ga, 0, 14);

		// jeda
		nArray[9] = overlay(bnBG, bn_gp, 0, 0);

		// normal note 0
		nArray[10] = bn_00;
		// Codes 10 to 17 and 18 to 26 take the decoded images as they are, so these slots refer to
		// the same Bitmap objects as the locals and fields above.
		nArray[11] = bn_11;
		nArray[12] = bn_22;
		nArray[13] = bn_33;
		nArray[14] = bn_44;
		nArray[15] = bn_55;
		nArray[16] = bn_66;
		nArray[17] = bn_77;

		// function button
		nArray[18] = bn_back;
		nArray[19] = bn_edit;
		nArray[20] = bn_vol;
		nArray[21] = bn_play;
		nArray[22] = bn_pause;
		nArray[23] = bn_replay;
		nArray[24] = bn_setting;
		nArray[25] = bn_save;
		nArray[26] = bn_share;

		// function note 1
		nArray[27] = overlay(bnBG, bn_gabis, 0, 0);
		// Together with slot 9, codes 27 to 30 are the bar-type items that initBar, initPenutup,
		// removeBar and addBar look for.
		nArray[28] = overlay(bnBG, bn_gub, 0, 0);
		nArray[29] = overlay(bnBG, bn_gut, 0, 0);
		nArray[30] = overlay(bnBG, bn_gu2, 0, 0);

		// normal note 1
		nArray[100] = overlay("1");
		// Slots 101 to 104 follow the same stacking as slots 2 to 4. Slot 104 is the plain numeral
		// with bn_triol laid over it at the origin.
		nArray[101] = overlay(nArray[100], bn_ga, 0, 2);
		nArray[102] = overlay(nArray[101], bn_ga, 0, 10);
		nArray[103] = overlay(nArray[102], bn_ga, 0, 6);
		nArray[103] = overlay(nArray[103], bn_ga, 0, 14);
		nArray[104] = overlay(nArray[100], bn_triol, 0, 0);

		// dotted note 1
		nArray[110] = overlay(nArray[100], bn_t1, 0, 56);
		// Slot 110 is the numeral with bn_t1 at y 56. This row and the next ones add bn_ga copies
		// to it exactly as for the plain numeral, and slot 114 puts bn_triol on slot 110.
		nArray[111] = overlay(nArray[110], bn_ga, 0, 2);
		nArray[112] = overlay(nArray[111], bn_ga, 0, 10);
		nArray[113] = overlay(nArray[112], bn_ga, 0, 6);
		nArray[113] = overlay(nArray[113], bn_ga, 0, 14);
		nArray[114] = overlay(nArray[110], bn_triol, 0, 0);

		// kres note 1
		nArray[120] = overlay(nArray[100], bn_tkres, 0, 24);
		// Slot 120 puts bn_tkres at y 24 on the plain numeral. Slots 140, 170 and 190 put the same
		// image on the dotted slots 110, 160 and 180. Slot 150 does the reverse and puts bn_t1 at
		// y 16 on slot 120.
		nArray[121] = overlay(nArray[120], bn_ga, 0, 2);
		nArray[122] = overlay(nArray[121], bn_ga, 0, 10);
		nArray[123] = overlay(nArray[122], bn_ga, 0, 6);
		nArray[123] = overlay(nArray[123], bn_ga, 0, 14);
		nArray[124] = overlay(nArray[120], bn_triol, 0, 0);

		// dotted note 1, 1/16
		nArray[130] = overlay(nArray[100], bn_t1, 0, 16);
		// Tens digit 3 uses the same single dot as tens digit 1, but at y 16 instead of y 56.
		nArray[131] = overlay(nArray[130], bn_ga, 0, 2);
		nArray[132] = overlay(nArray[131], bn_ga, 0, 10);
		nArray[133] = overlay(nArray[132], bn_ga, 0, 6);
		nArray[133] = overlay(nArray[133], bn_ga, 0, 14);
		nArray[134] = overlay(nArray[130], bn_triol, 0, 0);

		// dotted kres note 1
		nArray[140] = overlay(nArray[110], bn_tkres, 0, 24);
		nArray[141] = overlay(nArray[140], bn_ga, 0, 2);
		nArray[142] = overlay(nArray[141], bn_ga, 0, 10);
		nArray[143] = overlay(nArray[142], bn_ga, 0, 6);
		nArray[143] = overlay(nArray[143], bn_ga, 0, 14);
		nArray[144] = overlay(nArray[140], bn_triol, 0, 0);

		// kres dotted note 1
		nArray[150] = overlay(nArray[120], bn_t1, 0, 16);
		nArray[151] = overlay(nArray[150], bn_ga, 0, 2);
		nArray[152] = overlay(nArray[151], bn_ga, 0, 10);
		nArray[153] = overlay(nArray[152], bn_ga, 0, 6);
		nArray[153] = overlay(nArray[153], bn_ga, 0, 14);
		nArray[154] = overlay(nArray[150], bn_triol, 0, 0);

		// double dotted note 1
		nArray[160] = overlay(nArray[100], bn_t2, 0, 56);
		// Tens digits 6 to 9 use bn_t2 in place of bn_t1. 60 mirrors 10, 70 adds bn_tkres to 60,
		// 80 mirrors 30, and 90 adds bn_tkres to 80.
		nArray[161] = overlay(nArray[160], bn_ga, 0, 2);
		nArray[162] = overlay(nArray[161], bn_ga, 0, 10);
		nArray[163] = overlay(nArray[162], bn_ga, 0, 6);
		nArray[163] = overlay(nArray[163], bn_ga, 0, 14);
		nArray[164] = overlay(nArray[160], bn_triol, 0, 0);

		// double dotted kres note 1
		nArray[170] = overlay(nArray[160], bn_tkres, 0, 24);
		nArray[171] = overlay(nArray[170], bn_ga, 0, 2);
		nArray[172] = overlay(nArray[171], bn_ga, 0, 10);
		nArray[173] = overlay(nArray[172], bn_ga, 0, 6);
		nArray[173] = overlay(nArray[173], bn_ga, 0, 14);
		nArray[174] = overlay(nArray[170], bn_triol, 0, 0);

		// dotted double dotted note 1
		nArray[180] = overlay(nArray[100], bn_t2, 0, 16);
		nArray[181] = overlay(nArray[180], bn_ga, 0, 2);
		nArray[182] = overlay(nArray[181], bn_ga, 0, 10);
		nArray[183] = overlay(nArray[182], bn_ga, 0, 6);
		nArray[183] = overlay(nArray[183], bn_ga, 0, 14);
		nArray[184] = overlay(nArray[180], bn_triol, 0, 0);

		// dotted double dotted kres note 1
		nArray[190] = overlay(nArray[180], bn_tkres, 0, 24);
		nArray[191] = overlay(nArray[190], bn_ga, 0, 2);
		nArray[192] = overlay(nArray[191], bn_ga, 0, 10);
		nArray[193] = overlay(nArray[192], bn_ga, 0, 6);
		nArray[193] = overlay(nArray[193], bn_ga, 0, 14);
		nArray[194] = overlay(nArray[190], bn_triol, 0, 0);

		// normal note 2
		nArray[200] = overlay("2");
		nArray[201] = overlay(nArray[200], bn_ga, 0, 2);
		nArray[202] = overlay(nArray[201], bn_ga, 0, 10);
		nArray[203] = overlay(nArray[202], bn_ga, 0, 6);
		nArray[203] = overlay(nArray[203], bn_ga, 0, 14);
		nArray[204] = overlay(nArray[200], bn_triol, 0, 0);

		// dotted note 2
		nArray[210] = overlay(nArray[200], bn_t1, 0, 56);
		nArray[211] = overlay(nArray[210], bn_ga, 0, 2);
		nArray[212] = overlay(nArray[211], bn_ga, 0, 10);
		nArray[213] = overlay(nArray[212], bn_ga, 0, 6);
		nArray[213] = overlay(nArray[213], bn_ga, 0, 14);
		nArray[214] = overlay(nArray[210], bn_triol, 0, 0);

		// kres note 2
		nArray[220] = overlay(nArray[200], bn_tkres, 0, 24);
		nArray[221] = overlay(nArray[220], bn_ga, 0, 2);
		nArray[222] = overlay(nArray[221], bn_ga, 0, 10);
		nArray[223] = overlay(nArray[222], bn_ga, 0, 6);
		nArray[223] = overlay(nArray[223], bn_ga, 0, 14);
		nArray[224] = overlay(nArray[220], bn_triol, 0, 0);

		// dotted note 2, 1/16
		nArray[230] = overlay(nArray[200], bn_t1, 0, 16);
		nArray[231] = overlay(nArray[230], bn_ga, 0, 2);
		nArray[232] = overlay(nArray[231], bn_ga, 0, 10);
		nArray[233] = overlay(nArray[232], bn_ga, 0, 6);
		nArray[233] = overlay(nArray[233], bn_ga, 0, 14);
		nArray[234] = overlay(nArray[230], bn_triol, 0, 0);

		// dotted kres note 2
		nArray[240] = overlay(nArray[210], bn_tkres, 0, 24);
		nArray[241] = overlay(nArray[240], bn_ga, 0, 2);
		nArray[242] = overlay(nArray[241], bn_ga, 0, 10);
		nArray[243] = overlay(nArray[242], bn_ga, 0, 6);
		nArray[243] = overlay(nArray[243], bn_ga, 0, 14);
		nArray[244] = overlay(nArray[240], bn_triol, 0, 0);

		// kres dotted note 2
		nArray[250] = overlay(nArray[220], bn_t1, 0, 16);
		nArray[251] = overlay(nArray[250], bn_ga, 0, 2);
		nArray[252] = overlay(nArray[251], bn_ga, 0, 10);
		nArray[253] = overlay(nArray[252], bn_ga, 0, 6);
		nArray[253] = overlay(nArray[253], bn_ga, 0, 14);
		nArray[254] = overlay(nArray[250], bn_triol, 0, 0);

		// double dotted note 2
		nArray[260] = overlay(nArray[200], bn_t2, 0, 56);
		nArray[261] = overlay(nArray[260], bn_ga, 0, 2);
		nArray[262] = overlay(nArray[261], bn_ga, 0, 10);
		nArray[263] = overlay(nArray[262], bn_ga, 0, 6);
		nArray[263] = overlay(nArray[263], bn_ga, 0, 14);
		nArray[264] = overlay(nArray[260], bn_triol, 0, 0);

		// double dotted kres note 2
		nArray[270] = overlay(nArray[260], bn_tkres, 0, 24);
		nArray[271] = overlay(nArray[270], bn_ga, 0, 2);
		nArray[272] = overlay(nArray[271], bn_ga, 0, 10);
		nArray[273] = overlay(nArray[272], bn_ga, 0, 6);
		nArray[273] = overlay(nArray[273], bn_ga, 0, 14);
		nArray[274] = overlay(nArray[270], bn_triol, 0, 0);

		// dotted double dotted note 2
		nArray[280] = overlay(nArray[200], bn_t2, 0, 16);
		nArray[281] = overlay(nArray[280], bn_ga, 0, 2);
		nArray[282] = overlay(nArray[281], bn_ga, 0, 10);
		nArray[283] = overlay(nArray[282], bn_ga, 0, 6);
		nArray[283] = overlay(nArray[283], bn_ga, 0, 14);
		nArray[284] = overlay(nArray[280], bn_triol, 0, 0);

		// dotted double dotted kres note 2
		nArray[290] = overlay(nArray[280], bn_tkres, 0, 24);
		nArray[291] = overlay(nArray[290], bn_ga, 0, 2);
		nArray[292] = overlay(nArray[291], bn_ga, 0, 10);
		nArray[293] = overlay(nArray[292], bn_ga, 0, 6);
		nArray[293] = overlay(nArray[293], bn_ga, 0, 14);
		nArray[294] = overlay(nArray[290], bn_triol, 0, 0);

		// normal note 3
		nArray[300] = overlay("3");
		// Numerals 3 and 7 get no slots with tens digit 2, 4, 5, 7 or 9, so indices such as 320 or
		// 750 stay null.
		nArray[301] = overlay(nArray[300], bn_ga, 0, 2);
		nArray[302] = overlay(nArray[301], bn_ga, 0, 10);
		nArray[303] = overlay(nArray[302], bn_ga, 0, 6);
		nArray[303] = overlay(nArray[303], bn_ga, 0, 14);
		nArray[304] = overlay(nArray[300], bn_triol, 0, 0);

		// dotted note 3
		nArray[310] = overlay(nArray[300], bn_t1, 0, 56);
		nArray[311] = overlay(nArray[310], bn_ga, 0, 2);
		nArray[312] = overlay(nArray[311], bn_ga, 0, 10);
		nArray[313] = overlay(nArray[312], bn_ga, 0, 6);
		nArray[313] = overlay(nArray[313], bn_ga, 0, 14);
		nArray[314] = overlay(nArray[310], bn_triol, 0, 0);

		// dotted note 3, 1/16
		nArray[330] = overlay(nArray[300], bn_t1, 0, 16);
		nArray[331] = overlay(nArray[330], bn_ga, 0, 2);
		nArray[332] = overlay(nArray[331], bn_ga, 0, 10);
		nArray[333] = overlay(nArray[332], bn_ga, 0, 6);
		nArray[333] = overlay(nArray[333], bn_ga, 0, 14);
		nArray[334] = overlay(nArray[330], bn_triol, 0, 0);

		// double dotted note 3
		nArray[360] = overlay(nArray[300], bn_t2, 0, 56);
		nArray[361] = overlay(nArray[360], bn_ga, 0, 2);
		nArray[362] = overlay(nArray[361], bn_ga, 0, 10);
		nArray[363] = overlay(nArray[362], bn_ga, 0, 6);
		nArray[363] = overlay(nArray[363], bn_ga, 0, 14);
		nArray[364] = overlay(nArray[360], bn_triol, 0, 0);

		// dotted double dotted note 3
		nArray[380] = overlay(nArray[300], bn_t2, 0, 16);
		nArray[381] = overlay(nArray[380], bn_ga, 0, 2);
		nArray[382] = overlay(nArray[381], bn_ga, 0, 10);
		nArray[383] = overlay(nArray[382], bn_ga, 0, 6);
		nArray[383] = overlay(nArray[383], bn_ga, 0, 14);
		nArray[384] = overlay(nArray[380], bn_triol, 0, 0);

		// normal note 4
		nArray[400] = overlay("4");
		nArray[401] = overlay(nArray[400], bn_ga, 0, 2);
		nArray[402] = overlay(nArray[401], bn_ga, 0, 10);
		nArray[403] = overlay(nArray[402], bn_ga, 0, 6);
		nArray[403] = overlay(nArray[403], bn_ga, 0, 14);
		nArray[404] = overlay(nArray[400], bn_triol, 0, 0);

		// dotted note 4
		nArray[410] = overlay(nArray[400], bn_t1, 0, 56);
		nArray[411] = overlay(nArray[410], bn_ga, 0, 2);
		nArray[412] = overlay(nArray[411], bn_ga, 0, 10);
		nArray[413] = overlay(nArray[412], bn_ga, 0, 6);
		nArray[413] = overlay(nArray[413], bn_ga, 0, 14);
		nArray[414] = overlay(nArray[410], bn_triol, 0, 0);

		// kres note 4
		nArray[420] = overlay(nArray[400], bn_tkres, 0, 24);
		nArray[421] = overlay(nArray[420], bn_ga, 0, 2);
		nArray[422] = overlay(nArray[421], bn_ga, 0, 10);
		nArray[423] = overlay(nArray[422], bn_ga, 0, 6);
		nArray[423] = overlay(nArray[423], bn_ga, 0, 14);
		nArray[424] = overlay(nArray[420], bn_triol, 0, 0);

		// dotted note 4, 1/16
		nArray[430] = overlay(nArray[400], bn_t1, 0, 16);
		nArray[431] = overlay(nArray[430], bn_ga, 0, 2);
		nArray[432] = overlay(nArray[431], bn_ga, 0, 10);
		nArray[433] = overlay(nArray[432], bn_ga, 0, 6);
		nArray[433] = overlay(nArray[433], bn_ga, 0, 14);
		nArray[434] = overlay(nArray[430], bn_triol, 0, 0);

		// dotted kres note 4
		nArray[440] = overlay(nArray[410], bn_tkres, 0, 24);
		nArray[441] = overlay(nArray[440], bn_ga, 0, 2);
		nArray[442] = overlay(nArray[441], bn_ga, 0, 10);
		nArray[443] = overlay(nArray[442], bn_ga, 0, 6);
		nArray[443] = overlay(nArray[443], bn_ga, 0, 14);
		nArray[444] = overlay(nArray[440], bn_triol, 0, 0);

		// kres dotted note 4
		nArray[450] = overlay(nArray[420], bn_t1, 0, 16);
		nArray[451] = overlay(nArray[450], bn_ga, 0, 2);
		nArray[452] = overlay(nArray[451], bn_ga, 0, 10);
		nArray[453] = overlay(nArray[452], bn_ga, 0, 6);
		nArray[453] = overlay(nArray[453], bn_ga, 0, 14);
		nArray[454] = overlay(nArray[450], bn_triol, 0, 0);

		// double dotted note 4
		nArray[460] = overlay(nArray[400], bn_t2, 0, 56);
		nArray[461] = overlay(nArray[460], bn_ga, 0, 2);
		nArray[462] = overlay(nArray[461], bn_ga, 0, 10);
		nArray[463] = overlay(nArray[462], bn_ga, 0, 6);
		nArray[463] = overlay(nArray[463], bn_ga, 0, 14);
		nArray[464] = overlay(nArray[460], bn_triol, 0, 0);

		// double dotted kres note 4
		nArray[470] = overlay(nArray[460], bn_tkres, 0, 24);
		nArray[471] = overlay(nArray[470], bn_ga, 0, 2);
		nArray[472] = overlay(nArray[471], bn_ga, 0, 10);
		nArray[473] = overlay(nArray[472], bn_ga, 0, 6);
		nArray[473] = overlay(nArray[473], bn_ga, 0, 14);
		nArray[474] = overlay(nArray[470], bn_triol, 0, 0);

		// dotted double dotted note 4
		nArray[480] = overlay(nArray[400], bn_t2, 0, 16);
		nArray[481] = overlay(nArray[480], bn_ga, 0, 2);
		nArray[482] = overlay(nArray[481], bn_ga, 0, 10);
		nArray[483] = overlay(nArray[482], bn_ga, 0, 6);
		nArray[483] = overlay(nArray[483], bn_ga, 0, 14);
		nArray[484] = overlay(nArray[480], bn_triol, 0, 0);

		// dotted double dotted kres note 4
		nArray[490] = overlay(nArray[480], bn_tkres, 0, 24);
		nArray[491] = overlay(nArray[490], bn_ga, 0, 2);
		nArray[492] = overlay(nArray[491], bn_ga, 0, 10);
		nArray[493] = overlay(nArray[492], bn_ga, 0, 6);
		nArray[493] = overlay(nArray[493], bn_ga, 0, 14);
		nArray[494] = overlay(nArray[490], bn_triol, 0, 0);

		// normal note 5
		nArray[500] = overlay("5");
		nArray[501] = overlay(nArray[500], bn_ga, 0, 2);
		nArray[502] = overlay(nArray[501], bn_ga, 0, 10);
		nArray[503] = overlay(nArray[502], bn_ga, 0, 6);
		nArray[503] = overlay(nArray[503], bn_ga, 0, 14);
		nArray[504] = overlay(nArray[500], bn_triol, 0, 0);

		// dotted note 5
		nArray[510] = overlay(nArray[500], bn_t1, 0, 56);
		nArray[511] = overlay(nArray[510], bn_ga, 0, 2);
		nArray[512] = overlay(nArray[511], bn_ga, 0, 10);
		nArray[513] = overlay(nArray[512], bn_ga, 0, 6);
		nArray[513] = overlay(nArray[513], bn_ga, 0, 14);
		nArray[514] = overlay(nArray[510], bn_triol, 0, 0);

		// kres note 5
		nArray[520] = overlay(nArray[500], bn_tkres, 0, 24);
		nArray[521] = overlay(nArray[520], bn_ga, 0, 2);
		nArray[522] = overlay(nArray[521], bn_ga, 0, 10);
		nArray[523] = overlay(nArray[522], bn_ga, 0, 6);
		nArray[523] = overlay(nArray[523], bn_ga, 0, 14);
		nArray[524] = overlay(nArray[520], bn_triol, 0, 0);

		// dotted note 5, 1/16
		nArray[530] = overlay(nArray[500], bn_t1, 0, 16);
		nArray[531] = overlay(nArray[530], bn_ga, 0, 2);
		nArray[532] = overlay(nArray[531], bn_ga, 0, 10);
		nArray[533] = overlay(nArray[532], bn_ga, 0, 6);
		nArray[533] = overlay(nArray[533], bn_ga, 0, 14);
		nArray[534] = overlay(nArray[530], bn_triol, 0, 0);

		// dotted kres note 5
		nArray[540] = overlay(nArray[510], bn_tkres, 0, 24);
		nArray[541] = overlay(nArray[540], bn_ga, 0, 2);
		nArray[542] = overlay(nArray[541], bn_ga, 0, 10);
		nArray[543] = overlay(nArray[542], bn_ga, 0, 6);
		nArray[543] = overlay(nArray[543], bn_ga, 0, 14);
		nArray[544] = overlay(nArray[540], bn_triol, 0, 0);

		// kres dotted note 5
		nArray[550] = overlay(nArray[520], bn_t1, 0, 16);
		nArray[551] = overlay(nArray[550], bn_ga, 0, 2);
		nArray[552] = overlay(nArray[551], bn_ga, 0, 10);
		nArray[553] = overlay(nArray[552], bn_ga, 0, 6);
		nArray[553] = overlay(nArray[553], bn_ga, 0, 14);
		nArray[554] = overlay(nArray[550], bn_triol, 0, 0);

		// double dotted note 5
		nArray[560] = overlay(nArray[500], bn_t2, 0, 56);
		nArray[561] = overlay(nArray[560], bn_ga, 0, 2);
		nArray[562] = overlay(nArray[561], bn_ga, 0, 10);
		nArray[563] = overlay(nArray[562], bn_ga, 0, 6);
		nArray[563] = overlay(nArray[563], bn_ga, 0, 14);
		nArray[564] = overlay(nArray[560], bn_triol, 0, 0);

		// double dotted kres note 5
		nArray[570] = overlay(nArray[560], bn_tkres, 0, 24);
		nArray[571] = overlay(nArray[570], bn_ga, 0, 2);
		nArray[572] = overlay(nArray[571], bn_ga, 0, 10);
		nArray[573] = overlay(nArray[572], bn_ga, 0, 6);
		nArray[573] = overlay(nArray[573], bn_ga, 0, 14);
		nArray[574] = overlay(nArray[570], bn_triol, 0, 0);

		// dotted double dotted note 5
		nArray[580] = overlay(nArray[500], bn_t2, 0, 16);
		nArray[581] = overlay(nArray[580], bn_ga, 0, 2);
		nArray[582] = overlay(nArray[581], bn_ga, 0, 10);
		nArray[583] = overlay(nArray[582], bn_ga, 0, 6);
		nArray[583] = overlay(nArray[583], bn_ga, 0, 14);
		nArray[584] = overlay(nArray[580], bn_triol, 0, 0);

		// dotted double dotted kres note 5
		nArray[590] = overlay(nArray[580], bn_tkres, 0, 24);
		nArray[591] = overlay(nArray[590], bn_ga, 0, 2);
		nArray[592] = overlay(nArray[591], bn_ga, 0, 10);
		nArray[593] = overlay(nArray[592], bn_ga, 0, 6);
		nArray[593] = overlay(nArray[593], bn_ga, 0, 14);
		nArray[594] = overlay(nArray[590], bn_triol, 0, 0);

		// normal note 6
		nArray[600] = overlay("6");
		nArray[601] = overlay(nArray[600], bn_ga, 0, 2);
		nArray[602] = overlay(nArray[601], bn_ga, 0, 10);
		nArray[603] = overlay(nArray[602], bn_ga, 0, 6);
		nArray[603] = overlay(nArray[603], bn_ga, 0, 14);
		nArray[604] = overlay(nArray[600], bn_triol, 0, 0);

		// dotted note 6
		nArray[610] = overlay(nArray[600], bn_t1, 0, 56);
		nArray[611] = overlay(nArray[610], bn_ga, 0, 2);
		nArray[612] = overlay(nArray[611], bn_ga, 0, 10);
		nArray[613] = overlay(nArray[612], bn_ga, 0, 6);
		nArray[613] = overlay(nArray[613], bn_ga, 0, 14);
		nArray[614] = overlay(nArray[610], bn_triol, 0, 0);

		// kres note 6
		nArray[620] = overlay(nArray[600], bn_tkres, 0, 24);
		nArray[621] = overlay(nArray[620], bn_ga, 0, 2);
		nArray[622] = overlay(nArray[621], bn_ga, 0, 10);
		nArray[623] = overlay(nArray[622], bn_ga, 0, 6);
		nArray[623] = overlay(nArray[623], bn_ga, 0, 14);
		nArray[624] = overlay(nArray[620], bn_triol, 0, 0);

		// dotted note 6, 1/16
		nArray[630] = overlay(nArray[600], bn_t1, 0, 16);
		nArray[631] = overlay(nArray[630], bn_ga, 0, 2);
		nArray[632] = overlay(nArray[631], bn_ga, 0, 10);
		nArray[633] = overlay(nArray[632], bn_ga, 0, 6);
		nArray[633] = overlay(nArray[633], bn_ga, 0, 14);
		nArray[634] = overlay(nArray[630], bn_triol, 0, 0);

		// dotted kres note 6
		nArray[640] = overlay(nArray[610], bn_tkres, 0, 24);
		nArray[641] = overlay(nArray[640], bn_ga, 0, 2);
		nArray[642] = overlay(nArray[641], bn_ga, 0, 10);
		nArray[643] = overlay(nArray[642], bn_ga, 0, 6);
		nArray[643] = overlay(nArray[643], bn_ga, 0, 14);
		nArray[644] = overlay(nArray[640], bn_triol, 0, 0);

		// kres dotted note 6
		nArray[650] = overlay(nArray[620], bn_t1, 0, 16);
		nArray[651] = overlay(nArray[650], bn_ga, 0, 2);
		nArray[652] = overlay(nArray[651], bn_ga, 0, 10);
		nArray[653] = overlay(nArray[652], bn_ga, 0, 6);
		nArray[653] = overlay(nArray[653], bn_ga, 0, 14);
		nArray[654] = overlay(nArray[650], bn_triol, 0, 0);

		// double dotted note 6
		nArray[660] = overlay(nArray[600], bn_t2, 0, 56);
		nArray[661] = overlay(nArray[660], bn_ga, 0, 2);
		nArray[662] = overlay(nArray[661], bn_ga, 0, 10);
		nArray[663] = overlay(nArray[662], bn_ga, 0, 6);
		nArray[663] = overlay(nArray[663], bn_ga, 0, 14);
		nArray[664] = overlay(nArray[660], bn_triol, 0, 0);

		// double dotted kres note 6
		nArray[670] = overlay(nArray[660], bn_tkres, 0, 24);
		nArray[671] = overlay(nArray[670], bn_ga, 0, 2);
		nArray[672] = overlay(nArray[671], bn_ga, 0, 10);
		nArray[673] = overlay(nArray[672], bn_ga, 0, 6);
		nArray[673] = overlay(nArray[673], bn_ga, 0, 14);
		nArray[674] = overlay(nArray[670], bn_triol, 0, 0);

		// dotted double dotted note 6
		nArray[680] = overlay(nArray[600], bn_t2, 0, 16);
		nArray[681] = overlay(nArray[680], bn_ga, 0, 2);
		nArray[682] = overlay(nArray[681], bn_ga, 0, 10);
		nArray[683] = overlay(nArray[682], bn_ga, 0, 6);
		nArray[683] = overlay(nArray[683], bn_ga, 0, 14);
		nArray[684] = overlay(nArray[680], bn_triol, 0, 0);

		// dotted double dotted kres note 6
		nArray[690] = overlay(nArray[680], bn_tkres, 0, 24);
		nArray[691] = overlay(nArray[690], bn_ga, 0, 2);
		nArray[692] = overlay(nArray[691], bn_ga, 0, 10);
		nArray[693] = overlay(nArray[692], bn_ga, 0, 6);
		nArray[693] = overlay(nArray[693], bn_ga, 0, 14);
		nArray[694] = overlay(nArray[690], bn_triol, 0, 0);

		// normal note 7
		nArray[700] = overlay("7");
		nArray[701] = overlay(nArray[700], bn_ga, 0, 2);
		nArray[702] = overlay(nArray[701], bn_ga, 0, 10);
		nArray[703] = overlay(nArray[702], bn_ga, 0, 6);
		nArray[703] = overlay(nArray[703], bn_ga, 0, 14);
		nArray[704] = overlay(nArray[700], bn_triol, 0, 0);

		// dotted note 7
		nArray[710] = overlay(nArray[700], bn_t1, 0, 56);
		nArray[711] = overlay(nArray[710], bn_ga, 0, 2);
		nArray[712] = overlay(nArray[711], bn_ga, 0, 10);
		nArray[713] = overlay(nArray[712], bn_ga, 0, 6);
		nArray[713] = overlay(nArray[713], bn_ga, 0, 14);
		nArray[714] = overlay(nArray[710], bn_triol, 0, 0);

		// dotted note 7, 1/16
		nArray[730] = overlay(nArray[700], bn_t1, 0, 16);
		nArray[731] = overlay(nArray[730], bn_ga, 0, 2);
		nArray[732] = overlay(nArray[731], bn_ga, 0, 10);
		nArray[733] = overlay(nArray[732], bn_ga, 0, 6);
		nArray[733] = overlay(nArray[733], bn_ga, 0, 14);
		nArray[734] = overlay(nArray[730], bn_triol, 0, 0);

		// double dotted note 7
		nArray[760] = overlay(nArray[700], bn_t2, 0, 56);
		nArray[761] = overlay(nArray[760], bn_ga, 0, 2);
		nArray[762] = overlay(nArray[761], bn_ga, 0, 10);
		nArray[763] = overlay(nArray[762], bn_ga, 0, 6);
		nArray[763] = overlay(nArray[763], bn_ga, 0, 14);
		nArray[764] = overlay(nArray[760], bn_triol, 0, 0);

		// dotted double dotted note 7
		nArray[780] = overlay(nArray[700], bn_t2, 0, 16);
		nArray[781] = overlay(nArray[780], bn_ga, 0, 2);
		nArray[782] = overlay(nArray[781], bn_ga, 0, 10);
		nArray[783] = overlay(nArray[782], bn_ga, 0, 6);
		nArray[783] = overlay(nArray[783], bn_ga, 0, 14);
		nArray[784] = overlay(nArray[780], bn_triol, 0, 0);

		// remaining indices use the plain background
		for (int i = 1000; i < nArray.length; i++) {
			nArray[i] = bnBG;
		}

	}

	/**
	 * Returns a new RGB_565 bitmap the size of bmp1, with bmp1 drawn at the origin and bmp2 at (x,
	 * y) times perDpi. Any part of bmp2 past bmp1's edges is cut off, and the result has no alpha
	 * channel. Neither input is drawn on, so the constructor can chain calls on earlier slots. For
	 * example, with perDpi 2, an offset of (0, 14) lands 28 pixels down.
	 */
	protected Bitmap overlay(Bitmap bmp1, Bitmap bmp2, int x, int y) {

		Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),
				bmp1.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(bmp1, 0, 0, null);
		canvas.drawBitmap(bmp2, x * perDpi, y * perDpi, null);
		return bmOverlay;
	}

	/**
	 * Draws one text glyph in bold black at 32 units. It starts from a fresh canvas the size of
	 * bnBG, or the size of bn_t for the dot strings "." and "..".
	 */
	protected Bitmap overlay(String nada) {

		Bitmap bmOverlay = Bitmap.createBitmap(bnBG.getWidth(),
				bnBG.getHeight(), Bitmap.Config.RGB_565);
		// Dot strings get the smaller bn_t canvas, so bn_t1 and bn_t2 are only as large as bn_t
		// when they are laid on a numeral.
		if (nada == "." || nada == "..") {
			bmOverlay = Bitmap.createBitmap(bn_t.getWidth(), bn_t.getHeight(),
					Bitmap.Config.RGB_565);
		}
		Canvas canvas = new Canvas(bmOverlay);
		if (nada == "." || nada == "..")
			canvas.drawBitmap(bn_t, 0, 0, null);
		else
			canvas.drawBitmap(bnBG, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setTextSize(32 * perDpi);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);
		Rect bounds = new Rect();
		paint.getTextBounds(nada, 0, nada.length(), bounds);
		// The text is centred by its measured bounds. "1" moves a further half its own width to
		// the left. For example, on a 64-pixel canvas a 10-pixel-wide "1" starts at 27 - 5 = 22.
		int x = (bmOverlay.getWidth() - bounds.width()) / 2;
		if (nada == "1") {
			x = ((bmOverlay.getWidth() - bounds.width()) / 2) - bounds.width()
					/ 2;
		}
		// The baseline sits 16 units above the bottom edge for numerals, and 6 units from the top
		// for the dot strings.
		int y = (int) (bmOverlay.getHeight() - 16 * perDpi);
		if (nada == "." || nada == "..") {
			y = (int) (6 * perDpi);
		}
		// The larger text size applies only to this branch, so "o" is a bigger dot than the ones
		// in bn_t1 and bn_t2.
		if (nada == "o") {
			paint.setTextSize(48 * perDpi);
			canvas.drawText(".", x, y, paint);
		} else
			canvas.drawText(nada, x, y, paint);

		return bmOverlay;
	}

	/**
	 * Builds a screen cell and stores it at nArray[idx]. It takes the glyph in slot notna, places
	 * it 16 units down on bnBG2, lays bnBG3 over it when terpilih is true, and then parses teksna
	 * for a symbol prefix, marker characters and lyric lines. terpilih must not be null, because
	 * it is unboxed in the test.
	 */
	protected void addTeks(int idx, int notna, String teksna,
			Boolean terpilih) {

		Bitmap gbrText = nArray[notna];
		String simbol = "";
		// Text before the first ']' is a symbol, drawn later in small italics. For example,
		// "p]la(" gives simbol "p" and leaves "la(" for the steps below. The length check covers
		// text made only of ']' characters, for which split returns an empty array.
		if (teksna.contains("]")) {
			String[] lSimbol = teksna.split("]");
			if (lSimbol.length > 0) {
				simbol = lSimbol[0];
				teksna = teksna.substring(simbol.length());
				teksna = teksna.replace("]", "");
			}
		}
		// Placing the glyph on bnBG2 produces a new bitmap, so the glyph stored in slot notna is
		// not drawn on.
		gbrText = overlay(bnBG2, gbrText, 0, 16);
		if (terpilih)
			gbrText = overlay(gbrText, bnBG3, 0, 0);
		Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

		// Each marker stamps its image once, however often its character occurs, and then every
		// copy of the character is removed so it is not printed as lyric text. '(' stamps bn_lb at
		// (40, 68), ')' stamps bn_lt at (0, 68), '_' stamps bn_lg at (0, 80) and '~' stamps bn_nfs
		// at (48, 24).
		if (teksna.contains("(")) {
			gbrText = overlay(gbrText, bn_lb, 40, 68);
			teksna = teksna.replace("(", "");
		}

		if (teksna.contains(")")) {
			gbrText = overlay(gbrText, bn_lt, 0, 68);
			teksna = teksna.replace(")", "");
		}

		if (teksna.contains("_")) {
			gbrText = overlay(gbrText, bn_lg, 0, 80);
			teksna = teksna.replace("_", "");
		}

		if (teksna.contains("~")) {
			gbrText = overlay(gbrText, bn_nfs, 48, 24);
			teksna = teksna.replace("~", "");
		}

		// Canvas needs a mutable bitmap, and copy with true as its second argument returns one.
		gbrText = gbrText.copy(bitmapConfig, true);
		Canvas canvas = new Canvas(gbrText);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setTextSize(24 * perDpi);
		paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);
		Rect bounds = new Rect();
		paint.getTextBounds(teksna, 0, teksna.length(), bounds);
		// Lyric lines are separated by '/'. Each line is centred on its own measured width. Line i
		// has its baseline at three quarters of the height, plus 4, plus i * 24 pixels, and these
		// offsets are not scaled by perDpi. On a 100-pixel-tall cell the lines land at 79, 103 and
		// 127.
		String[] isi = teksna.split("/");

		for (int i = 0; i < isi.length; i++) {
			Rect boundsisi = new Rect();
			paint.getTextBounds(isi[i], 0, isi[i].length(), boundsisi);
			int x = (gbrText.getWidth() - boundsisi.width()) / 2;
			canvas.drawText(isi[i], x, gbrText.getHeight() * 3 / 4 + i * 24 + 4,
					paint);
		}

		// The symbol is drawn after everything else, so it sits over the glyph and markers. It
		// uses 18-unit italics with its baseline 18 units from the top, at the left edge.
		if (simbol != "") {
			paint.setTextSize(18 * perDpi);
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
			canvas.drawText(simbol, 0, 18 * perDpi, paint);
		}

		// Replaces whatever slot idx held before. An idx equal to notna overwrites the source
		// glyph itself, so later calls would start from this decorated cell.
		nArray[idx] = gbrText;
	}

	/**
	 * Makes the small cell used on printed pages. It uses the same symbol and marker steps as
	 * addTeks, but adds no selection layer and draws no lyric text, because buatKoor prints the
	 * lyrics itself. The symbol baseline here is 24 units down. The result is shrunk by perkecil
	 * to lbrItem × tgiItem, which is 32 × 64 pixels.
	 */
	protected Bitmap iKoor(int notna, String teksna) {

		Bitmap gbrText = nArray[notna];
		String simbol = "";
		if (teksna.contains("]") && teksna.split("]").length > 0) {
			String[] lSimbol = teksna.split("]");
			simbol = lSimbol[0];
			teksna = teksna.substring(simbol.length()).replace("]", "");
		}
		gbrText = overlay(bnBG2, gbrText, 0, 16);

		if (teksna.contains("(")) {
			gbrText = overlay(gbrText, bn_lb, 40, 68);
			teksna = teksna.replace("(", "");
		}

		if (teksna.contains(")")) {
			gbrText = overlay(gbrText, bn_lt, 0, 68);
			teksna = teksna.replace(")", "");
		}

		if (teksna.contains("_")) {
			gbrText = overlay(gbrText, bn_lg, 0, 80);
			teksna = teksna.replace("_", "");
		}

		if (teksna.contains("~")) {
			gbrText = overlay(gbrText, bn_nfs, 48, 24);
			teksna = teksna.replace("~", "");
		}

		// A mutable copy is needed so the symbol can be drawn on it, exactly as in addTeks.
		gbrText = gbrText.copy(Bitmap.Config.RGB_565, true);
		Canvas canvas = new Canvas(gbrText);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.rgb(0, 0, 0));
		paint.setTextSize(32 * perDpi);
		paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);
		Rect bounds = new Rect();
		paint.getTextBounds(teksna, 0, teksna.length(), bounds);
		if (simbol != "") {
			paint.setTextSize(18 * perDpi);
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
			canvas.drawText(simbol, 0, 24 * perDpi, paint);
		}

		// perkecil takes the height before the width, so tgiItem goes first.
		return perkecil(gbrText, tgiItem, lbrItem);
	}

	/**
	 * Writes the song as pages in locGbr, each named jdl plus the 1-based page number plus ".png",
	 * with jdl, msc, cipt and arr in the header. It returns true when the pages already exist or
	 * were all written. Pages are redrawn only when DetailLagu.adaPerubahan is set or an expected
	 * file is missing. A write error returns false at once.
	 */
	protected boolean buatKoor(File locGbr, String jdl, String cipt,
			String arr, String msc) {

		// sync must run first. jlhItem is taken from the aligned soprano list, and the page loops
		// below index all four aligned lists.
		sync();
		int jlhItem = tsn.size();
		// The soprano row is always counted. Alto, tenor and bass each add one row per line when
		// their checkbox is ticked, so jlhItem counts cells across every printed row.
		int jlhInst = 1;
		if (DetailLagu.cba.isChecked())
			jlhInst += 1;
		if (DetailLagu.cbt.isChecked())
			jlhInst += 1;
		if (DetailLagu.cbb.isChecked())
			jlhInst += 1;
		jlhItem = jlhItem * jlhInst;
		int lbrKertas = 1216;
		int tgiKertas = 1664;
		// A one-cell margin is left on each side, giving 1216 / 32 - 2 = 36 columns. 1472 pixels
		// are left for rows. A line group for V voices takes tgiItem * (4V + 1) / 4 pixels, which
		// is 80 for one voice, so one voice fits 1472 / 80 = 18 lines and 648 cells.
		int jlhKolom = (lbrKertas / lbrItem) - 2;
		int jlhBarisItem = (1472 / (tgiItem * 5 / 4));
		int maxPerlembar = jlhBarisItem * jlhKolom;
		// Per-page cell counts for more voices: two voices get 10 lines × 36 × 2 = 720, three get
		// 7 × 36 × 3 = 756, and four get 5 × 36 × 4 = 720.
		if (jlhInst == 2) {
			jlhBarisItem = (1472 / (tgiItem * 9 / 4));
			maxPerlembar = (jlhBarisItem * jlhKolom) * jlhInst;
		} else if (jlhInst == 3) {
			jlhBarisItem = (1472 / (tgiItem * 13 / 4));
			maxPerlembar = (jlhBarisItem * jlhKolom) * jlhInst;
		} else if (jlhInst == 4) {
			jlhBarisItem = (1472 / (tgiItem * 17 / 4));
			maxPerlembar = (jlhBarisItem * jlhKolom) * jlhInst;
		}

		// Rounded up, so 648 soprano cells for one voice fill 1 page and 649 give 2. A song with
		// no cells still gets 1 page.
		int jlhLembar = (jlhItem - 1) / maxPerlembar + 1;

		// The expected names are compared against the folder listing as File objects, so only the
		// exact names jdl1.png, jdl2.png and so on count. One missing page is enough to redraw the
		// whole set.
		File[] list = locGbr.listFiles();
		boolean adafile = true;
		ArrayList<File> listBaru = new ArrayList<File>();
		int i;
		for (i = 0; i < jlhLembar; i++) {
			listBaru.add(new File(locGbr, (jdl + (i + 1)) + ".png"));
		}
		for (i = 0; i < listBaru.size(); i++) {
			// cek ada file tidak di folder
			if (!Arrays.asList(list).contains(listBaru.get(i))) {
				adafile = false;
				break;
			}
		}
		// The old pages under the expected names are deleted before the full set is drawn again.
		if (DetailLagu.adaPerubahan || !adafile) {
			for (i = 0; i < listBaru.size(); i++) {
				listBaru.get(i).delete();
			}
			for (int lbrKe = 0; lbrKe < jlhLembar; lbrKe++) {
				// Each page gets its own bitmap. Header and lyric sizes on the page are raw
				// pixels, not multiplied by perDpi, so the page layout is the same on every
				// device.
				Bitmap gbrna = Bitmap.createBitmap(lbrKertas, tgiKertas,
						Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(gbrna);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

				// background putih
				paint.setColor(Color.WHITE);
				canvas.drawRect(0, 0, lbrKertas, tgiKertas, paint);

				// judul lagu
				paint.setColor(Color.rgb(0, 0, 0));
				paint.setTextSize(32);
				paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);
				Rect bounds = new Rect();
				paint.getTextBounds(jdl, 0, jdl.length(), bounds);
				// The title is centred with its baseline at 64. msc sits at the left margin and
				// "Ciptaan" is right-aligned, both on baseline 96. "Arransmen" is right-aligned on
				// baseline 128. Each right-aligned line ends one cell width in from the page edge.
				int x = (lbrKertas - bounds.width()) / 2;
				int y = 32 * 2;
				canvas.drawText(jdl, x, y, paint);

				paint.setTextSize(16);

				bounds = new Rect();
				paint.getTextBounds(msc, 0, msc.length(), bounds);
				x = lbrItem;
				y = 32 * 3;
				canvas.drawText(msc, x, y, paint);

				// ciptaan
				Rect bounds2 = new Rect();
				String ciptaan = "Ciptaan     : " + cipt;
				paint.getTextBounds(ciptaan, 0, ciptaan.length(), bounds2);
				x = lbrKertas - bounds2.width() - lbrItem;
				canvas.drawText(ciptaan, x, y, paint);

				// arranger
				Rect bounds3 = new Rect();
				String arranger = "Arransmen : " + arr;
				paint.getTextBounds(arranger, 0, arranger.length(), bounds3);
				x = lbrKertas - bounds3.width() - lbrItem;
				y = 32 * 4;
				canvas.drawText(arranger, x, y, paint);

				// not paranada
				int yAwal = 160;
				int z;
				// Lyric text is 16 pixels, half a cell width.
				paint.setTextSize(lbrItem / 2);

				for (i = 0; i < jlhBarisItem; i++) {
					int j;
					if (DetailLagu.cbs.isChecked()) {
						for (j = 0; j < jlhKolom; j++) {
							if (((lbrKe * maxPerlembar) / jlhInst + j) + i
									* jlhKolom < tsn.size()) {
								Bitmap tbh = iKoor(
										tsn.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).nada,
										tsn.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).bait[0]);
								// The cell's left edge is one margin cell plus j cells, so column
								// 0 is at x 32 and column 35 at 1152, leaving 32 pixels on the
								// right.
								canvas.drawBitmap(tbh, lbrItem + lbrItem * j,
										(tgiItem) * (i) + yAwal, paint);

								String teksna = tsn.get(
										((lbrKe * maxPerlembar) / jlhInst + j)
												+ i * jlhKolom).bait[0];
								// The lyric text is parsed again here because iKoor draws no
								// lyrics. The symbol prefix and all four marker characters are
								// stripped the same way, so only the words remain.
								if (teksna.contains("]") && teksna.split("]").length > 0) {
									String simbol = teksna.split("]")[0];
									teksna = teksna.substring(simbol.length());
									teksna = teksna.replace("]", "");
								}

								teksna = teksna.replace(")", "");
								teksna = teksna.replace("(", "");
								teksna = teksna.replace("~", "");
								teksna = teksna.replace("_", "");
								// Page lyrics split on newlines, unlike addTeks, which splits on
								// '/'. Line z has its baseline 56 pixels below the cell top, plus
								// 16 pixels (a quarter cell) for each line above it.
								String[] isi = teksna.split("\n");
								for (z = 0; z < isi.length; z++) {
									Rect boundsisi = new Rect();
									paint.getTextBounds(isi[z], 0,
											isi[z].length(), boundsisi);
									int kiri;
									// Text narrower than a cell is centred in it. Wider text is
									// placed so its right end stops 2 pixels short of the cell's
									// right edge and spills left into earlier columns. For column
									// 0 and a 40-pixel word, kiri = 32 - (40 - 30) = 22, so the
									// word ends at 62.
									if (boundsisi.width() >= lbrItem) {
										kiri = (lbrItem + lbrItem * j)
												- ((boundsisi.width() - (lbrItem - 2)));
									} else
										kiri = lbrItem + lbrItem * j
												+ (lbrItem - boundsisi.width())
												/ 2;
									canvas.drawText(
											isi[z],
											kiri,
											(tgiItem) * (i)
													+ yAwal
													+ (tgiItem) * z / 4
													+ tgiItem * 7 / 8, paint);
								}
							}
						}
						// The next ticked voice's row starts one cell height lower within the same
						// line group.
						yAwal += (tgiItem);
					}
					// The alto, tenor and bass rows repeat the soprano steps with their own lists,
					// each only when its checkbox is ticked. Each index is checked against that
					// voice's own size, so a shorter voice leaves its trailing cells empty.
					if (DetailLagu.cba.isChecked()) {
						for (j = 0; j < jlhKolom; j++) {
							if (((lbrKe * maxPerlembar) / jlhInst + j) + i
									* jlhKolom < tan.size()) {
								Bitmap tbh = iKoor(
										tan.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).nada,
										tan.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).bait[0]);
								canvas.drawBitmap(tbh, lbrItem + (lbrItem) * j,
										(tgiItem) * (i) + yAwal, paint);

								String teksna = tan.get(
										((lbrKe * maxPerlembar) / jlhInst + j)
												+ i * jlhKolom).bait[0];
								if (teksna.contains("]") && teksna.split("]").length > 0) {
									String simbol = teksna.split("]")[0];
									teksna = teksna.substring(simbol.length());
									teksna = teksna.replace("]", "");
								}

								teksna = teksna.replace(")", "");
								teksna = teksna.replace("(", "");
								teksna = teksna.replace("~", "");
								teksna = teksna.replace("_", "");
								String[] isi = teksna.split("\n");
								for (z = 0; z < isi.length; z++) {
									Rect boundsisi = new Rect();
									paint.getTextBounds(isi[z], 0,
											isi[z].length(), boundsisi);
									int kiri;
									if (boundsisi.width() >= lbrItem) {
										kiri = (lbrItem + lbrItem * j)
												- ((boundsisi.width() - (lbrItem - 2)));
									} else
										kiri = lbrItem + lbrItem * j
												+ (lbrItem - boundsisi.width())
												/ 2;
									canvas.drawText(
											isi[z],
											kiri,
											(tgiItem) * (i)
													+ yAwal
													+ (tgiItem) * z / 4
													+ tgiItem * 7 / 8, paint);
								}
							}
						}
						yAwal += (tgiItem);
					}
					if (DetailLagu.cbt.isChecked()) {
						for (j = 0; j < jlhKolom; j++) {
							if (((lbrKe * maxPerlembar) / jlhInst + j) + i
									* jlhKolom < ttn.size()) {
								Bitmap tbh = iKoor(
										ttn.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).nada,
										ttn.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).bait[0]);
								canvas.drawBitmap(tbh, (lbrItem + lbrItem * j),
										(tgiItem) * (i) + yAwal, paint);

								String teksna = ttn.get(
										((lbrKe * maxPerlembar) / jlhInst + j)
												+ i * jlhKolom).bait[0];
								if (teksna.contains("]") && teksna.split("]").length > 0) {
									String simbol = teksna.split("]")[0];
									teksna = teksna.substring(simbol.length());
									teksna = teksna.replace("]", "");
								}

								teksna = teksna.replace(")", "");
								teksna = teksna.replace("(", "");
								teksna = teksna.replace("~", "");
								teksna = teksna.replace("_", "");
								String[] isi = teksna.split("\n");
								for (z = 0; z < isi.length; z++) {
									Rect boundsisi = new Rect();
									paint.getTextBounds(isi[z], 0,
											isi[z].length(), boundsisi);
									int kiri;
									if (boundsisi.width() >= lbrItem) {
										kiri = (lbrItem + lbrItem * j)
												- ((boundsisi.width() - (lbrItem - 2)));
									} else
										kiri = lbrItem + lbrItem * j
												+ (lbrItem - boundsisi.width())
												/ 2;
									canvas.drawText(
											isi[z],
											kiri,
											(tgiItem) * (i)
													+ yAwal
													+ (tgiItem) * z / 4
													+ tgiItem * 7 / 8, paint);
								}
							}
						}
						yAwal += (tgiItem);
					}
					if (DetailLagu.cbb.isChecked()) {
						for (j = 0; j < jlhKolom; j++) {
							if (((lbrKe * maxPerlembar) / jlhInst + j) + i
									* jlhKolom < tbn.size()) {
								Bitmap tbh = iKoor(
										tbn.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).nada,
										tbn.get(((lbrKe * maxPerlembar)
												/ jlhInst + j)
												+ i * jlhKolom).bait[0]);
								canvas.drawBitmap(tbh, (lbrItem + (lbrItem) * j),
										(tgiItem) * (i) + yAwal, paint);

								String teksna = tbn.get(
										((lbrKe * maxPerlembar) / jlhInst + j)
												+ i * jlhKolom).bait[0];
								if (teksna.contains("]") && teksna.split("]").length > 0) {
									String simbol = teksna.split("]")[0];
									teksna = teksna.substring(simbol.length());
									teksna = teksna.replace("]", "");
								}

								teksna = teksna.replace(")", "");
								teksna = teksna.replace("(", "");
								teksna = teksna.replace("~", "");
								teksna = teksna.replace("_", "");
								String[] isi = teksna.split("\n");
								for (z = 0; z < isi.length; z++) {
									Rect boundsisi = new Rect();
									paint.getTextBounds(isi[z], 0,
											isi[z].length(), boundsisi);
									int kiri;
									if (boundsisi.width() >= lbrItem) {
										kiri = (lbrItem + lbrItem * j)
												- ((boundsisi.width() - (lbrItem - 2)));
									} else
										kiri = lbrItem + lbrItem * j
												+ (lbrItem - boundsisi.width())
												/ 2;
									canvas.drawText(
											isi[z],
											kiri,
											(tgiItem) * (i)
													+ yAwal
													+ (tgiItem) * z / 4
													+ tgiItem * 7 / 8, paint);
								}
							}
						}
						yAwal += (tgiItem);
					}
					// Pulls the next line group up by three quarters of a cell. After V rows the
					// net step per line is 64V + 16 pixels, which matches the divisor used for
					// jlhBarisItem.
					yAwal -= (tgiItem) * 3 / 4;
				}

				// nomor halaman
				paint.setTextSize(16);
				Rect bounds4 = new Rect();
				// The page number is right-aligned one cell in from the edge, with its baseline
				// half a cell above the bottom.
				String hal = "halaman " + (lbrKe + 1) + " dari " + jlhLembar;
				paint.getTextBounds(hal, 0, hal.length(), bounds4);
				canvas.drawText(hal, gbrna.getWidth() - bounds4.width()
						- lbrItem, gbrna.getHeight() - tgiItem / 2, paint);

				// footer
				bounds4 = new Rect();
				hal = "Solmisasi - https://play.google.com/store/apps/details?id=com.zalretix.langitnada";
				// The footer sits at the left margin on the same baseline as the page number.
				paint.getTextBounds(hal, 0, hal.length(), bounds4);
				canvas.drawText(hal, (lbrItem), gbrna.getHeight() - tgiItem / 2,
						paint);

				// tempat menyimpan
				try {
					// Write file
					File file = new File(locGbr, (jdl + (lbrKe + 1)) + ".png");

					// The file name matches the one the existence check builds, so a later call
					// with no changes finds every page and skips drawing.
					FileOutputStream fOut = new FileOutputStream(file);
					gbrna.compress(Bitmap.CompressFormat.PNG, 85, fOut);
					fOut.flush();
					fOut.close();

				} catch (FileNotFoundException e) {

					e.printStackTrace();
					// Returns before adaPerubahan is cleared, so the next call draws again. Pages
					// already written during this call stay on disk.
					return false;

				} catch (IOException e) {

					e.printStackTrace();
					return false;

				}

			}

			// Cleared only after every page has been saved.
			DetailLagu.adaPerubahan = false;
			return true;
		} else {
			// file sudah tersedia
			// dan tidak adakah perubahan
			return true;
		}
	}

	/**
	 * Rebuilds and aligns the four working lists, and the order of the passes matters. Beat totals
	 * are equalised first. Bar-type items are recorded from the soprano before removeBar strips
	 * them from every voice. Per-beat padding then runs on lists that hold no bars. The bars are
	 * put back at the soprano's beat positions. Trailing bars are appended last, because addBar
	 * only inserts a bar in front of an item that runs past its beat, and no item follows the
	 * final ones.
	 */
	private void sync() {

		tsn.clear();
		tan.clear();
		ttn.clear();
		tbn.clear();

		tsn.addAll(DetailLagu.sn);
		tan.addAll(DetailLagu.an);
		ttn.addAll(DetailLagu.tn);
		tbn.addAll(DetailLagu.bn);

		// sinkronisasi zero vertikal
		syncZero();

		initBar();
		initPenutup();

		removeBar(tsn);
		removeBar(tan);
		removeBar(ttn);
		removeBar(tbn);

		syncPerketuk();

		addBar(tsn, barKetukanKe, listBar);
		addBar(tan, barKetukanKe, listBar);
		addBar(ttn, barKetukanKe, listBar);
		addBar(tbn, barKetukanKe, listBar);

		addPenutup();

	}

	/**
	 * Scans the soprano backwards and collects the unbroken run of bar-type codes at its end, so
	 * the list comes out in reverse order. A soprano ending 5, 27, 9 gives [9, 27]. If the soprano
	 * does not end on such an item, the list stays empty.
	 */
	private void initPenutup() {

		penutup.clear();
		for (int i = tsn.size() - 1; i >= 0; i--) {
			if (tsn.get(i).nada == 9
					|| (tsn.get(i).nada >= 27 && tsn.get(i).nada <= 30))
				penutup.add(tsn.get(i).nada);
			else
				break;
		}
	}

	/**
	 * Walks penutup backwards to restore soprano order and appends a new item for each code to all
	 * four voices. For example, [9, 27] appends 27 and then 9. Every voice gets these closing
	 * items, whether or not its row is printed.
	 */
	private void addPenutup() {

		for (int i = penutup.size() - 1; i >= 0; i--) {
			tsn.add(tsn.size(), new notasi(penutup.get(i), 0));
			tan.add(tan.size(), new notasi(penutup.get(i), 0));
			ttn.add(ttn.size(), new notasi(penutup.get(i), 0));
			tbn.add(tbn.size(), new notasi(penutup.get(i), 0));
		}
	}

	/**
	 * Records each bar-type item in the soprano, together with the running beat total up to and
	 * including that item. It must run before removeBar deletes those items.
	 */
	private void initBar() {

		// init posisi bar
		barKetukanKe.clear();
		listBar.clear();
		int ttlKetuk = 0;
		for (int i = 0; i < tsn.size(); i++) {
			ttlKetuk += DetailLagu.kAdapter.getKetukan(tsn.get(i).nada);
			if (tsn.get(i).nada == 9
					|| (tsn.get(i).nada >= 27 && tsn.get(i).nada <= 30)) {
				listBar.add(tsn.get(i).nada);
				barKetukanKe.add(ttlKetuk);
			}
		}
	}

	/**
	 * Reinserts bars into one voice. Bar number ktkStart goes in front of the first item whose
	 * running total would pass that bar's beat, and that item's beats are taken back out. Because
	 * the list has shifted, the next pass reads the same item again and counts it once. Two bars
	 * at the same beat both land before it, in recorded order. A bar whose beat no item passes is
	 * not inserted here.
	 */
	private void addBar(ArrayList<notasi> n, ArrayList<Integer> ketukke,
			ArrayList<Integer> list) {

		int ttlKetuk = 0;
		int ktkStart = 0;
		for (int i = 0; i < n.size(); i++) {
			ttlKetuk += DetailLagu.kAdapter.getKetukan(n.get(i).nada);
			if (ktkStart < ketukke.size()) {
				if (ttlKetuk > ketukke.get(ktkStart)) {
					ttlKetuk -= DetailLagu.kAdapter.getKetukan(n.get(i).nada);
					n.add(i, new notasi(list.get(ktkStart), 0));
					ktkStart++;
				}
			}
		}
	}

	/**
	 * Walks through the beats that all four voices have counted, in order. For each one, every
	 * voice with fewer items than the fullest voice gets blank items, so all four rows line up
	 * column by column on the page.
	 */
	private void syncPerketuk() {

		// jlh item per ketuk
		ArrayList<Integer> listSopran = perketuk(tsn);
		ArrayList<Integer> listAlto = perketuk(tan);
		ArrayList<Integer> listTenor = perketuk(ttn);
		ArrayList<Integer> listBass = perketuk(tbn);

		// sinkronisasi spasi
		for (int i = 0; i < listSopran.size() && i < listAlto.size()
				&& i < listTenor.size() && i < listBass.size(); i++) {
			// Only beats present in all four count lists are aligned. getMax reports the first
			// voice with the largest count (1 soprano, 2 alto, 3 tenor, 4 bass), and each voice
			// below it gets the difference as blank items. For example, counts {2, 3, 1, 3} pick
			// alto: soprano gets 1 blank, tenor 2 and bass none.
			int[] terbanyak = { listSopran.get(i), listAlto.get(i),
					listTenor.get(i), listBass.get(i) };
			int[] max = getMax(terbanyak);
			switch (max[0]) {
			case 1:
				if (listSopran.get(i) > listAlto.get(i)) {
					tbhSpasi(tan, i, listSopran.get(i) - listAlto.get(i));
				}
				if (listSopran.get(i) > listTenor.get(i)) {
					tbhSpasi(ttn, i, listSopran.get(i) - listTenor.get(i));
				}
				if (listSopran.get(i) > listBass.get(i)) {
					tbhSpasi(tbn, i, listSopran.get(i) - listBass.get(i));
				}
				break;
			case 2:
				if (listAlto.get(i) > listSopran.get(i)) {
					tbhSpasi(tsn, i, listAlto.get(i) - listSopran.get(i));
				}
				if (listAlto.get(i) > listTenor.get(i)) {
					tbhSpasi(ttn, i, listAlto.get(i) - listTenor.get(i));
				}
				if (listAlto.get(i) > listBass.get(i)) {
					tbhSpasi(tbn, i, listAlto.get(i) - listBass.get(i));
				}
				break;
			case 3:
				if (listTenor.get(i) > listAlto.get(i)) {
					tbhSpasi(tan, i, listTenor.get(i) - listAlto.get(i));
				}
				if (listTenor.get(i) > listSopran.get(i)) {
					tbhSpasi(tsn, i, listTenor.get(i) - listSopran.get(i));
				}
				if (listTenor.get(i) > listBass.get(i)) {
					tbhSpasi(tbn, i, listTenor.get(i) - listBass.get(i));
				}
				break;
			case 4:
				if (listBass.get(i) > listAlto.get(i)) {
					tbhSpasi(tan, i, listBass.get(i) - listAlto.get(i));
				}
				if (listBass.get(i) > listTenor.get(i)) {
					tbhSpasi(ttn, i, listBass.get(i) - listTenor.get(i));
				}
				if (listBass.get(i) > listSopran.get(i)) {
					tbhSpasi(tsn, i, listBass.get(i) - listSopran.get(i));
				}
				break;
			}

			// hitung ulang
			listSopran = perketuk(tsn);
			listAlto = perketuk(tan);
			listTenor = perketuk(ttn);
			listBass = perketuk(tbn);
		}
	}

	/**
	 * Inserts sebanyak blank items into n at the end of beat dari. They go in front of the first
	 * item whose running total passes (dari + 1) * 24 units; for dari 0 that is the first item of
	 * the second beat. If that item's text holds ')' or '_', the blanks carry "_", so addTeks and
	 * iKoor stamp bn_lg on them. Otherwise they carry empty text.
	 */
	private void tbhSpasi(ArrayList<notasi> n, int dari, int sebanyak) {

		int awal = 0;
		int ttlKetuk = 0;
		// cari posisi awal ketukan berikutnya
		for (int i = 0; i < n.size(); i++) {
			ttlKetuk += DetailLagu.kAdapter.getKetukan(n.get(i).nada);
			if (ttlKetuk > ((dari + 1) * 24)) {
				awal = i;
				break;
			}
		}

		String legato = n.get(awal).bait[0];
		if (legato.contains(")") || legato.contains("_"))
			legato = "_";
		else
			legato = "";
		for (int i = 0; i < sebanyak; i++) {
			n.add(awal, new notasi(0, 0, 0, legato));
		}
	}

	/**
	 * Builds a list with one item count per 24-unit beat of n. When an item pushes the running
	 * total past 24, the count so far is stored, the counters reset, and i-- makes the loop take
	 * that item again as the start of the next beat. Only beats closed this way are stored, so the
	 * last beat never gets an entry, and an empty list gives an empty result.
	 */
	private ArrayList<Integer> perketuk(ArrayList<notasi> n) {

		int ttlKetuk = 0;
		int jlhItem = 0;
		ArrayList<Integer> listJlhItem = new ArrayList<Integer>();
		for (int i = 0; i < n.size(); i++) {
			ttlKetuk += DetailLagu.kAdapter.getKetukan(n.get(i).nada);
			if (ttlKetuk > 24) {
				listJlhItem.add(jlhItem);
				jlhItem = 0;
				ttlKetuk = 0;
				i--;
			}
			jlhItem++;
		}
		return listJlhItem;
	}

	/**
	 * Deletes every bar-type item (9, 27 to 30). The i-- after a removal makes the loop check the
	 * item that moved into slot i, so adjacent bars are all removed.
	 */
	private void removeBar(ArrayList<notasi> n) {

		for (int i = 0; i < n.size(); i++) {
			if (n.get(i).nada == 9
					|| (n.get(i).nada >= 27 && n.get(i).nada <= 30)) {
				n.remove(i);
				i--;
			}
		}
	}

	/**
	 * Pads every voice except the one with the largest beat total up to that total, using syncNol.
	 * On ties, the first voice with the maximum is the one left alone. If every total is 0, getMax
	 * gives position 0, no case matches and nothing is padded.
	 */
	private void syncZero() {

		// sinkronisasi zero vertikal
		int[] arKetuk = { ttlKetuk(tsn), ttlKetuk(tan), ttlKetuk(ttn),
				ttlKetuk(tbn) };
		int[] maxKetuk = getMax(arKetuk);
		switch (maxKetuk[0]) {
		case 1:
			syncNol(tan, maxKetuk[1]);
			syncNol(ttn, maxKetuk[1]);
			syncNol(tbn, maxKetuk[1]);
			break;
		case 2:
			syncNol(tsn, maxKetuk[1]);
			syncNol(ttn, maxKetuk[1]);
			syncNol(tbn, maxKetuk[1]);
			break;
		case 3:
			syncNol(tan, maxKetuk[1]);
			syncNol(tsn, maxKetuk[1]);
			syncNol(tbn, maxKetuk[1]);
			break;
		case 4:
			syncNol(tan, maxKetuk[1]);
			syncNol(ttn, maxKetuk[1]);
			syncNol(tsn, maxKetuk[1]);
			break;
		}
	}

	/**
	 * Appends items to n until its total reaches mx. Each step takes the largest of 24, 12, 6 or 3
	 * units that still fits, added as codes 1, 2, 3 and 4. For example, going from 30 to 72 adds
	 * 24, 12 and 6 and ends exactly at 72. A gap that is not a multiple of 3 ends past mx, because
	 * code 4 is added even when fewer than 3 units remain.
	 */
	private ArrayList<notasi> syncNol(ArrayList<notasi> n, int mx) {

		int tMax = 0;
		for (int i = 0; i < n.size(); i++) {
			tMax += DetailLagu.kAdapter.getKetukan(n.get(i).nada);
		}
		while (tMax < mx) {

			// ketukan terdekat 4,3,2,1
			if ((tMax + 24) <= mx) {
				n.add(new notasi(1, 0));
				tMax += 24;
			} else if ((tMax + 12) <= mx) {
				n.add(new notasi(2, 0));
				tMax += 12;
			} else if ((tMax + 6) <= mx) {
				n.add(new notasi(3, 0));
				tMax += 6;
			} else {
				n.add(new notasi(4, 0));
				tMax += 3;
			}
		}
		return n;
	}

	/**
	 * Sum of getKetukan over every item in the voice; an empty list gives 0.
	 */
	private int ttlKetuk(ArrayList<notasi> sora) {

		int ketuk = 0;
		for (int i = 0; i < sora.size(); i++) {
			ketuk += DetailLagu.kAdapter.getKetukan(sora.get(i).nada);
		}
		return ketuk;
	}

	/**
	 * Returns {position, value} for the largest entry, with positions counted from 1. Ties go to
	 * the earliest entry because the test is strict. max starts at 0, so an array of zeros or
	 * negatives gives {0, 0}. For example, {48, 72, 72, 24} gives {2, 72}.
	 */
	private int[] getMax(int[] arrayna) {

		int max = 0;
		int pos = 0;
		for (int i = 0; i < arrayna.length; i++) {
			if (arrayna[i] > max) {
				max = arrayna[i];
				pos = i + 1;
			}
		}
		int[] rslt = { pos, max };
		return rslt;
	}

	/**
	 * Scales bm to newWidth × newHeight, using separate x and y factors in a Matrix passed to
	 * Bitmap.createBitmap. Filtering is off, so pixels are sampled rather than blended. The height
	 * parameter comes before the width. For example, a 64 × 128 source with (64, 32) is scaled by
	 * 0.5 on both axes.
	 */
	public Bitmap perkecil(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;

		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();

		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// RECREATE THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);

		return resizedBitmap;
	}

}
