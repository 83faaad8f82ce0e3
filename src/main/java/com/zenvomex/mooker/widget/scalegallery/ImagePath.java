/*
 * Mutable holder for one image path string; the local-image gallery adapter decodes it as a file
 * path.
 */
package com.zenvomex.mooker.widget.scalegallery;

public class ImagePath
{
  private String imgPath;

  public String getImgPath()
  {
    return this.imgPath;
  }

  public void setImgPath(String paramString)
  {
    this.imgPath = paramString;
  }

  public ImagePath()
  {
  }

  public ImagePath(String paramString)
  {
    this.imgPath = paramString;
  }
}
