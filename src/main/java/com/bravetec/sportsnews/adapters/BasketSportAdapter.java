/*
 * Binds each post to a post_item row and reports taps to the CallbackListener given to the
 * constructor. Views are looked up on each bind rather than cached in a holder.
 */
package com.bravetec.sportsnews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.bravetec.sportsnews.R;
import com.bravetec.sportsnews.dto.net.Image;
import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.fragments.BaseFragment;

/**
 * A row shows the post's title and medium image. A tap on a row tells the listener its position.
 */
public class BasketSportAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final BaseFragment.CallbackListener listener;

    public BasketSportAdapter(Context context, BaseFragment.CallbackListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.post_item, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass serves as the holder.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // The position is read at click time, so a recycled row reports the row it now shows.
        // During a layout change it can be -1, which is passed on as is.
        view.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Post post = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.post_title)).setText(post.getTitle());
        ImageView image = holder.itemView.findViewById(R.id.post_image);
        // Cleared first, so a recycled row doesn't keep the last post's picture while loading or
        // when this post has no medium size.
        image.setImageDrawable(null);
        Image medium = post.getThumbnailImages().getMedium();
        if (medium != null) {
            // Picasso cancels any earlier request aimed at the same ImageView, so a late image for
            // the old post doesn't land here.
            Picasso.get().load(medium.getUrl()).into(image);
        }
    }
}
