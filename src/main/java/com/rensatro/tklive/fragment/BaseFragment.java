/*
 * Gives every subclass one lifecycle provider tied to this fragment. Rx streams can bind to it and
 * end their subscription at a chosen Lifecycle.Event.
 */
package com.rensatro.tklive.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

public class BaseFragment extends Fragment {
  /**
   * Created by the field initialiser during construction, so the provider exists before any
   * lifecycle callback runs.
   */
  private final LifecycleProvider<Lifecycle.Event> lifecycleProvider =
      AndroidLifecycle.createLifecycleProvider(this);

  protected LifecycleProvider<Lifecycle.Event> getLifecycleProvider() {
    return lifecycleProvider;
  }
}
