package com.velrorex.diandianbus.bean;

/**
 * 网页信息：地址、是否缓存、标题
 */
public class PageInfo {
    private String url;
    private boolean cache;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
