/*
 * Holds two image strings, orgImg and thmImg, plus a visible flag that starts true; the network
 * gallery adapter reads orgImg through getOrg_img.
 */
package com.zenvomex.mooker.widget.scalegallery;

public class ImageUrl
{
  private String orgImg;
  private String thmImg;
  private boolean visible = true;

  public ImageUrl()
  {
  }

  /**
   * First argument is orgImg, second thmImg.
   */
  public ImageUrl(String paramString1, String paramString2)
  {
    this.orgImg = paramString1;
    this.thmImg = paramString2;
  }

  public String getOrg_img()
  {
    return this.orgImg;
  }

  public void setOrg_img(String paramString)
  {
    this.orgImg = paramString;
  }

  public String getThm_img()
  {
    return this.thmImg;
  }

  public void setThm_img(String paramString)
  {
    this.thmImg = paramString;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public void setVisible(boolean paramBoolean)
  {
    this.visible = paramBoolean;
  }
}
