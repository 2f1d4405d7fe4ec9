/*
 * Closes the owning VodErrorDialog when its right-hand button is clicked; it takes no other
 * action.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

class ErrorDialogDismissListener
  implements View.OnClickListener
{
  final VodErrorDialog dialog;

  ErrorDialogDismissListener(VodErrorDialog owner)
  {
    this.dialog = owner;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
