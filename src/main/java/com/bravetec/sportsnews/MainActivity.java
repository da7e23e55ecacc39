/*
 * A two-page ViewPager puts the latest-list fragment at position 0 and the Top fragment at
 * position 1. The activity is the CallbackListener that their rows report to. A tap arrives as a
 * bare row position, and onItemClick matches it to the list of the page in view, read from the
 * activity's PostsViewModel. It then starts SecondActivity with that post's id.
 */
package com.bravetec.sportsnews;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bravetec.sportsnews.dto.net.Post;
import com.bravetec.sportsnews.fragments.BaseFragment;
import com.bravetec.sportsnews.fragments.BasketSportFragment;
import com.bravetec.sportsnews.fragments.TopBasketSportFragment;
import com.bravetec.sportsnews.viewmodels.PostsViewModel;

import java.util.List;

/**
 * Shows the latest posts and the favourites as two pages. The pager keeps both pages' views and
 * resumes both, so each reloads when the preview closes. A tapped row opens its post's preview.
 */
public class MainActivity extends FragmentActivity implements BaseFragment.CallbackListener {

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        // With this legacy behavior every attached page is resumed, not only the one in view. The
        // resume-only-current mode would leave the hidden page started but never resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment is yet tagged for the
                // position, so after a restore the existing fragments are reused.
                return position == 0 ? new BasketSportFragment() : new TopBasketSportFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.latest : R.string.top);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Scoped to the activity, this gives the same PostsViewModel for as long as the activity
        // lives.
        PostsViewModel postsViewModel = ViewModelProviders.of(this).get(PostsViewModel.class);
        // The position only has meaning in the list that the page in view drew from: page 0 reads
        // the value of getPosts(false), page 1 the Top list.
        List<Post> posts = pager.getCurrentItem() == 0
                ? postsViewModel.getPosts(false).getValue().getPosts()
                : postsViewModel.getTopPost().getValue();
        // The Integer id is unboxed into an int extra, the type SecondActivity reads back.
        startActivity(new Intent(this, SecondActivity.class)
                .putExtra(SecondActivity.POST_ID, posts.get(position).getId()));
    }
}
