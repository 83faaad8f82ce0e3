package com.zenvomex.mooker.model;

/**
 * Read-only view of an image and its smaller variant with pixel size.
 */
public interface ImageContent 
{
	/**
	 * @return The image description (or title), may be null
	 */
	String getDescription();
	
	String getImage();

	int getWidth();

	int getHeight();

	String getSmallImage();
}
