/*
 * Holds one note: its code `nada`, a dynamics value, and ten lyric slots, one per verse, all
 * starting as empty strings.
 */
package com.zalretix.langitnada;

public class notasi {
    public int nada;
    public int dinamika = 0;
    public String bait[] = {"", "", "", "", "", "", "", "", "", ""};
    
    public notasi(int nadanya, int dinamikanya) {
    	nada = nadanya;
    	dinamika = dinamikanya;
    }    	
    
    public notasi(int nadanya, int dinamikanya, int baitnya, String liriknya) {
    	nada = nadanya;
    	dinamika = dinamikanya;
	    // `baitnya` must be 0 to 9, or the array access throws.
	    bait[baitnya] = liriknya;
    }    	
    
    public notasi(int nadanya, int dinamikanya, String aLirik[]) {
    	nada = nadanya;
    	dinamika = dinamikanya;

	    // Lyrics beyond the tenth are dropped, and a shorter array leaves the remaining slots
	    // empty.
	    for (int i = 0; i < aLirik.length && i < 10; i++)
		    bait[i] = aLirik[i];
    }    	
    
    public notasi(notasi n) {
    	nada = n.nada;
    	dinamika = n.dinamika;
	    // The lyric array is shared rather than copied, so editing a verse through either note
	    // changes both.
	    bait = n.bait;
    }    	
}
