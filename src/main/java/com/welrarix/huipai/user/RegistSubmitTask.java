/*
 * Builds the registration request from the form and device data and sends it over the
 * application's server connection, with registTask as the reply callback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

final class RegistSubmitTask
  implements Runnable
{
  final UserRegistActivity activity;

  private RegistSubmitTask(UserRegistActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  RegistSubmitTask(UserRegistActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  public final void run()
  {
    // Each profile field is taken as shown; city is sent as an empty string.
    UserProfileBean profile = new UserProfileBean();
    profile.setNickname(this.activity.telEdit.getText().toString());
    profile.setAvatarUrl(this.activity.pwdInput);
    profile.setCity("");
    profile.setProvince(AppUtils.getDeviceId());
    profile.setCountry(AppPrefs.getAddress());
    profile.setZipCode(AppPrefs.getCityName());
    NetMessage request = RequestBuilder.buildRegisterRequest(profile);
    // The tag is set before send, so registTask already carries this request's identifier when the
    // request goes out.
    this.activity.registTask.setTag(request.getIdentifier());
    HoidApplication.getInstance().serverConnection.send(request, this.activity.registTask);
  }
}
