package com.welrarix.huipai.user;

import com.welrarix.huipai.user.bean.UserProfileBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;
import com.welrarix.huipai.user.tools.AppUtils;

/**
 * Builds a registration profile from the activity's current fields and sends it, with the
 * activity's registTask as the reply callback.
 */
final class RegistSubmitTask
  implements Runnable
{
  final UserRegistActivity activity;

  private RegistSubmitTask(UserRegistActivity paramUserRegistActivity)
  {
    this.activity = paramUserRegistActivity;
  }

  RegistSubmitTask(UserRegistActivity paramUserRegistActivity, byte paramByte)
  {
    this(paramUserRegistActivity);
  }

  @Override
  public final void run()
  {
    UserProfileBean localUserProfileBean = new UserProfileBean();
    localUserProfileBean.setNickname(this.activity.telEdit.getText().toString());
    localUserProfileBean.setAvatarUrl(this.activity.pwdInput);
    localUserProfileBean.setCity("");
    localUserProfileBean.setProvince(AppUtils.getDeviceId());
    localUserProfileBean.setCountry(AppPrefs.getAddress());
    localUserProfileBean.setZipCode(AppPrefs.getCityName());
    NetMessage localNetMessage = RequestBuilder.buildRegisterRequest(localUserProfileBean);
    // The tag is set before send, so the callback already carries this request's identifier before
    // any reply can reach it.
    this.activity.registTask.setTag(localNetMessage.getIdentifier());
    HoidApplication.getInstance().serverConnection.send(localNetMessage, this.activity.registTask);
  }
}
