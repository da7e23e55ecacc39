/*
 * Gson fills url from one thumbnail size's JSON object.
 */
package com.bravetec.sportsnews.dto.net;

public class Image {
    private String url;

    public String getUrl() {
        return url;
    }
}
