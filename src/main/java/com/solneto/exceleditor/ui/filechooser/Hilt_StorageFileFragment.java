/*
 * Hilt base class for StorageFileFragment. It wraps the host context, builds the fragment
 * component lazily, and injects the fragment at most once when attaching. In each onAttach
 * overload, initContext runs before getComponent, and the injected flag guards the injector call,
 * which takes no arguments. getContext, the layout inflater and the default ViewModel factory
 * reuse the wrapper or component.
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
import unnamed.FragmentComponentProvider;
import unnamed.GetContextFix;
import unnamed.StorageFileFragmentInjector;
import unnamed.ViewModelFactories;

public abstract class Hilt_StorageFileFragment<T extends ViewBinding> extends VBFragment<T>
    implements ComponentOwner {
  /**
   * Made by initContext the first time it is needed and reused afterwards as the fragment's
   * context.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Taken from GetContextFix when the wrapper is built. When true, getContext returns the wrapper
   * even with no host context.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentProvider componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object getComponent() {
    // Double-checked locking: the unlocked check skips the lock once set, and the locked check
    // ensures only one provider is built.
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
    // Without an attached host, null is returned unless the fix is disabled, even if a wrapper was
    // already created.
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
    // Both overloads can fire during one attach. The flag, set first, makes the later one skip
    // injection.
    if (!injected) {
      injected = true;
      ((StorageFileFragmentInjector) getComponent()).injectStorageFileFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive a new wrapper around the inflater, which lets them reach this
    // fragment's component.
    return inflater.cloneInContext(
        new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if a fragment whose wrapper already exists is attached to a different activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    if (!injected) {
      injected = true;
      ((StorageFileFragmentInjector) getComponent()).injectStorageFileFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is given to ViewModelFactories, and the returned factory becomes the
    // default.
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Set ahead of the injection call, so a throwing injection is not repeated.
   */
  public boolean injected;
}
