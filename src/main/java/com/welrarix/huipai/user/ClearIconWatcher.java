/*
 * Shows or hides the clear button of one registration field as its text changes. Each instance is
 * bound to one EditText. It compares that field against the activity's phone, check-code, password
 * and password-confirm fields to pick which delete button to toggle, so one class serves all four
 * fields.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class ClearIconWatcher
  implements TextWatcher
{
  final UserRegistActivity activity;
  /**
   * The field this watcher was attached to, matched against the activity's fields by identity,
   * since EditText does not override equals.
   */
  private EditText editText;

  protected ClearIconWatcher(UserRegistActivity activity, EditText editText)
  {
    this.activity = activity;
    this.editText = editText;
  }

  /**
   * Left empty because onTextChanged already receives the new text and its length.
   */
  @Override
  public final void afterTextChanged(Editable s)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // INVISIBLE keeps a hidden button's layout space. A
    // field other than these four changes nothing.
    if (this.editText.equals(this.activity.telEdit))
    {
      // Example: typing the first digit gives length 1 and shows the button; deleting the last one
      // gives length 0 and hides it again.
      if (text.length() > 0)
      {
        this.activity.deleteTelButton.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.deleteTelButton.setVisibility(View.INVISIBLE);
      return;
    }
    if (this.editText.equals(this.activity.checkCodeEdit))
    {
      if (text.length() > 0)
      {
        this.activity.deleteCheckCodeButton.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.deleteCheckCodeButton.setVisibility(View.INVISIBLE);
      return;
    }
    if (this.editText.equals(this.activity.pwdEdit))
    {
      if (text.length() > 0)
      {
        this.activity.deletePwdButton.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.deletePwdButton.setVisibility(View.INVISIBLE);
      return;
    }
    if (this.editText.equals(this.activity.pwdAginSureEdit))
    {
      if (text.length() > 0)
      {
        this.activity.deletePwdSureButton.setVisibility(View.VISIBLE);
        return;
      }
      this.activity.deletePwdSureButton.setVisibility(View.INVISIBLE);
    }
  }
}
