/*
 * Passes a Native carried by a message to the NativeView's callback on this handler's thread. Only
 * what 115 is handled, and its msg.obj must be a Native or null; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.donews.view.Native;
import com.donews.view.NativeView;

public final class NativeViewHandler extends Handler {
    final NativeView nativeView;

    public NativeViewHandler(final NativeView nativeView) {
        super();
        this.nativeView = nativeView;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 115:
                final Native mNative = (Native) msg.obj;
                nativeView.callback.setNative(mNative);
                break;
        }
    }
}
