/*
 * Shows the drawn numbers and the user's bought numbers as rows of colored balls, splitting the
 * comma-separated "number" and "buyNumber" extras, alongside the "times", "money" and "redBag"
 * texts. Drawn balls are colored by position, the first five red and the rest blue. A bought ball
 * keeps its color only if it appears in the matching part of the drawn numbers, and otherwise gets
 * the unchecked look.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardsParticularActivity extends BaseActivity {
    private String[] numbers;
    private String[] buyNumbers;
    private TextView redBagView;
    private TextView moneyView;
    private TextView timesView;
    private LinearLayout rewardBallLayout;
    private LinearLayout mineBallLayout;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_particular);
        initCustomTitle();
        redBagView = (TextView) findViewById(R.id.rewards_red);
        moneyView = (TextView) findViewById(R.id.rewards_money);
        timesView = (TextView) findViewById(R.id.bet_times);
        rewardBallLayout = (LinearLayout) findViewById(R.id.reward_ball);
        mineBallLayout = (LinearLayout) findViewById(R.id.mine_ball);
        intent = getIntent();
        String times = intent.getStringExtra("times");
        String money = intent.getStringExtra("money");
        String number = intent.getStringExtra("number");
        String buyNumber = intent.getStringExtra("buyNumber");
        String redBag = intent.getStringExtra("redBag");
        numbers = new String[number.length()];
        buyNumbers = new String[buyNumber.length()];
        // split yields one entry per comma-separated value, so "3,8,15" gives three balls; a
        // missing extra makes the length() calls above throw.
        numbers = number.split(",");
        buyNumbers = buyNumber.split(",");
        timesView.setText(times);
        moneyView.setText(money);
        redBagView.setText(redBag);
        for (int i = 0; i < numbers.length; i++) {
            rewardBallLayout.addView(getRewardBallLayout(numbers[i], i));
        }
        for (int i = 0; i < buyNumbers.length; i++) {
            // Bought balls are checked against the drawn numbers, not against each other.
            mineBallLayout.addView(getMineBallLayout(numbers, buyNumbers[i], i));
        }
    }

    private View getRewardBallLayout(String ball, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.rewards_ball_layout, null);
        TextView ballView = (TextView) view.findViewById(R.id.particular_ball);
        ballView.setText(ball);
        // Position decides the color: indexes 0 to 4 are red, so the sixth number (index 5) is
        // blue.
        if (index < 5) {
            setBallBackground(ballView, R.drawable.rewards_red_ball);
        } else {
            setBallBackground(ballView, R.drawable.rewards_blue_ball);
        }
        return view;
    }

    private View getMineBallLayout(String[] reward, String ball, int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.rewards_ball_layout, null);
        TextView ballView = (TextView) view.findViewById(R.id.particular_ball);
        ballView.setText(ball);
        if (index < 5) {
            // Red balls search indexes 0 to length-3, skipping the last two. For example, seven
            // drawn numbers check indexes 0 to 4. Matching is exact, so "1" does not match
            // "10".
            for (int i = 0; i < reward.length - 2; i++) {
                if (reward[i].equals(ball)) {
                    setBallBackground(ballView, R.drawable.rewards_red_ball);
                    break;
                } else {
                    // Each miss sets the unchecked look and a later match overrides it, so the
                    // ball ends colored only when some checked index matches.
                    markBallUnchecked(ballView);
                }
            }

        } else {
            // Blue balls search from index 5 to the end, so seven drawn numbers check indexes 5
            // and 6; with five or fewer the loop never runs and the ball keeps the layout's
            // default look.
            for (int i = 5; i < reward.length; i++) {
                if (reward[i].equals(ball)) {
                    setBallBackground(ballView, R.drawable.rewards_blue_ball);
                    break;
                } else {
                    markBallUnchecked(ballView);
                }
            }
        }
        return view;
    }

    /**
     * The unchecked look uses the number text color while matched balls use the body color.
     */
    private void markBallUnchecked(TextView textView) {
        textView.setBackgroundResource(R.drawable.rewards_unchecked_ball);
        textView.setTextColor(getResources().getColor(R.color.rewards_text_number));
    }

    private void setBallBackground(TextView textView, int ballId) {
        textView.setBackgroundResource(ballId);
        textView.setTextColor(getResources().getColor(R.color.rewards_text_body));
    }
}
