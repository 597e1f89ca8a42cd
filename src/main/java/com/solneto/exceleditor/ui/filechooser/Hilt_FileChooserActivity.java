/*
 * Hilt base class for FileChooserActivity. It builds its activity component on first request under
 * double-checked locking. Its constructor registers a listener that runs once the activity has a
 * context. The default ViewModel factory is passed through ViewModelFactories.
 */
package com.solneto.exceleditor.ui.filechooser;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.solneto.xbqsdk.component.activity.VBActivity;

import unnamed.ActivityComponentProvider;
import unnamed.ComponentOwner;
import unnamed.FileChooserActivityContextListener;
import unnamed.ViewModelFactories;

public abstract class Hilt_FileChooserActivity<T extends ViewBinding> extends VBActivity<T>
    implements ComponentOwner {
  /**
   * Volatile so that getComponent's unlocked read sees a complete provider.
   */
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object getComponent() {
    // The outer check avoids locking once the provider exists; the inner one stops two threads
    // racing to create it.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentProvider(this);
        }
      }
    }
    return componentManager.getComponent();
  }

  public Hilt_FileChooserActivity() {
    super();
    // Registered in the constructor so the listener already exists when the activity's creation
    // makes a context available.
    addOnContextAvailableListener(new FileChooserActivityContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * This class never sets the flag; the registered context listener is left to check it.
   */
  public boolean injected;
}
