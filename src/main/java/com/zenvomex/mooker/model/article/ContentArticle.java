/*
 * Text-and-image article whose body is an ordered run of text passages and image URLs. Every entry
 * goes into one list in order, while two index lists record which positions hold images and which
 * hold text, so a renderer can walk the list and ask the type at each position.
 * deserializeExpandFiles builds all three from the "contents" array through addTextContent and
 * addImage.
 */
package com.zenvomex.mooker.model.article;

import com.zenvomex.mooker.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentArticle extends Article {
	private static final long serialVersionUID = -8127227604297265340L;
	/**
	 * Holds text and images in arrival order; imagesIndex and textsIndex hold positions into this
	 * list, so all three must change together through addImage and addTextContent.
	 */
	private ArrayList<String> rawContentList;
	private ArrayList<Integer> imagesIndex;
	private ArrayList<Integer>textsIndex;
	
	public ContentArticle() {
		imagesIndex = new ArrayList<Integer>();
		textsIndex = new ArrayList<Integer>();
		rawContentList = new ArrayList<String>();
	}
	
	@Override
	public int getType() {
		return TYPE_PIC_TEXT;
	}

	public ArrayList<String> getRawContentList() {
		return rawContentList;
	}

	public ArrayList<Integer> getImagesIndex() {
		return imagesIndex;
	}
	
	public ArrayList<Integer> getTextsIndex() {
		return textsIndex;
	}

	public void addImage(String image) {
		if (image == null)
			return;
		// The index is taken before the add, so it equals the new entry's position.
		int index = rawContentList.size();
		if (rawContentList.add(image))
			imagesIndex.add(Integer.valueOf(index));
	}

	public void addTextContent(String text) {
		if (text == null)
			return;
		int index = rawContentList.size();
		if (rawContentList.add(text))
			textsIndex.add(Integer.valueOf(index));
	}

	public int getTextCount() {
		return textsIndex.size();
	}

	public int getImageCount() {
		return imagesIndex.size();
	}

	/**
	 * Any index not recorded as an image counts as text, including indices outside the list.
	 */
	public boolean isTextType(int index) {
		return !imagesIndex.contains(index);
	}

	public boolean isImageType(int index) {
		return imagesIndex.contains(index);
	}
	
	public String getContentByPosition(int position){
		if (position >= 0 && rawContentList != null && 
				position < rawContentList.size() ){
			return rawContentList.get(position);
		}
		return null;
	}

	@Override
	public void deserializeExpandFiles(JSONObject json) throws JSONException {
		if (json == null)
			return;
		JSONArray contents = json.optJSONArray("contents");
		int length = contents == null ? 0 : contents.length();
		// The lists are replaced only when contents has entries; an absent or empty array keeps
		// the current ones.
		if (length > 0){
			rawContentList = new ArrayList<String>();
			imagesIndex = new ArrayList<Integer>();
			textsIndex = new ArrayList<Integer>();
		}
		for (int i = 0; i < length; i++) {
			if (json == null)
				continue;
			JSONObject obj = contents.getJSONObject(i);
			String content_text = Utils.trim(obj.optString("content_text", null));
			String content_image = obj.optString("content_image", null);
			// Text is added before the image, so an entry with both yields a text slot and then an
			// image slot. For example, [{text a, image x}, {image y}] gives rawContentList [a, x,
			// y], textsIndex [0] and imagesIndex [1, 2].
			addTextContent(content_text);
			addImage(content_image);
		}
	}

}
