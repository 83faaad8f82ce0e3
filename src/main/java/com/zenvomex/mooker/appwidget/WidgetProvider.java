/*
 * Turns widget broadcasts into RemoteViews updates. The loaded list and the position in it are
 * static, so they outlive the provider instance of each broadcast. load and the REFRESH action
 * write a status line and start a request. onLoadFeedback and updateWidgets, called from outside,
 * swap in a list and redraw it. Every redraw goes through show, which reads the current article
 * from that static state and pushes one layout to all placed instances of this widget.
 */
package com.zenvomex.mooker.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zenvomex.mooker.MainActivity;
import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ServerAPI;
import com.zenvomex.mooker.conn.ConnectionHelper;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.provider.ArticleProvider;
import com.zenvomex.mooker.utils.ArticleUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.WidgetRequestReceiver;

/**
 * Home-screen widget of hot articles. An update or a tap on refresh loads the hot articles
 * (WidgetRequestReceiver stores them), each refresh moving on to the next one; the main screen's
 * MAINREFRESH shows the ones it stored. Tapping the title opens the article through MainActivity.
 */
public class WidgetProvider extends AppWidgetProvider {

	/**
	 * Actions handled in onReceive. REFRESH is also the action of the refresh button's
	 * PendingIntent, which show builds.
	 */
	private static final String MAINREFRESH = "com.zenvomex.mooker.widget.MAINREFRESH";
	private static final String REFRESH = "com.zenvomex.mooker.widget.REFRESH";

	/**
	 * Shared by every instance and every static call. onLoadFeedback may set it to null, which
	 * current treats as empty.
	 */
	private static List<Article> articles = new ArrayList<Article>();
	/**
	 * Only ever incremented; current wraps it, so with 3 articles an index of 4 shows the second
	 * one (4 % 3 = 1).
	 */
	private static int index = 0;

	/**
	 * Application context saved by load, so it stays null until load has run on this instance;
	 * read through getContext.
	 */
	private Context context;

	public static Context getContext(WidgetProvider provider) {
		return provider.context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		// MAINREFRESH redraws from the hot-category articles the provider already holds, with no
		// network request.
		if (MAINREFRESH.equals(intent.getAction())) {
			onLoadFeedback(ArticleProvider.getInstance().getArticles(ctx, ArticleProvider.category_hot_article, 0L));
			updateWidgets(this, ctx);
		} else if (REFRESH.equals(intent.getAction())) {
			// Advancing first lets the show inside load already display the next position, with
			// the refreshing text.
			index++;
			load(ctx);
		} else {
			// Other actions, including the standard update broadcast that leads to onUpdate, go to
			// the framework's dispatch.
			super.onReceive(ctx, intent);
		}
	}

	@Override
	public void onUpdate(Context ctx, AppWidgetManager manager, int[] ids) {
		load(ctx);
	}

	private void load(Context ctx) {
		// The application context is stored rather than ctx, so the field holds no short-lived
		// receiver context.
		context = ctx.getApplicationContext();
		// While the request runs, the widget shows the current article, if any, with the
		// refreshing line.
		show(context, context.getString(R.string.widget_refreshing));
		ConnectionHelper.obtainInstance().httpGet(ServerAPI.getHotArticles(context), 0,
				new WidgetRequestReceiver(this));
	}

	public static void resetArticles() {
		articles = new ArrayList<Article>();
	}

	/**
	 * Replaces the list without redrawing; a null list shows no article. index is kept and wraps
	 * into the new list's size.
	 */
	public static void onLoadFeedback(List<Article> list) {
		articles = list;
	}

	public static void updateWidgets(WidgetProvider provider, Context ctx) {
		Article article = current();
		// The second line is the formatted time, two spaces, then the sharer; with no article the
		// line is set to null.
		show(ctx, article == null ? null : ArticleUtils.formatArticleTime(article) + "  " + article.getSharedBy());
	}

	public static void onLoadFeedbackWithoutUpdate(WidgetProvider provider, Context ctx) {
		show(ctx, ctx.getString(R.string.widget_poor_work));
	}

	private static Article current() {
		return articles == null || articles.isEmpty() ? null : articles.get(index % articles.size());
	}

	/** Shows the current article, if any, with the given second line. */
	private static void show(Context ctx, String line) {
		// A fresh RemoteViews is built on each call, so the title and its tap intent are set only
		// when an article exists.
		RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.widget_layout);
		Article article = current();
		if (article != null) {
			views.setTextViewText(R.id.widget_title, article.getTitle());
			Intent open = new Intent(ctx, MainActivity.class);
			// MainActivity gets this action with the article in app_article. FLAG_UPDATE_CURRENT
			// makes the one request-code-0 PendingIntent carry the latest article.
			open.setAction("com.zenvomex.mooker.widget.WIDGETCLICKCTION");
			open.putExtra("app_article", article);
			views.setOnClickPendingIntent(R.id.widget_title,
					PendingIntent.getActivity(ctx, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		views.setTextViewText(R.id.widget_timestamp_shareby, line);
		Intent refresh = new Intent(ctx, WidgetProvider.class);
		refresh.setAction(REFRESH);
		// Broadcast back to this provider with REFRESH, which onReceive turns into index++ and
		// load.
		views.setOnClickPendingIntent(R.id.widget_refresh, PendingIntent.getBroadcast(ctx, 0, refresh, 0));
		AppWidgetManager manager = AppWidgetManager.getInstance(ctx);
		// Applies the same views to every widget id of this provider.
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(ctx, WidgetProvider.class)), views);
	}
}
