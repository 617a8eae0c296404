/*
 * Turns a list of coded note entries, read from a start index, into four parallel integer lists:
 * pitch, length in ticks, start tick and dynamic. The constructor does all the work in three
 * passes. First it expands repeat markers: a code 29 re-inserts the run that begins at the nearest
 * earlier code 28 and ends before the next code 27. Then one large switch maps each numeric code
 * to a pitch and a tick length. Finally it folds extension codes into the preceding note while
 * adding up start times. Callers read the results from public fields after construction, and
 * keInteger is the unboxing helper used between the passes.
 */
package com.zalretix.langitnada;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * After construction, p, k, m and d have the same length. Index 0 holds a fixed leading entry:
 * pitch 0, PNH ticks, start 0 and dynamic 0. Each later index holds one stored entry in input
 * order, after repeats are expanded.
 */
public class ListNotasi {
    public ArrayList<Integer> notasi = new ArrayList<>();
    /**
     * Pitch of each output entry, taken from the switch table. Values are 0 or lie in 36..95. This
     * list never holds -1, because such entries are merged into the previous one instead of being
     * appended.
     */
    public ArrayList<Integer> p = new ArrayList<>();
    /**
     * Length in ticks of each output entry. It starts as one of PNH, SPR2, SPR3, SPR4 or SPR8, and
     * grows when pitch -1 entries follow it. For example, a 480 note followed by a -1 of 240 ends
     * up as 720.
     */
    public ArrayList<Integer> k = new ArrayList<>();
    /**
     * Start tick of each output entry. For every index i from 1 on, m[i] equals m[i-1] + k[i-1],
     * so the first stored entry starts at 480, right after the leading entry.
     */
    public ArrayList<Integer> m = new ArrayList<>();
    /**
     * Dynamic of each output entry, copied from the input entry's dinamika value. The dynamic of a
     * pitch -1 entry never reaches this list.
     */
    public ArrayList<Integer> d = new ArrayList<>();
    
    /**
     * Base tick length. The other constants divide it evenly: 480/2 = 240, 480/3 = 160, 480/4 =
     * 120 and 480/8 = 60. It is also the length of the leading entry and the first start tick
     * handed to a stored entry.
     */
    static final int PNH = 480;
    static final int SPR2 = 240;
    /**
     * The last digit of a code picks the length: 0 gives PNH, 1 SPR2, 2 SPR4, 3 SPR8 and 4 SPR3.
     * For example, 104 gives 160 ticks and 103 gives 60.
     */
    static final int SPR3 = 160;
    static final int SPR4 = 120;
    static final int SPR8 = 60;

    /**
     * notasina is only read. A negative pos makes the first get throw IndexOutOfBoundsException. A
     * pos at or past the end skips the first pass, so the lists hold only the leading entry. The
     * repeat scan may still read entries before pos, because it searches the whole list backward
     * from each 29.
     */
    public ListNotasi(ArrayList<notasi> notasina, int pos) {
        // pitch, ketuk and dinamika stay index-aligned. Each switch case appends exactly one value
        // to each of them, and a code with no case appends to none.
        ArrayList<Integer> pitch = new ArrayList<>();
        ArrayList<Integer> ketuk = new ArrayList<>();
        ArrayList<Integer> dinamika = new ArrayList<>();
        // isiList and dinamikaList hold the expanded code sequence and its dynamics. They are
        // appended in pairs, so index i in one matches index i in the other.
        ArrayList<Integer> dinamikaList = new ArrayList<>();
        ArrayList<Integer> isiList= new ArrayList<>();
        int isinya;
        int din;

// scan dari pos :
        
        for(int i=pos;i<notasina.size();i++){
            // A 29 first re-inserts an earlier run of entries. It is then appended itself like any
            // other entry, and since 29 has no case in the switch, the marker adds nothing to the
            // output.
            if(notasina.get(i).nada == 29){
                // tub defaults to 0, so when no 28 is found the repeated run starts at the very
                // first entry. tut defaults to i, so when no 27 follows tub the run ends just
                // before this 29.
                int tub = 0;
                int tut = i;
                // scan ke belakang :
                for(int j=i;j>0;j--){
                    // The scan starts at this 29, so it cannot match itself, and it stops at index
                    // 1, never reading index 0. A 28 at index 0 still gives tub 0 through the
                    // default. Only the nearest 28 before this 29 is used; older ones are ignored.
                    if(notasina.get(j).nada == 28){
                        tub = j;
                        break;
                    }
                }
                // scan ke depan :
                for(int j=tub;j<i;j++){
                    // Only the first 27 at or after tub counts, and the search stays before i. If
                    // no 28 was found and entry 0 is itself a 27, tut becomes 0 and nothing is
                    // repeated.
                    if(notasina.get(j).nada == 27){
                        tut = j;
                        break;
                    }
                }
                // Copies the half-open range from tub up to but not including tut, with the
                // dynamics copied alongside. The 28 marker is included and the 27 is not; neither
                // has a switch case, so both vanish later. Example with nada 100, 28, 300, 27, 29
                // and pos 0: tub = 1 and tut = 3, so isiList becomes 100, 28, 300, 27, 28, 300,
                // 29, which gives pitches 60, 64, 64. A 29 inside the copied range is copied as a
                // plain code and does not start another repeat.
                for( int j=tub;j<tut;j++){
                    isiList.add(notasina.get(j).nada);
                    dinamikaList.add(notasina.get(j).dinamika);
                }
            }

            // Each entry from pos onward, markers included, is appended exactly once. For a 29
            // this happens after its repeated run.
            isiList.add(notasina.get(i).nada);
            dinamikaList.add(notasina.get(i).dinamika);
        }
 
        // Length of the expanded sequence. It exceeds notasina.size() - pos by the total length of
        // all repeated runs.
        int jlhList = isiList.size();

// convert dari input MENU ke OUTPUT MIDI
        int waktuMulai = PNH;

        // Second pass. It only maps codes to values, and the start counter declared above is not
        // touched until the last loop. A code without a case is skipped with no output, which is
        // how the 27, 28 and 29 markers and unused codes such as 320 disappear.
        for (int i = 0; i < jlhList; i++) {
            isinya = isiList.get(i);
            // Reading both lists with the same i relies on the first pass having filled them in
            // pairs.
            din = dinamikaList.get(i);

            // Within a hundreds row, the tens digit shifts the row's base pitch. Digit 0 keeps the
            // base, 1 gives base - 12, 2 base + 1, 3 base + 12, 4 base - 11, 5 base + 13, 6 base -
            // 24, 7 base - 23, 8 base + 24 and 9 base + 25. The bases are 60, 62, 64, 65, 67, 69
            // and 71 for rows 1 through 7. Example: 452 is base 65 + 13 = 78, with SPR4, so 120
            // ticks.
            switch (isinya) {
                // Codes 110 to 114 are the 1xx row with tens digit 1, so pitch 60 - 12 = 48. They
                // are listed ahead of the rest of the row, and 114 is the one that uses SPR3.
                case 110:
                    pitch.add(48);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 111:
                    pitch.add(48);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 112:
                    pitch.add(48);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 113:
                    pitch.add(48);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 114:
                    pitch.add(48);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;

                // Codes 1 to 4 emit pitch 0 with PNH, SPR2, SPR4 and SPR8; there is no SPR3 form.
                // Unlike -1, pitch 0 is stored in the final lists as a normal entry with its own
                // start tick.
                case 1:
                    pitch.add(0);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 2:
                    pitch.add(0);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 3:
                    pitch.add(0);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 4:
                    pitch.add(0);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                // Codes 5 to 8 emit pitch -1. The final loop does not store it as an entry but
                // adds its length onto the previous one: 5 adds 480, 6 adds 240, 7 adds 120 and 8
                // adds 60.
                case 5:
                    pitch.add(-1);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 6:
                    pitch.add(-1);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 7:
                    pitch.add(-1);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 8:
                    pitch.add(-1);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                // Full-length forms of the 1xx row. 100 gives the base 60, and the other tens
                // digits shift it, for example 160 gives 36 and 190 gives 85.
                case 100:
                    pitch.add(60);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 120:
                    pitch.add(61);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 130:
                    pitch.add(72);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 140:
                    pitch.add(49);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 150:
                    pitch.add(73);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 160:
                    pitch.add(36);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 170:
                    pitch.add(37);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 180:
                    pitch.add(84);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 190:
                    pitch.add(85);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                // Shorter forms of the 1xx row. They use the same pitches as the x0 codes, with
                // the last digit choosing the length; for example, 123 gives pitch 61 for 60
                // ticks.
                case 101:
                    pitch.add(60);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 102:
                    pitch.add(60);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 103:
                    pitch.add(60);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 104:
                    pitch.add(60);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 121:
                    pitch.add(61);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 122:
                    pitch.add(61);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 123:
                    pitch.add(61);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 124:
                    pitch.add(61);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 131:
                    pitch.add(72);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 132:
                    pitch.add(72);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 133:
                    pitch.add(72);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 134:
                    pitch.add(72);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 141:
                    pitch.add(49);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 142:
                    pitch.add(49);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 143:
                    pitch.add(49);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 144:
                    pitch.add(49);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 151:
                    pitch.add(73);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 152:
                    pitch.add(73);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 153:
                    pitch.add(73);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 154:
                    pitch.add(73);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 161:
                    pitch.add(36);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 162:
                    pitch.add(36);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 163:
                    pitch.add(36);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 164:
                    pitch.add(36);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 171:
                    pitch.add(37);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 172:
                    pitch.add(37);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 173:
                    pitch.add(37);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 174:
                    pitch.add(37);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 181:
                    pitch.add(84);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 182:
                    pitch.add(84);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 183:
                    pitch.add(84);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 184:
                    pitch.add(84);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 191:
                    pitch.add(85);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 192:
                    pitch.add(85);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 193:
                    pitch.add(85);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 194:
                    pitch.add(85);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                // Full-length forms of the 2xx row, with base 62. 260 gives 38 (base - 24) and 290
                // gives 87 (base + 25).
                case 200:
                    pitch.add(62);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 210:
                    pitch.add(50);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 220:
                    pitch.add(63);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 230:
                    pitch.add(74);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 240:
                    pitch.add(51);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 250:
                    pitch.add(75);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 260:
                    pitch.add(38);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 270:
                    pitch.add(39);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 280:
                    pitch.add(86);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 290:
                    pitch.add(87);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                // Shorter forms of the 2xx row. For example, 244 gives pitch 51 with SPR3, which
                // is 160 ticks.
                case 201:
                    pitch.add(62);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 202:
                    pitch.add(62);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 203:
                    pitch.add(62);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 204:
                    pitch.add(62);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 211:
                    pitch.add(50);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 212:
                    pitch.add(50);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 213:
                    pitch.add(50);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 214:
                    pitch.add(50);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 221:
                    pitch.add(63);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 222:
                    pitch.add(63);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 223:
                    pitch.add(63);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 224:
                    pitch.add(63);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 231:
                    pitch.add(74);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 232:
                    pitch.add(74);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 233:
                    pitch.add(74);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 234:
                    pitch.add(74);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 241:
                    pitch.add(51);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 242:
                    pitch.add(51);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 243:
                    pitch.add(51);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 244:
                    pitch.add(51);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 251:
                    pitch.add(75);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 252:
                    pitch.add(75);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 253:
                    pitch.add(75);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 254:
                    pitch.add(75);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 261:
                    pitch.add(38);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 262:
                    pitch.add(38);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 263:
                    pitch.add(38);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 264:
                    pitch.add(38);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 271:
                    pitch.add(39);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 272:
                    pitch.add(39);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 273:
                    pitch.add(39);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 274:
                    pitch.add(39);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 281:
                    pitch.add(86);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 282:
                    pitch.add(86);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 283:
                    pitch.add(86);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 284:
                    pitch.add(86);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 291:
                    pitch.add(87);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 292:
                    pitch.add(87);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 293:
                    pitch.add(87);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 294:
                    pitch.add(87);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                // The 3xx row, with base 64. It has only tens digits 0, 1, 3, 6 and 8, so codes
                // such as 320 or 350 match no case and are dropped.
                case 300:
                    pitch.add(64);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 310:
                    pitch.add(52);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 330:
                    pitch.add(76);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 360:
                    pitch.add(40);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 380:
                    pitch.add(88);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                // Shorter forms of the 3xx row. For example, 363 gives pitch 40 for 60 ticks, and
                // 334 gives 76 for 160 ticks.
                case 301:
                    pitch.add(64);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 302:
                    pitch.add(64);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 303:
                    pitch.add(64);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 304:
                    pitch.add(64);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 311:
                    pitch.add(52);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 312:
                    pitch.add(52);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 313:
                    pitch.add(52);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 314:
                    pitch.add(52);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 331:
                    pitch.add(76);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 332:
                    pitch.add(76);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 333:
                    pitch.add(76);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 334:
                    pitch.add(76);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 361:
                    pitch.add(40);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 362:
                    pitch.add(40);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 363:
                    pitch.add(40);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 364:
                    pitch.add(40);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 381:
                    pitch.add(88);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 382:
                    pitch.add(88);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 383:
                    pitch.add(88);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 384:
                    pitch.add(88);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                    
                // The 4xx row, with base 65. It uses all ten tens digits, from 400 giving 65 up to
                // 490 giving 90.
                case 400:
                    pitch.add(65);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 410:
                    pitch.add(53);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 420:
                    pitch.add(66);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 430:
                    pitch.add(77);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 440:
                    pitch.add(54);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 450:
                    pitch.add(78);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 460:
                    pitch.add(41);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 470:
                    pitch.add(42);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 480:
                    pitch.add(89);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 490:
                    pitch.add(90);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                // Shorter forms of the 4xx row. For example, 431 gives pitch 77 for 240 ticks.
                case 401:
                    pitch.add(65);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 402:
                    pitch.add(65);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 403:
                    pitch.add(65);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 404:
                    pitch.add(65);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 411:
                    pitch.add(53);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 412:
                    pitch.add(53);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 413:
                    pitch.add(53);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 414:
                    pitch.add(53);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 421:
                    pitch.add(66);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 422:
                    pitch.add(66);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 423:
                    pitch.add(66);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 424:
                    pitch.add(66);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 431:
                    pitch.add(77);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;                    
                case 432:
                    pitch.add(77);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 433:
                    pitch.add(77);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 434:
                    pitch.add(77);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;                    
                case 441:
                    pitch.add(54);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 442:
                    pitch.add(54);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 443:
                    pitch.add(54);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 444:
                    pitch.add(54);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;                    
                case 451:
                    pitch.add(78);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 452:
                    pitch.add(78);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 453:
                    pitch.add(78);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 454:
                    pitch.add(78);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;                    
                case 461:
                    pitch.add(41);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 462:
                    pitch.add(41);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 463:
                    pitch.add(41);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 464:
                    pitch.add(41);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 471:
                    pitch.add(42);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 472:
                    pitch.add(42);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 473:
                    pitch.add(42);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 474:
                    pitch.add(42);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;                    
                case 481:
                    pitch.add(89);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 482:
                    pitch.add(89);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 483:
                    pitch.add(89);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 484:
                    pitch.add(89);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;                    
                case 491:
                    pitch.add(90);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 492:
                    pitch.add(90);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;                    
                case 493:
                    pitch.add(90);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;                    
                case 494:
                    pitch.add(90);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;                    
                // The 5xx row, with base 67. For example, 560 gives 43, which is base - 24.
                case 500:
                    pitch.add(67);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 510:
                    pitch.add(55);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 520:
                    pitch.add(68);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 530:
                    pitch.add(79);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 540:
                    pitch.add(56);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 550:
                    pitch.add(80);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 560:
                    pitch.add(43);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 570:
                    pitch.add(44);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 580:
                    pitch.add(91);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 590:
                    pitch.add(92);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                // Shorter forms of the 5xx row. For example, 594 gives pitch 92 with 160 ticks.
                case 501:
                    pitch.add(67);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 502:
                    pitch.add(67);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 503:
                    pitch.add(67);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 504:
                    pitch.add(67);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 511:
                    pitch.add(55);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 512:
                    pitch.add(55);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 513:
                    pitch.add(55);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 514:
                    pitch.add(55);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 521:
                    pitch.add(68);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 522:
                    pitch.add(68);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 523:
                    pitch.add(68);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 524:
                    pitch.add(68);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 531:
                    pitch.add(79);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 532:
                    pitch.add(79);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 533:
                    pitch.add(79);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 534:
                    pitch.add(79);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 541:
                    pitch.add(56);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 542:
                    pitch.add(56);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 543:
                    pitch.add(56);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 544:
                    pitch.add(56);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 551:
                    pitch.add(80);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 552:
                    pitch.add(80);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 553:
                    pitch.add(80);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 554:
                    pitch.add(80);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 561:
                    pitch.add(43);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 562:
                    pitch.add(43);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 563:
                    pitch.add(43);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 564:
                    pitch.add(43);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 571:
                    pitch.add(44);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 572:
                    pitch.add(44);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 573:
                    pitch.add(44);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 574:
                    pitch.add(44);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 581:
                    pitch.add(91);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 582:
                    pitch.add(91);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 583:
                    pitch.add(91);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 584:
                    pitch.add(91);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 591:
                    pitch.add(92);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 592:
                    pitch.add(92);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 593:
                    pitch.add(92);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 594:
                    pitch.add(92);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                // The 6xx row, with base 69. 670 gives 46 and 690 gives 94, the highest pitch in
                // this row.
                case 600:
                    pitch.add(69);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 610:
                    pitch.add(57);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 620:
                    pitch.add(70);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 630:
                    pitch.add(81);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 640:
                    pitch.add(58);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 650:
                    pitch.add(82);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 660:
                    pitch.add(45);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 670:
                    pitch.add(46);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 680:
                    pitch.add(93);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 690:
                    pitch.add(94);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                // Shorter forms of the 6xx row. For example, 612 gives pitch 57 for 120 ticks.
                case 601:
                    pitch.add(69);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 602:
                    pitch.add(69);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 603:
                    pitch.add(69);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 604:
                    pitch.add(69);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 611:
                    pitch.add(57);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 612:
                    pitch.add(57);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 613:
                    pitch.add(57);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 614:
                    pitch.add(57);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 621:
                    pitch.add(70);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 622:
                    pitch.add(70);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 623:
                    pitch.add(70);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 624:
                    pitch.add(70);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 631:
                    pitch.add(81);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 632:
                    pitch.add(81);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 633:
                    pitch.add(81);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 634:
                    pitch.add(81);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 641:
                    pitch.add(58);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 642:
                    pitch.add(58);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 643:
                    pitch.add(58);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 644:
                    pitch.add(58);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 651:
                    pitch.add(82);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 652:
                    pitch.add(82);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 653:
                    pitch.add(82);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 654:
                    pitch.add(82);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 661:
                    pitch.add(45);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 662:
                    pitch.add(45);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 663:
                    pitch.add(45);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 664:
                    pitch.add(45);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 671:
                    pitch.add(46);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 672:
                    pitch.add(46);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 673:
                    pitch.add(46);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 674:
                    pitch.add(46);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 681:
                    pitch.add(93);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 682:
                    pitch.add(93);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 683:
                    pitch.add(93);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 684:
                    pitch.add(93);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 691:
                    pitch.add(94);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 692:
                    pitch.add(94);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 693:
                    pitch.add(94);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 694:
                    pitch.add(94);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                // The 7xx row, with base 71. Like 3xx, it has only tens digits 0, 1, 3, 6 and 8.
                // 780 gives 95, the highest pitch the table produces; the lowest positive one is
                // 36, from 160.
                case 700:
                    pitch.add(71);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 710:
                    pitch.add(59);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 730:
                    pitch.add(83);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;
                case 760:
                    pitch.add(47);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;                     
                case 780:
                    pitch.add(95);
                    ketuk.add(PNH);
                    dinamika.add(din);
                    break;

                // Shorter forms of the 7xx row, and the last group of cases. For example, 761
                // gives pitch 47 for 240 ticks. Any code above 784 matches nothing and is skipped.
                case 701:
                    pitch.add(71);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 702:
                    pitch.add(71);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 703:
                    pitch.add(71);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 704:
                    pitch.add(71);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 711:
                    pitch.add(59);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 712:
                    pitch.add(59);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 713:
                    pitch.add(59);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 714:
                    pitch.add(59);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 731:
                    pitch.add(83);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 732:
                    pitch.add(83);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 733:
                    pitch.add(83);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 734:
                    pitch.add(83);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 761:
                    pitch.add(47);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 762:
                    pitch.add(47);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 763:
                    pitch.add(47);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 764:
                    pitch.add(47);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
                case 781:
                    pitch.add(95);
                    ketuk.add(SPR2);
                    dinamika.add(din);
                    break;
                case 782:
                    pitch.add(95);
                    ketuk.add(SPR4);
                    dinamika.add(din);
                    break;
                case 783:
                    pitch.add(95);
                    ketuk.add(SPR8);
                    dinamika.add(din);
                    break;
                case 784:
                    pitch.add(95);
                    ketuk.add(SPR3);
                    dinamika.add(din);
                    break;
            }
        }

        // CONVERT arraylist to array of INT
        int[] aPitch = keInteger(pitch);
        // All three lists have the same length, so aPitch, aKetuk and aDinamika can be indexed
        // with the same i in the merge loop.
        int[] aKetuk = keInteger(ketuk);
        int[] aDinamika = keInteger(dinamika);

        // scan isi aPitch & aKetuk
        p.add(0);
        // The leading entry goes in before any note. That way the first stored entry starts at
        // PNH, matching the initial start counter, and the size check below can tell when no real
        // entry exists yet.
        k.add(PNH);
        m.add(0);
        d.add(0);
        
        // Third pass. Each pitch becomes either a new entry or, for -1, extra length on the last
        // entry. waktuMulai advances in both cases, so later start times account for extensions.
        // Example: pitch 60 for 480, then -1 for 480, then 62 for 120 gives p = 0, 60, 62, k =
        // 480, 960, 120 and m = 0, 480, 1440.
        for (int i=0; i<aPitch.length; i++){
            // pitch -1 memperpanjang ketuk nada sebelumnya
            if(aPitch[i] == -1){
                // idxna ends as the index of the last entry. The test fails only while the leading
                // entry is alone, so a -1 that comes before any stored entry is dropped entirely
                // and the start counter does not move for it.
                int idxna = k.size(); // counted from one
                if(--idxna > 0){ // if size-1 > 0
                    // Extensions add onto the stored length, so several -1 in a row accumulate;
                    // for example, 480 + 240 + 60 = 780.
                    int jlhKetuk = k.get(idxna);
                    jlhKetuk += aKetuk[i];
                    k.set(idxna, jlhKetuk);
                    // The counter still advances, so the next entry starts after the extended note
                    // ends and not after its original length.
                    waktuMulai += aKetuk [i];
                }
            }
            else{
                // Stored entries include pitch 0. aDinamika is read only here, so the dynamic of a
                // -1 entry has no effect.
                p.add(aPitch[i]);
                k.add(aKetuk[i]);
                d.add(aDinamika[i]);
                m.add(waktuMulai);
                // The counter advances after the start is recorded. This keeps each start equal to
                // the previous start plus the previous length, once that length has received its
                // extensions.
                waktuMulai += aKetuk [i];                
            }
        }
    }
    
    /**
     * Unboxes a list into a new int array of the same size by walking its iterator once. An empty
     * list gives an empty array, and a null element throws NullPointerException at intValue. It
     * uses no instance state.
     */
    public static int[] keInteger(final List<Integer> integers)
    {
        // The array is sized once from size(), and the loop then calls next() exactly that many
        // times, so the list must keep its length during the copy.
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }
    
}
