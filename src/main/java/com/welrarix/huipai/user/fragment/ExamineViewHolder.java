/*
 * Holds the views of one record row so ExamineMyAdapter can rebind a recycled row without calling
 * findViewById again. An instance is stored in each row view's tag.
 */
package com.welrarix.huipai.user.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExamineViewHolder
{

    public ExamineViewHolder(ExamineMyFragment examinemyfragment)
    {
        fragment = examinemyfragment;
    }

    final ExamineMyFragment fragment;
    ImageView logo;
    ImageView code;
    ImageView feedBack;
    TextView name;
    TextView startTime;
    TextView endTime;
    TextView address;
    TextView company;
}
