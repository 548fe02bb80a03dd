/*
 * Drives the capture loop for a camera preview screen. The constructor starts a decode thread and
 * keeps its handler, startDecode schedules the first preview request, and decode outcomes come
 * back here as messages. Autofocus repeats by itself: each auto_focus reply posts PREVIEW after
 * 500 ms, and PREVIEW asks for focus again. Each failed decode requests another preview frame for
 * the decode thread, and quitSynchronously sets the DONE state so that every later message is
 * dropped.
 */
package com.welrarix.huipai.user.hoidcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;

import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.camera.CameraManager;
import com.google.zxing.Result;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class DrareviaHandler extends DecodeBaseHandler
{
    private final CameraPreviewActivity mActivity;
    private CameraManager manager;
    private Handler decodeHandler;

    private static final int PREVIEW = 1;
    private static final int SUCCESS = 2;
    private static final int DONE = 3;
    
    private int state;

    public DrareviaHandler(CameraPreviewActivity activity)
    {
        mActivity = activity;
        DecodeThread decodeThread = new DecodeThread(activity);
        decodeThread.start();
        manager = CameraManager.get();

        decodeHandler = decodeThread.getHandler();
    }

    @Override
    public void handleMessage(Message message)
    {
        // While the activity reports the camera as stopped, every message is dropped, so neither
        // the focus loop nor frame requests continue.
        if(mActivity.isCameraStoped())
        {
            return;
        }
        
        // Only DONE blocks messages; SUCCESS still lets them through.
        if(state == DONE)
        {
            return;
        }
        
        switch(message.what)
        {
        case PREVIEW:
            manager.requestAutoFocus(this, R.id.auto_focus);
            break;
            
        case R.id.restart_preview:
            restartPreviewAndDecode();
            break;
            
        case R.id.preview_failed:
            // A partial DrareVia result is shown only when scanCodeType is 0, but a new preview
            // frame is requested in every case.
            Bundle data = message.getData();
            if(data != null)
            {
                // scanCodeType 为 0 时按 DrareVia 处理
                if(mActivity.scanCodeType == 0)
                {
                    String preDecodedResult = data.getString("result");
                    DrareviaDecodeInfo drareviaInfo = data.getParcelable("drareviaInfo");
                    PublicPara.setDecodeInfo(drareviaInfo);
                    mActivity.failResult = preDecodedResult;
                    mActivity.showHelpMessage(preDecodedResult);
                }
            }
            previewFailed();
            break;
            
        case R.id.auto_focus:
            // 连续聚焦
            sendEmptyMessageDelayed(PREVIEW, 500);
            break;
            
        case R.id.find_circle:
            Bundle bundle = message.getData();
            mActivity.drawCircle(bundle.getInt("x"), bundle.getInt("y"), bundle.getInt("r"));
            break;
            
        case R.id.decode_succeeded:
            // scanCodeType 0 takes its result from the message bundle. Any other type expects a
            // Result in obj, and a null obj counts as a failure and asks for another frame.
            if (mActivity.scanCodeType == 0)
            {
                state = SUCCESS;
                decodeSuccessed(message);
            } 
            else 
            {
                if (message.obj != null) 
                {
                    state = SUCCESS;
                    mActivity.handleDecode((Result) message.obj, null);
                }
                else 
                {
                    previewFailed();
                }
            }
            break;
            
        default:
            break;
        }
    }
    
    private void previewFailed()
    {
        // Also reached after a null Result, so state returns from SUCCESS to PREVIEW.
        state = PREVIEW;
        manager.requestPreviewFrame(decodeHandler, R.id.decode_preview);
    }
    
    private void decodeSuccessed(Message message)
    {
        // The bundle keys match the ones read for preview_failed: the result text and a parcelable
        // drareviaInfo.
        Bundle data = message.getData();
        String result = data.getString("result");
        DrareviaDecodeInfo info = data.getParcelable("drareviaInfo");
        mActivity.handleDecode(null, result, info);
    }

    /**
     * PREVIEW messages still queued are not removed, but the DONE state makes handleMessage drop
     * them.
     */
    @Override
    public void quitSynchronously()
    {
    	// 使连续聚焦和预览消息停止
    	state=DONE;
    	// 正常停止连续对焦
        removeMessages(R.id.auto_focus);
        // 直接停止预览
        manager.stopPreview();
        // 发送退出消息给解码线程
        Message quitMessage = Message.obtain(decodeHandler, R.id.quit);
        quitMessage.sendToTarget();
        // Pending decode results are removed after the quit message is sent, so a result already
        // queued is not handled.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    @Override
    public void startDecode()
    {
        // The restart message waits 500 ms. Setting state to PREVIEW lets a handler left in DONE
        // by an earlier quit accept messages again.
        sendEmptyMessageDelayed(R.id.restart_preview, 500);
        state = PREVIEW;
    }
    
    private void restartPreviewAndDecode() 
	{
    	// 连续预览
        manager.requestPreviewFrame(decodeHandler, R.id.decode_preview);
        // 连续对焦
        manager.requestAutoFocus(this, R.id.auto_focus);
	}
}
