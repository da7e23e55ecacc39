/*
 * Shows the details of one post, chosen by the id that newInstance stores in the fragment
 * arguments. onCreate reads that id and gets a PostViewModel, and onCreateView inflates and binds
 * the views. onResume observes the post and fills in the image, title, HTML content and favourite
 * star. Tapping the star flips the post's favourite flag and updates the icon. It then adds the
 * post to the top posts or removes it through the view model.
 */
package com.bravetec.sportsnews.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.bravetec.sportsnews.R;
import com.bravetec.sportsnews.dto.net.Image;
import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.viewmodels.PostViewModel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PreviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PreviewFragment extends Fragment {

    /**
     * Argument key, prefixed with the class name so it does not clash with other keys in the
     * bundle.
     */
    private static final String DATA = PreviewFragment.class.getName() + "currentPost";
    private int postId;
    private PostViewModel postViewModel;
    @BindView(R.id.imageView3)
    ImageView imageView;
    @BindView(R.id.post_text_title)
    TextView title;
    @BindView(R.id.post_text_desc)
    TextView desc;
    @BindView(R.id.star_image)
    ImageView starImage;
    private Post currentPost;
    private Unbinder unbinder;

    public PreviewFragment() { }

    public static PreviewFragment newInstance(int postId) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt(DATA, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // postViewModel is obtained only when arguments exist, so the fragment must be created
            // through newInstance before onResume uses it.
            this.postId = getArguments().getInt(DATA);
            this.postViewModel = ViewModelProviders.of(this).get(PostViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_second, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first means a post with no medium image shows no picture instead of the one
        // left from an earlier load.
        imageView.setImageDrawable(null);
        postViewModel.getPost(this.postId).observe(getViewLifecycleOwner(), post -> {
            currentPost = post.getPost();
            Image medium = currentPost.getThumbnailImages().getMedium();
            if(medium != null) {
                // Picasso loads the image in the background and sets it on the view once it is
                // ready.
                Picasso.get().load(medium.getUrl()).into(imageView);
            }
            title.setText(currentPost.getTitle());
            // The content is HTML, so it is parsed into styled text rather than shown with its
            // tags.
            desc.setText(HtmlCompat.fromHtml(currentPost.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            starImage.setImageDrawable(getImage(currentPost.isFavor()));
        });
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * star2 marks a favourite post, star1 a normal one.
     */
    private Drawable getImage(boolean favor) {
        return favor ? getResources().getDrawable(R.drawable.star2) :
                getResources().getDrawable(R.drawable.star1);
    }

    /**
     * currentPost is set only after the post has loaded. A tap before then does nothing.
     */
    @OnClick(R.id.star_image)
    void onImageClick(View view) {
        if(currentPost == null) {
            return;
        }
        currentPost.setFavor(!currentPost.isFavor());
        starImage.setImageDrawable(getImage(currentPost.isFavor()));
        // The new flag decides the action: true adds the post to the top posts and false deletes
        // it, so repeated taps alternate between the two.
        if(currentPost.isFavor()) {
            postViewModel.addTopPost(currentPost);
        } else {
            postViewModel.deleteTopPost(currentPost);
        }
    }
}
