/*
 * Finds the view with id list in the source, casts it and assigns it to the target's mRecycler
 * field; findRequiredView throws when no such view exists. unbind sets that field to null again.
 */
package com.brabetix.lhz.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.brabetix.lhz.R;

public class TravelListFragment$$ViewBinder<T extends com.brabetix.lhz.ui.fragment.TravelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.list, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
  }
}
