/*
 * Dialog that lists prize items through a PrizeAdapter and has an image that closes it. The list
 * is kept by the constructor and handed to the adapter only in onCreate, so the rows are built
 * when the dialog is first shown.
 */
package com.welrarix.huipai.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.adapter.PrizeAdapter;

import java.util.List;

/**
 * 礼品信息弹出框
 */
public final class PraiseInfoDialog extends Dialog {

    private List items;
    private PrizeAdapter adapter;

    public PraiseInfoDialog(Context context, List items) {
        super(context, R.style.transparent_background_Dialog);
        this.items = items;
        this.adapter = new PrizeAdapter(context);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window leave it open, so the close image is the only on-screen way
        // to leave.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.prise_info_dialog);
        ImageView dismiss = (ImageView) findViewById(R.id.img_prise_settings_dis);
        dismiss.setOnClickListener(new DismissClickListener(this));

        // The items are bound before the adapter is attached, so the ListView gets a filled
        // adapter on its first layout.
        adapter.setItems(items);
        ListView priseList = (ListView) findViewById(R.id.listview_prise_info);
        priseList.setAdapter(adapter);
    }
}
