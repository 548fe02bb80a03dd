/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash it shows a toast,
 * gathers the app version and the readable Build fields into a shared Properties map, and writes
 * that map plus the stack traces to a timestamped text file. It then opens the crash activity in a
 * new task and kills the process. init() must run before any crash, because uncaughtException
 * reads the stored context. A throwable whose localized message is null is handed to the handler
 * that was the default before init(), when there was one.
 */
package com.welrarix.huipai.user.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.DrareviaPaths;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.Properties;

/**
 * 获取全局未捕获异常，收集异常信息 .
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Set by init(). It is used here for package info and for starting the restart activity, and
     * CrashToastThread reads it for its toast.
     */
    Context      context;
    /**
     * Belongs to the singleton and is never cleared, so keys from an earlier crash stay and are
     * overwritten by name. The static saveCrashLog reaches it through instance.
     */
    private Properties   crashInfo = new Properties();

    /**
     * The default handler that was in place before init(), kept so crashes this class does not
     * handle can be passed on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private static CrashHandler instance;

    private CrashHandler()
    {

    }

    /**
     * 获取CrashHandler实例 ，单例模式
     */
    public static CrashHandler getInstance()
    {

        // Lazy creation with no locking; the first caller creates the single instance.
        if (instance == null)
        {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * 初始化
     */
    public final void init(Context context)
    {
        this.context = context;
        // Read before it is replaced, so the earlier handler is not lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex)
    {
        // Stays true for a null throwable, so that case also takes the restart path.
        boolean isHandled = true;

        if (ex == null)
        {
            Log.w("CrashHandler", "handleException --- ex==null");
        }
        else if (ex.getLocalizedMessage() == null)
        {
            isHandled = false;
        }
        else
        {
            // 使用Toast来显示异常信息
            new CrashToastThread(this).start();
            // 收集设备参数信息
            Context ctx = context;
            try
            {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                // A null versionName is recorded as "not set", and the int versionCode is stored
                // as text, e.g. 12 becomes "12".
                if (pi != null)
                {
                    String versionName = pi.versionName == null ? "not set"
                            : pi.versionName;
                    String versionCode = "" + pi.versionCode;
                    crashInfo.put("versionName", versionName);
                    crashInfo.put("versionCode", versionCode);
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Log.e("CrashHandler", "Error while collect package info", e);
            }
            // Collect CrashInfo device info
            Field[] fields = Build.class.getDeclaredFields();
            // get(null) reads static fields; a field that throws is logged and skipped while the
            // loop continues.
            for (Field field : fields)
            {
                try
                {
                    field.setAccessible(true);
                    crashInfo.put(field.getName(), "" + field.get(null));
                }
                catch (Exception e)
                {
                    Log.e("CrashHandler", "Error while collect crash info", e);
                }
            }

            // 保存异常信息到本地
            saveCrashLog(ex);

        }
        // The restart path runs for handled crashes, and also for unhandled ones when no earlier
        // handler was saved.
        if (isHandled || defaultHandler == null)
        {
            // The restart screen comes up in a task of its own, before the process ends.
            Intent restart = new Intent(Constants.CRASH_HANDLER_ACTIVITY);
            restart.setPackage(context.getPackageName());
            restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(restart);
            // 等待提示显示后结束进程
            try
            {
                // Gives the toast thread about three seconds to show before the process ends; an
                // interrupt only shortens the wait.
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                Log.e("CrashHandler", "Error : ", e);
            }

            // Ends the process, so nothing after this runs and the earlier handler is never called
            // on this path.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        else
        {
            defaultHandler.uncaughtException(thread, ex);
        }

    }

    /**
     * 保存错误信息到文件中
     */
    private static void saveCrashLog(Throwable cause)
    {
        // Any IOException abandons the write silently, so no file or only part of one may exist
        // afterwards.
        try
        {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            // Prints each throwable in the cause chain in turn, following getCause() until it
            // returns null.
            do
            {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            while (cause != null);
            String data = HoidApplication.getContext().getResources().getString(R.string.crashhandler_mobiletype) + "："
                    + AppUtils.getDeviceModel() + "";
            String trace = result.toString();
            StringBuilder info = new StringBuilder();
            // Properties has no fixed order, so the key=value lines may come out in any order.
            for (Map.Entry<Object, Object> entry : instance.crashInfo.entrySet())
            {
                info.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
            // mkdir creates only one level, so the base directory is made before its Exception/
            // subdirectory.
            CrashHandler.makeDirectory(DrareviaPaths.drareviaDir);
            CrashHandler.makeDirectory(DrareviaPaths.drareviaDir + "Exception/");
            String filePath = DrareviaPaths.drareviaDir + "Exception/";
            Calendar c = Calendar.getInstance();
            // Fields are not zero-padded, and Calendar.MONTH is zero-based, hence the +1: month 0
            // is written as 1, giving a name shaped like Exception-Y-M-D-H-m-s.
            String fileNameBase = "Exception" + "-" + c.get(Calendar.YEAR)
                    + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                    + c.get(Calendar.DATE) + "-" + c.get(Calendar.HOUR_OF_DAY)
                    + "-" + c.get(Calendar.MINUTE) + "-"
                    + c.get(Calendar.SECOND);
            String fileNameAll = filePath + fileNameBase + ".txt";
            // Opened in append mode, so two crashes within the same second add to one file.
            FileWriter fw = new FileWriter(fileNameAll, true);
            // The file holds the device line, a blank line, the collected key=value lines, and
            // then the traces.
            fw.write(data + "\n\n" + info + "\n" + trace);
            fw.close();
            printWriter.close();
        }
        catch (IOException e)
        {
        }
    }

    private static void makeDirectory(String dir)
    {
        File dire = new File(dir);
        // Nothing happens if the path exists. A failed mkdir is ignored and shows up later as an
        // IOException from FileWriter, which is caught above.
        if (dire.exists() == false)
        {
            dire.mkdir();
        }
    }

}
