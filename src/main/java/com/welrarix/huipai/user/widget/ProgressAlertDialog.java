/*
 * Alert dialog showing a title and a close icon, with a translucent window and no dimming behind
 * it. The title is kept by the constructor and set in onCreate. updateTitle changes it afterwards.
 * The close icon and the back key both cancel it.
 */
package com.welrarix.huipai.user.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

public final class ProgressAlertDialog extends AlertDialog
{

    public ProgressAlertDialog(Context context, String title)
    {
        super(context);
        this.title = title;
    }

    /**
     * Works only after onCreate has set the content view; before that findViewById returns null
     * and the call throws.
     */
    public final void updateTitle(String title)
    {
        ((TextView)findViewById(R.id.title)).setText(title);
    }

    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Places the window at x 0 and a y of half the window's height attribute, with 0.8
        // opacity.
        wl.y = wl.height / 2;
        wl.alpha = 0.8F;
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        wl.dimAmount = 0.0F;
        window.setAttributes(wl);
        setContentView(R.layout.progress_alert_dialog);
        TextView titleTextView = (TextView)findViewById(R.id.title);
        titleTextView.setText(title);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        ImageView close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(new CancelClickListener(this));
    }

    private String title;
}
