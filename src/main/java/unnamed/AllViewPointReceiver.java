/*
 * Handles the server's reply to an agree request made from AllViewPointActivity. The progress
 * dialog is closed first, then the reply is parsed and one of three toasts is shown. Success needs
 * three things: transport code 10200, a parsed result that reports success, and a data code of 0.
 * On that path the view point may be shared to Weibo through WeiboUtil, and then the agree count
 * is updated. Data code 2 shows the user-failure message, and every other outcome shows the
 * server-error message.
 */
package unnamed;

import android.widget.Toast;

import com.zenvomex.mooker.AllViewPointActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.JsonParser;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.Result;
import com.zenvomex.mooker.weibo.WeiboUtil;

public final class AllViewPointReceiver implements ConnectionHelper.RequestReceiver {
	final AllViewPointActivity activity;
	
	public AllViewPointReceiver(AllViewPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int resultCode, int requestId, String rawResponse) {
		
		/**
		 * 消处等待框
		 */
		AllViewPointActivity.dismissProgressDialog(activity);
		
		// 10200 is the success code that RequestTask sets, so its 10408 timeout and 10500 error
		// codes both end in the server-error toast below.
		if (resultCode == 10200) {
			Result<Object> result = JsonParser.getInstance().parseSimpleResult(rawResponse);
			if (result == null || !result.isSuccess()) {
				Toast.makeText(activity, activity.getResources().getString(R.string.self_dig_failed_server_error), Toast.LENGTH_SHORT).show();
			} else {
				int code = result.getDataResultCode();
				
				// Example: code 2 shows self_dig_failed_user, while a code such as 1 or 3 is
				// treated like a failed request and shows self_dig_failed_server_error.
				if (code == 0 || code == 2) {
					
					if (code == 0) {
						Toast.makeText(activity, activity.getResources().getString(R.string.self_dig_success), Toast.LENGTH_SHORT).show();
						// When no Weibo rules are set, sharing is skipped, but updateAgreeCount
						// below still runs.
						if (AllViewPointActivity.getWeiboRules(activity) != null) {
							WeiboUtil.agree_Weibo(activity, AllViewPointActivity.getWeiboRules(activity), AllViewPointActivity.getArticle(activity).getTitle(), AllViewPointActivity.getArticle(activity).getWebPageUrl(), 
									AllViewPointActivity.getViewpoint(activity).getUserName(), AllViewPointActivity.getViewpoint(activity).getViewpoint(), AllViewPointActivity.getSummaryOf(activity, AllViewPointActivity.getArticle(activity)), 
									AllViewPointActivity.getShareImagePath(activity), AllViewPointActivity.getArticle(activity).getId(), AllViewPointActivity.getViewpoint(activity).getWeiboType(), 
											AllViewPointActivity.getViewpoint(activity).getWeiboId());
						}
						
						AllViewPointActivity.updateAgreeCount(activity);
					} else {
						Toast.makeText(activity, activity.getResources().getString(R.string.self_dig_failed_user), Toast.LENGTH_SHORT).show();
					}
					
				} else {
					Toast.makeText(activity, activity.getResources().getString(R.string.self_dig_failed_server_error), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			
			Toast.makeText(activity, activity.getResources().getString(R.string.self_dig_failed_server_error), Toast.LENGTH_SHORT).show();
		}
	}
}
