/*
 * Runnable that requests the user's records with code MY_ACTIONS, each time asking for page 0 with
 * page size 10. The list attribute carries three strings in order: keyword, page index and page
 * size. Key 0x2711 gets a fresh id from IdGenerator, and the reply goes to the fragment's
 * queryCallback.
 */
package com.welrarix.huipai.user.fragment;

import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;

final class ExamineMyLoadTask
    implements Runnable
{

    ExamineMyLoadTask(ExamineMyFragment examinemyfragment, String s)
    {
        fragment = examinemyfragment;
        keyword = s;
        pageIndex = 0;
        pageSize = 10;
    }

    public final void run()
    {
        String s = keyword;
        int i = pageIndex;
        int j = pageSize;
        ArrayList arraylist = new ArrayList();
        // String.valueOf turns a null keyword into "null" rather than failing.
        arraylist.add(String.valueOf(s));
        arraylist.add(String.valueOf(i));
        arraylist.add(String.valueOf(j));
        NetMessage netmessage = new NetMessage();
        netmessage.setCode(Constants.MY_ACTIONS);
        netmessage.putString(0x2711, IdGenerator.next());
        netmessage.setListAttribute(arraylist);
        HoidApplication.getInstance().serverConnection.send(netmessage, fragment.queryCallback);
    }

    private ExamineMyFragment fragment;
    private String keyword;
    private int pageIndex;
    private int pageSize;
}
