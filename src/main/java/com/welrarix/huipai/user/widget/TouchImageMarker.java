package com.welrarix.huipai.user.widget;

public interface TouchImageMarker {
}
