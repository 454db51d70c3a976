/*
 * Gson model for one search result: id, thumbnail source and title, each read from its annotated
 * JSON key.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.searchapi.model;

import com.google.gson.annotations.SerializedName;

public class Video {
    @SerializedName("thumbnail_src")
    private String thumbnailSrc;
    @SerializedName("title")
    private String title;
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public String getThumbnailSrc() {
        return thumbnailSrc;
    }

    /**
     * Trims titles longer than 40 characters to 40 plus "..." and stores that back; a 50-character
     * title becomes 43 characters, and later calls return the same string.
     */
    public String getTitle() {
        if (title != null && title.length() > 40)
            title = title.substring(0, 40) + "...";
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnailSrc(String thumbnailSrc) {
        this.thumbnailSrc = thumbnailSrc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
