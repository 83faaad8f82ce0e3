/*
 * Stand-in for the WeChat SDK (an SDK no registry serves; not rebuilt): a request to share a web
 * page into a chat (SCENE_SESSION) or into Moments (SCENE_TIMELINE).
 */
package com.tencent.mm.sdk.openapi;

public class BaseReq {

	public static final int SCENE_SESSION = 0;
	public static final int SCENE_TIMELINE = 1;

	public String title;
	public String description;
	public String webpageUrl;
	public int scene;
}
