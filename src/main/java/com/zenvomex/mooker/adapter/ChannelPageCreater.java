/*
 * Grid page creator for Source items whose cells are plain buttons labelled with their index.
 */
package com.zenvomex.mooker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.widget.pageview.PageCreaterGridViewImpl;

public class ChannelPageCreater extends PageCreaterGridViewImpl<Source> {

    public ChannelPageCreater(int row, int col) {
        super(row, col, true, true);
    }

    @Override
    protected View getItemView(int index, View convertView, ViewGroup parent, Source item) {
        // A new Button is built on every call and convertView is ignored, so cells are never
        // recycled and the item itself is unused.
        Button b = new Button(parent.getContext());
        b.setText("" + index);
        return b;
    }

}
