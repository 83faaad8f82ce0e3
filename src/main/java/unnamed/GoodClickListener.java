/*
 * Opens the download link of the good whose image was tapped. The view's tag holds the image URL,
 * which is matched against the activity's goods list filled by GoodsListResponseReceiver.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenvomex.mooker.setting.AboutUsActivity;
import com.zenvomex.mooker.setting.Good;

public final class GoodClickListener
    implements android.view.View.OnClickListener {

    public GoodClickListener(AboutUsActivity aboutusactivity)
    {
        activity = aboutusactivity;
    }

    @Override
    public final void onClick(View view)
    {
        String url;
        url = view.getTag().toString();
        // A missing or empty goods list ends the click with nothing opened.
        if(AboutUsActivity.getGoods(activity) == null || AboutUsActivity.getGoods(activity).size() == 0)
            return;
        for(int i = 0; i < AboutUsActivity.getGoods(activity).size(); i++)
        {
            if(!((Good)AboutUsActivity.getGoods(activity).get(i)).getImageUrl().equals(url))
                continue;
            String s1;
            s1 = ((Good)AboutUsActivity.getGoods(activity).get(i)).getDownloadUrl();
            // Each good with a matching image URL gets a VIEW intent for its download URL; a
            // failure to parse or start it is ignored.
            try {
				Uri uri = Uri.parse(s1);
	            Intent intent = new Intent("android.intent.action.VIEW", uri);
	            activity.startActivity(intent);
			} catch (Exception exception) {
			}
        }
    }

    final AboutUsActivity activity;
}
