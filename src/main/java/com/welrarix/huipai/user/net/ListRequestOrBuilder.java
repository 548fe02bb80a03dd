package com.welrarix.huipai.user.net;

import com.a.a.ec;

/**
 * Declares nothing itself; its whole contract comes from ec.
 */
public abstract interface ListRequestOrBuilder extends ec {}
