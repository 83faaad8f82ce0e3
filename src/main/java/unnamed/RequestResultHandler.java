/*
 * Handler that hands finished RequestEntity objects, sent by RequestTask, to their receivers on
 * the thread of the Looper this handler was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.conn.RequestEntity;

public final class RequestResultHandler extends Handler {
	public RequestResultHandler() {
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Messages whose obj is not a RequestEntity are ignored.
		if (msg.obj instanceof RequestEntity) {
			RequestEntity entity = (RequestEntity)msg.obj;
			
			if (entity.getRequestReceiver() != null) {
				entity.getRequestReceiver().onResult(entity.getResultCode(), entity.getRequestId(), entity.getRawResponse());
			}
			
			// recycle runs whether or not a receiver is set, and only after onResult has returned.
			entity.recycle();
		}
	}
}
