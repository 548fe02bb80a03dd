/*
 * Requests a product's details. The given name and the user's level text, in that order, form the
 * list attribute of a PRODUCT_PARTICULARS message, which gets a fresh id under key 10001. The
 * message is sent with the product's receiver as its callback.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class ProductRequestTask implements Runnable {
    final ExamineProduct product;
    final String name;

    ProductRequestTask(ExamineProduct product, String name) {
        this.product = product;
        this.name = name;
    }


    public final void run() {
        List<String> valueList = new ArrayList<String>();
        String temp = name;
        // String.valueOf turns a null name into the text "null" rather than a null entry.
        valueList.add(String.valueOf(temp));
        temp = AppPrefs.getUserLevelText();
        valueList.add(String.valueOf(temp));

        NetMessage netMessage = new NetMessage();
        netMessage.setCode(Constants.PRODUCT_PARTICULARS);
        netMessage.putString(10001, IdGenerator.next());
        netMessage.setListAttribute(valueList);
        HoidApplication.getInstance().serverConnection.send(netMessage, product.receiver);
    }
}
