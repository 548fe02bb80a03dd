package com.welrarix.huipai.user.net;

import com.google.protobuf.MessageOrBuilder;

/**
 * Declares nothing itself; its whole contract comes from MessageOrBuilder.
 */
public abstract interface BytesAttributeOrBuilder extends MessageOrBuilder {}
