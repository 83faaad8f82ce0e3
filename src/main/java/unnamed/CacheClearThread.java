/*
 * Clears the app's local caches on its own thread. It removes cover images, cached articles, the
 * image-loader cache folder, and stored Weibo rows for account types 0 and 1 whose status is set.
 * The offline module is told last.
 */
package unnamed;

import android.content.Context;

import com.androidquery.util.AQUtility;
import com.zenvomex.mooker.offlinedownload.OfflineUtilitys;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.provider.MookerDB;
import com.zenvomex.mooker.weibo.WeiboIDFactory;
import com.zenvomex.mooker.widget.FrontCoverComponent;

public final class CacheClearThread extends Thread {

    private final Context context;

    public CacheClearThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        FrontCoverComponent.clearCoverLocalCache(context);
        ArticleProvider.getInstance().delAllCache(context);
        // Both size limits are passed as 0.
        AQUtility.cleanCache(AQUtility.getCacheDir(context), 0, 0);
        if (WeiboIDFactory.getStatus(context, 0)) {
            MookerDB.WEIBO.delAll(context.getContentResolver(), 0);
        }
        if (WeiboIDFactory.getStatus(context, 1)) {
            MookerDB.WEIBO.delAll(context.getContentResolver(), 1);
        }
        
        // Runs after all deletions, so it is told only once the caches are already cleared.
        OfflineUtilitys.onArticleLocalCahceAllCleared(context);
    }
    
}
