package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps one clear button in step with one field: the button shows while the field has text and
 * hides when it is empty.
 */
final class ClearIconWatcher
  implements TextWatcher
{
  final UserRegistActivity activity;
  private EditText editText;

  protected ClearIconWatcher(UserRegistActivity paramUserRegistActivity, EditText paramEditText)
  {
    this.activity = paramUserRegistActivity;
    this.editText = paramEditText;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden button keeps its layout space. A
    // field other than these four changes nothing.
    if (this.editText.equals(this.activity.telEdit))
    {
      if (paramCharSequence.length() > 0)
      {
        this.activity.deleteTelButton.setVisibility(0);
        return;
      }
      this.activity.deleteTelButton.setVisibility(4);
      return;
    }
    if (this.editText.equals(this.activity.checkCodeEdit))
    {
      if (paramCharSequence.length() > 0)
      {
        this.activity.deleteCheckCodeButton.setVisibility(0);
        return;
      }
      this.activity.deleteCheckCodeButton.setVisibility(4);
      return;
    }
    if (this.editText.equals(this.activity.pwdEdit))
    {
      if (paramCharSequence.length() > 0)
      {
        this.activity.deletePwdButton.setVisibility(0);
        return;
      }
      this.activity.deletePwdButton.setVisibility(4);
      return;
    }
    if (this.editText.equals(this.activity.pwdAginSureEdit))
    {
      if (paramCharSequence.length() > 0)
      {
        this.activity.deletePwdSureButton.setVisibility(0);
        return;
      }
      this.activity.deletePwdSureButton.setVisibility(4);
    }
  }
}
