/*
 * Collects a feedback message, a feedback type and optional image, audio and video attachments for
 * a product, then submits them on a background thread. onCreate reads the company, product and
 * batch IDs from the launching intent and binds the three attachment panels. Panel clicks launch
 * picker, camera, detail or recorder screens under request codes 4 to 8, and onActivityResult
 * writes the returned paths and the has* flags back into the fields and panel views. The share
 * button validates the input, shows a cancellable progress dialog and starts
 * ProductFeedbackSubmitTask. A server reply reaches the UI only through handleUploadResult, which
 * posts a result code to handler6.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;
import com.welrarix.huipai.user.picker.util.PhotoPicker;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.HintEditText;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品反馈页面
 * 
 */
public class ProductFeedBackActivity extends UserImgActivity implements
        View.OnClickListener {
    private RadioGroup feedTypeGroup;
    private HintEditText feedBackEdit;
    /** 添加图片面板 */
    private View imgPanel;

    /** 图片预览视图 */
    private ImageView imagePreview;
    /** 图片图标 */
    private ImageView imgIcon;
    /** 图片文字 */
    private TextView imgText;
    /** 图片选中标记 */
    private ImageView imgCheck;

    private View micPanel;
    private ImageView micIcon;
    private TextView micText;
    private ImageView micCheck;

    private View videoPanel;
    private ImageView videoIcon;
    private TextView videoText;
    private ImageView videoCheck;

    /**
     * Fixed file that the camera writes into, so every capture overwrites the previous one at the
     * same path.
     */
    private String cameraPath;

    /** 快评图片 */
    String imagePath;
    String audioPath;
    String videoPath;
    String companyId;
    String productId;
    String batchId;

    boolean submitting = false;
    /** 处理器 */
    ProductFeedbackHandler handler6 = new ProductFeedbackHandler(this, (byte) 0);
    TimedRequest uploadCallback = new ProductFeedbackCallback(this);
    /**
     * These flags mirror whether each attachment is present and decide what a tap on its panel
     * opens.
     */
    private boolean hasImage = false;
    private boolean hasAudio = false;
    private boolean hasVideo = false;
    ProgressAlertDialog loadingDialog;

    /**
     * 显示上传成功对话框
     */
    static void showUploadSuccessDialog(ProductFeedBackActivity activity) {
        // Shows the shared single-button dialog layout with the second warning line hidden, used
        // as an upload-success notice.
        Dialog dialog = new Dialog(activity, R.style.register_dialog_theme);
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dialog, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        ((TextView) view.findViewById(R.id.warn_two_text)).setVisibility(View.GONE);
        title.setText(R.string.upload_success);
        ((TextView) view.findViewById(R.id.warn_two_submit))
                .setOnClickListener(new FeedbackExitClickListener(activity, dialog));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 根据返回码向处理器发送上传结果
     */
    static void handleUploadResult(ProductFeedBackActivity activity, NetMessage result) {
        // The result code is the first string under attribute key 10005 of the reply.
        String code = (String) ((List) result.getStringAttributes().get(10005)).get(0);
        Message message = Message.obtain();
        // "0" maps to 1 and "502" maps to 3; every other code, "751" included, maps to 2, because
        // the "751" test can only pass when the "502" test fails.
        message.what = code.compareTo("0") == 0 ? 1
                : code.compareTo("751") != 0 && code.compareTo("502") == 0 ? 3 : 2;
        activity.handler6.sendMessage(message);
    }

    /**
     * 设置快评显示的图片
     * 
     * @param imagePath2
     *            图片路径
     */
    private void showImagePreview(String imagePath2) {
        // A null path clears the image state, and the later upload reads imagePath, so this field
        // is the only record of the chosen image.
        this.imagePath = imagePath2;
        if (imagePath2 != null) {
            Glide.with(this).load(imagePath2).centerCrop().thumbnail(0.1f)
                    .signature(new StringSignature("" + System.currentTimeMillis()))
                    .into(imagePreview);
            imagePreview.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.GONE);
            imgText.setVisibility(View.GONE);
            imgCheck.setVisibility(View.VISIBLE);
            hasImage = true;
        } else {
            imagePreview.setVisibility(View.GONE);
            imgIcon.setVisibility(View.VISIBLE);
            imgText.setVisibility(View.VISIBLE);
            hasImage = false;
            // Restores the empty "add image" panel so the next tap goes to chooseImg rather than
            // to the detail screen.
            imgCheck.setVisibility(View.GONE);
        }
    }

    public final void shareToWeibo() {
        // Assumes loadingDialog was created by the submit branch of onClick; before the first
        // submit the field is still null.
        loadingDialog.dismiss();
        this.setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the attachment state stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // The picker is built with a photo count of 1 in onPicture, so only index 0 is
                    // read.
                    ArrayList<String> photos = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    imagePath = photos.get(0);
                    showImagePreview(imagePath);
                    break;
                case 5:
                    // The camera saved its image into the file prepared in onCamera, so the
                    // preview reloads that path.
                    showImagePreview(cameraPath);
                    break;
                case 6:
                    // The image detail screen returns RESULT_OK to mean the image was removed, so
                    // the preview is cleared.
                    showImagePreview(null);
                    break;
                case 7:
                    // The recorder returns type 1 when a clip is kept. A missing extra defaults to
                    // 2, which takes the removal branch and clears audioPath.
                    if (1 == data.getIntExtra("type", 2)) {
                        audioPath = data.getStringExtra("audioPath");
                        hasAudio = true;
                        // The panel colours are swapped between the added state (grey background,
                        // white text) and the empty state (white background, grey text).
                        micPanel.setBackgroundColor(Color.parseColor("#8a8a8a"));
                        micIcon.setImageResource(R.drawable.product_feedback_mic_added);
                        micText.setTextColor(Color.parseColor("#ffffff"));
                        micText.setText(getString(R.string.plays_audio));
                        micCheck.setVisibility(View.VISIBLE);
                    } else {
                        hasAudio = false;
                        audioPath = null;
                        micPanel.setBackgroundColor(Color.parseColor("#ffffff"));
                        micIcon.setImageResource(R.drawable.product_feedback_mic_add);
                        micText.setTextColor(Color.parseColor("#8a8a8a"));
                        micText.setText(getString(R.string.add_audio));
                        micCheck.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    // Same protocol as audio: type 1 keeps videoPath, and anything else resets the
                    // panel to its empty look.
                    if (1 == data.getIntExtra("type", 2)) {
                        hasVideo = true;
                        videoPath = data.getStringExtra("videoPath");
                        videoPanel.setBackgroundColor(Color.parseColor("#8a8a8a"));
                        videoIcon.setImageResource(R.drawable.product_feedback_video_added);
                        videoText.setTextColor(Color.parseColor("#ffffff"));
                        videoText.setText(getString(R.string.play_video));
                        videoCheck.setVisibility(View.VISIBLE);
                    } else {
                        hasVideo = false;
                        videoPath = null;
                        videoPanel.setBackgroundColor(Color.parseColor("#ffffff"));
                        videoIcon.setImageResource(R.drawable.product_feedback_video_add);
                        videoText.setTextColor(Color.parseColor("#8a8a8a"));
                        videoText.setText(getString(R.string.add_video));
                        videoCheck.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCamera(View v) {
        // Closes the chooser dialog from the parent class before starting the capture.
        dialog.dismiss();
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraPath = DrareviaPaths.rootDir + "temp";
        File file = new File(cameraPath);
        try {
            // The file is created before the intent is built because EXTRA_OUTPUT needs a file
            // URI. If creation fails, the camera is never launched.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            showToast(R.string.select_pic_error);
            return;
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(cameraIntent,
                5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                String comment = feedBackEdit.getContent();
                // Validation only runs when the network check passes; otherwise AppUtils shows its
                // own toast and nothing else happens.
                if (AppUtils.checkNetworkOrToast(this)) {
                    // The trimmed text must be 1 to 200 characters. For example, 201 characters
                    // gives out_of_range, while blank text or null gives say_what.
                    if (comment == null || comment.trim().length() <= 0
                            || comment.trim().length() > 200) {
                        if (comment == null || comment.trim().length() == 0) {
                            showToast(R.string.say_what);
                        } else {
                            showToast(R.string.out_of_range);
                        }
                    } else {
                        int checkButtonId = feedTypeGroup.getCheckedRadioButtonId();
                        // -1 means no radio button is checked, so submission stops until a
                        // feedback type is chosen.
                        if (checkButtonId == -1) {
                            showToast(getString(R.string.feed_type), 0);
                            return;
                        }
                        String repType;
                        // Only the company_report button sends "1"; any other checked button sends
                        // "2".
                        if (checkButtonId == R.id.company_report) {
                            repType = "1";
                        } else {
                            repType = "2";
                        }

                        String str = getResources().getString(R.string.uploading);
                        // A new dialog is created on every submit, and it replaces the reference
                        // that shareToWeibo later dismisses.
                        loadingDialog = new ProgressAlertDialog(this, str);
                        loadingDialog
                                .setOnCancelListener(new ProductFeedbackCancelListener(this));
                        loadingDialog.show();
                        // The upload runs off the UI thread with the validated comment and type;
                        // its outcome comes back through handler6, not through this method.
                        new Thread(new ProductFeedbackSubmitTask(this, comment, repType))
                                .start();
                    }
                }
                break;
            case R.id.img_panel:
                // With an image present, the tap opens the image detail screen, and an OK result
                // there (request 6) clears the image; without one, the parent's chooser is shown.
                if (hasImage) {
                    Intent intent = new Intent(this, CommentImageDetailActivity.class);
                    intent.putExtra("image_path", imagePath);
                    startActivityForResult(intent, 6);
                } else {
                    chooseImg(v, hasImage);
                }
                break;
            case R.id.video_panel:
                Intent intent = new Intent(this, VideoRecordActivity.class);
                // The current flag tells the recorder whether a clip already exists; the reply
                // arrives under request 8.
                intent.putExtra("isAddVideo", hasVideo);
                startActivityForResult(intent, 8);
                break;
            case R.id.mic_panel:
                intent = new Intent(this, AudioRecordActivity.class);
                // Same pattern for audio, with the reply under request 7.
                intent.putExtra("isAddMic", hasAudio);
                startActivityForResult(intent, 7);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_feed_back);
        initCustomTitle();
        setTitle(getResources().getString(R.string.feed_back));
        Button share_btn = getShareButton();
        // The title bar's share button is repurposed as the submit button and routed to onClick.
        share_btn.setVisibility(View.VISIBLE);
        share_btn.setOnClickListener(this);
        share_btn.setText(getResources().getString(R.string.submit));
        Intent intent = getIntent();
        // The three IDs come from the launching intent and can be null if the caller omits them.
        companyId = intent.getStringExtra("companyID");
        productId = intent.getStringExtra("productID");
        batchId = intent.getStringExtra("batchID");
        feedBackEdit = (HintEditText) findViewById(R.id.hint_edit);
        feedBackEdit.setHintText(getString(R.string.feed_back_default));

        micPanel = findViewById(R.id.mic_panel);
        micPanel.setOnClickListener(this);
        micIcon = (ImageView) findViewById(R.id.mic);
        micText = (TextView) findViewById(R.id.mic_text);
        micCheck = (ImageView) findViewById(R.id.mic_check);

        imgPanel = findViewById(R.id.img_panel);
        imgPanel.setOnClickListener(this);
        imagePreview = (ImageView) findViewById(R.id.image);
        imgIcon = (ImageView) findViewById(R.id.img);
        imgText = (TextView) findViewById(R.id.img_text);
        imgCheck = (ImageView) findViewById(R.id.img_check);

        videoPanel = findViewById(R.id.video_panel);
        videoPanel.setOnClickListener(this);
        videoIcon = (ImageView) findViewById(R.id.video);
        videoText = (TextView) findViewById(R.id.video_text);
        videoCheck = (ImageView) findViewById(R.id.video_check);

        feedTypeGroup = (RadioGroup) findViewById(R.id.radio_group);
    }

    @Override
    public void onPicture(View v) {
        dialog.dismiss();
        // The picker opens only when AppUtils.getStorageState() returns 2; any other state shows
        // the no_sdcard toast.
        if (AppUtils.getStorageState() == 2) {
            try {
                PhotoPicker couponPicker = new PhotoPicker();
                // Limiting the picker to one photo matches onActivityResult, which reads only the
                // first entry of SELECTED_PHOTOS.
                couponPicker.setPhotoCount(1);
                couponPicker.prepare();
                Intent intent = couponPicker
                        .buildIntent();
                startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e) {
                showToast(R.string.select_pic_error);
            }
        } else {
            showToast(getString(R.string.no_sdcard), 1);
        }
    }

}
