/*
 * A serializable value holder for one comment: its id, timestamp, text, the two sender strings, a
 * head link and a display time string, each with a getter and setter. Equality and hashing cover
 * every field except timestr, so two comments that differ only in timestr compare equal and share
 * a hash code; toString leaves timestr out as well.
 */
package com.zenvomex.mooker.weibo;

import java.io.Serializable;

public class Comment implements Serializable {
	private static final long serialVersionUID = 8429279024744094515L;
	private long id;
	private long timestamp;
	private String text;
	private String from;
	private String nick;
	private String headLink;
	private String timestr;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeadLink() {
		return headLink;
	}

	public void setHeadLink(String headLink) {
		this.headLink = headLink;
	}

	public String getTimestr() {
		return timestr;
	}

	public void setTimestr(String timestr) {
		this.timestr = timestr;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((from == null) ? 0 : from.hashCode());
		result = prime * result + ((headLink == null) ? 0 : headLink.hashCode());
		// Folds the 64-bit id into an int by XORing its high and low 32 bits, the same way
		// timestamp is folded below.
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((nick == null) ? 0 : nick.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof means an instance of a subclass is never
		// equal to a plain Comment.
		if (getClass() != obj.getClass())
			return false;
		Comment other = (Comment) obj;
		if (from == null) {
			if (other.from != null)
				return false;
		} else if (!from.equals(other.from))
			return false;
		if (headLink == null) {
			if (other.headLink != null)
				return false;
		} else if (!headLink.equals(other.headLink))
			return false;
		if (id != other.id)
			return false;
		if (nick == null) {
			if (other.nick != null)
				return false;
		} else if (!nick.equals(other.nick))
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		if (timestamp != other.timestamp)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Comment [id=" + id + ", timestamp=" + timestamp + ", text=" + text + ", from=" + from + ", nick="
				+ nick + ", headLink=" + headLink + "]";
	}

}
