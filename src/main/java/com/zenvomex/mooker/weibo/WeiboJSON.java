/*
 * Serializable holder for one post: id, text, author names and avatar link, source, timestamp,
 * comment and repost counts, and optional image, music and video data. Each kind of media has a
 * boolean include flag that is set apart from the fields it describes. The weiboJSON field can
 * hold another instance of the same type, and Java serialization writes that nested object along
 * with its parent. The object is filled only through setters, and nothing checks that a flag
 * agrees with its fields.
 */
package com.zenvomex.mooker.weibo;

import java.io.Serializable;

public class WeiboJSON implements Serializable {

	/**
	 * Fixed UID: changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -9072046553142730447L;
	private long id;
	private String text;
	private String headLink;
	private String nick;
	private String name;
	private String from;
	private long timestamp;
	/**
	 * The include flags default to false, and setting imageThum or imageOrig does not change
	 * includeImage, so a writer has to set the flag and the fields separately.
	 */
	private boolean includeImage;
	private String imageThum;
	private String imageOrig;
	private boolean includeMusic;
	private String musicAuthor;
	private String musicName;
	private String musicUrl;
	private boolean includeVideo;
	private String videoCover;
	private String videoUrl;
	private String videoName;
	private boolean includeSource;
	/**
	 * May be null. Nesting can go to any depth, and serialization walks the whole chain; toString
	 * leaves this field out, so printing never recurses.
	 */
	private WeiboJSON weiboJSON;
	/**
	 * Both counts stay 0 until a setter is called.
	 */
	private int commentCount;
	private int repostCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadLink() {
		return headLink;
	}

	public void setHeadLink(String headLink) {
		this.headLink = headLink;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean getIncludeImage() {
		return includeImage;
	}

	public void setIncludeImage(boolean includeImage) {
		this.includeImage = includeImage;
	}

	public String getImageThum() {
		return imageThum;
	}

	public void setImageThum(String imageThum) {
		this.imageThum = imageThum;
	}

	public String getImageOrig() {
		return imageOrig;
	}

	public void setImageOrig(String imageOrig) {
		this.imageOrig = imageOrig;
	}

	public boolean getIncludeMusic() {
		return includeMusic;
	}

	public void setIncludeMusic(boolean includeMusic) {
		this.includeMusic = includeMusic;
	}

	public String getMusicAuthor() {
		return musicAuthor;
	}

	public void setMusicAuthor(String musicAuthor) {
		this.musicAuthor = musicAuthor;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	/**
	 * The accessors say IncludeVide while the field is includeVideo, so JavaBeans introspection
	 * and bean-based mappers see a property named includeVide.
	 */
	public boolean getIncludeVide() {
		return includeVideo;
	}

	public void setIncludeVide(boolean includeVideo) {
		this.includeVideo = includeVideo;
	}

	public String getVideoCover() {
		return videoCover;
	}

	public void setVideoCover(String videoCover) {
		this.videoCover = videoCover;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public boolean getIncludeSource() {
		return includeSource;
	}

	public void setIncludeSource(boolean includeSource) {
		this.includeSource = includeSource;
	}

	/**
	 * Returns the nested instance itself, so changes made through it show up in this object.
	 */
	public WeiboJSON getWeiboJSON() {
		return weiboJSON;
	}

	public void setWeiboJSON(WeiboJSON weiboJSON) {
		this.weiboJSON = weiboJSON;
	}

	public int getRepostCount() {
		return repostCount;
	}

	public void setRepostCount(int repostCount) {
		this.repostCount = repostCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}



	/**
	 * Prints only id, text and nick, leaving out media, counts and the nested post.
	 */
	@Override
	public String toString() {
		return "WeiboJSON [id=" + id + ", text=" + text + ", nick=" + nick + "]";
	}
	
}
