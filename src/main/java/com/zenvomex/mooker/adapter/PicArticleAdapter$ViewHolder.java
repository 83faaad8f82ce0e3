package com.zenvomex.mooker.adapter;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvomex.mooker.widget.AdView;
import com.zenvomex.mooker.widget.ImageTitleLayout;
import com.zenvomex.mooker.widget.ViewPointView;

/**
 * Caches one page's views. The fields are filled once when the page is inflated and reused on
 * later binds.
 */
public class PicArticleAdapter$ViewHolder {
    ImageTitleLayout imageTitle;
    TextView titleView;
    TextView sharedByView;
    TextView timeView;
    LinearLayout contentContainer;
    LinearLayout rootLayout;
    ViewPointView viewPoint;
    ListView relateList;
    AdView adView;
    final PicArticleAdapter adapter;

    public PicArticleAdapter$ViewHolder(PicArticleAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Static accessor used by the adapter to reach the root layout.
     */
    public static LinearLayout getRootLayout(PicArticleAdapter$ViewHolder dest) {
		return dest.rootLayout;
	}

}
