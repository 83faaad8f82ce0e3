/*
 * Sets up a standalone screen for the drag workspace. Source records are loaded through
 * SourceUtility into a list and handed to a PageViewAdapter, which is built from the workspace's
 * drag layer, a cell cache and a page-size map with one entry, 0 mapped to 6. The adapter is
 * attached to the workspace's page container, and the workspace becomes the content view; all of
 * this runs once in onCreate.
 */
package com.zenvomex.mooker.widget.drag.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvomex.mooker.model.Source;
import com.zenvomex.mooker.utils.SourceUtility;
import com.zenvomex.mooker.widget.drag.CacheManager;
import com.zenvomex.mooker.widget.drag.Cell;
import com.zenvomex.mooker.widget.drag.DragLayer;
import com.zenvomex.mooker.widget.drag.DragWorkspace;
import com.zenvomex.mooker.widget.drag.PageContainerImpl;
import com.zenvomex.mooker.widget.drag.PageViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CellClickToastListener;

public class TestActivity extends Activity {
    DragWorkspace workspace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheManager<Cell<Source>> cacheManager = new CacheManager<Cell<Source>>();
        workspace = new DragWorkspace(this);
        DragLayer dragLayer = workspace.getDragLayer();
        Map<Integer, Integer> pageSize_map = new HashMap<Integer, Integer>();
        pageSize_map.put(0, 6);
        ArrayList<Source> sources = new ArrayList<Source>();
        SourceUtility.getSourceFromDB(TestActivity.this, sources, false);
        PageViewAdapter adapter = new PageViewAdapter(dragLayer, pageSize_map, cacheManager, new CellClickToastListener(TestActivity.this));
        // The data is set before the adapter is attached below, where getPageContainer's result is
        // cast to PageContainerImpl; any other container type throws ClassCastException there.
        adapter.setData(sources);
        ((PageContainerImpl) workspace.getPageContainer()).setAdapter(adapter);
        setContentView(workspace);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only delegates to Activity, so key handling is unchanged.
        return super.onKeyUp(keyCode, event);
    }
}
