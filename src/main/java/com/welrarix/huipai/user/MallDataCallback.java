/*
 * Passes a successful mall query reply to the mall's handleResult. Errors are dropped, so this
 * callback does nothing on a failed initial load.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

/**
 * 笔笔商城初始化回调
 */
final class MallDataCallback extends TimedRequest {

	final MallDataLoader loader;

    MallDataCallback(MallDataLoader mallloader) {
		super();
    	loader = mallloader;
    }

    @Override
    public final void onError(int i, String s) {
    }
    
    @Override
    public final void onSuccess(NetMessage netmessage) {
		loader.mall.handleResult(netmessage);
    }
}
