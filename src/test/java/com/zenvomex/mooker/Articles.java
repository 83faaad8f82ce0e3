package com.zenvomex.mooker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelDetailsItemClickListener;

/** A channel's list of the replacement server's articles, and the screens its rows open. */
public final class Articles {

	private Articles() {
	}

	/** The channel's article list once its first page has come. */
	public static ChannelDetailsActivity list(int sourceId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailsActivity.class);
		intent.putExtra("app_source_id", sourceId);
		intent.putExtra("app_source_name", "src" + sourceId);
		final ChannelDetailsActivity list = Robolectric.buildActivity(ChannelDetailsActivity.class, intent).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean holds() {
				return ChannelDetailsActivity.getArticles(list).size() > 0;
			}
		});
		return list;
	}

	/** Taps the row of the article with this id and returns the intent the app started. */
	public static Intent tap(ChannelDetailsActivity list, long id) {
		for (int i = 0; i < ChannelDetailsActivity.getArticles(list).size(); i++) {
			if (ChannelDetailsActivity.getArticles(list).get(i).getId() == id) {
				new ChannelDetailsItemClickListener(list).onItemClick(null, i);
				return shadowOf(list).getNextStartedActivity();
			}
		}
		throw new AssertionError("no article " + id);
	}

	/** Opens the screen the row of this article of channel sourceId starts. */
	public static <T extends android.app.Activity> T open(Class<T> screen, int sourceId, long id) {
		return Robolectric.buildActivity(screen, tap(list(sourceId), id)).setup().get();
	}

	/**
	 * The folder a screen saves pictures to (its static field, fixed when the class loaded), with
	 * its DCIM parent made as a device has it.
	 */
	public static File pictureDir(Class<?> screen, String field) {
		try {
			java.lang.reflect.Field dir = screen.getDeclaredField(field);
			dir.setAccessible(true);
			File folder = new File((String) dir.get(null));
			folder.getParentFile().mkdirs();
			return folder;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
