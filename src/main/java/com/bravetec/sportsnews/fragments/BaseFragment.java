/*
 * Base for the screens that list posts: it inflates a shared layout, binds its views, gets a
 * PostsViewModel and gives the list a vertical LinearLayoutManager. Subclasses supply loadData and
 * createAdapter. loadData observes a source of posts, refills postsList and hands it to the
 * adapter, and createAdapter builds that adapter and attaches it to the list. updateUI switches
 * between the list and a no-connection message by checking the network. A pull-to-refresh or each
 * resume reloads the data when online. The host activity must implement CallbackListener, and
 * subclasses pass it to their adapters.
 */
package com.bravetec.sportsnews.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetec.sportsnews.R;
import com.bravetec.sportsnews.adapters.BaseAdapter;
import com.bravetec.sportsnews.adapters.IAdapter;
import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.helpers.NetworkHelper;
import com.bravetec.sportsnews.viewmodels.PostsViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    @BindView(R.id.list)
    protected RecyclerView recycler;

    @BindView(R.id.messageText)
    protected TextView infoText;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Posts currently shown; subclasses clear and refill this one list on each load and submit it
     * to the adapter.
     */
    protected List<Post> postsList = new ArrayList<>();
    protected PostsViewModel postsViewModel;
    protected BaseAdapter adapter;
    protected CallbackListener listener;
    private Unbinder unbinder;

    public interface CallbackListener {
        void onItemClick(int position);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement CallbackListener makes attach fail at once, so listener
        // is non-null from here until onDestroy clears it.
        if (context instanceof CallbackListener) {
            listener = (CallbackListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement CallbackListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.posts_fragment, container, false);
        // Binding must come before any use of recycler, infoText or refreshLayout, because those
        // fields are null until then.
        unbinder = ButterKnife.bind(this, view);

        postsViewModel = ViewModelProviders.of(this).get(PostsViewModel.class);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Creating the adapter first lets updateAdapter, reached through updateUI, notify an
        // existing adapter instead of creating one.
        createAdapter();
        updateUI();
        refreshLayout.setOnRefreshListener(() -> {
            if (NetworkHelper.isOnline(getContext())) {
                postsList.clear();
                loadData(true);
                updateUI();
            } else {
                // Offline, no load runs, so nothing else would stop the refresh spinner; it is
                // stopped here.
                cancelRefresh();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(NetworkHelper.isOnline(getActivity())) {
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, so any view access after this point finds null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The host activity is dropped so this fragment keeps no reference to it after
        // destruction.
        this.listener = null;
        super.onDestroy();
    }

    protected abstract void loadData(boolean rerun);

    /**
     * Subclasses may override this, call it first and then adjust infoText.
     */
    protected void updateUI(){
        if (NetworkHelper.isOnline(getActivity())) {
            infoText.setVisibility(View.GONE);
            updateAdapter();
            recycler.setVisibility(View.VISIBLE);
        } else {
            recycler.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(R.string.info_no_connection);
        }
    }

    /**
     * The default creates nothing and leaves adapter null. Subclasses override it to create the
     * adapter once and attach it to each new view.
     */
    protected IAdapter createAdapter(){
        return null;
    }

    /**
     * With no adapter yet this falls back to createAdapter; otherwise every row is redrawn through
     * notifyDataSetChanged.
     */
    protected void updateAdapter() {
        if(adapter == null){
            createAdapter();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    protected void cancelRefresh(){
        refreshLayout.setRefreshing(false);
    }
}
