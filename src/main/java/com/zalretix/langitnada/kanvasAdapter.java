/*
 * Turns a list of `notasi` into image cells by having `DetailLagu.bp.addTeks` draw one bitmap per
 * note into slots 1000 and up, then showing those slots. `setIsi` must run before the view binds
 * cells, because until then the table is empty and the slots may not exist. `getNilaiKetuk` and
 * `getKetukan` stand apart: they convert a note code into milliseconds or ticks.
 */
package com.zalretix.langitnada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class kanvasAdapter extends BaseAdapter {  
    private Context mContext;  
 
    /**
     * Empty until `setIsi` runs, so `getCount` is 0 and no cells are drawn.
     */
    private int[] mThumbIds = {  
    };
    
    // constructor  
    public kanvasAdapter(Context c){  
        mContext = c;
    }
    
    /**
     * For note i it builds slot 1000+i from the note's code and its lyric for verse `baitna`,
     * flagging the note at `DetailLagu.lastKanvasPos` as selected. `baitna` must be 0 to 9. For
     * example, three notes give the table {1000, 1001, 1002}.
     */
    public void setIsi(ArrayList<notasi> notna, int baitna) 
    {
    	int isina[] = new int[notna.size()];
    	for (int i = 0; i < notna.size(); i++){
    	  	Boolean terpilih = false;
		    	if (i == DetailLagu.lastKanvasPos)
		    		terpilih = true;
		    	DetailLagu.bp.addTeks(i+1000, notna.get(i).nada, notna.get(i).bait[baitna], terpilih);
		    	isina[i] = i+1000;
		    }    		
    	mThumbIds = isina;
    }
 
    // berapa banyak gambar didalamnya?  
    public int getCount() {  
        return mThumbIds.length;
    }  
 
    // fungsi yg diperlukan  
    public Object getItem(int position) {  
        return null;  
    }  
 
    // fungsi yg diperlukan
    public long getItemId(int position) {
        // Positions past the table yield 0 instead of throwing.
        return position < mThumbIds.length ? mThumbIds[position] : 0;
    }  
 
    // create a new ImageView for each item referenced by the Adapter  
    public View getView(int position, View convertView, ViewGroup parent) {  
        ImageView imageView;
        if (convertView == null) {  // if it's not recycled, initialize some attributes  
            imageView = new ImageView(mContext);  
            // Cells are 48 by 96 pixels, taller than in `doAdapter`, to fit a note with its lyric.
            imageView.setLayoutParams(new AbsListView.LayoutParams(48, 96));   
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {  
            imageView = (ImageView) convertView;  
        }  
 
        imageView.setImageBitmap(DetailLagu.bp.nArray[mThumbIds[position] ]);
        return imageView;
    }   
    
    /**
     * Starts from milliseconds per beat, 60000/tempo, so tempo 0 throws. It then divides by the
     * code's length. Example at tempo 120 (500 ms): code 2 gives 250, code 4 gives 62, and code
     * 134 has last digit 4 and gives 500/3 = 166. Codes 9 to 99, negatives and last digits 5 to 9
     * give 0.
     */
    public int getNilaiKetuk(int nada, int tempo) {
    	int ketuk = 60000 / tempo;
    	
    	switch (nada) {
    		case 0:
    			ketuk = 0;
    			break;
    		case 1:
    		case 5:
    			break;
    		case 6:
    		case 2:
    			ketuk /= 2;
    			break;
    		case 3:
    		case 7:
    			ketuk /= 4;    					
    			break;
    		case 4:
    		case 8:
    			ketuk /= 8;    					
    			break;
    		default:
    			if (nada >= 100) {
    				switch (nada % 10) {
    	    			case 0:
    	    				break;
    					case 1:
    						ketuk /= 2;    					
    						break;
    					case 2:
    						ketuk /= 4;    					
    						break;
    					case 3:
    						ketuk /= 8;    					
    						break;
    					case 4:
    						ketuk /= 3;    					
    						break;
						default:
							ketuk = 0;
							break;
    				}
    			} else 
					ketuk = 0;
    			break;
    	}
    	return ketuk;  
    }
    
    /**
     * Returns length in ticks, with 24 per beat, mirroring the divisors in `getNilaiKetuk`.
     * Example: code 101 gives 12, half a beat. Last digit 4 gives 8, a third of a beat. Unmatched
     * codes stay 0.
     */
    public int getKetukan(int nada) {
    	int ketukan = 0;
    	switch (nada) {
    		case 0:
    			break;
    		case 1:
    			ketukan = 24;
    			break;
    		case 5:
    			ketukan = 24;
    			break;
    		case 6:
    		case 2:
    			ketukan = 12;
    			break;
    		case 7:
    		case 3:
    			ketukan = 6;    					
    			break;
    		case 8:
    		case 4:
    			ketukan = 3;    					
    			break;
    		default:
    			if (nada >= 100) {
    				switch (nada % 10) {
    	    			case 0:
    	    				ketukan = 24;
    	    				break;
    					case 1:
    	    				ketukan = 12;
    						break;
    					case 2:
    	    				ketukan = 6;
    						break;
    					case 3:
    	    				ketukan = 3;
    						break;
    					case 4:
    	    				ketukan = 8;
    						break;
    				}
    			}
    			break;
    	}
    	return ketukan;  
    }
    
}  // kanvasAdapter class
