/*
 * Hilt base class for VideoCourseFragment. It lazily builds a fragment component, wraps the host
 * context, and injects the fragment once on attach. Each onAttach overload calls initContext
 * before getComponent, so the wrapper exists before injection runs. The injected flag limits
 * injection to the first attach. getContext, the layout inflater and the default ViewModel factory
 * are routed through the wrapper or the component.
 */
package com.solneto.exceleditor.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.solneto.xbqsdk.component.activity.VBFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;

import unnamed.ComponentOwner;
import unnamed.FragmentComponentProvider;
import unnamed.GetContextFix;
import unnamed.VideoCourseFragmentInjector;
import unnamed.ViewModelFactories;

public abstract class Hilt_VideoCourseFragment<T extends ViewBinding> extends VBFragment<T>
    implements ComponentOwner {
  /**
   * Built once by initContext and then reused; getContext returns it in place of the raw host
   * context.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Taken from GetContextFix when the wrapper is built. When true, getContext returns the wrapper
   * even while the superclass context is null.
   */
  public boolean disableGetContextFix;

  /**
   * Volatile so that a thread reading it outside the lock sees a fully constructed provider.
   */
  public volatile FragmentComponentProvider componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object getComponent() {
    // Double-checked locking: the unlocked check skips the lock after the first call, and the
    // locked check stops two threads from each building a provider.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentProvider(this);
        }
      }
    }
    return componentManager.getComponent();
  }

  public final void initContext() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach or after detach the superclass has no context, so null is returned unless the
    // fix is disabled. This holds even if a wrapper was built earlier.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Both onAttach overloads can run for one attach. Setting the flag first makes the second call
    // skip injection.
    if (!injected) {
      injected = true;
      ((VideoCourseFragmentInjector) getComponent())
          .injectVideoCourseFragment((VideoCourseFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a fresh wrapper around the inflater, so lookups from those views reach
    // this fragment's component.
    return inflater.cloneInContext(
        new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails fast if a fragment that already has a wrapper is attached to a different activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    if (!injected) {
      injected = true;
      ((VideoCourseFragmentInjector) getComponent())
          .injectVideoCourseFragment((VideoCourseFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Set before the injection call, so an injection that throws is not retried on a later attach.
   */
  public boolean injected;
}
