/** Stand-in for the Umeng share SDK (not served by any registry): an entry of the share board. */
package com.umeng.socialize.shareboard;

/**
 * 分享面板上的一项
 */
public class SnsPlatform {

    public String mShowWord;  //显示的文字
    public String mKeyword;  //关键字

    public SnsPlatform(String showWord, String keyword) {
        this.mShowWord = showWord;
        this.mKeyword = keyword;
    }
}
