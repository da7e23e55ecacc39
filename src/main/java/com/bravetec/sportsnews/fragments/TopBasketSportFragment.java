/*
 * Lists the posts marked as favourite. It reads the view model's top posts instead of the paged
 * feed and sets up its adapter the same way as the general list.
 */
package com.bravetec.sportsnews.fragments;

import android.view.View;

import com.bravetec.sportsnews.R;
import com.bravetec.sportsnews.adapters.BasketSportAdapter;
import com.bravetec.sportsnews.adapters.IAdapter;
import com.bravetec.sportsnews.helpers.NetworkHelper;

public class TopBasketSportFragment extends BaseFragment {


    @Override
    protected IAdapter createAdapter() {
        if(adapter == null) {
            adapter = new BasketSportAdapter(getActivity(), this.listener);
        }
        recycler.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // When online and no favourites are loaded, the info text shows a prompt instead of
        // staying hidden as the base updateUI leaves it.
        if (NetworkHelper.isOnline(getActivity()) && postsList.isEmpty()) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.top_message));
        }
    }

    @Override
    protected void loadData(boolean rerun) {
        postsViewModel
                .getTopPost()
                .observe(getViewLifecycleOwner(),
                        posts -> {
                            // Once there are favourites the prompt is hidden and cleared; an empty
                            // result leaves whatever updateUI set.
                            if (!posts.isEmpty()) {
                                infoText.setVisibility(View.GONE);
                                infoText.setText("");
                            }
                            cancelRefresh();
                            postsList.clear();
                            postsList.addAll(posts);
                            adapter.submitList(postsList);
                            updateAdapter();
                        });
    }
}
