package com.dalreren.perftest;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stand-in for JiaoZiVideoPlayer's JZDataSource (cn.jzvd, not served by Maven Central): the urls
 * of one video by clarity name, the one being played, its title and the caller's extra values.
 */
public class VideoDataSource {

    public LinkedHashMap<String, Object> urlMap = new LinkedHashMap<>();
    public int currentUrlIndex;
    public String title = "";
    public HashMap<String, String> headerMap = new HashMap<>();
    public boolean looping;
    public Object[] extra;

    public VideoDataSource(String url) {
        urlMap.put("URL_KEY_DEFAULT", url);
    }

    public VideoDataSource(String url, String title) {
        this(url);
        this.title = title;
    }

    public VideoDataSource(LinkedHashMap<String, Object> urlMap, String title) {
        this.urlMap.putAll(urlMap);
        this.title = title;
    }

    /** The url being played, or null when there is none. */
    public Object getCurrentUrl() {
        Object key = getCurrentKey();
        return key == null ? null : urlMap.get(key);
    }

    /** The clarity name of the url being played, or null when there is none. */
    public Object getCurrentKey() {
        int i = 0;
        for (String key : urlMap.keySet()) {
            if (i++ == currentUrlIndex) {
                return key;
            }
        }
        return null;
    }

    /** A copy with the same urls, title, headers and extra values. */
    public VideoDataSource copy() {
        VideoDataSource copy = new VideoDataSource(urlMap, title);
        copy.currentUrlIndex = currentUrlIndex;
        copy.headerMap.putAll(headerMap);
        copy.looping = looping;
        copy.extra = extra;
        return copy;
    }
}
