/*
 * Base of the post list adapters. ListAdapter diffs each submitted list off the main thread with
 * the callback below, so only rows that changed are bound again.
 */
package com.bravetec.sportsnews.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bravetec.sportsnews.dto.net.Post;

/**
 * A list of posts. Posts with the same id are the same item.
 */
public abstract class BaseAdapter extends ListAdapter<Post, RecyclerView.ViewHolder>
        implements IAdapter {

    protected BaseAdapter() {
        super(new DiffUtil.ItemCallback<Post>() {
            @Override
            public boolean areItemsTheSame(@NonNull Post oldItem, @NonNull Post newItem) {
                return oldItem.getId().equals(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull Post oldItem, @NonNull Post newItem) {
                // Only titles are compared, so a post whose image or favourite flag changed under
                // the same title keeps its drawn row.
                return oldItem.getTitle().equals(newItem.getTitle());
            }
        });
    }
}
