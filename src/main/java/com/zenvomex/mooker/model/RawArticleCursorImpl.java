/*
 * Walks a list of raw JSON article strings as a cursor, with any top items placed ahead of the
 * rest. prepareMove sets the direction and resets the position, and moveNext parses the item at
 * the new position into one shared RawArticle, which getRawArticle returns until the next move. An
 * optional RawArticleFilter can take over filling an item. The article object is reused, so
 * callers must read or copy it before advancing.
 */
package com.zenvomex.mooker.model;

import com.zenvomex.mooker.model.article.RawArticle;
import com.zenvomex.mooker.provider.RawArticleCursor;
import com.zenvomex.mooker.provider.RawArticleCursor.MoveOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RawArticleCursorImpl implements RawArticleCursor
{
	private RawArticleCursorImpl.RawArticleFilter filter;
	private int topCount;
	private int totalCount;

	private RawArticleCursor.MoveOrder moveOrder = RawArticleCursor.MoveOrder.NATURAL_ASC;
	private final RawArticle reusableArticle = new RawArticle(false);
	private ArrayList<String> jsonItems = new ArrayList<String>();
	/**
	 * Starts before the first item, so moveNext works in ascending order even without a prior
	 * prepareMove.
	 */
	private int position = -1;
	private RawArticle currentArticle;


	public RawArticleCursorImpl(List<String> rawItems)
	{
		this(rawItems, null);
	}
	
	public RawArticleCursorImpl(List<String> rawItems, List<String> topItems)
	{
		this(rawItems, topItems, null);
	}
	
	public RawArticleCursorImpl(List<String> rawItems, List<String> topItems, RawArticleCursorImpl.RawArticleFilter filter)
	{
		this.filter = filter;
		
		if(jsonItems.size() > 0)
			jsonItems.clear();
		
		// Top items come first in the list
		topCount = 0;
		if(topItems != null)
		{
			// Example: two top items and three raw items give indices 0 and 1 as top, indices 2 to
			// 4 as raw, and a total of 5.
			topCount = topItems.size();
			jsonItems.addAll(topItems);
		}
		
		if(rawItems != null)
			jsonItems.addAll(rawItems);
		
		totalCount = jsonItems.size();
	}


	@Override
	public void prepareMove(RawArticleCursor.MoveOrder moveOrder)
	{
		this.moveOrder = moveOrder;
		// Ascending starts at -1 and descending at totalCount, one step outside the range, so the
		// first moveNext lands on the first or the last item.
		if (this.moveOrder == RawArticleCursor.MoveOrder.NATURAL_ASC)
			position = -1;
		else
			position = totalCount;
	}

	@Override
	public boolean moveNext()
	{
		if (moveOrder == RawArticleCursor.MoveOrder.NATURAL_ASC)
			position++;
		else
			position--;
		
		if (position >= 0 && position < totalCount)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonItems.get(position));
				reusableArticle.recyle();
				currentArticle = parseRawArticle(reusableArticle, jsonObject, isTop(position));
			} catch (Exception ex)
			{
				// Discarded
				currentArticle = null;
			}
			// Returns true even when parsing failed, so iteration goes on and getRawArticle yields
			// null for that item.
			return true;
		}
		return false;
	}

	@Override
	public RawArticle getRawArticle()
	{
		return currentArticle;
	}

	@Override
	public int getCount()
	{
		return jsonItems.size();
	}
	
	public boolean isTop(int position)
	{
		return (position >= 0) && (position < topCount);
	}

	protected RawArticle parseRawArticle(RawArticle reusableArticle, JSONObject jsonObject, boolean isTopItem)
	{
		// When the filter returns true, the article is returned as the filter left it, and neither
		// deserialize nor setTop runs.
		if (filter != null && filter.filter(reusableArticle, jsonObject, isTopItem))
			return reusableArticle;
		
		reusableArticle.deserialize(jsonObject);
		reusableArticle.setTop(isTopItem);
		return reusableArticle;
	}

	public static interface RawArticleFilter
	{
		/**
		 * @param article the reusable article to fill
		 * @param jsonObject the parsed json item
		 * @param isTopItem whether the item is one of the top items
		 * @return true to skip the default deserialization of the item
		 */
		boolean filter(RawArticle article, JSONObject jsonObject, boolean isTopItem);
	}
}
