/*
 * Exposes the post list and top posts as LiveData taken from the shared Repository singleton; each
 * getPosts call swaps in whichever LiveData the repository returns.
 */
package com.bravetec.sportsnews.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.dto.net.ResultPosts;
import com.bravetec.sportsnews.repository.Repository;

import java.util.List;

public class PostsViewModel extends ViewModel {
    private Repository repository = Repository.getInstance();
    private MutableLiveData<ResultPosts> posts;

    public MutableLiveData<ResultPosts> getPosts(boolean newRequest) {
        if (posts == null) {
            posts = new MutableLiveData<>();
        }
        // A new request asks for page 1 with 20 posts; otherwise the repository's no-argument
        // getPosts is used.
        if (newRequest) {
            posts = repository.getPosts(1, 20);
        } else {
            posts = repository.getPosts();
        }
        return posts;
    }

    public MutableLiveData<List<Post>> getTopPost() {
        return repository.getTopPosts();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.repository = null;
    }

}
