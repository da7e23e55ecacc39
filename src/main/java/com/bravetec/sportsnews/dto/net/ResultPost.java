/*
 * Gson body of a single-post reply, holding that post.
 */
package com.bravetec.sportsnews.dto.net;

public class ResultPost {
    private Post post;

    public Post getPost() {
        return post;
    }
}
