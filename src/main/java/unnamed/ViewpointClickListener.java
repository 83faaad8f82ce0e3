/*
 * Handles a tap on a viewpoint in AllViewPointActivity. The view's tag holds the viewpoint's
 * index, and that viewpoint is stored on the activity as the current one. When chooseWeiboType
 * returns 3, a Weibo dialog is shown for login; otherwise the agree request is sent right away.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.weibo.WeiboUtil;
import com.zenvomex.mooker.widget.WeiboDialog;

public final class ViewpointClickListener
    implements android.view.View.OnClickListener {

    public ViewpointClickListener(AllViewPointActivity allviewpointactivity)
    {
        activity = allviewpointactivity;
    }

    @Override
    public final void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();
        AllViewPointActivity.setViewpoint(activity, AllViewPointActivity.getViewpointsData(activity).getViewpoints().get(i));
        if(WeiboUtil.chooseWeiboType(activity) == 3)
        {
            // The dialog is created once and reused on later taps, but its listener is set anew on
            // each tap, after the dialog is shown.
            if(AllViewPointActivity.getWeiboDialog(activity) == null)
                AllViewPointActivity.setWeiboDialog(activity, new WeiboDialog(activity));
            AllViewPointActivity.getWeiboDialog(activity).showAtLocation((View) activity.findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
            AllViewPointActivity.getWeiboDialog(activity).setListener(new WeiboLoginDialogListener(this));
        } else
        {
            AllViewPointActivity.sendAgreeRequestFromListener(activity);
        }
    }

    final AllViewPointActivity activity;
}
