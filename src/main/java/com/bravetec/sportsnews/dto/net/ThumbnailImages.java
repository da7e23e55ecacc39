/*
 * Gson holder of a post's thumbnail sizes; medium is null when the reply lacks it.
 */
package com.bravetec.sportsnews.dto.net;

public class ThumbnailImages {
    private Image medium;

    public Image getMedium() {
        return medium;
    }
}
