package com.zenvomex.mooker.provider;

/**
 * 文章游标的移动顺序。
 */
public enum RawArticleCursor$MoveOrder {
    
    /**
     * 自然降序。
     */
    NATURAL_DESC,
    
    /**
     * 自然升序。
     */
    NATURAL_ASC
}
