/*
 * Parses the products list returned for AboutUsActivity into Good objects, appends them to the
 * activity's goods list and asks the activity to display them. An empty response hides the
 * activity's version text instead, while a nonzero result code or a JSON error stops processing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.zenvomex.mooker.conn.ConnectionHelper.RequestReceiver;
import com.zenvomex.mooker.setting.AboutUsActivity;
import com.zenvomex.mooker.setting.Good;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsListResponseReceiver
    implements RequestReceiver {

    public GoodsListResponseReceiver(AboutUsActivity aboutusactivity)
    {
        activity = aboutusactivity;
    }

    @Override
    public final void onResult(int status, int msgId, String msg)
    {
        if(TextUtils.isEmpty(msg))
        {
            AboutUsActivity.getVersionText(activity).setVisibility(View.GONE);
        } else
        {
            try
            {
                JSONObject jsonobject = new JSONObject(msg);
				// The response must hold a result object whose resultCode is 0; any other code
				// returns without touching the goods.
				int resultCode = jsonobject.getJSONObject("result").getInt("resultCode");
                if(resultCode != 0)
                    return;
                JSONArray jsonarray = jsonobject.getJSONArray("products_list");
                if(jsonarray != null)
                {
                    for(int i = 0; i < jsonarray.length(); i++)
                    {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                        String name;
                        // Each product needs appId, name, downloadUrl and imageUrl; a missing key
                        // throws JSONException, which ends the loop and skips populateGoods.
                        String id = jsonobject1.getString("appId");
                        name = jsonobject1.getString("name");
                        String downloadUrl = jsonobject1.getString("downloadUrl");
                        String imageUrl = jsonobject1.getString("imageUrl");
						Good good = new Good();
						good.setId(id);
						good.setName(name);
						good.setDownloadUrl(downloadUrl);
						good.setImageUrl(imageUrl);
						AboutUsActivity.getGoods(activity).add(good);
                    }
                    // populateGoods receives the whole list, including any goods added before this
                    // response.
                    AboutUsActivity.populateGoods(activity, AboutUsActivity.getGoods(activity));
                    return;
                }
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
    }

    final AboutUsActivity activity;
}
