/*
 * Applies lotto screen updates that arrive as numbered messages, such as 13 to 16 from the network
 * callbacks and 21 from the animation listener. Each code runs its own fixed set of view and state
 * changes on the activity, several of them ending with finishLoading. Codes with no case here only
 * get the shared steps at the top.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class BigLottoHandler extends Handler {

	final BigLottoActivity activity;
	BigLottoHandler(BigLottoActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The loading dialog is closed for every message, even one for a finishing activity or one
		// with an unknown code.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// A finishing activity gets no further updates, and super.handleMessage is skipped as
		// well.
		if (!activity.isFinishing()) {
			BigLottoActivity target;
			String prompt;
			switch (msg.what) {
				case 0:
					activity.startDraw();
					break;

				case 11:
					target = activity;
					prompt = activity
							.getString(R.string.active_end);
					target.showPrizeDialog(prompt, false);
					BigLottoActivity.finishLoading(activity);
					break;
				case 9:
					Toast.makeText(activity.getApplicationContext(),
							R.string.big_lottos_fail_prise_info, Toast.LENGTH_SHORT)
							.show();
					break;
				case 1:
					Toast.makeText(activity.getApplicationContext(),
							R.string.big_lottos_fail_get_prise, Toast.LENGTH_SHORT).show();
					BigLottoActivity.finishLoading(activity);
					break;
				// No break: 15 marks the failure with errorCode -1 and then shows the result just
				// as 13 and 14 do.
				case 15:
					activity.errorCode = -1;
				case 13:
				case 14:
					activity.showQueryResult();
					break;
				// The draw's reply ("0"): reload the draw, then play it as a scanned code's 13 does.
				case 16:
					activity.startLottery();
					activity.errorCode = 0;
					activity.showQueryResult();
					break;
				case 8:
					// Prize level "0", in any case, resets to play-again only once the draw has
					// finished; any other level does so at once and also shows the prize text in a
					// dialog when that text is not empty.
					if (activity.prizeLevel
							.equalsIgnoreCase("0")) {
						if (activity.lottoView.isDrawFinished()) {
							activity.lottoView.startButton
									.setBackgroundResource(R.drawable.big_lotto_again);
							activity.showPlayAgain();
							activity.lottoView.stopDraw();
						}
					} else {
						activity.lottoView.startButton
								.setBackgroundResource(R.drawable.big_lotto_again);
						activity.showPlayAgain();
						activity.lottoView.stopDraw();
						if (!TextUtils
								.isEmpty(activity.getPrizeText())
								&& !activity.isFinishing()) {
							activity.showPrizeDialog(activity
									.getPrizeText(), true);
						}
					}
					BigLottoActivity.finishLoading(activity);
					break;
				case 21:
					activity.lottoView.startButton
							.setBackgroundResource(R.drawable.big_lotto_continue);
					activity.lottoView.prepareDraw();
					activity.lottoView
							.showResult(activity.resultIndex);
					break;
				case 6:
					// Builds "<remaining label> N <times label>" from two string resources, so a
					// chanceCount of 3 puts 3 between the labels, and passes it through
					// highlightPrize.
					activity.lottoView.availTimeText
							.setText(activity.highlightPrize(activity.getString(R.string.super_winer_shengyu)
													+ " "
													+ activity.chanceCount
													+ " "
													+ activity
															.getString(R.string.game_time)));
					break;
				case 4:
					// An empty prize text keeps whatever infoText already shows.
					String prizeText = activity.prizeInfo
							.toString();
					if (!TextUtils.isEmpty(prizeText)) {
						activity.lottoView.infoText
								.setText(prizeText);
					}
					break;
				case 7:
					activity.buildBalls();
					break;
				case 10:
					target = activity;
					prompt = activity
							.getString(R.string.this_active_end);
					target.showPrizeDialog(prompt, false);
					BigLottoActivity.finishLoading(activity);
					break;
				case 12:
					BigLottoActivity.finishLoading(activity);
					break;
				case 5:
					activity.lottoView.attendUserText
							.setText(activity.highlightPrize(activity.getString(R.string.join_people)
													+ " "
													+ activity.prizeDetail
													+ " "
													+ activity
															.getString(R.string.person_unit)));
				default:
					break;
			}

			super.handleMessage(msg);
		}
	}
}
