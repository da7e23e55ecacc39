/*
 * Gson body of a post-list reply, with the posts in the order sent.
 */
package com.bravetec.sportsnews.dto.net;

import java.util.List;

public class ResultPosts {
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}
