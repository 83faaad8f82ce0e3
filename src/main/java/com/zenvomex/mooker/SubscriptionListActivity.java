/*
 * Lists the user's subscription sources from MookerDB in a drag-and-drop list and saves changes
 * when the trash button is pressed. onCreate reads every row once, keeps those passing the column
 * checks and fills items; the adapter and the drop and remove listeners are constructed with this
 * activity and reach its lists through the static getters. The trash button deletes each entry of
 * selectedItems from the database, then stores every adapter row's index as its new position,
 * reports RESULT_OK and finishes.
 */
package com.zenvomex.mooker;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.widget.CommonFooterView;
import com.zenvomex.mooker.widget.CommonFooterView.OnNavClickListener;
import com.zenvomex.mooker.widget.DragAndDropListView;
import com.zenvomex.mooker.widget.DragAndDropListView.DropListener;
import com.zenvomex.mooker.widget.DragAndDropListView.RemoveListener;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

import unnamed.SubscriptionDropListener;
import unnamed.SubscriptionItem;
import unnamed.SubscriptionListAdapter;
import unnamed.SubscriptionRemoveListener;

/**
 * 展示订阅列表
 */
public class SubscriptionListActivity extends BaseActivity implements CommonFooterView.OnNavClickListener {

    private DragAndDropListView listView;

    /** 订阅列表适配器 */
    private SubscriptionListAdapter adapter = null;

    /**
     * Rows loaded from the database in cursor order; the adapter gets this activity, not this
     * list.
     */
    private ArrayList<SubscriptionItem> items = new ArrayList<SubscriptionItem>();

    /** 被选中的列表项目 */
    private ArrayList<SubscriptionItem> selectedItems = new ArrayList<SubscriptionItem>();

    private DragAndDropListView.DropListener dropListener = new SubscriptionDropListener(this);

    private DragAndDropListView.RemoveListener removeListener = new SubscriptionRemoveListener(this);

    /** 页面标题 */
    private TextView titleView;

    /**
     * Static getters let the adapter and listeners, constructed with this activity, reach its
     * adapter and lists.
     */
    public static SubscriptionListAdapter getAdapter(SubscriptionListActivity activity) {
        return activity.adapter;
    }

    public static ArrayList getItems(SubscriptionListActivity activity) {
        return activity.items;
    }

    public static ArrayList getSelectedItems(SubscriptionListActivity activity) {
        return activity.selectedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subscription_list_activity);

        CommonFooterView footer = (CommonFooterView) findViewById(R.id.nav);
        footer.addFromLeft(R.drawable.nav_back);
        footer.addFromRight(R.drawable.nav_trash);
        footer.addFromRight(R.drawable.nav_top);
        footer.setOnNavClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.rss_order));

        listView = (DragAndDropListView) findViewById(R.id.draganddropList);

        // A null cursor leaves items empty; a non-null one is closed once read.
        Cursor cur = MookerDB.getSourceIds(getContentResolver());
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    // A row is kept only when column 7 is not negative and column 4 is not 1;
                    // columns 5, 6, 1 and 3 give title, image url, subscription id and sort index.
                    if (cur.getInt(7) >= 0 && cur.getInt(4) != 1) {
                        SubscriptionItem item = new SubscriptionItem(this, (byte) 0);
                        item.imageUrl = cur.getString(6);
                        item.title = cur.getString(5);
                        cur.getInt(7);
                        item.subscriptionId = cur.getInt(1);
                        item.sortIndex = cur.getInt(3);
                        items.add(item);
                    }
                } while (cur.moveToNext());
            }
            cur.close();
        }

        adapter = new SubscriptionListAdapter(this);

        listView.setAdapter(adapter);

        listView.setDropListener(dropListener);
        listView.setRemoveListener(removeListener);

        // set theme
        ModelUtility.checkBg(findViewById(R.id.root));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back finishes without setting a result, so only the trash path reports RESULT_OK; the
        // event still goes on to super.
        if (msg.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onItemClick(View view, int id, CommonFooterView cfv) {
        switch (view.getId()) {
            case R.drawable.nav_top:
                listView.setSelection(0);
                break;
            case R.drawable.nav_back:
                finish();
                break;
            case R.drawable.nav_trash:

                // Deletions run first, by subscription id and sort index, then the rows the
                // adapter holds get positions 0, 1, 2 and so on in their current order, e.g. three
                // rows get 0, 1 and 2.
                int count = selectedItems.size();
                for (int i = 0; i < count; i++) {
                    MookerDB.delSourceId(getContentResolver(), selectedItems.get(i).subscriptionId, selectedItems.get(i).sortIndex);
                }

                count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    SubscriptionItem item = adapter.getItem(i);
                    MookerDB.updateSourcePosition(getContentResolver(), item.subscriptionId, i);
                }

                // RESULT_OK with no data intent is set only on this path.
                setResult(Activity.RESULT_OK, null);
                finish();
                break;
            default:
                break;
        }
    }
}
