/*
 * Floating ad laid over the screen, with a display position on a 3x3 grid, a large image URL and
 * an action to run when it is tapped. deserialize fills these from one JSON object and requires
 * click_callback. It keeps its own copies of type, size, click callback and monitor URL, which the
 * overridden accessors read and write in place of AdArticle's. Any JSONException raised while
 * parsing is passed on unchanged even though the method does not declare it.
 */
package com.zenvomex.mooker.model.article;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFingerArticle extends AdArticle{
	/**
	 * The nine positions number a 3x3 grid row by row, so value = row * 3 + column: center is 1 *
	 * 3 + 1 = 4 and right_bottom is 2 * 3 + 2 = 8.
	 */
	public static final int position_left_top = 0x0000;
	public static final int position_top_mid = 0x0001;//上中
	public static final int position_right_top = 0x0002;
	
	public static final int position_left_mid = 0x0003;
	public static final int position_center = 0x0004;//正中
	public static final int position_right_mid = 0x0005;
	
	public static final int position_left_bottom = 0x0006;
	public static final int position_bottom_mid = 0x0007;//底部中间
	public static final int position_right_bottom = 0x0008;
	
	/**
	 * Values for adExpectActionId, which deserialize reads from the JSON key "type".
	 */
	public static final int action_full_screen = 0x00;//显示大图
	public static final int action_close_from_user = 0x01;//用户主动关闭
	public static final int action_user_click_ad = 0x02;//点击广告
	public static final int action_reset_size_position = 0x03;//重置大小和位置
	public static final int action_close_auto = 0x04;//自动关闭, 时间到
	private static final long serialVersionUID = 5676844942395752271L;
	/**
	 * These fields hide AdArticle's fields of the same names; the overridden getters and setters
	 * use these copies, so AdArticle's own adType, width, height, clickCallback and monitorUrl
	 * stay at their defaults on this type.
	 */
	private int adType;
	private int width;
	private int height;
	private int position;// 显示位置
	private String adUrl;//广告大图
	private int adExpectActionId;//点击之后预期行为, 关闭, 跳转页面, 全屏展示图片
	private String adExpectActionUrl;//预期跳转地址
	private String clickCallback;//广告点击统计
	private String monitorUrl;//广告监测
	@Override
	public int getAdType(){
		return this.adType;
	}
	
	@Override
	public void setAdType( int type ) {
		this.adType = type;
	}
	
	@Override
	public int getWidth(){
		return this.width;
	}
	
	@Override
	public void setWidth( int width ) {
		this.width = width;
	}
	
	@Override
	public int getHeight(){
		return this.height;
	}
	
	@Override
	public void setHeight( int height ) {
		this.height = height;
	}
	
	public int getPosition(){
		return this.position;
	}
	
	public void setPosition( int position ) {
		this.position = position;
	}
	
	public String getAdUrl(){
		return this.adUrl;
	}
	
	public void setAdUrl( String adUrl ) {
		this.adUrl = adUrl;
	}
	
	public int getAdExpectActionId(){
		return this.adExpectActionId;
	}
	
	public void setAdExpectActionId( int id ) {
		this.adExpectActionId = id;
	}
	
	public String getAdExpectActionUrl() {
		return this.adExpectActionUrl;
	}
	
	public void setAdExpectActionUrl( String url ) {
		adExpectActionUrl = url;
	}
	
	@Override
	public String getClickCallback(){
		return this.clickCallback;
	}
	
	@Override
	public void setClickCallback( String clickCallback ) {
		this.clickCallback = clickCallback;
	}
	
	@Override
	public String getMonitorUrl(){
		return this.monitorUrl;
	}
	
	@Override
	public void setMonitorUrl( String monitorUrl ) {
		this.monitorUrl = monitorUrl;
	}
	@Override
	public Article deserialize(JSONObject json) {
		try {
			if(json == null)
				return null;
			setId(json.optLong("id",-1));
			setTitle( json.optString("title" ));
			setSharedBy(json.optString("sharedby" ));
			setTimestamp(json.optLong("timestamp" ));
			setAdType(json.optInt("ad_type" ));
			setWidth( json.optInt("width"));
			setHeight(json.optInt("height" ));
			setPosition( json.optInt("position" ));
			setAdUrl(json.optString("ad_url" ));
			setAdExpectActionId(json.optInt("type" ));
			setAdExpectActionUrl(json.optString( "url" ));
			// click_callback is the only required key: getString throws JSONException when it is
			// missing, and the catch below rethrows it.
			setClickCallback(json.getString( "click_callback" ));
			setMonitorUrl( json.optString("monitor_url" ));
			return this;
		} catch (JSONException e) {
			// deserialize does not declare JSONException here, so the checked exception goes
			// through sneakyThrow and callers receive the original JSONException, not a wrapper.
			throw AdFingerArticle.<RuntimeException>sneakyThrow(e);
		}
	}

	@Override
	public void deserializeExpandFiles(JSONObject json) {

	}

	// 不声明受检异常, 原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
