/*
 * Holds a TouchImageView's zoom, x and y translation, and scale type, all set in the constructor
 * but left public and mutable.
 */
package com.welrarix.huipai.user.widget;

import android.widget.ImageView;

final class ImageState {
    public float translateX;
    public float translateY;
    public float zoom;
    public ImageView.ScaleType scaleType;

    final TouchImageView view;
    
    public ImageState(TouchImageView touchImageView, float zoom, float translateX, float translateY, ImageView.ScaleType scaleType) {
    	this.view = touchImageView;
    	this.zoom = zoom;
    	this.translateX = translateX;
    	this.translateY = translateY;
    	this.scaleType = scaleType;
    }
}
