/*
 * Single shared source of post data. Paged lists and single posts come from the network through a
 * Retrofit PostService, and favourite posts are kept in an in-memory list. Each kind of data has
 * one LiveData, and every call returns that same object, so a response reaches all of its
 * observers when it arrives. Favourites are added and removed by post id and published only when
 * getTopPosts is called.
 */
package com.bravetec.sportsnews.repository;

import androidx.lifecycle.MutableLiveData;

import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.dto.net.ResultPost;
import com.bravetec.sportsnews.dto.net.ResultPosts;
import com.bravetec.sportsnews.retrofit.PostService;
import com.bravetec.sportsnews.retrofit.ServiceBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Repository {

    private static Repository REPOSITORY;

    private MutableLiveData<ResultPosts> posts = new MutableLiveData<>();
    private MutableLiveData<ResultPost> post = new MutableLiveData<>();

    private MutableLiveData<List<Post>> top = new MutableLiveData<>();
    private final PostService service;
    private final List<Post> topPosts;

    /**
     * Created on the first call; later calls return the same instance, so all callers share its
     * LiveData and favourites.
     */
    public static Repository getInstance() {
        if (REPOSITORY == null) {
            REPOSITORY = new Repository();
        }
        return REPOSITORY;
    }

    private Repository() {
        service = ServiceBuilder.buildService(PostService.class);
        topPosts = new ArrayList<>();
    }

    public MutableLiveData<ResultPosts> getPosts(int page, int count) {
        // Returns at once; the body is posted when the response arrives, and on failure nothing is
        // posted, so observers keep the previous value.
        service.getPostByPage(page, count).enqueue(new Callback<ResultPosts>() {
            @Override
            public void onResponse(Call<ResultPosts> call, Response<ResultPosts> response) {
                posts.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ResultPosts> call, Throwable t) {
                t.printStackTrace();
            }
        });
        return posts;
    }

    public MutableLiveData<ResultPosts> getPosts() {
        return posts;
    }

    public MutableLiveData<ResultPost> getPost(int postId) {
        // Works like getPosts: one shared LiveData receives each post's details as they arrive.
        service.getPostDetialsById(postId).enqueue(new Callback<ResultPost>() {
            @Override
            public void onResponse(Call<ResultPost> call, Response<ResultPost> response) {
                post.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ResultPost> call, Throwable t) {
                t.printStackTrace();
            }
        });
        return post;
    }

    public void addPost(Post post) {
        // A post is added only when no stored post has the same id, so adding a post with id 7
        // twice leaves one entry.
        boolean isPresent = false;
        for (Post topPost : topPosts) {
            if (topPost.getId().equals(post.getId())) {
                isPresent = true;
                break;
            }
        }
        if (!isPresent) {
            topPosts.add(post);
        }
    }

    public void removePost(Post post) {
        for (Post topPost : topPosts) {
            if (topPost.getId().equals(post.getId())) {
                // Leaving the loop right after removing stops the iteration over a list that was
                // just changed, which would throw ConcurrentModificationException.
                topPosts.remove(topPost);
                break;
            }
        }
    }


    public MutableLiveData<List<Post>> getTopPosts() {
        // Publishes the stored list itself on each call, so observers receive its current
        // contents.
        top.postValue(topPosts);
        return top;
    }
}
