/*
 * Hilt base class for FileByContentResolverListFragment. It wraps the host context, lazily builds
 * a fragment component, and requests injection once when the fragment attaches. initContext always
 * runs before getComponent in both onAttach overloads. Unlike injectors that receive the fragment,
 * this injector call takes no argument. getContext, the inflater and the default ViewModel factory
 * reuse the same wrapper and component machinery.
 */
package com.solneto.exceleditor.ui.filechooser;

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
import unnamed.FileByContentResolverListFragmentInjector;
import unnamed.FragmentComponentProvider;
import unnamed.GetContextFix;
import unnamed.ViewModelFactories;

public abstract class Hilt_FileByContentResolverListFragment<T extends ViewBinding> extends VBFragment<T>
    implements ComponentOwner {
  /**
   * Created on first need by initContext and kept for the fragment's lifetime.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Read from GetContextFix alongside the wrapper. If true, getContext keeps returning the wrapper
   * when the host context is null.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentProvider componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object getComponent() {
    // Double-checked locking on componentLock: after the first call no lock is taken, and the
    // inner check prevents building two providers.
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
    // With no superclass context and the fix active, callers get null rather than a wrapper around
    // a missing context.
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
    // A single attach can invoke both overloads. The flag, set before the call, keeps injection to
    // one run.
    if (!injected) {
      injected = true;
      ((FileByContentResolverListFragmentInjector) getComponent()).injectFileByContentResolverListFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a new wrapper over the inflater, so views it inflates can reach the fragment
    // component.
    return inflater.cloneInContext(
        new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Detects re-attachment to a different activity while an earlier wrapper exists, which would
    // leave the wrapper pointing at the old one.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    if (!injected) {
      injected = true;
      ((FileByContentResolverListFragmentInjector) getComponent()).injectFileByContentResolverListFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to ViewModelFactories, which returns the factory actually
    // used.
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Set before injecting, so a failed injection is not attempted again.
   */
  public boolean injected;
}
