/*
 * Hilt base class for ExcelActivity. It lazily creates its activity component under double-checked
 * locking and registers, in its constructor, a listener that runs once a context is available. The
 * default ViewModel factory is passed through ViewModelFactories.
 */
package com.solneto.exceleditor.ui.excel;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.solneto.xbqsdk.component.activity.VBActivity;

import unnamed.ActivityComponentProvider;
import unnamed.ComponentOwner;
import unnamed.ExcelActivityContextListener;
import unnamed.ViewModelFactories;

public abstract class Hilt_ExcelActivity<T extends ViewBinding> extends VBActivity<T>
    implements ComponentOwner {
  /**
   * Volatile so the unlocked null check in getComponent sees a fully built provider.
   */
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object getComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentProvider(this);
        }
      }
    }
    return componentManager.getComponent();
  }

  public Hilt_ExcelActivity() {
    super();
    // Registering in the constructor puts the listener in place before the activity's creation
    // delivers a context.
    addOnContextAvailableListener(new ExcelActivityContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Nothing in this class sets this flag; it is left for the context listener.
   */
  public boolean injected;
}
