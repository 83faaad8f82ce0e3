package com.zenvomex.mooker.common;

import android.content.Context;

import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.AdResult;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.model.article.AdArticle;

import java.util.ArrayList;

/**
 * Asks the ad server for the ads of one place (ServerAdAPI.TYPE_*) and hands them to the callback on
 * the main thread, null when none came. loadAd returns the type, which the callback gets back.
 */
public class AdLoader {

	public interface Callback {
		void onAdReturn(ArrayList<AdArticle> ads, int type, int sourceIdOrTag);
	}

	private static final AdLoader instance = new AdLoader();

	private AdLoader() {
	}

	public static AdLoader getInstance() {
		return instance;
	}

	public int loadAd(Context context, Callback callback, int type) {
		return loadAd(context, callback, type, 0);
	}

	public int loadAd(Context context, final Callback callback, final int type, final int sourceId) {
		ConnectionHelper.obtainInstance().httpGet(ServerAdAPI.getAd(context, type, sourceId), type,
				new ConnectionHelper.RequestReceiver() {
					@Override
					public void onResult(int resultCode, int requestId, String raw) {
						Result<AdResult> result = resultCode == 10200 ? JsonParser.getInstance().parseAds(raw) : null;
						ArrayList<AdArticle> ads = result != null && result.getParsedData() != null
								? result.getParsedData().getAds() : null;
						callback.onAdReturn(ads, type, sourceId);
					}
				});
		return type;
	}
}
