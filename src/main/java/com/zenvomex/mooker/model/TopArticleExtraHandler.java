/*
 * Converts TopArticleExtra to and from a newline-separated string of id, image URL and
 * description, using escapeField and unescapeField so that empty or null fields survive the split.
 */
package com.zenvomex.mooker.model;

import android.util.Log;

import com.zenvomex.mooker.common.CommonParam;
import com.zenvomex.mooker.model.article.Article;

public class TopArticleExtraHandler implements Article.ExtraHandler<TopArticleExtra>{

	@Override
	public TopArticleExtra decode(String extra) {
		if(extra != null) {
			String lines[] = extra.split("\n");
			// Fewer than three lines yields null; any lines past the third are ignored.
			if(lines != null && lines.length >= 3) {
				TopArticleExtra a = new TopArticleExtra();
				try {
					// A non-numeric id is swallowed, leaving id at 0 while the other fields still
					// decode.
					a.setId(Integer.valueOf(unescapeField(lines[0])));
				} catch(Exception e) {
				}
				a.setImgUrl(unescapeField(lines[1]));
				a.setDesc(unescapeField(lines[2]));
				
				if(CommonParam.DEBUG) {
					Log.d(TopArticleExtraHandler.class.getSimpleName(), "decode from str:" + a);
				}
				return a;
			}
		}
		
		return null;
	}

	@Override
	public String encode(TopArticleExtra extra) {
		if(extra != null) {
				String str = extra.getId() + "\n" +
						escapeField(extra.getImgUrl()) + "\n" +
						escapeField(extra.getDesc());
				
				if(CommonParam.DEBUG) {
					Log.d(TopArticleExtraHandler.class.getSimpleName(), "encode from Object:\n" + str);
				}
				return str;
		}
		
		return null;
	}

	// 由于上述encode得到的是带多行的数据串，在去掉每个字段包含的回车符的同时
	// 需要用串"NULL"来替换空字段，
	// 以避免在拆分字符串时空字段丢弃的问题
	private static String escapeField(String str) {
		if(str != null) {
			str = str.replace("\n", "");
		}
		if(str == null || str.length() <= 0)
			str = "NULL";
		
		return str;
	}
	
	// 将"NULL"还原为null
	private static String unescapeField(String str) {
		if("NULL".equals(str))
			str = null;
		
		return str;
	}
}
