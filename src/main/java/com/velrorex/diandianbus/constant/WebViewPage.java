/*
 * Maps a page id to its URL, title and cache flag; only LIST_LINE is handled, and any other id
 * returns a PageInfo with no setter called.
 */
package com.velrorex.diandianbus.constant;

import com.velrorex.diandianbus.bean.PageInfo;
import com.velrorex.diandianbus.common.AppUrls;

public class WebViewPage {
    public static final int LIST_LINE = 1;

    public static PageInfo getPage(int pageid) {
        PageInfo pageInfo = new PageInfo();
        switch (pageid) {
            case LIST_LINE:
                pageInfo.setUrl(AppUrls.list_line());
                pageInfo.setCache(false);
                pageInfo.setTitle("线路列表");
                break;
        }
        return pageInfo;
    }
}
