/*
 * Moves the main pages view back one page from the page that is current when the runnable runs,
 * not when it was created.
 */
package unnamed;

import com.zenvomex.mooker.MainActivity;

public final class MainPageBackRunnable implements Runnable {
    final MainActivity activity;

    public MainPageBackRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.getPagesView(this.activity).setCurrentItem(MainActivity.getPagesView(this.activity).getCurrentItem() - 1);
    }
}
