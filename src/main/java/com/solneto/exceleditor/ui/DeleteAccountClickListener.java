/*
 * Handles a dialog button click by starting a DeleteAccountTask coroutine with the settings
 * activity and its account text field; the click's button index is not used.
 */
package com.solneto.exceleditor.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
  public final SettingActivity activity;

  public final EditText accountInput;

  public DeleteAccountClickListener(SettingActivity activity, EditText accountInput) {
    this.activity = activity;
    this.accountInput = accountInput;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity is
    // destroyed. The EditText is passed itself, not its current text.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteAccountTask(this.activity, this.accountInput));
  }
}
