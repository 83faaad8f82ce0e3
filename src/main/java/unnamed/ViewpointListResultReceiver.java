/*
 * Merges a page of viewpoints from the server into the activity's list. It then updates the next
 * id and the load-more state, and refreshes the adapter.
 */
package unnamed;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.Viewpoint;
import com.zenvomex.mooker.model.ViewpointsData;
import com.zenvomex.mooker.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class ViewpointListResultReceiver implements RequestReceiver {

    public ViewpointListResultReceiver(AllViewPointActivity activity) {
        this.activity = activity;
    }

    final AllViewPointActivity activity;

    @Override
    public final void onResult(int i, int j, String s)
    {
        // Shows the bad-network toast when the first code is not 10200, when parsing returns null
        // or fails, or when the parsed data is missing.
        if (i == 10200)
        {
            Result result = JsonParser.getInstance().parseViewpoints(s);
            if (result == null || !result.isSuccess())
            {
                AllViewPointActivity.getListView(activity).toast(activity, PullToRefreshListView.TOAST_TYPE.LIST_NETWORK_BAD);
            } else
            {
                ViewpointsData viewpointsdata = (ViewpointsData)result.getParsedData();
                if (viewpointsdata != null)
                {
                    ArrayList arraylist = viewpointsdata.getViewpoints();
                    ArrayList arraylist1 = AllViewPointActivity.getViewpointsData(activity).getViewpoints();
                    // A reply tagged with the first slot replaces the list, and one tagged with
                    // the current page is appended. Any other tag adds nothing, but the next id
                    // and adapter are still updated below. If both values match, replacement wins.
                    if (j == AllViewPointActivity.getSourceSlotOne(activity))
                    {
                        arraylist1.clear();
                        for (int k = 0; k < arraylist.size(); k++)
                        {
                            arraylist1.add((Viewpoint)arraylist.get(k));
                        }

                    } else
                    if (j == AllViewPointActivity.getCurrentPage(activity))
                    {
                        for (int l = 0; l < arraylist.size(); l++)
                        {
                            arraylist1.add((Viewpoint)arraylist.get(l));
                        }

                    }
                    AllViewPointActivity.setNextViewpointId(activity, viewpointsdata.getNextViewpointId());
                    AllViewPointActivity.getViewpointsData(activity).setNextViewpointId(AllViewPointActivity.getNextViewpointId(activity));
                    // A next id of "0" turns load-more off, and any other value turns it on.
                    if (AllViewPointActivity.getNextViewpointId(activity).equals("0"))
                    {
                        AllViewPointActivity.getListView(activity).setLoadMoreEnable(false);
                    } else
                    {
                        AllViewPointActivity.getListView(activity).setLoadMoreEnable(true);
                    }
                    // The merged list is handed back to the adapter with a true flag.
                    AllViewPointActivity.getAdapter(activity).setViewpoints(arraylist1, true);
                } else
                {
                    AllViewPointActivity.getListView(activity).toast(activity, PullToRefreshListView.TOAST_TYPE.LIST_NETWORK_BAD);
                }
            }
        } else
        {
            AllViewPointActivity.getListView(activity).toast(activity, PullToRefreshListView.TOAST_TYPE.LIST_NETWORK_BAD);
        }
        // Runs on every path, so the pull-to-refresh indicator always stops.
        AllViewPointActivity.getListView(activity).onRefreshComplete();
    }
}
