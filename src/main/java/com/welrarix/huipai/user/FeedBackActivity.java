/*
 * Lets the user write app feedback and attach at most one image, picked from the gallery through
 * PhotoPicker or taken with the camera into a fixed temp file. onClick handles the submit button,
 * the add-image area and the image itself. Images are shown through Glide, and tapping an attached
 * image opens CommentImageDetailActivity, whose result clears it. Submission runs
 * FeedBackSubmitTask on a new thread, and handleSubmitResponse turns the reply's status code into
 * a message for feedbackHandler.
 */
package com.welrarix.huipai.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.picker.util.PhotoPicker;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.HintEditText;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 应用反馈
 */
public class FeedBackActivity extends UserImgActivity implements View.OnClickListener {
    private HintEditText contentEdit;
    private RelativeLayout addImageLayout;
    private ImageView feedbackImage;
    com.welrarix.huipai.user.widget.ProgressAlertDialog progressDialog;
    boolean fromGallery;
    boolean hasImage = false;
    TextView imageTextView;
    /**
     * Camera photos are written to this one path, so each new shot overwrites the previous one.
     */
    String tempPath = DrareviaPaths.rootDir + "temp";
    /**
     * Holds the gallery path; fromGallery tells whether this path or tempPath holds the current
     * image.
     */
    String selectedImagePath;
    byte[] imageBytes;
    FeedBackHandler feedbackHandler = new FeedBackHandler(this, (byte) 0);

    static void handleSubmitResponse(FeedBackActivity activity, NetMessage response) {
        String code = (String) ((List) response.getStringAttributes().get(10005)).get(0);
        Message message = Message.obtain();
        // "0" sends 1, "502" sends 4, and any other code, "751" included, sends 2.
        message.what = code.compareTo("0") == 0 ? 1 : code.compareTo("751") != 0 && code.compareTo("502") == 0 ? 4 : 2;
        activity.feedbackHandler.sendMessage(message);
    }

    private void loadImage(String path) {
        com.bumptech.glide.Glide.with(this)
                .load(path)
                .centerCrop()
                .thumbnail(0.1F)
                .signature(new StringSignature("" + System.currentTimeMillis()))
                .placeholder(R.drawable.feedback_img_add)
                .error(R.drawable.feedback_img_add)
                .listener(new ImageLoadCallback(this)).into(feedbackImage);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Cancelled results are ignored and leave the current image as it was, though the super
        // call still runs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // 从图库中选择图片并显示，且保留path
                    fromGallery = true;
                    List mSelectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected photo is used, which matches the picker's limit of
                    // one.
                    selectedImagePath = (String) mSelectedPhotos.get(0);
                    loadImage(selectedImagePath);
                    break;
                case 1: // 拍照显示照片，并保留path
                    String photoPath = tempPath;
                    String mountedState = "mounted";
                    // The photo is shown only when external storage is mounted; otherwise the
                    // result is dropped.
                    boolean mounted = mountedState.equals(Environment.getExternalStorageState());
                    if (mounted) {
                        fromGallery = false;
                        loadImage(photoPath);
                    }
                    break;
                case 2: // 删除图片
                    // This result comes from CommentImageDetailActivity (request 2) and returns
                    // the form to the empty state with the add-image icon and label.
                    feedbackImage.setImageResource(R.drawable.feedback_img_add);
                    hasImage = false;
                    imageBytes = null;
                    imageTextView.setText(R.string.add_image);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCamera(View view) {
        dialog.dismiss();
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(tempPath);
        // The file must exist before its Uri is handed to the camera; if creating it fails, a
        // toast shows and the camera is not started.
        try {
        	// 保存到临时文件
            if (!file.exists())
                file.createNewFile();
        } catch (IOException e) {
            showToast(R.string.select_pic_error);
            return;
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(cameraIntent, 1);
    }

    @Override
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.btn_share: // 点击提交
                content = contentEdit.getContent();
                if (AppUtils.checkNetworkOrToast(this)) {
                    // After the network check, which shows its own toast, the accepted length is 1
                    // to 199 characters after trimming; 200 characters shows out_of_range and
                    // blank text shows say_what.
                    if (content != null && content.trim().length() > 0
                            && content.trim().length() < 200) {
                        progressDialog = new com.welrarix.huipai.user.widget.ProgressAlertDialog(this, getResources().getString(R.string.uploading));
                        progressDialog.setOnCancelListener(new FeedBackCancelListener(this));
                        progressDialog.show();
                        // The task receives the content as typed, without trimming.
                        new Thread(new FeedBackSubmitTask(this, content)).start();
                    } else if (content.trim().length() == 0) {
                        showToast(R.string.say_what);
                    } else {
                        showToast(R.string.out_of_range);
                    }
                }
                break;
            case R.id.add_image: // 上传图片
                // With an image attached, tapping the add area does nothing; without one it falls
                // through to the next case and opens the chooser.
                if (hasImage) {
                    break;
                }
            case R.id.image: // 删除图片
                if (hasImage) {
                    // Tapping an attached image opens it with whichever path holds it, under
                    // request 2.
                    Intent intent = new Intent(FeedBackActivity.this,
                            CommentImageDetailActivity.class);
                    if (fromGallery) {
                        intent.putExtra("image_path", selectedImagePath);
                    } else {
                        intent.putExtra("image_path", tempPath);
                    }
                    startActivityForResult(intent, 2);
                    break;
                } else {
                    // chooseImg is inherited; onCamera and onPicture both dismiss the inherited
                    // dialog before launching their screens.
                    chooseImg(v);
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        initCustomTitle();
        setTitle(getResources().getString(R.string.app_feedback));
        contentEdit = (HintEditText) findViewById(R.id.hint_edit);
        contentEdit.setHintText(getString(R.string.app_feed_back));
        addImageLayout = (RelativeLayout) findViewById(R.id.add_image);
        feedbackImage = (ImageView) findViewById(R.id.image);
        feedbackImage.setOnClickListener(this);
        addImageLayout.setOnClickListener(this);
        Button button = getShareButton();
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        String content = getResources().getString(R.string.submit);
        button.setText(content);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        imageTextView = (TextView) findViewById(R.id.image_text);
    }

    @Override
    public void onPicture(View view) {
        dialog.dismiss();
        try {
            PhotoPicker photoPickerIntent = new PhotoPicker();
            // The picker is limited to one photo, and a missing picker activity shows
            // select_pic_error instead of starting it.
            photoPickerIntent.setPhotoCount(1);
            photoPickerIntent.applyDefaults();
            startActivityForResult(photoPickerIntent.buildIntent(), 0);
        } catch (ActivityNotFoundException exception) {
            showToast(R.string.select_pic_error);
        }
    }
}
