package com.zenvomex.mooker.adapter;

import com.zenvomex.mooker.model.Viewpoint;

/**
 * Callbacks from a picture page to its host. The position arguments are page or list indices.
 */
public interface PicArticleAdapter$OnClickAction {
      public void checkandagree(Viewpoint viewpoint);
      public void allviewpoint();
      public void newClick();
      public void shareClick();
      public void imageClick(int position);
      public void videoClick();
      public void loadViewPointData(int position);
      public void subListItemClick(int position);
  }
