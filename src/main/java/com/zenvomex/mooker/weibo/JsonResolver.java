/*
 * Turns JSON response strings from two microblog APIs, here called X and Q, into WeiboJSON posts,
 * Comment lists and single values, and formats a post time as a relative label. The X parsers read
 * fields straight from the top-level object, while each Q parser first requires a "ret" of 0,
 * checked by isQResultOk or inline, and then mostly reads under "data". Post parsing runs
 * resolveOneXWeibo or resolveOneQWeibo once per item and once more for a nested reposted item,
 * which is attached to its parent. The user parsers pass a gender code, an avatar link and a
 * provider number to WeiboIDFactory.addUser. Most parse errors are printed and swallowed, so
 * callers get null, a default or a partly filled result instead of an exception.
 */
package com.zenvomex.mooker.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mooker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no state between calls.
 */
public class JsonResolver {

	/**
	 * Parses the whole string once just to read "ret"; only a present integer 0 passes, while
	 * empty text, invalid JSON or a missing "ret" give false. The Q parsers call it and then parse
	 * the same text a second time.
	 */
	private static boolean isQResultOk(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				int ret = obj.getInt("ret");
				if (ret == 0) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Parses a textual date with the deprecated Date(String) constructor and returns epoch
	 * milliseconds; text it cannot parse throws IllegalArgumentException, which is not a
	 * JSONException.
	 */
	private static Long parseTimestamp(String str) {
		Date d = new Date(str);
		return d.getTime();
	}

	/**
	 * Fills one post from an X status object in field order; the catch-all means a missing or
	 * malformed key stops filling at that point and the partly filled post is returned, never
	 * null.
	 */
	public static WeiboJSON resolveOneXWeibo(JSONObject json) {

		WeiboJSON weibo = new WeiboJSON();
		try {
			weibo.setId(json.getLong("id"));
			weibo.setText(json.getString("text"));

			weibo.setTimestamp(parseTimestamp(json.getString("created_at")));

			String from = json.getString("source");
			// Takes the first text between a '>' and the next '<': for example, source <a
			// href="u">Web</a> matches ">Web<" and becomes Web. A source with no such span leaves
			// from as null.
			Pattern p = Pattern.compile(">.+?<");
			Matcher m = p.matcher(from);
			if (m.find()) {
				from = m.group(0).replace("<", "").replace(">", "");
			} else {
				from = null;
			}
			weibo.setFrom(from);

			weibo.setRepostCount(json.getInt("reposts_count"));
			weibo.setCommentCount(json.getInt("comments_count"));

			JSONObject userObj = json.getJSONObject("user");

			weibo.setHeadLink(userObj.getString("profile_image_url"));
			weibo.setName(userObj.getString("name"));
			weibo.setNick(userObj.getString("screen_name"));

			// Either image key sets includeImage, so a post with only original_pic still counts as
			// having an image but has no thumbnail set.
			if (json.has("thumbnail_pic")) {
				weibo.setIncludeImage(true);
				weibo.setImageThum(json.getString("thumbnail_pic"));
			}
			if (json.has("original_pic")) {
				weibo.setIncludeImage(true);
				weibo.setImageOrig(json.getString("original_pic"));
			}
		} catch (Exception e) {
		}
		return weibo;
	}

	/**
	 * Same stop-at-first-bad-key behaviour as resolveOneXWeibo; it reads no images, which
	 * resolveQtimeLine adds itself.
	 */
	private static WeiboJSON resolveOneQWeibo(JSONObject data) {

		WeiboJSON weibo = new WeiboJSON();
		try {
			weibo.setFrom(data.getString("from"));
			// Appends "/50" to the head value to form the avatar link.
			weibo.setHeadLink(data.getString("head") + "/50");
			weibo.setId(data.getLong("id"));
			weibo.setNick(data.getString("nick"));
			weibo.setName(data.getString("name"));
			weibo.setText(data.getString("origtext"));
			weibo.setCommentCount(data.getInt("mcount"));
			weibo.setRepostCount(data.getInt("count"));

			// 转换成毫秒级别
			weibo.setTimestamp(data.getLong("timestamp") * 1000);
		} catch (Exception e) {
		}
		return weibo;
	}

	/**
	 * Returns null for empty input, but a list for text that fails to parse, and on a JSON error
	 * midway it keeps the posts added so far. Each status carrying retweeted_status gets that post
	 * parsed the same way and attached as its source, one level deep.
	 */
	public static List<WeiboJSON> resolveXtimeLine(String result) {
		List<WeiboJSON> weiboList = null;
		if (TextUtils.isEmpty(result)) {
			return weiboList;
		} else {
			weiboList = new ArrayList<WeiboJSON>();
		}
		try {
			JSONObject json = new JSONObject(result);
			JSONArray jsonArray = json.getJSONArray("statuses");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WeiboJSON notRepost = resolveOneXWeibo(jsonObject);

				if (jsonObject.has("retweeted_status")) {
					// 有转帖
					JSONObject repostJsonObj = jsonObject
							.getJSONObject("retweeted_status");
					WeiboJSON repostW = resolveOneXWeibo(repostJsonObj);
					notRepost.setIncludeSource(true);
					notRepost.setWeiboJSON(repostW);
				}
				weiboList.add(notRepost);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weiboList;
	}

	/**
	 * Returns null when the text is empty or ret is not 0, then parses the text again and walks
	 * data.info. An item without an "image" or "source" key throws from get(), which ends the loop
	 * and returns the posts already added.
	 */
	public static List<WeiboJSON> resolveQtimeLine(String result) {

		List<WeiboJSON> weiboList = null;
		if (TextUtils.isEmpty(result) || !isQResultOk(result)) {
			return weiboList;
		} else {
			weiboList = new ArrayList<WeiboJSON>();
		}
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.getJSONObject("data");
			JSONArray jsonArray = data.getJSONArray("info");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WeiboJSON notRepost = resolveOneQWeibo(jsonObject);

				// get().toString() turns a JSON null into the string "null", hence the second
				// check; only the first URL of the image array is used.
				String owner_image = jsonObject.get("image").toString();
				if (!TextUtils.isEmpty(owner_image)
						&& !owner_image.equals("null")) {
					notRepost.setIncludeImage(true);
					JSONArray imageUrl = jsonObject.getJSONArray("image");
					// The post itself gets "/460" for the thumbnail and "/2000" for the original,
					// while a reposted post below gets "/160" and "/460".
					notRepost
							.setImageThum(imageUrl.getString(0).toString()
									+ "/460");
					notRepost
							.setImageOrig(imageUrl.getString(0).toString()
									+ "/2000");
				}
				// Same "null" string check as for the image; a present source object is parsed as
				// a full post and attached.
				String repost = jsonObject.get("source").toString();
				if (!TextUtils.isEmpty(repost) && !repost.equals("null")) {
					// 有转帖
					JSONObject source = jsonObject.getJSONObject("source");
					notRepost.setIncludeSource(true);

					WeiboJSON repostW = resolveOneQWeibo(source);
					String sourceImage = source.get("image").toString();
					if (!TextUtils.isEmpty(sourceImage)
							&& !sourceImage.equals("null")) {
						// 有转帖的图片
						repostW.setIncludeImage(true);
						JSONArray imageUrl = source.getJSONArray("image");
						repostW.setImageThum(imageUrl.getString(0).toString()
								+ "/160");
						repostW.setImageOrig(imageUrl.getString(0).toString()
								+ "/460");
					}
					notRepost.setWeiboJSON(repostW);
				}
				weiboList.add(notRepost);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weiboList;

	}

	/**
	 * @see 处理评论列表
	 * @param result
	 * @return
	 */
	public static List<Comment> resolveXComments(String result) {
		// Unlike the timeline parsers, this returns an empty list rather than null for empty
		// input.
		List<Comment> comments = new ArrayList<Comment>();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray = json.getJSONArray("comments");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					JSONObject user = jsonObject.getJSONObject("user");
					Comment comment = new Comment();

					// An unparseable created_at throws IllegalArgumentException out of this
					// method, because only JSONException is caught here; timestr keeps the raw
					// text beside the parsed value.
					comment.setTimestamp(parseTimestamp(jsonObject
							.getString("created_at")));
					comment.setTimestr(jsonObject.getString("created_at"));
					comment.setId(jsonObject.getLong("id"));
					comment.setText(jsonObject.getString("text"));
					comment.setFrom(jsonObject.getString("source"));
					comment.setNick(user.getString("screen_name"));
					comment.setHeadLink(user.getString("profile_image_url"));

					comments.add(comment);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return comments;
	}

	/**
	 * @see 处理评论列表
	 * @param result
	 * @return
	 */
	public static List<Comment> resolveQComments(String result) {
		// Empty input or a ret other than 0 gives an empty list.
		List<Comment> comments = new ArrayList<Comment>();
		if (!TextUtils.isEmpty(result) && isQResultOk(result)) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject data = json.getJSONObject("data");
				JSONArray jsonArray = data.getJSONArray("info");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Comment comment = new Comment();

					// timestamp is in seconds, so 1400000000 becomes 1400000000000 ms, and timestr
					// is built from that value in GMT instead of being read from the response.
					comment.setTimestamp(jsonObject.getLong("timestamp") * 1000);
					comment.setTimestr(new Date(comment.getTimestamp())
							.toGMTString());
					comment.setId(jsonObject.getLong("id"));
					comment.setText(jsonObject.getString("text"));
					comment.setFrom(jsonObject.getString("from"));
					comment.setNick(jsonObject.getString("nick"));
					comment.setHeadLink(jsonObject.getString("head"));

					comments.add(comment);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return comments;
	}

	/**
	 * @see 处理评论数
	 * @param result
	 * @return
	 */
	public static String resolveXcount(String result) {
		// The response must be a JSON array whose first object has "comments"; an empty array,
		// non-array text or a missing key leaves the default "0". getString also turns a numeric
		// count into its text.
		String count = "0";
		try {
			JSONArray jsonArray = new JSONArray(result);
			count = jsonArray.getJSONObject(0).getString("comments");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * @see 处理单条微博
	 * @param result
	 * @return
	 */
	public static String resolveXUrl(String result) {
		// Returns original_pic from a single X post object, or null when the key is missing or the
		// text is not a JSON object.
		String url = null;
		try {
			JSONObject json = new JSONObject(result);
			url = json.getString("original_pic");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * @see 处理单条微博
	 * @param result
	 * @return
	 */
	public static String resolveQUrl(String result) {
		// Returns imgurl only when ret is 0; otherwise, and on any JSON error, the result stays
		// null.
		String url = null;
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				url = json.getString("imgurl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * @see 处理空间相册
	 * @param result
	 * @return
	 */
	public static String resolveQzoneUrl(String result) {
		// Same ret check as resolveQUrl, reading large_url instead.
		String url = null;
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				url = json.getString("large_url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;

	}

	/**
	 * @see 处理空间用户
	 * @param result
	 */
	public static void resolveQzoneUser(Context context, String result) {
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				String gender = json.getString("gender");
				// Gender code: a value equal to the literal below gives 1, any other string gives
				// 2, and null gives 0.
				int i = 2;
				if (gender != null) {
					if (gender.equals("男")) {
						i = 1;
					}
				} else {
					i = 0;
				}
				// last argument 2: Qzone user
				WeiboIDFactory.addUser(context, null,
						json.getString("figureurl"), i, 0,
						2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see 处理单条微博
	 * @param result
	 * @return weibo id
	 */
	public static long resolveQweiboId(String result) {
		// 0 doubles as the failure value, returned when ret is not 0 or data.id is absent.
		long weiboId = 0L;
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				weiboId = json.getJSONObject("data").getLong("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weiboId;

	}

	/**
	 * @see 处理单条微博
	 * @param result
	 * @return
	 */
	public static long resolveXweiboId(String result) {
		long weiboId = 0L;
		try {
			JSONObject json = new JSONObject(result);
			// Read from the top-level object with no ret check; any JSON error leaves 0.
			weiboId = json.getLong("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weiboId;
	}

	/**
	 * @see 处理昵称
	 * @param result
	 * @return
	 */
	public static String parseNick(String result) {
		String nick = null;
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				// Read from the top level, whereas resolvQNick reads the name under data.
				nick = json.getString("nickname");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nick;

	}

	/**
	 * @see 处理X昵称
	 * @param result
	 * @return
	 */
	public static String resolvXNick(String result) {
		String name = null;
		try {
			JSONObject json = new JSONObject(result);
			name = json.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;

	}

	/**
	 * @see 处理Q昵称
	 * @param result
	 * @return
	 */
	public static String resolvQNick(String result) {
		String name = null;
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				name = json.getJSONObject("data").getString("name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * @see 处理X用户
	 * @param result
	 */
	public static void resolveXUser(Context context, String result) {
		// There is no ret check here, unlike the Q and Qzone parsers; a missing gender, id or
		// profile_image_url throws and no user is added.
		try {
			JSONObject json = new JSONObject(result);

			String gender = json.getString("gender");
			int i = 2;
			if (gender != null) {
				// "m" gives code 1 and any other string gives 2.
				if (gender.equals("m")) {
					i = 1;
				}
			} else {
				i = 0;
			}
			// last argument 0: Sina user
			WeiboIDFactory.addUser(context, json.getString("id"),
					json.getString("profile_image_url"), i, 0,
					0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see 处理Q用户
	 * @param result
	 */
	public static void resolveQUser(Context context, String result) {
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			if (ret == 0) {
				// last argument 1: Tencent user
				JSONObject data = json.getJSONObject("data");
				// Passes sex unchanged and an age of current year minus birth_year: a birth_year
				// 30 below the current year gives 30. A missing birth_year throws, so nothing is
				// added.
				WeiboIDFactory.addUser(context, null, data.getString("head"), data
						.getInt("sex"), Calendar.getInstance().get(
						Calendar.YEAR)
						- data.getInt("birth_year"), 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 把时间戳转换成可读的形式
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String timestamp2distance(Context context, Long timestamp) {
		// Buckets the elapsed seconds into a label made from a number and a string resource; from
		// minutes on the count rounds up, so the label names the upper end of its range. A null
		// timestamp throws NullPointerException on unboxing.
		String distance = null;
		long delta = System.currentTimeMillis() - timestamp;
		// Integer division drops the millisecond remainder, so a time 999 ms ago counts as 0
		// seconds.
		delta /= 1000;

		// A timestamp in the future also lands here and shows 0 seconds.
		if (delta <= 0) {
			distance = 0 + context.getResources().getString(R.string.seconds);
		} else if (delta > 0 && delta < 60) {
			distance = delta + context.getResources().getString(R.string.seconds);
		} else if (delta < 60 * 60) {
			// Minutes round up: 61 s gives 1 with a remainder of 1, so 2 minutes, while exactly
			// 120 s gives 2.
			long minu = delta / 60;
			if (delta % 60 != 0)
				minu += 1;
			distance = minu + context.getResources().getString(R.string.min);
		} else if (delta < 60 * 60 * 2) {
			// Each hour band shows its upper bound, so 5400 s (1.5 h) is below 7200 and shows 2
			// hours ago.
			distance = 2 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 3) {
			distance = 3 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 4) {
			distance = 4 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 5) {
			distance = 5 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 6) {
			distance = 6 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 7) {
			distance = 7 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 8) {
			distance = 8 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 9) {
			distance = 9 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 10) {
			distance = 10 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 11) {
			distance = 11 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 12) {
			distance = 12 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 13) {
			distance = 13 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 14) {
			distance = 14 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 15) {
			distance = 15 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 16) {
			distance = 16 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 17) {
			distance = 17 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 18) {
			distance = 18 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 19) {
			distance = 19 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 20) {
			distance = 20 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 21) {
			distance = 21 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 22) {
			distance = 22 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 23) {
			distance = 23 + context.getResources().getString(R.string.hours_ago);
		} else if (delta < 60 * 60 * 24) {
			// The last hour of the first day, from 23 to 24 h, already shows 1 day.
			distance = 1 + context.getResources().getString(R.string.days_ago);
		} else if (delta < 60 * 60 * 24 * 2) {
			distance = 2 + context.getResources().getString(R.string.days_ago);
		} else if (delta < 60 * 60 * 24 * 3) {
			distance = 3 + context.getResources().getString(R.string.days_ago);
		} else if (delta < 60 * 60 * 24 * 4) {
			distance = 4 + context.getResources().getString(R.string.days_ago);
		} else if (delta < 60 * 60 * 24 * 5) {
			distance = 5 + context.getResources().getString(R.string.days_ago);
		} else if (delta < 60 * 60 * 24 * 6) {
			distance = 6 + context.getResources().getString(R.string.days_ago);
		} else if (delta < 60 * 60 * 24 * 7) {
			// From 6 to 7 days the label is week_ago; the week resources cover up to 28 days.
			distance = context.getResources().getString(R.string.week_ago);
		} else if (delta < 60 * 60 * 24 * 7 * 2) {
			distance = context.getResources().getString(R.string.week2_ago);
		} else if (delta < 60 * 60 * 24 * 7 * 3) {
			distance = context.getResources().getString(R.string.week3_ago);
		} else if (delta < 60 * 60 * 24 * 7 * 4) {
			distance = context.getResources().getString(R.string.week4_ago);
		} else if (delta < 60 * 60 * 24 * 30) {
			// 28 to 30 days shows 1 month, each later band is 30 days long, and 330 to 360 days
			// shows 1 year. All bounds are int products; the largest is 31,104,000, so none
			// overflow.
			distance = 1 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 2) {
			distance = 2 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 3) {
			distance = 3 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 4) {
			distance = 4 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 5) {
			distance = 5 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 6) {
			distance = 6 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 7) {
			distance = 7 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 8) {
			distance = 8 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 9) {
			distance = 9 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 10) {
			distance = 10 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 11) {
			distance = 11 + context.getResources().getString(R.string.month_ago);
		} else if (delta < 60 * 60 * 24 * 30 * 12) {
			distance = 1 + context.getResources().getString(R.string.year_ago);
		} else if (delta < Integer.MAX_VALUE) {
			distance = "N" + context.getResources().getString(R.string.year_ago);
		} else {
			distance = 0 + "";
		}

		return distance;

	}
}
