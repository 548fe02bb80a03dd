/*
 * Lists express companies from a string array resource, grouped under pinyin initials in a
 * pinned-header list with a side letter bar. buildEntries tags each name with its initial, and the
 * list is sorted by ExpressNameComparator. Per-letter counts feed LetterIndexer, which CityAdapter
 * receives along with the sorted entries. The letter bar, item clicks and the adapter's select
 * listener each get a listener built around this activity.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.welrarix.huipai.user.adapter.CityAdapter;
import com.welrarix.huipai.user.bean.KeyValueBean;
import com.welrarix.huipai.user.tools.PinyinHelper;
import com.welrarix.huipai.user.widget.BladeView;
import com.welrarix.huipai.user.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快递公司
 */
public class ExpressActivity extends BaseActivity {
    protected static final String tag = null;
    PinnedHeaderListView pinnedListView;
    BladeView letterBar;
    private CityAdapter adapter;
    LetterIndexer indexer;
    private List companies = new ArrayList();
    /**
     * Holds 22 index letters, and their order must stay the same as the lookup string used when
     * counting in onCreate.
     */
    String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "O", "P", "Q", "R",
            "S", "T", "U", "X", "Y", "Z"};
    /**
     * letterCounts[i] is the number of companies whose initial is indexLetters[i].
     */
    private int[] letterCounts;
    private PinyinHelper pinyinHelper;
    String[] letters;

    /**
     * 根据名称获得拼音大写首字母或#，放到KeyValueBean中以List返回
     */
    private List buildEntries(String[] names) {
        List res = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            KeyValueBean cityObject = new KeyValueBean();
            cityObject.setKey(names[i]);
            // The first pinyin character is taken in upper case, so a name whose pinyin starts
            // with "s" gets "S"; anything outside A-Z becomes "#".
            String showName = pinyinHelper.toPinyin(names[i]).substring(0, 1).toUpperCase();
            if (!showName.matches("[A-Z]")) {
                showName = "#";
            }
            cityObject.setValue(showName);
            res.add(cityObject);
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_activity);
        initCustomTitle();
        pinyinHelper = PinyinHelper.getInstance();
        List cities = new ArrayList();
        cities = buildEntries(getResources().getStringArray(R.array.express));
        letters = getResources().getStringArray(R.array.letter);
        // 升序排列
        Collections.sort(cities, new ExpressNameComparator(this));
        // The sorted entries are copied into companies, the list that the adapter displays.
        companies.addAll(cities);
        letterCounts = new int[indexLetters.length];
        for (KeyValueBean bean : (List<KeyValueBean>) cities) {
            // A letter's position in this string equals its index in indexLetters, so for example
            // "C" adds one to letterCounts[2].
            int indexOf = "ABCDEFGHJKLMOPQRSTUXYZ".indexOf(bean.getValue());
            letterCounts[indexOf]++;
        }
        TextView sda = (TextView) findViewById(R.id.title);
        sda.setText(R.string.express_company);
        pinnedListView = (PinnedHeaderListView) findViewById(R.id.mListView);
        letterBar = (BladeView) findViewById(R.id.mLetterListView);
        if (adapter == null) {
            indexer = new LetterIndexer(indexLetters, letterCounts);
            adapter = new CityAdapter(companies, indexer, getApplicationContext());
            adapter.setListener(new ExpressSelectListener(this));
            pinnedListView.setAdapter(adapter);
            pinnedListView.setOnScrollListener(adapter);
            // The pinned header is inflated from list_group_item with the list as its parent but
            // not attached, and the list then draws it itself.
            pinnedListView.setPinnedHeaderView(
                    LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_group_item, pinnedListView,
                            false));
            // 适配器绑定
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        letterBar.setLetterListener(new ExpressSideBarListener(this));
        pinnedListView.setOnItemClickListener(new ExpressItemClickListener(this));
    }
}
