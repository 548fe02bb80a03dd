/*
 * Builds and sends a lottery purchase order from the selections held by
 * LotterySelectNumberListActivity. Each selected bet becomes an "a,b,c,d,e|f,g" group, which is
 * repeated by the bet's count and joined with "$". This string follows five header values in the
 * message's list attribute, and the reply goes to the activity's listHandler.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class BetSubmitTask implements Runnable {
    final LotterySelectNumberListActivity activity;

    BetSubmitTask(LotterySelectNumberListActivity lotterySelectNumberListActivity) {
        this.activity = lotterySelectNumberListActivity;
    }

    @Override
    public final void run() {
        String appendFlag;
        // Serves first as the index of a bet's count, element 1; the loop reuses it and resets it
        // to 1 before each bet.
        int i = 1;
        if (this.activity.hasFlagK) {
            appendFlag = "1";
        } else {
            appendFlag = "0";
        }
        String userLevelText = AppPrefs.getUserLevelText();
        int multiple = this.activity.sumCount;
        int total = this.activity.totalCount;
        List<List<String>> list = this.activity.selectedBets;
        // Order in the list attribute: user level text, "1", multiple, append flag, total, then
        // the bet string.
        List<String> params = new ArrayList<>();
        params.add(userLevelText);
        params.add("1");
        params.add(String.valueOf(multiple));
        params.add(appendFlag);
        params.add(String.valueOf(total));
        StringBuilder stringBuilder = new StringBuilder();
        int betIndex = 0;
        while (betIndex < list.size()) {
            List bet = (List) list.get(betIndex);
            // Element 1 must parse as an int, or NumberFormatException ends the run before
            // anything is sent.
            int parseInt = Integer.parseInt((String) bet.get(i));
            String numbers = (String) bet.get(0);
            // Numbers are separated by two spaces; fewer than seven parts throw
            // ArrayIndexOutOfBoundsException in the loop below.
            String[] parts = numbers.split("  ");
            String[] padded = new String[7];
            for (int k = 0; k < 7; k++) {
                padded[k] = AppUtils.padWithZero(parts[k]);
            }
            stringBuilder.append(padded[0]);
            stringBuilder.append(",");
            stringBuilder.append(padded[1]);
            stringBuilder.append(",");
            stringBuilder.append(padded[2]);
            stringBuilder.append(",");
            stringBuilder.append(padded[3]);
            stringBuilder.append(",");
            stringBuilder.append(padded[4]);
            stringBuilder.append("|");
            stringBuilder.append(padded[5]);
            stringBuilder.append(",");
            stringBuilder.append(padded[6]);
            // A count of n writes the group n times in all. A count of 2 gives
            // "p0,p1,p2,p3,p4|p5,p6$p0,p1,p2,p3,p4|p5,p6"; a count of 1 or less writes it once.
            if (parseInt > 1) {
                i = 1;
                while (i < parseInt) {
                    stringBuilder.append("$");
                    stringBuilder.append(padded[0]);
                    stringBuilder.append(",");
                    stringBuilder.append(padded[1]);
                    stringBuilder.append(",");
                    stringBuilder.append(padded[2]);
                    stringBuilder.append(",");
                    stringBuilder.append(padded[3]);
                    stringBuilder.append(",");
                    stringBuilder.append(padded[4]);
                    stringBuilder.append("|");
                    stringBuilder.append(padded[5]);
                    stringBuilder.append(",");
                    stringBuilder.append(padded[6]);
                    i = i + 1;
                }
            }
            // "$" separates bets as well as repeats, but none follows the last bet; an empty list
            // yields an empty bet string.
            i = betIndex + 1;
            if (i != list.size()) {
                stringBuilder.append("$");
            }
            betIndex = i;
            i = 1;
        }
        params.add(stringBuilder.toString());
        NetMessage netMessage = new NetMessage();
        netMessage.setCode(Constants.BUY_LOTTERY_CAI_PIAO);
        netMessage.putString(10001, IdGenerator.next());//请求标识
        netMessage.setListAttribute(params);// 下单
        HoidApplication.getInstance().serverConnection.send(netMessage, this.activity.listHandler);
    }
}
