/*
 * Feeds a grid or list of fixed-size image cells whose pictures come from the shared bitmap array
 * `DetailLagu.bp.nArray`, using the ints in `mThumbIds` as indices into it. `setIsi` swaps that
 * index table for one of several preset tables. `getCount`, `getItemId` and `getView` all read
 * whichever table is current. `setIsi` does not notify observers, so a view showing this adapter
 * keeps its old cells until something refreshes it.
 */
package com.zalretix.langitnada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class doAdapter extends BaseAdapter {  
    /**
     * Used only to construct new `ImageView` cells in `getView`.
     */
    private Context mContext;  
 
    /**
     * Each value is a slot in `DetailLagu.bp.nArray`, not a picture itself. The starting table
     * matches the one `setIsi` picks for id 1 and the default, so cells look the same before any
     * `setIsi` call. The groups are not in numeric order: 100–104, 120–124, 130–134, 150–154, then
     * 110–114.
     */
    private int[] mThumbIds = {  
         100, 101, 102, 103, 104, 120, 121, 122, 123, 124, 
         130, 131, 132, 133, 134, 150, 151, 152, 153, 154,
         110, 111, 112, 113, 114, 140, 141, 142, 143, 144, 
         160, 161, 162, 163, 164, 170, 171, 172, 173, 174, 
         180, 181, 182, 183, 184, 190, 191, 192, 193, 194
    }; 
  
    // constructor  
    public doAdapter(Context c){  
        mContext = c;  
    }
    
    /**
     * Only `id` chooses the table. Any id outside 0 to 7 falls to the default branch, which holds
     * the same 50 indices as case 1. Table sizes differ, which changes `getCount`: case 0 has 14
     * entries, cases 3 and 7 have 25, and the rest have 50.
     */
    public void setIsi(int id, int ins)
    {
    	// ganti-ganti array icon-nya
    	switch (id) {
    		case 0:
    			int i[] = { 0, 1, 2, 3, 4, 5,
		    	   	    	6, 7, 8, 9, 27, 28, 29, 30 };
		    	// A fresh array is built on every call and replaces the field's reference
		    	// outright.
		    	mThumbIds = i;
    			break;
    		case 1:
		    	int j[] = { 100, 101, 102, 103, 104, 120, 121, 122, 123, 124, 
		         	  		130, 131, 132, 133, 134, 150, 151, 152, 153, 154,
		         	  		110, 111, 112, 113, 114, 140, 141, 142, 143, 144, 
		         	  		160, 161, 162, 163, 164, 170, 171, 172, 173, 174, 
		         	  		180, 181, 182, 183, 184, 190, 191, 192, 193, 194 };
		    	mThumbIds = j;
    			break;
    		case 2:
		    	int k[] = { 200, 201, 202, 203, 204, 220, 221, 222, 223, 224, 
		         	  		230, 231, 232, 233, 234, 250, 251, 252, 253, 254,
		         	  		210, 211, 212, 213, 214, 240, 241, 242, 243, 244, 
		         	  		260, 261, 262, 263, 264, 270, 271, 272, 273, 274, 
		         	  		280, 281, 282, 283, 284, 290, 291, 292, 293, 294 };
		    	mThumbIds = k;
    			break;
    		case 3:
		    	int l[] = { 300, 301, 302, 303, 304, 330, 331, 332, 333, 334, 
		         	  		310, 311, 312, 313, 314, 360, 361, 362, 363, 364,
		         	  		380, 381, 382, 383, 384 };
		    	mThumbIds = l;
    			break;
    		case 4:
		    	int m[] = { 400, 401, 402, 403, 404, 420, 421, 422, 423, 424, 
		         	  		430, 431, 432, 433, 434, 450, 451, 452, 453, 454,
		         	  		410, 411, 412, 413, 414, 440, 441, 442, 443, 444, 
		         	  		460, 461, 462, 463, 464, 470, 471, 472, 473, 474, 
		         	  		480, 481, 482, 483, 484, 490, 491, 492, 493, 494 };
		    	mThumbIds = m;
    			break;
    		case 5:
		    	int n[] = { 500, 501, 502, 503, 504, 520, 521, 522, 523, 524, 
		         	  		510, 511, 512, 513, 514, 540, 541, 542, 543, 544,
		         	  		530, 531, 532, 533, 534, 550, 551, 552, 553, 554, 
		         	  		560, 561, 562, 563, 564, 570, 571, 572, 573, 574, 
		         	  		580, 581, 582, 583, 584, 590, 591, 592, 593, 594 };
		    	mThumbIds = n;
    			break; 
    		case 6:
		    	int o[] = { 600, 601, 602, 603, 604, 620, 621, 622, 623, 624, 
		         	  		610, 611, 612, 613, 614, 640, 641, 642, 643, 644,
		         	  		630, 631, 632, 633, 634, 650, 651, 652, 653, 654, 
		         	  		660, 661, 662, 663, 664, 670, 671, 672, 673, 674, 
		         	  		680, 681, 682, 683, 684, 690, 691, 692, 693, 694 };
		    	mThumbIds = o;
    			break;  
    		case 7:
		    	int p[] = { 700, 701, 702, 703, 704, 710, 711, 712, 713, 714, 
		         	  		730, 731, 732, 733, 734, 760, 761, 762, 763, 764,
		         	  		780, 781, 782, 783, 784 };
		    	mThumbIds = p;
    			break; 		
    		default:
		    	int q[] = { 100, 101, 102, 103, 104, 120, 121, 122, 123, 124, 
		         	  		130, 131, 132, 133, 134, 150, 151, 152, 153, 154,
		         	  		110, 111, 112, 113, 114, 140, 141, 142, 143, 144, 
		         	  		160, 161, 162, 163, 164, 170, 171, 172, 173, 174, 
		         	  		180, 181, 182, 183, 184, 190, 191, 192, 193, 194 };
		    	mThumbIds = q;
    			break;
    	}
    }
 
    // berapa banyak gambar didalamnya?  
    public int getCount() {  
        // Follows the current table, e.g. 14 right after `setIsi(0, ...)`.
        return mThumbIds.length;  
    }  
 
    // fungsi yg diperlukan  
    public Object getItem(int position) {  
        // No item object is exposed. The only per-position data is the bitmap slot that
        // `getItemId` returns.
        return null;  
    }  
 
    // fungsi yg diperlukan
    public long getItemId(int position) {  
        // Returns the bitmap slot for a position, e.g. position 5 in the starting table gives 120.
        // Position must be below `getCount()`, since there is no range check here.
        return mThumbIds[position];   
    }  
 
    // create a new ImageView for each item referenced by the Adapter  
    public View getView(int position, View convertView, ViewGroup parent) {  
        ImageView imageView;  
        // A recycled cell already has its size and scale set, so only its bitmap is replaced
        // below.
        if (convertView == null) {  // if it's not recycled, initialize some attributes  
            imageView = new ImageView(mContext);  
            // Fixed 56 by 64 pixel cells, with the bitmap fitted inside without cropping.
            imageView.setLayoutParams(new AbsListView.LayoutParams(56, 64));   
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);  
            imageView.setPadding(0, 0, 0, 0);  
        } else {  
            imageView = (ImageView) convertView;  
        }  
 
        // The bitmap is looked up on every bind, so `DetailLagu.bp` must be set and `nArray` long
        // enough to hold the largest index of the current table.
        imageView.setImageBitmap(DetailLagu.bp.nArray[mThumbIds[position] ]);  
        return imageView;  
    }   
 
}  // doAdapter class
