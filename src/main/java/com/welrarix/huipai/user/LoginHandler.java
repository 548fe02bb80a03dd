/*
 * Main-thread handler that turns login message codes into screen actions. Code 1 may record a
 * bonus count and then reports success, 2 reports a network error, 3 reports a failed login, 10
 * and 12 show transfer text in a dialog, and 11 leaves the screen. Once the activity is finishing,
 * no message does anything, so late replies cannot act on a closing screen.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handles the login screen's UI messages.
 * <p>
 * Processes UI updates and post-login navigation in response to the
 * message types sent by the background request and the callbacks,
 * including the bonus count information.
 */
final class LoginHandler extends Handler {

    final LoginActivity activity;

    private LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is unused; it only selects this constructor.
     */
    LoginHandler(LoginActivity activity, byte flag) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 1:
                // The count in arg1 is kept only when the login bonus setting is "1" and the count
                // is positive; code 11 later passes it on when it opens the user center.
                if ("1".equals(HoidApplication.getInstance().getLoginGetBoBiSet())
                        && msg.arg1 > 0) {
                    activity.errorCount = msg.arg1;
                }
                activity.onLoginSuccess();
                break;

            case 2:
                activity.onNetworkError();
                break;

            case 3:
                activity.onLoginFailed();
                break;

            case 10:
            case 12:
                // Both codes first close the loading dialog if it is still shown.
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                String statusText = "";
                // For arg1 0, the text is appended to the activity's shared buffer, which keeps
                // any earlier text, and the whole buffer becomes the dialog text.
                if (msg.arg1 == 0) {
                    statusText = (String) msg.obj != null
                            ? activity.buffer.append((String) msg.obj).toString()
                            : "";
                }
                // For arg1 1, obj is a credit count. "0" is shown as is; any other value is
                // appended to the buffer after a newline and the transfer label, e.g. "5" adds
                // "\n<label>:5".
                if (msg.arg1 == 1) {
                    String creditsMsg = (String) msg.obj;
                    statusText = creditsMsg;
                    if (!"0".equals(creditsMsg)) {
                        statusText = activity.buffer.append(
                                "\n" + activity.getString(R.string.loginactivity_transfercount)
                                        + ":").append(creditsMsg).toString();
                    }
                }
                // Empty or blank text opens no dialog.
                if (statusText.trim().length() > 0) {
                    LoginActivity.showTransferIntegralDialog(activity, statusText);
                }
                break;

            case 11:
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                // Coming from the camera preview, login goes on to the user center and this screen
                // finishes; otherwise the login screen is simply closed.
                if (activity.cameraPreviewIn) {
                    Intent userCenterIntent = new Intent();
                    userCenterIntent.setAction("com.welrarix.huipai.user.USER_CENTER");
                    if (activity.errorCount > 0) {
                        userCenterIntent.putExtra("loginBobiNumber", activity.errorCount);
                    }
                    activity.startActivity(userCenterIntent);
                    activity.finish();
                } else {
                    activity.closeLogin();
                }
                break;

            default:
                break;
        }
    }
}
