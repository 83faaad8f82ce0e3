/*
 * Stand-in for the listener of Sina's single sign-on SDK (a sign-in service, not rebuilt): the
 * three answers SsoHandler gives.
 */
package com.zenvomex.mooker.weibo.sina;

import android.os.Bundle;

public interface WeiboAuthListener {

	/** values holds "uid" and "access_token". */
	void onComplete(Bundle values);

	void onError();

	void onCancel();
}
