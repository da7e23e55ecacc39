/*
 * Gson model of one post from the site. favor starts false and changes only through setFavor.
 */
package com.bravetec.sportsnews.dto.net;

import com.google.gson.annotations.SerializedName;

public class Post {
    /**
     * Boxed, so it stays null when the reply has no id.
     */
    private Integer id;
    private String title;
    private String content;
    @SerializedName("thumbnail_images")
    private ThumbnailImages thumbnailImages;
    // The app's own favourite flag; the site does not send it.
    private boolean favor;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ThumbnailImages getThumbnailImages() {
        return thumbnailImages;
    }

    public boolean isFavor() {
        return favor;
    }

    public void setFavor(boolean favor) {
        this.favor = favor;
    }
}
