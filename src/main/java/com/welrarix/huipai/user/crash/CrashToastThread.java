/*
 * Shows the crash toast from its own thread. It prepares a Looper first because Toast needs one on
 * the calling thread, then loops so the toast can be displayed until the process is killed.
 */
package com.welrarix.huipai.user.crash;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;

final class CrashToastThread extends Thread
{
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler handler)
    {
        crashHandler = handler;
    }

    @Override
    public final void run()
    {
        Looper.prepare();
        Toast toast =Toast.makeText(crashHandler.context,
                HoidApplication.getContext().getString(R.string.crashhandler_err) ,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        try{
        	toast.show();
        }catch(Exception e){}
        // Blocks here, because nothing in this class quits the loop.
        Looper.loop();
    }
}
