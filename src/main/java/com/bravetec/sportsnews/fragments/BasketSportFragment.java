/*
 * Shows the general list of posts. loadData observes the view model's posts and refills the shared
 * list with each delivered result, and the single adapter is reused across views.
 */
package com.bravetec.sportsnews.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravetec.sportsnews.adapters.BasketSportAdapter;
import com.bravetec.sportsnews.adapters.IAdapter;

public class BasketSportFragment extends BaseFragment {

    public BasketSportFragment() { }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected IAdapter createAdapter() {
        // Only one adapter is created per fragment. Each new view's list is given the same one.
        if(adapter == null) {
            adapter = new BasketSportAdapter(getActivity(), this.listener);
        }
        recycler.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void loadData(boolean rerun) {
        // The observer is tied to the view lifecycle, so it stops with the view. Each result stops
        // the refresh spinner, replaces postsList with the received posts, submits it and redraws
        // the rows.
        postsViewModel.getPosts(rerun).observe(getViewLifecycleOwner(),
                posts -> {
                    cancelRefresh();
                    postsList.clear();
                    postsList.addAll(posts.getPosts());
                    adapter.submitList(postsList);
                    updateAdapter();
                });
    }

}
