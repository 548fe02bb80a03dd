/*
 * Toggles a blue ball in the activity's selectedBlueNumbers list on each click and recolours the
 * ball to match. The number is read back from the ball's text, so that text must hold a plain
 * integer or parseInt throws. This listener never grows the list beyond two entries: once two are
 * held, a click can only remove a number. The list is sorted after every click, so it stays in
 * ascending order.
 */
package com.welrarix.huipai.user;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.widget.CustomLotteryNumberTextImgView;

import java.util.Collections;

/**
 * Toggles selected blue balls and updates their visual state.
 */
final class BlueBallClickListener implements View.OnClickListener {
    // Select number activity
    final LotterySelectNumberActivity activity;

    BlueBallClickListener(LotterySelectNumberActivity mLotterySelectNumberActivity) {
        activity = mLotterySelectNumberActivity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the press popup opened on touch before the selection changes.
        LotterySelectNumberActivity.dismissPopup(activity);
        CustomLotteryNumberTextImgView ballView = (CustomLotteryNumberTextImgView) view;
        TextView textView = ballView.getTextView();
        ImageButton imageButton = ballView.getImageButton();
        String number = textView.getText().toString();
        // Full case, where clicks can only deselect. With [3, 9] selected, clicking 9 removes it
        // and leaves [3]; clicking 5 changes nothing and shows the limit toast.
        if (activity.selectedBlueNumbers.size() == 2) {
            boolean selectFlag = false;
            for (int i = 0; i < activity.selectedBlueNumbers.size(); i++) {
                if (activity.selectedBlueNumbers.get(i).intValue() == Integer.parseInt(number)) {
                    imageButton.setBackgroundResource(R.drawable.btn_default_ball_doublecolour);
                    textView.setText(Html.fromHtml("<font color=#2F2F2F>" + number + "</font>"));
                    // Each number is added only when no entry matches, so at most one entry
                    // matches here and is removed.
                    activity.selectedBlueNumbers.remove(i);
                    selectFlag = true;
                }
            }
            if (!selectFlag) {
                Toast.makeText(activity, activity.getString(R.string.lottery_select_bule_number_condition), Toast.LENGTH_SHORT).show();
            }

        } else {
            // Below the limit a click toggles: a matching entry is removed and the ball gets its
            // default look back, otherwise the number is added with the pressed blue look.
            if (activity.selectedBlueNumbers.size() > 0) {
                boolean selectFlag = false;
                for (int i = 0; i < activity.selectedBlueNumbers.size(); i++) {
                    if (activity.selectedBlueNumbers.get(i).intValue() == Integer.parseInt(number)) {
                        imageButton.setBackgroundResource(R.drawable.btn_default_ball_doublecolour);
                        textView.setText(Html.fromHtml("<font color=#2F2F2F>" + number + "</font>"));
                        activity.selectedBlueNumbers.remove(i);
                        selectFlag = true;
                    }
                }
                if (!selectFlag) {
                    imageButton.setBackgroundResource(R.drawable.btn_pressed_ball_blue_doublecolour);
                    textView.setText(Html.fromHtml("<font color=#FFFFFF>" + number + "</font>"));
                    activity.selectedBlueNumbers.add(Integer.parseInt(number));
                }
            } else {
                // With nothing selected there is nothing to remove, so the number is added
                // directly.
                imageButton.setBackgroundResource(R.drawable.btn_pressed_ball_blue_doublecolour);
                textView.setText(Html.fromHtml("<font color=#FFFFFF>" + number + "</font>"));
                activity.selectedBlueNumbers.add(Integer.parseInt(number));
            }
        }
        // Sorting keeps the list ascending whatever order the balls were tapped in, e.g. tapping 9
        // then 3 leaves [3, 9].
        Collections.sort(activity.selectedBlueNumbers);
    }

}
