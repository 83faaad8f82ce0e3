/*
 * Holds the IDs of the three raw resources, files packaged unchanged and read back as a stream,
 * under the 0x7f06 prefix as entries 0 to 2.
 */
package com.zenvomex.mooker;

public final class R$raw {
    public static final int article_detail_html_img_temple=0x7f060000;
    public static final int article_detail_html_text_temple=0x7f060001;
    public static final int push=0x7f060002;
}
