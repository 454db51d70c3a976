/*
 * Plain holder for one history entry's video id, title and thumbnail URL, each null until its
 * setter runs; HistoryAdapter shows the title.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.Utils.List.Item;

public class HistoryItem {

    private String videoId;
    private String videoTitle;
    private String videoThumbUrl;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }
}
