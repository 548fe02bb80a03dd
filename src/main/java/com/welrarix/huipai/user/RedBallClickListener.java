/*
 * Toggles a red ball in the activity's selectedRedNumbers list on each click and swaps the ball's
 * image and text colour to match. The number is parsed from the ball's text, so that text must be
 * a plain integer. This listener never grows the list beyond five entries: once five are held, a
 * click can only remove a number. The list is sorted after every click, so it stays ascending.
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
 * Toggles selected red balls and updates their visual state.
 */
final class RedBallClickListener implements View.OnClickListener {
    // Select number activity
    final LotterySelectNumberActivity activity;

    RedBallClickListener(LotterySelectNumberActivity mLotterySelectNumberActivity) {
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
        // Full case, where clicks can only deselect. With [2, 7, 11, 20, 30] selected, clicking 11
        // removes it; clicking 5 changes nothing and shows the red limit toast.
        if (activity.selectedRedNumbers.size() == 5) {
            boolean selectFlag = false;
            for (int i = 0; i < activity.selectedRedNumbers.size(); i++) {
                if (activity.selectedRedNumbers.get(i).intValue()  == Integer.parseInt(number)) {
                    imageButton.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.btn_default_ball_doublecolour));
                    textView.setText(Html.fromHtml("<font color=#2F2F2F>" + number + "</font>"));
                    // A number is added only when no entry matches, so at most one entry matches
                    // here and is removed.
                    activity.selectedRedNumbers.remove(i);
                    selectFlag = true;
                }
            }
            if (!selectFlag) {
                Toast.makeText(activity, activity.getString(R.string.lottery_select_red_number_condition),  Toast.LENGTH_SHORT).show();
            }

        } else {
            // Below five a click toggles: a matching entry is removed and the default image
            // returns, otherwise the number is added with the pressed red image and white text.
            if (activity.selectedRedNumbers.size() > 0) {
                boolean selectFlag = false;
                for (int i = 0; i < activity.selectedRedNumbers.size(); i++) {
                    if (activity.selectedRedNumbers.get(i).intValue()  == Integer.parseInt(number)) {
                        imageButton.setImageDrawable(activity.getResources().getDrawable(
                                R.drawable.btn_default_ball_doublecolour));
                        textView.setText(Html.fromHtml("<font color=#2F2F2F>" + number + "</font>"));
                        activity.selectedRedNumbers.remove(i);
                        selectFlag = true;
                    }
                }
                if (!selectFlag) {
                    imageButton.setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.btn_pressed_ball_red_doublecolour));
                    textView.setText(Html.fromHtml("<font color=#FFFFFF>" + number + "</font>"));
                    activity.selectedRedNumbers.add(Integer.parseInt(number));
                }
            } else {
                // With nothing selected there is nothing to remove, so the number is added
                // directly.
                imageButton.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.btn_pressed_ball_red_doublecolour));
                textView.setText(Html.fromHtml("<font color=#FFFFFF>" + number + "</font>"));
                activity.selectedRedNumbers.add(Integer.parseInt(number));
            }
        }
        // Sorting keeps the list ascending whatever order the balls were tapped in.
        Collections.sort(activity.selectedRedNumbers);
    }

}
