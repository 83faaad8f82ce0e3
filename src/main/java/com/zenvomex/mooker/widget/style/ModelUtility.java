/*
 * Resolves the app's day or night mode and applies matching colors, backgrounds and images to
 * views. The mode is cached in a static field. The first successful getModel call registers a
 * preference listener and loads the stored skin state; later calls return the cache, which
 * setCurrentModel replaces. The color helpers return invalide_value when there is no context, and
 * callers then leave the view unchanged. This class only adds and removes observers.
 */
package com.zenvomex.mooker.widget.style;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvomex.mooker.R;
import com.zenvomex.mooker.model.article.Article;
import com.zenvomex.mooker.utils.SettingPreferenceUtil;
import com.zenvomex.mooker.widget.style.Styleable.Model;

import java.util.ArrayList;
import java.util.List;

import unnamed.SkinChangeListener;

public class ModelUtility {

    /**
     * Sentinel for no color; callers test color != invalide_value before applying a color.
     */
    public static final Integer invalide_value = Integer.MAX_VALUE;

    /**
     * Becomes true once the preference listener is registered; until then, each getModel call
     * tries again.
     */
    private static boolean mRegistered = false;
    
    public static final int def_text_color_day_resID = R.color.generic_text_color_day;
    public static final int def_text_color_night_resID = R.color.generic_text_color_night;
    
    public static final int def_Bg_day_resID = R.color.generic_bg_color_day;
    public static final int def_Bg_night_resID = R.color.generic_bg_color_night;
    
    private static final Model defaultModel = Model.DAY;
    private static Model mCurrentModel = defaultModel;
    
    /**
     * Held in a static field so that the same listener instance is registered and stays
     * referenced.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener mSettingListener = new SkinChangeListener();
    
    /**
     * Static, so observers stay listed until they are unregistered.
     */
    private static List<ModelObserver> mObservers = new ArrayList<ModelObserver>();
    
    public static void checkTextStyle(TextView view){
        checkTextStyle(view, def_text_color_day_resID, def_text_color_night_resID);
    }
    public static void checkWithDeepColor(TextView view){
        checkTextStyle(view);
    }
    public static void checkWithLightColor(TextView view){
        checkTextStyle(view, R.color.generic_text_linght_color_night, R.color.generic_text_linght_color_day);
    }    
    /**
     * A null model matches neither branch and leaves the text color as it is.
     */
    public static void checkTextStyle(TextView view,int day_resID,int night_resID){
        if(view == null){
            return;
        }         
        int color = invalide_value;
        Model model = getModel(view.getContext());
        if(model == Model.NIGHT){
            color = getColor(view, night_resID);
        }else if(model == Model.DAY){
            color = getColor(view, day_resID);
        }
        if(color != invalide_value)
            view.setTextColor(color);
    }        
    
    public static void checkBg(View view, int day_resID, int night_resID){
        if(view == null){
            return;
        }
        
        Model model = getModel(view.getContext());
        if(model == Model.NIGHT){
            view.setBackgroundResource(night_resID);
        }else if(model == Model.DAY){
            view.setBackgroundResource(day_resID);
        }        
    }
    /**
     * Only sets the night resource; in day mode, the view keeps whatever background it already
     * has.
     */
    public static void checkBg(View view, int night_resID){
        if(view == null){
            return;
        }
        
        Model model = getModel(view.getContext());
        if(model == Model.NIGHT){
            view.setBackgroundResource(night_resID);
        }        
    }
    public static void checkBg(View view){
        checkBg(view,def_Bg_day_resID,def_Bg_night_resID);
    }
    
    /**
     * Follows the same rule as the two-argument checkBg: day mode leaves the image untouched.
     */
    public static void checkImg(ImageView view, int night_resID){
        if(view == null){
            return;
        }
        
        Model model = getModel(view.getContext());
        if(model == Model.NIGHT){
            view.setImageResource(night_resID);
        }        
    }
    public static void checkImg(ImageView view, int day_resID, int night_resID){
        if(view == null){
            return;
        }
        
        Model model = getModel(view.getContext());
        if(model == Model.NIGHT){
            view.setImageResource(night_resID);
        }else if(model == Model.DAY){
            view.setImageResource(day_resID);
        }        
    }
    
    public static void checkArticleTitle(TextView view,Article article){
        checkArticleTextView(view, article, R.color.article_readed_title_color, R.color.article_unreaded_title_color, R.color.article_readed_title_night_color, R.color.article_unreaded_title_night_color);
    }
    /**
     * A null article counts as unread; any mode other than DAY, including null, takes the night
     * pair.
     */
    public static void checkArticleTextView(TextView view,Article article,int dayRead,int dayUnread,int nightRead,int nightUnread){
        if(view == null){
            return;
        } 
        Context context= view.getContext();
        Model model = getModel(context);
        boolean isRead = article == null? false:article.isReaded();
        int color;
        if(model == Model.DAY){
            if(isRead){
                color = getColor(context,dayRead);
            }else{
                color = getColor(context,dayUnread);
            }
        }else{
            if(isRead){
                color = getColor(context,nightRead);
            }else{
                color = getColor(context,nightUnread);
            }
        }
        if(color != invalide_value){
            view.setTextColor(color);
        }
    }
    public static void checkArticleTime(TextView view,Article article){
        if(view == null){
            return;
        } 
        Context context= view.getContext();
        Model model = getModel(context);
        boolean isRead = article == null? false:article.isReaded();
        int color;
        if(model == Model.DAY){
            if(isRead){
                color = getColor(context,R.color.article_readed_time_color);
            }else{
                color = getColor(context,R.color.article_unreaded_time_color);
            }
        }else{
            if(isRead){
                color = getColor(context,R.color.article_readed_time_night_color);
            }else{
                color = getColor(context,R.color.article_unreaded_time_night_color);
            }
        }
        if(color != invalide_value){
            view.setTextColor(color);
        }
    }
    public static void checkArticleFooterInfo(TextView view){
        if(view == null){
            return;
        }
        Context context= view.getContext();        
        int color;
        if(getModel(context) == Model.DAY){
            color = getColor(context, R.color.article_info_color);
        }else{
            color = getColor(context, R.color.article_info_night_color);
        }        
        if(color != invalide_value)
            view.setTextColor(color);
    }
    
    public static int getColor(View view,int resID){
        if(view == null){
            return invalide_value;
        }
        return getColor(view.getContext(),resID);
    }
    /**
     * Resources.getColor throws for an unknown id, so only a null context yields the sentinel.
     */
    public static int getColor(Context context,int resID){
        if(context == null){
            return invalide_value;
        }
        return context.getResources().getColor(resID);
    }
    
    /**
     * judge the color at current model.
     * It's fit for the generic color
     * @param defaultColor returned when no color could be resolved
     * @return returns the generic base layer color
     */
    public static int getFitGenericBgColor(Context context,int defaultColor){
        // defaultColor is used only when no color resolves, for example with a null context or a
        // null model.
        Model model = getModel(context);
        int color = invalide_value;
        if(model == Model.NIGHT){
            color = getColor(context,def_Bg_night_resID);
        }else if(model == Model.DAY){
            color = getColor(context,def_Bg_day_resID);
        }
        if(color == invalide_value){
            color = defaultColor;
        }
        return color;
    }
    
    /**
     * Any mode other than DAY, including null, picks nightRes.
     */
    public static int fitRes(Context context,int dayRes,int nightRes){
        Model model = getModel(context);        
        return model == Model.DAY?dayRes:nightRes;
    }

	public static Model getDefaultModel(){
		return defaultModel;
	}
	
	public static void setCurrentModel(Model model){
		mCurrentModel = model;
	}
	
	public static Model getCurrentModel(){
		return mCurrentModel;
	}
	
	// registers the skin listener once and loads the stored skin state
	public static Model getModel(Context context){
		// Registration is retried on each call until it succeeds; after that, the stored state is
		// not read again and the cached mode is returned.
		if(!mRegistered){
			Model previous = mCurrentModel;
			try{
				SettingPreferenceUtil.registerSettingChangeListener(context, mSettingListener);
				mRegistered = true;
				// If getSkinState throws after registration, mRegistered is already true and the
				// cached mode stays.
				mCurrentModel = convertModel(SettingPreferenceUtil.getSkinState(context));
			}catch(Exception e){
				// The catch only repairs a null cache, restoring the mode seen before this call
				// or, failing that, DAY.
				if(mCurrentModel == null){
					mCurrentModel = previous == null?defaultModel:previous;
				}
			}
		}
		return mCurrentModel;
	}
	
	/**
	 * Returns the live list itself, so changes the caller makes show up in later registrations.
	 */
	public static List getObservers(){
		return mObservers;
	}
	
	public static void registerObserver(ModelObserver observer){
		// contains compares with equals, so an equal observer is not added twice; null is ignored.
		if(observer != null && !mObservers.contains(observer)){
			mObservers.add(observer);
		}
	}
	
	public static void unregisterObserver(ModelObserver observer){
		if(observer != null){
			mObservers.remove(observer);
		}
	}
	
	public static Model convertModel(boolean night){
		Model model = Model.DAY;
		if(night){
			model = Model.NIGHT;
		}
        return model;
    }
	
	/**
	 * Any mode other than DAY, including null, maps to true, meaning night.
	 */
	public static boolean convertModel(Model model){
		boolean night = false;
		if(model != Model.DAY){
			night = true;
		}
        return night;
    }

	public interface ModelObserver {
		void onModelChanged(Model model);
	}
}
