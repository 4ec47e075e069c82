/*
 * An AlertDialog whose positive and negative buttons take string resource ids instead of text.
 * Each setter resolves the id through the dialog's context and registers the listener for that
 * button.
 */
package com.rensatro.tklive.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog extends AlertDialog {
  public ConfirmDialog(Context context) {
    super(context);
  }

  public void setPositiveButton(int textId, OnClickListener listener) {
    // Setting the same button again replaces its earlier text and listener.
    setButton(BUTTON_POSITIVE, getContext().getString(textId), listener);
  }

  public void setNegativeButton(int textId, OnClickListener listener) {
    setButton(BUTTON_NEGATIVE, getContext().getString(textId), listener);
  }
}
