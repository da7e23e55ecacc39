/*
 * Places a PreviewFragment, built from the intent's post id, in the window's content view, and
 * leaves the loading and drawing to it.
 */
package com.bravetec.sportsnews;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bravetec.sportsnews.fragments.PreviewFragment;

/**
 * Shows the preview of the post whose id the intent carries.
 */
public class SecondActivity extends FragmentActivity {

    public static final String POST_ID = "postId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it held, so adding again
        // would stack a second preview.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content,
                            PreviewFragment.newInstance(getIntent().getIntExtra(POST_ID, 0)))
                    .commit();
        }
    }
}
