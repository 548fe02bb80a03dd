/*
 * Requests one page of company search results. The user id, keyword, page number and a fixed page
 * size of 10 are sent as strings under COMPANIES_ALREADY_FIND, with a fresh id, and each run gets
 * a new search callback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Async search task for companies.
 */
final class CompaniesAttentionSearchTask implements Runnable {
    final CompaniesAttentionFindActivity activity;
    final int page;
    final int pageSize;

    CompaniesAttentionSearchTask(CompaniesAttentionFindActivity activity, int page) {
        this.activity = activity;
        this.page = page;
        // The handler compares loadedCount with 10 to decide whether more pages exist, so this
        // size and that check must change together.
        this.pageSize = 10;
    }

    @Override
    public final void run() {
        final String userId = AppPrefs.getUserLevelText();
        // keyword is read when the task runs, so an edit made after construction but before run is
        // what gets sent.
        final String keyword = activity.keyword;
        final int page = this.page;
        final int pageSize = this.pageSize;

        List<String> dataList = new ArrayList<String>();
        dataList.add(userId);
        dataList.add(keyword);
        dataList.add(String.valueOf(page));
        dataList.add(String.valueOf(pageSize));

        NetMessage nm = new NetMessage();
        nm.setCode(Constants.COMPANIES_ALREADY_FIND);
        nm.putString(10001, IdGenerator.next());
        nm.setListAttribute(dataList);

        HoidApplication.getInstance().serverConnection.send(nm, new CompaniesAttentionFindSearchCallback(activity));
    }
}
