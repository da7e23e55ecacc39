/*
 * Holds one post's LiveData for a screen, fetched through the shared Repository singleton on first
 * request, and passes adding or removing top posts to that repository.
 */
package com.bravetec.sportsnews.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.dto.net.ResultPost;
import com.bravetec.sportsnews.repository.Repository;

public class PostViewModel extends ViewModel {
    private Repository repository = Repository.getInstance();
    private MutableLiveData<ResultPost> post;

    /**
     * Only the first call loads; later calls return the same LiveData even if postId differs.
     */
    public MutableLiveData<ResultPost> getPost(int postId) {
        if (post == null) {
            post = new MutableLiveData<>();
            loadPost(postId);
        }
        return post;
    }

    /**
     * Swaps the placeholder for the repository's own LiveData.
     */
    private void loadPost(int postId) {
        post = repository.getPost(postId);
    }

    public void addTopPost(Post post) {
        repository.addPost(post);
    }

    public void deleteTopPost(Post post) {
        repository.removePost(post);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.repository = null;
    }
}
