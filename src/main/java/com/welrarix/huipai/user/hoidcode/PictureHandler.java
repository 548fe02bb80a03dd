/*
 * Runs the capture cycle as a message state machine. Restart or failure messages request
 * autofocus, and a successful focus requests a preview frame. A delivered frame triggers
 * takePicture, whose result goes to a separate decode thread. A decode success hands the result to
 * the activity and leaves PREVIEW, which stops further frame requests. startDecode begins the
 * cycle and quitSynchronously ends it.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Handler;
import android.os.Message;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.google.zxing.Result;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class PictureHandler extends DecodeBaseHandler {

    private static final int PREVIEW = 1;
	private static final int SUCCESS = 2;
	private static final int DONE = 3;
    private final CameraPreviewActivity activity;
    private final Handler decodeHandler;
    private CameraManager manager;
	private int state;
    private boolean isDecoding;

    public PictureHandler(CameraPreviewActivity activity) {
        this.activity = activity;
        // The decode thread starts here; its handler receives the pictures and the quit message.
        DecodeThread decodeThread = new DecodeThread(activity);
        decodeThread.start();
        decodeHandler = decodeThread.getHandler();
        manager = CameraManager.get();
        isDecoding = false;
    }

    @Override
    public void handleMessage(Message msg) {
    	//camera close, don't handle message
    	if(activity.isCameraStoped()){
			return;
		}
    	//quitting, don't handle message
  		if(state == DONE){
  			return;
  		}
        switch (msg.what) {
            case R.id.restart_preview:
            case R.id.decode_failed:
            case R.id.preview_failed:
            	state = PREVIEW;
            	isDecoding = false;
                manager.requestAutoFocus(this, R.id.auto_focus);
                break;
            case R.id.auto_focus:
            	// A focus result whose obj is not Boolean true requests nothing, so the cycle
            	// waits for the next restart or failure message.
            	if(!isDecoding && state == PREVIEW)
            		if(msg.obj!=null && (Boolean)msg.obj)
            		manager.requestPreviewFrame(this, R.id.preview_succeeded);
                break;
            case R.id.decode:
            	isDecoding = true;
            	activity.restartPreview();
                break;
            case R.id.decode_succeeded:
            	// Type 0 reads the text from the "result" bundle entry; other types take a ZXing
            	// Result from obj and leave state unchanged when obj is null.
            	if(activity.scanCodeType == 0){
            		state = SUCCESS;
            		String msgResult = msg.getData().getString("result");
            		activity.handleDecode(null,msgResult, null);
            	}else if (msg.obj!=null) {
                    state = SUCCESS;
                    Result obj = (Result) msg.obj;
                    activity.handleDecode(obj,null);
            	}
                isDecoding = false;
            break;
            case R.id.preview_succeeded:
            	
            	isDecoding = true;
            	manager.takePicture(decodeHandler, R.id.decode_picture);
                break;
        }
    }

    @Override
    public void quitSynchronously() {
    	state = DONE;
        removeMessages(R.id.auto_focus);
        manager.stopPreview();
        // The quit is posted, not awaited; queued results are then cleared from this handler.
        Message quit = Message.obtain(decodeHandler, R.id.quit);
        quit.sendToTarget();

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    @Override
	public void startDecode() {
		// The delayed restart is handled later, so state must already be PREVIEW rather than DONE
		// when it arrives.
		sendEmptyMessageDelayed(R.id.restart_preview, 1500);
		state = PREVIEW;
	}

}
