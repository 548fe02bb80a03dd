/*
 * Runs a scanning screen that joins the camera, a light sensor, a circle mode menu, a tools bar
 * and a message panel. onCreate restores the saved mode, first-run flag and panel state, sizes the
 * framing area through configureCamera and wires the views. The camera opens once the preview
 * surface exists, either in surfaceCreated or directly in onResume. onCameraReady then builds
 * decoder2 as a CaptureStateHandler or a CaptureHandler. Results arrive through
 * handleDecodeResult, onDrareviaDecoded and onDecodeError, and light readings steer the hints and
 * go into uploaded tracks. onPause stops decoder2, closes the camera and saves state; onResume
 * rebuilds them, and onItemSelected swaps handlers and saves the mode when the menu changes.
 */
package com.welrarix.huipai.user.hoidcode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.drarevia.encoding.DrareviaDecodeInfo;
import cn.com.drarevia.encoding.DrareviaDecodingError;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.CaptureBaseActivity;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.ScanParameter;
import com.welrarix.huipai.user.bean.UserInfoBean;
import com.welrarix.huipai.user.camera.CameraCallback;
import com.welrarix.huipai.user.camera.CameraManager;
import com.welrarix.huipai.user.camera.CameraProtectionScheduler;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.ExitTask;
import com.welrarix.huipai.user.tools.UploadTrackTask;
import com.welrarix.huipai.user.widget.CircleMenuLayout;
import com.welrarix.huipai.user.widget.MessagePanelView;
import com.welrarix.huipai.user.widget.OnItemActionListener;
import com.welrarix.huipai.user.widget.OnViewGroupReadyListener;
import com.welrarix.huipai.user.widget.Panel;
import com.welrarix.huipai.user.widget.ScanTips;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Scanning screen that joins the camera preview, the light sensor and the circle menu. The scan
 * mode lives in scanCodeType: 0 drarevia, 1 barcode, 2 all codes, 3 QR code. Decode callbacks are
 * ignored while firstInstall is true and the tips overlay is showing.
 */
public class CameraPreviewActivity extends CaptureBaseActivity implements SensorEventListener, SurfaceHolder.Callback, CameraCallback, ViewfinderListener, OnViewGroupReadyListener, OnItemActionListener {
    public static final String TAG2 = "CameraPreviewActivity";
    /**
     * Read from the "firstInstall" preference with a default of true. While it is true, decode
     * results, hints and track uploads are suppressed; onViewReady clears it.
     */
    private boolean firstInstall;
    /**
     * Makes onItemSelected ignore the first selection it receives during this activity's life.
     */
    private boolean firstModeSwitch = true;
    SharedPreferences prefs;
    /**
     * Set true in onPause and onDestroy and false at the end of onResume; isPaused exposes it.
     */
    private boolean paused = false;
    private CameraManager cameraManager;
    /**
     * Active decode handler, returned by getHandler. It is null from onPause until onCameraReady
     * or onPreviewStarted builds a new one. It is separate from the inherited decoder field, which
     * schedules camera protection.
     */
    private ScanStateHandler decoder2;
    /**
     * Cleared in onResume and set by onDrareviaDecoded, so onPause does not upload a second record
     * for an attempt that already succeeded.
     */
    private boolean scanDone;
    private ViewfinderView viewfinder;
    private HoidCodeManager scanHelper;

    CircleMenuLayout circleMenu;

    private long lastBackPressTime;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to choose between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean surfaceReady;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * Latest light sensor reading in lux. It is sent as the track speed and sets isDark.
     */
    private float lightValue;
    private boolean isDark;

    /**
     * Start time of the current drarevia attempt. It is set when mode 0 is entered or resumed and
     * is uploaded as the track start time.
     */
    private long lastScanTime;
    TextView haveScanNumView;
    TextView allScanNumView;

    Panel rightPanel;
    DecimalFormat numberFormat;

    MessagePanelView messagePanel;

    UserInfoBean userInfo;

    Handler handler;
    /**
     * Side of the drarevia framing square in pixels; 0 means no size has been found yet.
     */
    private int scanSize = 0;
    /**
     * The default of 2 is replaced in onCreate by the saved value, which falls back to 0.
     */
    public int scanCodeType = 2;
    int lastOrientation;
    private ViewGroup tipsContainer;
    private int screenWidth;
    private int screenHeight;

    /**
     * True until configureCamera has read the scan parameter, so the parameter is read at most
     * once per activity instance.
     */
    private boolean parameterLoaded = true;

    /**
     * Token whose user info was last requested. An empty value makes the next loadUserInfo(false)
     * send a request for any stored token.
     */
    String lastToken = "";
    public String lastScanResult = "";
    /**
     * Flash mode read in onPause ("off" if reading fails), empty before the first pause. It is
     * uploaded as the track line id.
     */
    private String flashMode = "";

    /**
     * Fills the user info from a user info response and notifies the handler.
     */
    void handleUserInfoResponse(NetMessage response) {
        // Goes on only when the first entry of head field 10005 is "0"; for any other value the
        // bean stays untouched and no message is sent.
        if (((String) ((List) response.getHeadMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            List rows = (List) response.getDataMap().get(30002);
            if (rows != null && rows.size() > 0) {
                // Only the first row is used, and its columns are read by position: 0 id, 2
                // nickname, 3 to 7 personal fields, 9 to 13 location, score and level. Columns 1
                // and 8 are not read.
                List row = (List) rows.get(0);
                AppPrefs.setNickName((String) row.get(2));
                Message message = new Message();
                userInfo.setUserId((String) row.get(0));
                // The account is copied from the stored user info, not from the response row.
                userInfo.setAccount(AppPrefs.getUserInfo().getAccount());
                userInfo.setNickName((String) row.get(2));
                userInfo.setRealName((String) row.get(3));
                userInfo.setGender((String) row.get(4));
                userInfo.setBirthday((String) row.get(5));
                userInfo.setEmail((String) row.get(6));
                userInfo.setPhone((String) row.get(7));
                userInfo.setProvince((String) row.get(9));
                userInfo.setCity((String) row.get(10));
                userInfo.setAddress((String) row.get(11));
                userInfo.setScore((String) row.get(12));
                userInfo.setLevel((String) row.get(13));
                // Message 259 is sent only after every field of the bean has been filled.
                message.what = 259;
                handler.sendMessage(message);
            }
        }
    }

    void loadUserInfo(boolean hideMenu) {
        // With hideMenu true, the last token is requested again whatever the stored token holds.
        if (hideMenu) {
            requestUserInfo(lastToken);
        } else {
            String token = AppPrefs.getUserInfo().getToken();
            // A token that differs from lastToken is remembered and requested. A token equal to it
            // sends 257 to the handler without any network call.
            if (!lastToken.equals(token)) {
                lastToken = token;
                requestUserInfo(token);
            } else {
                handler.sendEmptyMessage(257);
            }
        }
    }

    /**
     * Sets the framing size for a scan type. Drarevia gets a square taken from the scan parameter
     * preview width, or 536 * density / 3 as a fallback (density 3 gives 536). Type 1 gets 2/3 of
     * the screen width with a 5:3 ratio (1080 gives 720x432). Any other type gets a square of half
     * the width (1080 gives 540). The tools row is shown only outside drarevia.
     */
    private void configureCamera(int scanType) {
        if (scanType == 0) {
            if (parameterLoaded) {
                parameterLoaded = false;
                ScanParameter parameter = AppPrefs.getScanParameter();
                String v = parameter.getCode();
                if (!v.equals("")) {
                    // The size comes from the first part of the datetime field split on "x", so
                    // "720x1280" gives 720. With fewer than two parts the size stays as it was,
                    // and a non-numeric first part resets it to 0.
                    String[] vs = parameter.getDatetime().split("x");
                    if (vs.length >= 2) {
                        try {
                            scanSize = Integer.parseInt(vs[0]);
                        } catch (NumberFormatException ignored) {
                            scanSize = 0;
                        }
                    }
                }
            }

            // A zero size here, whether from a blank code or a bad value, falls back to the
            // density formula.
            if (scanSize == 0) {
                scanSize = (int) ((536 * getResources().getDisplayMetrics().density) / 3);
            }

            // The first size computed is kept in AppPrefs.cameraId. Once it is positive it
            // overrides any newly computed size.
            if (AppPrefs.cameraId > 0) {
                scanSize = AppPrefs.cameraId;
            } else {
                AppPrefs.cameraId = scanSize;
            }

            // The drarevia framing area is always a square of scanSize on each side.
            CameraManager.initialize(getApplicationContext(), scanSize, scanSize);
            cameraView.setToolsVisible(false);
        } else {
            int width;
            int height;
            if (scanType == 1) {
                width = (int) ((float) screenWidth * 2 / 3);
                height = (int) ((float) width * 3 / 5);
                CameraManager.initialize(getApplication(), width, height);
            } else {
                width = (int) ((float) screenWidth * 1 / 2);
                CameraManager.initialize(getApplication(), width, width);
            }

            cameraView.setToolsVisible(true);
        }

        // The manager is fetched and given this callback only on the first call; later calls only
        // initialize new framing sizes.
        if (cameraManager == null) {
            cameraManager = CameraManager.getInstance();
            cameraManager.setCallback(this);
        }
    }

    private void showHintAt(int at) {
        if (cameraManager != null) {
            Rect rect = cameraManager.getFramingRect();
            if (rect != null) {
                // Offset = rect.top − screenHeight/2 − toast height − show_toast_margin. For
                // example, 600 − 960 − 100 − 20 = −480 on a 1920 pixel screen. Nothing is shown
                // when there is no manager or no framing rect.
                int toastMargin = (int) (((float) screenHeight) / 2);
                toastMargin = rect.top - toastMargin;
                ToastHelper helper = ToastHelper.getInstance(getApplicationContext());
                toastMargin -= helper.getHeight();
                toastMargin -= getResources().getDimensionPixelSize(R.dimen.show_toast_margin);
                helper.setVerticalOffset(toastMargin);
                helper.show(at);
            }
        }
    }

    private void requestUserInfo(String token) {
        // The prefetch result is delivered to an ImageLoadCallback that holds this activity.
        HoidApplication.getInstance().getServiceManager().prefetch(token, new ImageLoadCallback(this));
    }

    /**
     * Sends a track only when drarevia decode info exists and the tips are gone. The flash mode and
     * the light reading go in as the line id and the speed.
     */
    private void uploadScanRecord(String trackName) {
        DrareviaDecodeInfo info = AppPrefs.getDecodeInfo();
        if (info != null) {
            if (!firstInstall) {
                UploadTrackTask uploadTrackTask = new UploadTrackTask(getApplication());
                uploadTrackTask.setSize(scanSize);
                uploadTrackTask.setLineId(flashMode);
                uploadTrackTask.setStartTime(lastScanTime);
                uploadTrackTask.setSpeed(lightValue);
                uploadTrackTask.setTrackName(trackName);
                uploadTrackTask.start();
            }
        }
    }

    private void updateScanMode() {
        // The mode is saved before the viewfinder is updated. A value outside 0 to 3 is still
        // saved but leaves the viewfinder scan type unchanged.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("scan_code_type", scanCodeType);
        editor.apply();
        switch (scanCodeType) {
            case 2:
                viewfinder.setScanType(ScanType.BQ_CODE);
                break;
            case 1:
                viewfinder.setScanType(ScanType.BARCODE);
                break;
            case 0:
                viewfinder.setScanType(ScanType.DRAREVIA);
                break;
            case 3:
                viewfinder.setScanType(ScanType.QR_CODE);
                break;
        }
    }

    final void setViewfinderMode(int mode) {
        viewfinder.setFlashLevel(mode);
    }

    @Override
    public final void onViewReady(ViewGroup viewGroup) {
        // Removing the tips view and clearing firstInstall lets decode callbacks act from now on.
        // commit writes the flag synchronously, so the tips do not reappear on the next launch.
        tipsContainer.removeView(viewGroup);
        this.firstInstall = false;
        circleMenu.showMenu();
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("firstInstall", false).commit();
    }

    public final void handleDecodeResult(Result result) {
        if (!this.firstInstall) {
            Log.e(TAG2, "handleDecode: handleDecode not drarevia--613");
            // Each accepted result goes through the inherited protection scheduler before it is
            // processed.
            this.decoder.scheduleProtection();
            // QR_CODE is only a default name, used when the result carries no format.
            final BarcodeFormat format = BarcodeFormat.QR_CODE;
            String str_format = format.toString();
            if (result.getBarcodeFormat() != null) {
                str_format = result.getBarcodeFormat().toString();
            }
            // The format name is stored through setUserId, and a label resource through
            // setUserAccount.
            AppPrefs.setUserId(str_format);
            final String input = str_format.toUpperCase();
            // Substring test on the upper-cased format name: QR_CODE, DATA_MATRIX, MAXICODE,
            // PDF_417 and AZTEC get the 2D label, while names such as EAN_13 or CODE_128 get the
            // barcode label.
            if (input.contains("MA") || input.contains("PDF") || input.contains("QR") || input.contains("AZTEC")) {
                AppPrefs.setUserAccount(getResources().getString(R.string.circle_menu_2dbarcode_text));
                Log.e(CameraPreviewActivity.TAG2, "handleDecode:  二维码--625");
            } else {
                AppPrefs.setUserAccount(getResources().getString(R.string.circle_menu_barcode_text));
            }
            if (!this.firstInstall) {
                processCode(result.toString());
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onCameraError() {
        this.showWarnDialog();
    }

    /**
     * The first selection event is always dropped, and reselecting the current mode does nothing.
     * Entering drarevia starts the timer and swaps to a CaptureStateHandler. Leaving drarevia uploads
     * the pending attempt and swaps to a CaptureHandler. Handlers are swapped only when the app is
     * initialized and one exists.
     */
    @Override
    public final void onItemSelected(int menuId) {
        if (this.firstModeSwitch) {
            this.firstModeSwitch = false;
            return;
        }
        if (menuId == this.scanCodeType) {
            return;
        }
        if (menuId == 0) {
            // Entering drarevia restarts the attempt timer even when the handler is not swapped.
            this.lastScanTime = System.currentTimeMillis();
            if (HoidApplication.getInstance().initialized && decoder2 != null && !(decoder2 instanceof CaptureStateHandler)) {
                decoder2.stop();
                decoder2 = new CaptureStateHandler(this);
                cameraManager.startPreview();
            }
        } else {
            // Only leaving mode 0 uploads a record and swaps the handler. A switch between two
            // non-drarevia modes keeps the current CaptureHandler.
            if (this.scanCodeType == 0) {
                uploadScanRecord(this.lastScanResult);
                if (HoidApplication.getInstance().initialized && decoder2 != null && !(decoder2 instanceof CaptureHandler)) {
                    decoder2.stop();
                    decoder2 = new CaptureHandler(this);
                    cameraManager.startPreview();
                }
            }
        }

        // configureCamera takes the new id as a parameter. updateScanMode reads scanCodeType, so
        // it must run after the assignment.
        configureCamera(menuId);
        scanCodeType = menuId;
        updateScanMode();
    }

    public final void onDrareviaDecoded(String string) {
        if (!this.firstInstall) {
            this.decoder.scheduleProtection();
            // The upload must come before setDecodeInfo(null), because uploadScanRecord sends
            // nothing without decode info.
            this.uploadScanRecord("BDE_OK");
            AppPrefs.setDecodeInfo((DrareviaDecodeInfo) null);
            // Marks the attempt finished, so onPause skips its own upload.
            this.scanDone = true;
            this.handleCode(string, "");
        }
    }

    @Override
    public final void onCameraReady() {
        if (this.decoder2 == null) {
            // CaptureStateHandler is used only when the app is initialized and the mode is drarevia.
            this.decoder2 = (HoidApplication.getInstance().initialized ? this.scanCodeType == 0 ? new CaptureStateHandler(this) : new CaptureHandler(this) : new CaptureHandler(this));
        }
        // The preview starts whether the handler was just built or already existed.
        cameraManager.startPreview();
    }

    /**
     * Shows a hint for a failed drarevia decode; in low light a light hint is shown instead.
     */
    public final void onDecodeError(String error) {
        // A null error shows nothing, and so does any error while the tips overlay is up.
        if (error != null) {
            if (this.firstInstall) {
                return;
            }
            int hintId;
            // In low light the light hint wins without any parsing, so lightValue 50 shows the no4
            // hint for any error name.
            if (isDark) {
                hintId = R.string.cp_decode_error_no4_hint;
            } else {
                // valueOf throws IllegalArgumentException for a name that is not a
                // DrareviaDecodingError constant. Errors not listed below show nothing.
                DrareviaDecodingError decodingError = DrareviaDecodingError.valueOf(error);
                switch (decodingError) {
                    case BDE_TOO_LARGE:
                    case BDE_TOO_FEW_POINT:
                        hintId = R.string.cp_decode_error_no1_hint;
                        break;
                    case BDE_TOO_MANY_INDIVIDUALS:
                    case BDE_TOO_FEW_PAIRS:
                    case BDE_TOO_FEW_POINT_LOW_20:
                        hintId = R.string.cp_decode_error_no3_hint;
                        break;
                    case BDE_CORRECTION_ERROR:
                    case BDE_SUM_CHECK:
                        showHintAt(R.string.cp_decode_error_no2_hint);
                        return;
                    default:
                        return;
                }
            }
            showHintAt(hintId);
        }
    }

    @Override
    public final void onPreviewStarted() {
        // With no handler yet, onCameraReady builds one and starts the preview again; otherwise
        // the existing handler restarts.
        if (this.decoder2 == null) {
            onCameraReady();
            return;
        }
        this.decoder2.restart();
    }

    public final boolean isPaused() {
        return this.paused;
    }

    /**
     * Returns decoder2, which is null while paused.
     */
    public final Handler getHandler() {
        return this.decoder2;
    }

    @Override
    public final void onDismiss() {
        Intent intent;
        // User level 0 opens the login screen with the CameraPreviewIn flag; any other level opens
        // the user center.
        if (AppPrefs.getUserLevel() == 0) {
            intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.LOGIN");
            intent.putExtra("CameraPreviewIn", true);
        } else {
            intent = new Intent();
            intent.setAction("com.welrarix.huipai.user.USER_CENTER");
        }
        startActivity(intent);
    }

    @Override
    public final void onTapped() {
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.ABOUT");
        intent.putExtra("CameraPreviewIn", true);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.login_enter, R.anim.alpha);
    }

    /**
     * The camera is reopened on the stored surface holder between the stop and the start.
     */
    public final void restartCamera() {
        this.cameraManager.stopPreview();
        this.cameraManager.openCamera(this.surfaceHolder);
        this.cameraManager.startPreview();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_preview);

        // WeakActivityHandler receives messages 257 and 259 from the user info path.
        handler = new WeakActivityHandler(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        prefs = getSharedPreferences("applyAmount", MODE_PRIVATE);
        firstInstall = prefs.getBoolean("firstInstall", true);

        scanHelper = new HoidCodeManager(this);

        // A missing preference starts the screen in drarevia mode 0.
        scanCodeType = prefs.getInt("scan_code_type", 0);

        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_drarevia);

        // A null handler makes onCameraReady build the first one for the current mode.
        decoder2 = null;
        surfaceReady = false;

        decoder = new CameraProtectionScheduler(this);
        // Pinch gestures on the viewfinder go to a ZoomListener bound to this activity.
        ZoomListener listener = new ZoomListener(this);
        PinchZoomTouchListener touchListener = new PinchZoomTouchListener();
        touchListener.setListener(listener);
        viewfinder.setOnTouchListener(touchListener);
        viewfinder.setListener(this);
        surfaceHolder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();

        circleMenu = (CircleMenuLayout) findViewById(R.id.circle_menu);
        circleMenu.setOnItemActionListener(this);

        cameraView = (CameraToosView) findViewById(R.id.capture_setting_bar);
        cameraView.setActivity(this);

        messagePanel = (MessagePanelView) findViewById(R.id.msg_panel);
        messagePanel.setMenuLayout(circleMenu);

        // This must follow the screen size reading and the cameraView lookup, because
        // configureCamera uses screenWidth and calls cameraView.setToolsVisible.
        configureCamera(scanCodeType);
        updateScanMode();

        int height = getResources().getDimensionPixelSize(R.dimen.circle_menu_height);
        View view = findViewById(R.id.panel1);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Panel height = screen height − 65% of the circle menu height. For example, a 300 pixel
        // menu on a 1920 pixel screen gives 1920 − 195 = 1725.
        height = (int) (height * 0.65);

        height = screenHeight - height;

        params.height = height;
        view.setLayoutParams(params);

        updateFrontLight();
        this.numberFormat = new DecimalFormat("###,###");

        this.rightPanel = (Panel) findViewById(R.id.rightPanel);
        if (prefs.getBoolean("isPanelOpen", true)) {
            rightPanel.setOpen(true, false);
        }
        LinearLayout allScanLayout = (LinearLayout) findViewById(R.id.all_scan_linear);
        haveScanNumView = (TextView) findViewById(R.id.have_scan_num);
        allScanNumView = (TextView) findViewById(R.id.all_scan_num);
        LinearLayout haveScanLayout = (LinearLayout) findViewById(R.id.have_scan_linear);
        haveScanLayout.setOnClickListener(new CodeListClickListener(this));
        allScanLayout.setOnTouchListener(new ScanTouchListener(this));

        userInfo = new UserInfoBean();
        // Device info is requested on a background thread only for users above level 0 when a
        // network is available.
        if (AppPrefs.getUserLevel() != 0 && AppUtils.isNetworkAvailable(this)) {
            new Thread(new DeviceInfoRequest(this)).start();
        }

        circleMenu.setSelectedType(scanCodeType);

        // On first run the tips view is laid over the content's first child. Its listener is this
        // activity, so onViewReady later removes it.
        if (firstInstall) {
            View vg = LayoutInflater.from(this).inflate(R.layout.scan_tips_layout, null);
            ((ScanTips) vg).listener = this;
            Window window = getWindow();
            View decor = window.getDecorView();
            ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
            tipsContainer = (ViewGroup) content.getChildAt(0);
            tipsContainer.addView(vg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Protection is cancelled here, while onPause only stops it.
        decoder.cancelProtection();
        paused = true;
        // Detaches this activity from the camera manager so no camera callbacks arrive after
        // destruction.
        this.cameraManager.clearCallback();
        this.scanHelper.saveCodes();
        SharedPreferences.Editor edit = this.prefs.edit();
        // Saves the same three keys as onPause, so the state survives whichever of the two runs
        // last.
        edit.putBoolean("isPanelOpen", this.rightPanel.isOpen());
        edit.putBoolean("setting_menu_state", this.cameraView.isMenuOpen());
        edit.putInt("scan_code_type", this.scanCodeType);
        edit.apply();
        this.cameraView.setActivity(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Nulled so that onCameraReady or onPreviewStarted builds a fresh handler after resume.
        if (decoder2 != null) {
            decoder2.stop();
            decoder2 = null;
        }
        this.decoder.stopProtection();
        if (this.cameraManager.isInitialized()) {
            // The flash mode is read while the camera is still open, before closeCamera below.
            try {
                this.flashMode = this.cameraManager.getCameraParameters().getFlashMode();
            } catch (Exception e) {
                this.flashMode = "off";
            }
        }
        this.cameraManager.closeCamera();
        // Without a live surface the callback is removed; onResume adds it again.
        if (!this.surfaceReady) {
            this.surfaceHolder.removeCallback(this);
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean("isPanelOpen", this.rightPanel.isOpen());
        edit.putBoolean("setting_menu_state", this.cameraView.isMenuOpen());
        edit.putInt("scan_code_type", this.scanCodeType);
        edit.apply();
        // The light sensor listener is unregistered here and registered again in onResume.
        sensorManager.unregisterListener(this);

        // Records an unfinished drarevia attempt only if nothing decoded since the last resume.
        if (!this.scanDone && scanCodeType == 0) {
            this.uploadScanRecord(this.lastScanResult);
        }
        AppPrefs.setShouldVibrate(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new attempt that onPause may upload unless a drarevia decode sets scanDone.
        this.scanDone = false;

        if (this.scanCodeType == 0) {
            this.lastScanTime = System.currentTimeMillis();
        }
        // The scan count request runs on its own thread.
        new Thread(new ScanCountRequest(this)).start();
        this.viewfinder.resetHint();
        int userLevel = AppPrefs.getUserLevel();
        if (userLevel != 0) {
            loadUserInfo(false);
        } else {
            // A user at level 0 clears lastToken, so the next logged-in resume requests user info
            // again.
            this.lastToken = "";
            circleMenu.setUserIcon((Bitmap) null);
        }
        this.cameraManager.invalidate();
        this.decoder.restartProtection();
        // With a live surface the camera opens now; otherwise surfaceCreated opens it once the
        // surface exists.
        if (surfaceReady) {
            cameraManager.openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        paused = false;
        circleMenu.setMenuOpen(false);
        AppPrefs.getUserLevel();
        messagePanel.refresh();
        // SENSOR_DELAY_NORMAL is enough to track changes in ambient light.
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        messagePanel.setVisibility(View.GONE);
        viewfinder.resetHintTimer();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lightValue = (float)event.values[0];
        // Below 100 lux counts as dark; a reading of 80 makes onDecodeError show the light hint.
        isDark = lightValue < 100.0F;
    }

    @Override
    public void onBackPressed() {
        if (AppPrefs.isShouldVibrate()) {
            // Two presses within 1500 ms exit the app. For example, a press at 0 ms shows the
            // toast, a second at 1200 ms exits, and a second at 2000 ms shows the toast again.
            // When the flag is false, one press re-arms it and finishes.
            if (System.currentTimeMillis() - this.lastBackPressTime > 1500L) {
                Toast.makeText(this, R.string.exit_hint, Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                AppUtils.releaseResources();
                AppPrefs.stopLoading();
                AppPrefs.setScanComplete(false);
                new ExitTask().start();
                this.finish();
            }
        } else {
            AppPrefs.setShouldVibrate(true);
            this.finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera once per surface lifetime, even if this callback repeats.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            this.cameraManager.openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that onResume waits for the next surfaceCreated instead of opening on a
        // destroyed surface.
        this.surfaceReady = false;
    }
}
