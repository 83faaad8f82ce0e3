/*
 * Deletes temporary files ending in .jpg from the app's jpg image folder on its own thread.
 */
package unnamed;

import com.zenvomex.mooker.utils.Utils;


public final class TempImageCleanThread extends Thread{
	public TempImageCleanThread() {
		super();
	}

	public void run() {
		Utils.deleteTempImageFiles("zenvomex/mooker/jpg", ".jpg");
	}
}
