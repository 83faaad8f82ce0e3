/*
 * Drives an image marquee from handler messages. Each message may switch the marquee's state and
 * run one step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zenvomex.mooker.widget.ImageMarqueeView;

public final class ImageMarqueeHandler extends Handler {

    public ImageMarqueeHandler(ImageMarqueeView imagemarqueeview) {
        this.view = imagemarqueeview;
    }

    final ImageMarqueeView view;

    @Override
    public final void handleMessage(Message message)
    {
        // Messages with any other what value are ignored.
        switch (message.what)
        {
        default:
            return;

        // Sets the state to Running and runs one step without ending a wait. The log appears only
        // in debug mode.
        case 65539:
            ImageMarqueeView.setState(view, ImageMarqueeState.Running);
            ImageMarqueeView.runOnce(view);
            if (ImageMarqueeView.isDebug(view))
            {
                ImageMarqueeView.log((new StringBuilder()).append("life start wait end current state:").append(ImageMarqueeView.getState(view)).append(" object hascode:").append(view.hashCode()).toString());
            }
            break;

        // Same as 65539, but it also ends the current wait.
        case 65540:
            ImageMarqueeView.setState(view, ImageMarqueeState.Running);
            ImageMarqueeView.runOnce(view);
            ImageMarqueeView.endWait(view);
            if (ImageMarqueeView.isDebug(view))
            {
                ImageMarqueeView.log((new StringBuilder()).append("one lifecycle wait end and perLiefcycle normally current state:").append(ImageMarqueeView.getState(view)).append(" object hascode:").append(view.hashCode()).toString());
            }
            return;

        // Runs a step only while the state is Running. In any other state the message is dropped.
        case 65537:
            if (ImageMarqueeView.getState(view) == ImageMarqueeState.Running)
            {
                ImageMarqueeView.runOnce(view);
                return;
            }
            break;

        // Ends the wait first, then runs an empty pass only if the state is still Empty_running.
        case 65538:
            ImageMarqueeView.endWait(view);
            if (ImageMarqueeView.getState(view) == ImageMarqueeState.Empty_running)
            {
                ImageMarqueeView.runEmpty(view);
            }
            if (ImageMarqueeView.isDebug(view))
            {
                ImageMarqueeView.log((new StringBuilder()).append("empty wait finish object hascode:").append(view.hashCode()).toString());
                return;
            }
            break;
        }
    }
}
