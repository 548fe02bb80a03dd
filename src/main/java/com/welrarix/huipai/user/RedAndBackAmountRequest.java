/*
 * Handles the server reply to the red or black board count request. A non-zero status or an error
 * sends what=2 to the activity handler. Otherwise the first column of the first row in list 30002
 * is parsed into redPage or blackPage, based on showingRed. The matching item list is then cleared
 * and reloaded from 0.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class RedAndBackAmountRequest extends TimedRequest {

    final RedAndBackAmountTask task;

    RedAndBackAmountRequest(RedAndBackAmountTask amountTask) {
        this.task = amountTask;
    }

 

    @Override
    public final void onSuccess(NetMessage response) {
        List<?> statusList = (List<?>) response.getStringAttributes().get(
                Integer.valueOf(10005));
        // A first entry other than "0" sends what=2 to the activity and returns.
        if (((String) statusList.get(0)).compareTo("0") != 0) {
            Message failure = new Message();
            failure.what = 2;
            this.task.activity.handler.sendMessage(failure);
            return;
        }

        List<?> rows = (List<?>) response.getListAttributes().get(30002);
        if (rows == null)
            return;

        if (rows.size() > 0) {
            List<?> row = (List<?>) rows.get(0);

            if (this.task.activity.showingRed) {
                // Integer.valueOf throws NumberFormatException unless the column is a decimal
                // integer. For example, "12" gives 12.
                this.task.activity.redPage = java.lang.Integer.valueOf(((String) row
                        .get(0)));
                this.task.activity.redList.clear();
            } else {
                this.task.activity.blackPage = java.lang.Integer.valueOf(((String) row
                        .get(0)));
                this.task.activity.blackList.clear();
            }
            // After the list is cleared the first page (0) is requested.
            RedAndBackActivity.loadPage(this.task.activity, 0);
        }
    }

	/**
	 * A transport error gives the same what=2 as a non-zero status.
	 */
	@Override
	public final void onError(int status, String detail) {
		Message message = new Message();
	      message.what = 2;
	    
	    task.activity.handler.sendMessage(message);
		
	}

}
