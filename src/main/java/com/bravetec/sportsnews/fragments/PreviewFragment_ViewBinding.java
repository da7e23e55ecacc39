/*
 * Connects PreviewFragment's bound fields and click handler to the views of its layout;
 * ButterKnife.bind in PreviewFragment constructs it. The constructor looks up each view by id,
 * assigns it to the fragment's field and routes clicks on the star to onImageClick. unbind undoes
 * all of this and may run only once; a second call throws IllegalStateException.
 */
package com.bravetec.sportsnews.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravetec.sportsnews.R;

public class PreviewFragment_ViewBinding implements Unbinder {
  private PreviewFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View starImageView;

  @UiThread
  public PreviewFragment_ViewBinding(PreviewFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.post_text_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.post_text_desc, "field 'desc'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.star_image, "field 'starImage' and method 'onImageClick'");
    target.starImage = Utils.castView(view, R.id.star_image, "field 'starImage'", ImageView.class);
    starImageView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewFragment target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.desc = null;
    target.starImage = null;

    starImageView.setOnClickListener(null);
    starImageView = null;
  }
}
