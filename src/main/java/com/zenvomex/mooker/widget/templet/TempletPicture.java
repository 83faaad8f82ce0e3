/*
 * Builds a picture-article row showing a title, the number of pictures and the first picture as
 * its cover. The layout is inflated once in the constructor. fillTemplet rewrites the title, count
 * and cover of that same root for each article, then applies the read-state text colours through
 * ModelUtility.
 */
package com.zenvomex.mooker.widget.templet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.ImageContent;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;
import com.zenvomex.mooker.widget.ViewTemplet;
import com.zenvomex.mooker.widget.style.ModelUtility;

import java.util.ArrayList;

public class TempletPicture implements ViewTemplet<PictureArticle> {

	private Context context;
	private View rootView;

	private ImageView coverImage;
	private TextView titleView;
	private TextView countView;

	public TempletPicture(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.list_item_picture, null);

		coverImage = (ImageView) findView(R.id.pic_adv_img);
		titleView = (TextView) findView(R.id.intro);
		countView = (TextView) findView(R.id.pic_num);
		Fonts.defaultFont(titleView);
		Fonts.lankyFont(countView);
	}

	private View findView(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public View fillTemplet(PictureArticle article) {
		String title = null;
		String coverUrl = null;
		int count = 0;
		// A null article or a null data list yields a null title, a count of 0 and no cover URL.
		// These values are still written, so the title and count of the previous article are
		// overwritten.
		if (article != null) {
			title = article.getTitle();
			ArrayList<? extends ImageContent> contentList = article.getArticleData();
			if (contentList != null) {
				count = contentList.size();
				if (count > 0) {
					coverUrl = contentList.get(0).getImage();
				}
			}
		}
		titleView.setText(title);
		countView.setText(String.valueOf(count));
		// The reused cover view goes through cancelAqueryLoad before the new URL is loaded into
		// it.
		ImageUtility.cancelAqueryLoad(coverImage, true);
		ImageUtility.loadImage(coverImage, coverUrl, 0, 0, true);
		// 检查特殊样式
		ModelUtility.checkArticleTextView(titleView, article, R.color.gm_article_title, R.color.gm_article_title_read,
				R.color.gm_article_title, R.color.gm_article_title_read);
		return rootView;
	}

	@Override
	public View asView() {
		return rootView;
	}

}
