/*
 * Shows the GIF whose path comes in the "app_gif_path" extra in a GifView over the center_bg
 * colour; without extras showgGif is never called.
 */
package com.zenvomex.mooker;

import android.app.Activity;
import android.os.Bundle;

import com.zenvomex.mooker.widget.GifView;

public class ViewGifActivity extends Activity {

    private GifView gifView;

    private String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.gif_activity);

        gifView = (GifView) findViewById(R.id.gifView);

        gifView.setBackgroundColor(getResources().getColor(R.color.center_bg));

        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            showgGif(b.getString("app_gif_path"));
        }
    }

    /**
     * Stores the path in the field and hands it on to the view's own showgGif.
     */
    public void showgGif(String path) {
        this.path = path;
        gifView.showgGif(this.path);
    }
}
