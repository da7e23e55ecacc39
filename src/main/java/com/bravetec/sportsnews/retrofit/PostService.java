/*
 * Declares Retrofit GET calls that fetch a page of posts by page number and count, or one post by
 * id, each sending a max-age=0 cache header.
 */
package com.bravetec.sportsnews.retrofit;

import com.bravetec.sportsnews.dto.net.ResultPost;
import com.bravetec.sportsnews.dto.net.ResultPosts;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Retrofit interface for the server's JSON post endpoints.
 */

public interface PostService {
    /**
     * The list query excludes content, categories, tags, comments and custom fields from each
     * returned post.
     */
    @Headers({"Cache-Control: max-age=0", "User-Agent: Wordpress"})
    @GET("?json=get_posts&exclude=content,categories,tags,comments,custom_fields")
    Call<ResultPosts> getPostByPage(
            @Query("page") int page, @Query("count") int count);

    @Headers({"Cache-Control: max-age=0", "User-Agent: Wordpress"})
    @GET("?json=get_post")
    Call<ResultPost> getPostDetialsById(@Query("id") int id);

}
