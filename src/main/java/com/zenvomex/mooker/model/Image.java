/*
 * Holds one image's type, caption text, full and small image strings and pixel size. deserialize
 * fills these from JSON, and shared code reads them through ImageContent; instances are also
 * Serializable.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.common.BaseJsonDeserialize;

import java.io.Serializable;

import org.json.JSONObject;

public class Image extends BaseJsonDeserialize<Image> implements ImageContent, Serializable
{
	/**
	 * Fixed value that Java serialization checks when a stored Image is read back.
	 */
	private static final long serialVersionUID = 4783310096405658778L;
	
	private int type;
	private String content;
	private String image;
	private int width;
	private int height;
	private String smallImage;

	
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	@Override
	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	@Override
	public String getSmallImage()
	{
		return smallImage;
	}

	public void setSmallImage(String smallImage)
	{
		this.smallImage = smallImage;
	}

	/**
	 * Always returns null, which the interface contract allows.
	 */
	@Override
	public String getDescription() 
	{
		return null;
	}


	@Override
	public Image deserialize(JSONObject jo)
	{
		if (jo != null)
		{
			// A missing type becomes -1, a missing width or height 0, and missing strings empty.
			setType(jo.optInt("type", -1));
			setContent(jo.optString("content"));
			setImage(jo.optString("image"));
			setWidth(jo.optInt("width"));
			setHeight(jo.optInt("height"));
			setSmallImage(jo.optString("small_image"));
		}
		return this;
	}


}
