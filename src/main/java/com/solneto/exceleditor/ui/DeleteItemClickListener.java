/*
 * Handles a dialog button click by closing the clicked dialog and then starting a DeleteItemTask
 * coroutine for one ExcelBean, with the owning MyDocumentActivity. Which button was pressed is
 * ignored.
 */
package com.solneto.exceleditor.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solneto.exceleditor.db.entity.ExcelBean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
  public final BottomSheetDialog dialog;

  public final MyDocumentActivity activity;

  public final ExcelBean item;

  public DeleteItemClickListener(BottomSheetDialog dialog, MyDocumentActivity activity, ExcelBean item) {
    this.dialog = dialog;
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // Dismissing comes before the launch, so the dialog is closed before the task starts.
    dialogInterface.dismiss();
    // Launched in the stored bottom sheet's lifecycle scope rather than the activity's, so the
    // task's lifetime follows that sheet.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteItemTask(activity, item));
  }
}
