package com.zenvomex.mooker.html;

import android.content.Context;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.ContentArticle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Builds the body of the article page from the raw templates: one text block per text part and
 * one image per image part, in reading order. Each image's tag id is the article id plus the
 * part's index, and a tap on it calls mooker.onImageClick(articleId, index).
 */
public class HtmlCreator {

	private final String textTemple;
	private final String imgTemple;

	public HtmlCreator(Context context) {
		textTemple = readRaw(context, R.raw.article_detail_html_text_temple);
		imgTemple = readRaw(context, R.raw.article_detail_html_img_temple);
	}

	public String createHtmlBodyContent(ContentArticle article) {
		StringBuilder sb = new StringBuilder();
		ArrayList<String> contents = article.getRawContentList();
		long id = article.getId();
		for (int i = 0; i < contents.size(); i++) {
			if (article.isImageType(i)) {
				sb.append(imgTemple.replace("{tag_id}", String.valueOf(id + i)).replace("{article_id}", String.valueOf(id))
						.replace("{index}", String.valueOf(i)));
			} else {
				sb.append(textTemple.replace("{text}", contents.get(i)));
			}
		}
		return sb.toString();
	}

	private static String readRaw(Context context, int resId) {
		try {
			InputStream in = context.getResources().openRawResource(resId);
			byte[] data = new byte[in.available()];
			int n = in.read(data);
			in.close();
			return new String(data, 0, Math.max(n, 0), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
