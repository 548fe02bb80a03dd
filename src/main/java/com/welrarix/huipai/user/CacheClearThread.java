/*
 * Clears the app's cached files on its own thread when started. It empties or removes several
 * cache directories and deletes two WebView databases. It then posts a message with what 0 to the
 * person-centre activity's handler, so the screen hears about it on the handler's thread.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;

final class CacheClearThread
  extends Thread
{
  private CacheClearThread(PersonCenterActivity context) {
    super();
    mContext = context;
  }

  /**
   * The byte argument is ignored; this package-visible constructor only forwards to the private
   * one.
   */
  CacheClearThread(PersonCenterActivity context, byte unused) {
    this(context);
  }
  
  @Override
  public final void run()
  {
    AppUtils.clearFilesInDirectory(mContext.cacheDir);
    AppUtils.clearFilesInDirectory(new File(DrareviaPaths.drareviaDir + "Exception/"));
    AppUtils.clearFilesInDirectory(new File(DrareviaPaths.drareviaDir + "Download/"));
    AppUtils.deleteDirectory(new File(DrareviaPaths.drareviaDir + "Cache/ThirdHtml/"));
    // Database deletion sits in its own try block, so a failure is only printed and the directory
    // cleanup below still runs.
    try {
      mContext.deleteDatabase("webview.db");
      mContext.deleteDatabase("webviewCache.db");
    } catch (Exception e) {
      e.printStackTrace();
    }
    File externaloPathFile = new File(mContext.getFilesDir().getAbsolutePath() + "/webcache");
    File internaloPathFile = new File(mContext.getCacheDir().getAbsolutePath() + "/webviewCache");
    if (externaloPathFile.exists())
      AppUtils.deleteDirectory(externaloPathFile);
    if (internaloPathFile.exists()) {
      AppUtils.deleteDirectory(internaloPathFile);
    }
    externaloPathFile = new File("/data/data/com.welrarix.huipai.user/app_webview");
    if (externaloPathFile.exists()) {
      AppUtils.deleteDirectory(externaloPathFile);
    }
    // Posted last, after every delete call has returned, so the handler only gets the message once
    // all cleanup steps are over.
    Message msg = Message.obtain();
    msg.what = 0;
    mContext.handler.sendMessage(msg);
  }
  
  final PersonCenterActivity mContext;
}
