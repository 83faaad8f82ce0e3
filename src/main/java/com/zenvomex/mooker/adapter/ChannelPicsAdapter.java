/*
 * Shows articles as a grid by treating every three articles as one list row, with each row view
 * holding three cell holders. getCount turns the article count into a row count and records the
 * last row, which getView later uses to choose the row padding. getView copies the row's articles
 * and their absolute positions into two shared scratch arrays, then binds each cell. An empty cell
 * is hidden, and a filled one shows the article image and a count of its pictures or ads. Each
 * cell's click listener is created with this adapter, which exposes its item listener through a
 * static accessor.
 */
package com.zenvomex.mooker.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.common.ArticleImageUrlFormat;
import com.zenvomex.mooker.model.article.AdArticle;
import com.zenvomex.mooker.model.article.AdArticleMulti;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.model.article.PictureArticle;
import com.zenvomex.mooker.utils.Fonts;
import com.zenvomex.mooker.utils.ImageUtility;

import java.util.ArrayList;

import unnamed.ChannelPicItemClickListener;
import unnamed.ChannelPicsGroupHolder;
import unnamed.ChannelPicHolder;

public class ChannelPicsAdapter extends BaseAdapter {
    
    private final int placeholderResId = R.drawable.default_img1;
    /**
     * Scratch arrays for the row being bound; they are overwritten on every getView call, so their
     * contents are only valid during that call.
     */
    private ArticleImageUrlFormat urlFormat = new ArticleImageUrlFormat(false);
    
    private ArrayList<Article> articles;
    private final int columnCount = 3;
    private final float density = 2f;
    private int lastRow = 0;

    private final int imageSize;
    private int padding;
    
    private Article[] rowItems = new Article[3];
    private int[] rowPositions = new int[3];
    
    public ChannelPicsAdapter(Context context) {
        DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        padding = (int) (density * metrics.density);
        // The dp-to-pixel value is rounded to nearest. For example, metrics.density 1.5 gives 2 ×
        // 1.5 + 0.5 = 3.5, so 3 px.
        padding = (int) (density * metrics.density + 0.5f);
        // Screen width minus 8 × 2 dp, split over three columns. For example, 1080 px wide at
        // density 3 gives (1080 − 48) / 3 = 344 px per image.
        imageSize = (metrics.widthPixels - (int) (8 * density * metrics.density)) / columnCount;
        
    }

    public void setData(ArrayList<Article> articles, boolean notifyNow) {
        this.articles = articles;
        if (notifyNow) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
    	int size = 0;
    	if (null != this.articles) {
    		float s = this.articles.size();
    		// Rows are rounded up, so a partial last row still counts. For example, 7 articles
    		// give ceil(7 / 3) = 3 rows.
    		size = (int) Math.ceil(s / columnCount);
    	}
    	if (size > 0) {
    		// With 7 articles lastRow becomes 2. This field is set only here, so getView's bottom
    		// padding relies on getCount having run after the latest data change.
    		lastRow = size - 1;
    	} else {
    		lastRow = size;
    	}
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private ChannelPicItemClickListener cellClickListener = 
    		new ChannelPicItemClickListener(this);
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ChannelPicsGroupHolder item = null;
    	// A new row inflates the layout once and builds its three cell holders; a recycled row
    	// gets them back from its tag.
    	if (null == convertView) {
        	item = new ChannelPicsGroupHolder(this);
        	LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        	convertView = inflater.inflate(R.layout.channel_pic_row, null);
        	item.view = convertView;
        	item.leftHolder = createCellHolder(convertView.findViewById(R.id.channel_photo_1));
        	item.midHolder = createCellHolder(convertView.findViewById(R.id.channel_photo_2));
        	item.rightHolder = createCellHolder(convertView.findViewById(R.id.channel_photo_3));
        	convertView.setTag(item);
    	} else {
    		item = (ChannelPicsGroupHolder)convertView.getTag();
    	}
    	
    	if (null != articles) {
    		int size = articles.size();
            int index = position * columnCount;
            // Row 2 of 7 articles starts at index 6: cell 0 gets article 6, and cells 1 and 2 get
            // null, so they are hidden. When index equals size, every cell comes out null.
            if (size >= index) {
                for (int i = 0; i < columnCount; ++i) {
                    if (index + i < size) {
                        rowItems[i] = articles.get(index + i);
                    } else {
                        rowItems[i] = null;
                    }
                    rowPositions[i] = position * columnCount + i;
                }
            } else {
                for (int i = 0; i < columnCount; ++i) {
                    rowItems[i] = null;
                    // Out-of-range rows and a null list leave every cell empty with position 0.
                    rowPositions[i] = 0;
                }
            }
    	} else {
    		for (int i = 0; i < columnCount; ++i) {
                rowItems[i] = null;
                rowPositions[i] = 0;
            }
    	}

        bindCell(rowItems[0], item.leftHolder, rowPositions[0]);
        bindCell(rowItems[1], item.midHolder, rowPositions[1]);
        bindCell(rowItems[2], item.rightHolder, rowPositions[2]); 
        
        // The first row gets extra top padding and the last row extra bottom padding. A single-row
        // list has lastRow 0, so the first branch wins and it gets no bottom padding.
        if (position == 0) {
            item.view.setPadding(padding, padding, padding, 0);
        } else if (position == lastRow) {
            item.view.setPadding(padding, 0, padding, padding);
        } else {
            item.view.setPadding(padding, 0, padding, 0);
        }

        return convertView;
    }

    private void bindCell(Article me, ChannelPicHolder holder, int position) {
        // The view id carries the article's absolute index for the cell click listener.
        holder.view.setId(position);
        // Called for every cell, filled or empty, before the branch below, with the placeholder
        // resource.
        ImageUtility.cancelAqueryLoad(holder.image,
        		placeholderResId);
        if (null != me) {
            if (holder.view.getVisibility() != View.VISIBLE) {
                holder.view.setVisibility(View.VISIBLE);
            }
            // The badge shows the number of pictures for a PictureArticle and the number of ads
            // for an AdArticleMulti; any other type, or a null list, shows 0.
            int number = 0;
            if (me instanceof PictureArticle) {
            	ArrayList<?> content = ((PictureArticle) me).getArticleData();
            	number = content == null ? 0 : content.size();
            	
            } else if (me instanceof AdArticleMulti) {
            	ArrayList<AdArticle> ads = ((AdArticleMulti) me).getAds();
            	number = ads == null ? 0 : ads.size();
            }
            String image = this.urlFormat.format(me, null, null);
            holder.title.setText(String.valueOf(number));
            ImageUtility.loadImage(holder.image, image, imageSize,
            		placeholderResId, false);	
        } else {
            if (holder.view.getVisibility() == View.VISIBLE) {
                // GONE rather than INVISIBLE, so the trailing cells of a partial last row take no
                // space.
                holder.view.setVisibility(View.GONE);
            }
        }
    }

    private ChannelPicHolder createCellHolder(View view) {
        final ChannelPicHolder holder = new ChannelPicHolder(this);
        // Each cell shares the same listener instance, which tells cells apart only through the
        // view id set in bindCell.
        view.setOnClickListener(cellClickListener);
        view.setPadding(padding, padding, padding, padding);
        holder.view = view;
        holder.image = (ImageView) view.findViewById(R.id.channel_photo);
        holder.title = (TextView) view.findViewById(R.id.channel_photo_num);
        Fonts.defaultFont(holder.title);

        ImageView imageView = holder.image;
        if (imageView != null) {
            // 图片大小固定为每列的宽度
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                lp.width = imageSize;
                lp.height = imageSize;
                imageView.setLayoutParams(lp);
            }
        }

        return holder;
    }
    
    private AdapterInnerItemClickListener itemClickListener;
    public void setAdapterInnerItemClickListener(
    		AdapterInnerItemClickListener listener) {
    	itemClickListener = listener;
    }
    /**
     * Static accessor that lets the cell click listener, which lives in another package, reach the
     * private item listener.
     */
    public static AdapterInnerItemClickListener getItemClickListener(
    		ChannelPicsAdapter instance) {
    	return instance.itemClickListener;
    }
    
}
