/*
 * Hilt base class for FileByExtensionListFragment. It wraps the host context in a fragment context
 * wrapper, lazily creates the fragment component, and performs a single injection during attach.
 * Both onAttach overloads set up the wrapper first, then inject only if the injected flag is still
 * false. The injector method takes no arguments. The context, inflater and ViewModel factory
 * overrides all go through the wrapper or component.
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
import unnamed.FileByExtensionListFragmentInjector;
import unnamed.FragmentComponentProvider;
import unnamed.GetContextFix;
import unnamed.ViewModelFactories;

public abstract class Hilt_FileByExtensionListFragment<T extends ViewBinding> extends VBFragment<T>
    implements ComponentOwner {
  /**
   * Lazily created by initContext; after that it is the context this fragment exposes.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Captured from GetContextFix when the wrapper is made. True lets getContext return the wrapper
   * without a live host context.
   */
  public boolean disableGetContextFix;

  public volatile FragmentComponentProvider componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object getComponent() {
    // Double-checked locking: the unlocked read is cheap once set, and the locked re-check stops a
    // second provider from being built.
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
    // A fragment that is not attached has no superclass context, so null is returned unless the
    // fix is disabled.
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
    // onAttach(Context) and onAttach(Activity) may both run for one attach. Only the first to see
    // the flag false injects.
    if (!injected) {
      injected = true;
      ((FileByExtensionListFragmentInjector) getComponent()).injectFileByExtensionListFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each inflater clone gets a new wrapper around it, so inflated views resolve to this
    // fragment's component.
    return inflater.cloneInContext(
        new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper built for one activity must not serve another. Attaching to a different activity
    // after the wrapper exists throws here.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContext();
    if (!injected) {
      injected = true;
      ((FileByExtensionListFragmentInjector) getComponent()).injectFileByExtensionListFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModelFactories wraps the superclass's default factory, and that result is what
    // ViewModels are created with.
    return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Flipped before the injection call, so an exception during injection does not cause a retry.
   */
  public boolean injected;
}
