/*
 * Runs one product-code query screen. onCreate reads the code and flags from the launching intent,
 * binds the result, failure, not-exist and verify panels and a two-page ViewPager, then calls
 * loadProduct, which shows a cancellable progress dialog and starts a ProductLoader thread.
 * sendQueryRequest sends the code with location and device data. handleResponse parses the reply's
 * status and rows into product, the shelf-life, alarm and share fields, detail and source HTML and
 * menu entries, caching HTML under md5 keys and history records through RecordDbManager, and
 * passes its outcomes on as numbered Messages to uiHandler or handler. The show* methods switch
 * which panel or WebView is visible, showNoNetwork replays a cached record for history queries,
 * and queryDone limits saveProductRecord to a single run.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.alarm.Alarm;
import com.welrarix.huipai.user.alarm.AlarmEdit;
import com.welrarix.huipai.user.alarm.AlarmStore;
import com.welrarix.huipai.user.bean.ErrorCodeBmpBean;
import com.welrarix.huipai.user.bean.QueryLogBean;
import com.welrarix.huipai.user.dao.LocalDatabase;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.task.CacheDownloader;
import com.welrarix.huipai.user.task.TaskCanceller;
import com.welrarix.huipai.user.tools.AppInitializer;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.MyPagerAdapter;
import com.welrarix.huipai.user.widget.RemoteImageView;
import com.welrarix.huipai.user.widget.VerifyCodeItem;
import com.welrarix.huipai.user.wxapi.WxThumbHelper;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the try-again and code-error cancel buttons and for any view
 * with id back, and implements the Weibo response interface. The share hooks near the end override
 * ShareBaseActivity.
 */
public class ServiceActivity extends ShareBaseActivity implements View.OnClickListener, IWeiboHandler.Response
{
    public static final String LOG_TAG = "ServiceActivity";

    /**
     * Static, so the value is shared by every instance in the process. showNetworkTip clears it
     * after its first wifi reminder, so that toast appears at most once until the process
     * restarts.
     */
    static boolean wifiRemindPending = true;
    /**
     * Holds the "cameraStartNumber" value from the "applyAmount" preferences as it was read before
     * incrementStartCount stored that value plus one.
     */
    private int cameraStartNumber;

    TextView productNameText, bandTitleText, companyNameText, bandText;
    TextView productDateText, lifeText;
    TextView areaText;
    FrameLayout queryResultImgLayout;
    TextView firstQueryText, resultNormalText, resultCodeText;
    View resultPanel, failPanel, notExistPanel, codeErrorPanel;
    private View verifyPanel;
    ImageView failImage;

    private TextView introduceText;

    private Button tryAgainButton, cancelButton;
    WebView webView;
    /**
     * Each menu row's label (column 1). handleResponse appends to this list and entryNumbers in
     * the same loop, so an index in one matches the same row in the other.
     */
    List entries = new ArrayList();
    /** Each menu row's entry number (9018 menu row column 0), in the order of entries. */
    List entryNumbers = new ArrayList();
    RemoteImageView productImage;
    RelativeLayout productSourceLayout;
    FrameLayout productSourceFrame, webVideoContainer;
    LinearLayout dialogLayout;
    View customView;
    TextView detailTab, sourceTab, detailLine, sourceLine;
    private ViewPager productPager;
    private View productView;
    WebView productDetailWebView, sourceWebView, productWebView;
    /**
     * The pager's pages in order: index 0 is the inflated product view that holds
     * productDetailWebView, and index 1 is sourceWebView. onGetProductDetail and
     * onGetProductSource select these indexes.
     */
    private ArrayList pages;


    /**
     * Created only in loadProduct. The show and fail methods dismiss it without a null check, so
     * they rely on loadProduct having run first.
     */
    com.welrarix.huipai.user.widget.ProgressAlertDialog loadingDialog = null;
    /**
     * Set when the parsed product type is greater than 4. showNetworkTip only gives its wifi
     * reminder for such products.
     */
    boolean isLargeType = false;
    /**
     * Once true, saveProductRecord returns at once, so the record is written at most once, whether
     * the first call comes from handleResponse, showUrlEmpty, onBackPressed or onDestroy.
     */
    boolean queryDone = false;

    /**
     * showQueryResult builds the native result panel for type-1 products only while this is 0. Any
     * other value sends them straight to the HTML branch.
     */
    int queryMode = 0;
    /**
     * Created in onCreate with its model set to the circle_menu_drarevia_text string.
     * showNoNetwork treats that unchanged model as a sign that no reply has filled the product.
     */
    ProductInfo product;
    /**
     * Read from the "id" extra, and 0 when that extra is absent. -1 makes saveProductRecord insert
     * a new cache record and stops finishWithResult from returning result data.
     */
    int productId;
    /**
     * Starts at 7 and is replaced by column 19 of the reply, or by 1 when that column is not
     * numeric. Type 1 selects the native panel or inline HTML; other types load pageUrl; types 2,
     * 3, 4 and -2 skip the early saveProductRecord in handleResponse.
     */
    int productType = 7;
    /**
     * Receives message 111 from handleResponse once menu rows have been parsed, unless the screen
     * was opened in alarm mode.
     */
    private Handler handler = new MenuHandler(this);
    Resources resources;

    private com.welrarix.huipai.user.widget.TwoButtonWarnDialog shelfLifeDialog;
    private SharedPreferences applyPrefs;

    private Handler.Callback messageCallback = new ServiceCardCallback(this);
    Handler callbackHandler = new Handler(messageCallback);
    Handler uiHandler = new ServiceMessageHandler(this);
    Runnable pendingTask = new ServiceCardParseTask(this);
    /**
     * Filled once in onCreate from the default display. It supplies the screen size and density
     * sent with the query and the width used to compute WebView initial scales.
     */
    DisplayMetrics displayMetrics;
    /**
     * Column 22 of the reply, or the cached value read back by showNoNetwork for history records
     * of type 2 or 3. loadWebPage loads it.
     */
    String pageUrl;
    /**
     * Fifth field of the contents row. createWeixinMessage and createWebpageObject fall back to
     * the share_url string when it is null or empty.
     */
    private String shareUrl;
    String htmlContent;
    boolean isPromo = false;

    boolean isHistory = false;
    String detailHtml = "";
    String sourceHtml = "";
    String qualityHtml;
    /**
     * Stays true unless the contents row flags its source HTML with "1" or a cached history record
     * has link flag "1". Only while it is false does fetchSource start a reload, and saveRecord
     * stores link flag "1".
     */
    boolean isCached = true;
    /**
     * Taken from the "code" extra. An 18-character value is used as is; a 25-character value is
     * split on its comma into this field and batchNo. Any other length finishes the activity.
     */
    String code;
    private String btId;
    /**
     * Taken from row 2, column 0 of a successful reply. showDetailPage shows the get_jifen toast
     * only for a fresh query where this parses to a number above 0.
     */
    String points = "";
    /**
     * Column 40 of the reply. Negative values are shown as days past expiry, using leftDays * -1.
     * 0 suppresses the shelf-life check in showDetailPage.
     */
    int leftDays = 0;
    private String expiredDate = "";
    private boolean isInput;

    private Alarm alarm;
    /**
     * From the "alarm" extra. When true, showDetailPage skips the shelf-life dialog and
     * handleResponse does not post the menu message 111.
     */
    boolean isAlarmMode = false;
    /**
     * True when column 45 is anything but "0". showDetailPage uses it to choose which
     * follow-button class to swap in wide pages, and onActivityResult uses it to upload status "2"
     * rather than "1".
     */
    boolean isFollowed = false;
    private String ringUrl = "";

    /**
     * The "image_setting" preference. When true and the device is not on wifi, the query asks for
     * image mode "2" and fetchSource does not reload the source page.
     */
    boolean imageSetting = false;
    boolean canRefresh = true;
    /**
     * Column 51 of the reply. fetchSource refuses to start when it is empty, and feedback and
     * action screens receive it as an extra.
     */
    String batchId = "";
    /**
     * md5 of "salePrice%rating" when both values are non-empty, otherwise md5 of the code. It keys
     * the cached detail HTML or URL.
     */
    private String cacheKey = "";
    /**
     * md5 of cacheKey followed by "%source". It keys the cached source HTML so it never collides
     * with cacheKey.
     */
    private String sourceCacheKey = "";
    Context context = this;
    private PublicNotice notice;
    /**
     * Return value of AppUtils.saveBitmap for the camera photo. It becomes the product image
     * (skuId) when a fresh query's reply has no image, and on failure paths when the query is not
     * from history.
     */
    String userCode = "";

    /**
     * Column 58 of the reply. "0" hides the share button and makes handleResponse stop after
     * posting message 121.
     */
    String shareEnabled;
    String extraInfo;
    private String bookFlag;
    private String cardFlag;
    private FrameLayout noticeContainer;
    String batchNo = "";
    String qualityUrl1;
    String qualityUrl2;
    String qualityUrl3;
    String securityUrl;

    /**
     * From the "isDrarevia" extra, 0 by default. A negative value shows the not-product-code panel
     * instead of querying. The value is also sent as a request parameter.
     */
    int isDrarevia;
    private LocalDatabase tracker;
    MotionEvent firstTouchEvent, secondTouchEvent;
    /**
     * Set when the native type-1 panel is first built, so a later showQueryResult call takes the
     * HTML branch. finishWithResult clears it.
     */
    boolean resultShown = false;
    View.OnTouchListener touchListener = new ActivityTouchListener(this);
    private com.welrarix.huipai.user.bean.PromoInfo productRecord;
    /**
     * Design width that showDetailPage divides the screen width by for narrow pages. It becomes
     * 1242 or 1080 from column 59, or 1242 when a cached page contains the wide-page marker.
     */
    float pageScale = 432.0f;
    boolean isWidePage = false;
    ServiceRequestCallback requestCallback;
    CompanyTextCallback clientListener;
    private ServiceWebChromeClient chromeClient;
    ArrayList pendingItems;
    com.welrarix.huipai.user.widget.QueryPopupWindow dialog;
    private String shareTitle, shareDescription;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Created only when row 0 has at least 57 columns. The column-62 tag, the feedback menu label
     * check and the request-code-2 result all call methods on it, so they depend on that.
     */
    com.welrarix.huipai.user.bean.SearchFilterBean detailBean;
    String productExtra;
    View videoPanel;


    /**
     * Shows a URL-based result. It hides the native panel, enables JavaScript with a local_obj
     * bridge, sets the view and chrome clients, loads pageUrl, then dismisses the progress dialog
     * and reveals the WebView. This is the only place chromeClient is assigned.
     */
    final void loadWebPage()
    {
        resultPanel.setVisibility(View.GONE);

        // The share button sits in the title bar; a disabled-share flag of "0" hides it for this
        // page.
        if (shareEnabled != null && shareEnabled.equals("0"))
        {
            getTrashCanView().setVisibility(View.GONE);
        }

        WebSettings settings;
        settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);//<------------启用JS脚本
        // Registered before loadUrl because a JavaScript interface only becomes visible to pages
        // loaded after it is added.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");//<-------------暴露java接口

        AppUtils.configureWebView(getApplicationContext(), webView);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setWebViewClient(new DrareviaWebViewClient(this));
        chromeClient = new ServiceWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        if (productType != -2)
        {
            // Type 3 pages start at an eighth of the screen width as a percentage. For example,
            // 1080 px gives setInitialScale(135), that is 135%.
            if (productType == 3)
            {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int invisibleWidth = dm.widthPixels / 8;
                webView.setInitialScale(invisibleWidth);
            }
        }
        webView.loadUrl(pageUrl);

        // Loading continues asynchronously after loadUrl returns, so the dialog is closed as soon
        // as the request is issued rather than when the page finishes.
        loadingDialog.dismiss();
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the code-not-relevance failure after cancelling running tasks. The 501/503 branch of
     * handleResponse stores an error value containing "http" as remark and any other value as
     * size, so this method shows either that image or that text.
     */
    public final void showCodeNotRelevance()
    {
        TaskCanceller.cancelAll();

        loadingDialog.dismiss();

        resultPanel.setVisibility(View.GONE);
        failPanel.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.fail_message)).setText(R.string.code_not_relevance);
        // A non-empty remark is an image address to display in failImage; otherwise the image is
        // hidden and the text stored in size is shown in introduceText.
        if (product.getRemark().length() != 0)
        {
            failImage.setVisibility(View.VISIBLE);
            HoidApplication.getInstance().getServiceManager().display(failImage, product.getRemark(),
                    new ServiceImageLoadListener(this));
            return;
        }
        failImage.setVisibility(View.GONE);
        introduceText.setVisibility(View.VISIBLE);
        introduceText.setText(product.getSize());
    }


    /**
     * Switches from the result panel to the four-step verify panel after cancelling tasks. Only
     * the first step is marked current; the other three just get their labels.
     */
    public final void showVerifyCode()
    {
        TaskCanceller.cancelAll();

        loadingDialog.dismiss();

        resultPanel.setVisibility(View.GONE);
        verifyPanel.setVisibility(View.VISIBLE);
        VerifyCodeItem item = (VerifyCodeItem) verifyPanel.findViewById(R.id.item_one);
        item.markCurrent();
        item.setStepText(R.string.verify_step_one);

        item = (VerifyCodeItem) verifyPanel.findViewById(R.id.item_two);
        item.setStepText(R.string.verify_step_two);

        item = (VerifyCodeItem) verifyPanel.findViewById(R.id.item_three);
        item.setStepText(R.string.verify_step_three);

        item = (VerifyCodeItem) verifyPanel.findViewById(R.id.item_four);
        item.setStepText(R.string.verify_step_four);
    }


    /**
     * Ends the screen. When productId is not -1, it returns RESULT_OK with the launching intent
     * carrying the product name, band (shopId) and image address (skuId).
     */
    private void finishWithResult()
    {
        resultShown = false;

        if (productId != -1)
        {
            Intent data = getIntent();
            data.putExtra("product", product.getModel());
            data.putExtra("band", product.getShopId());
            data.putExtra("product_img_url", product.getSkuId());
            setResult(RESULT_OK, data);
        }
        // Calls the superclass back handling directly because this class's onBackPressed calls
        // back into this method, and going through it would loop.
        super.onBackPressed();
        finish();
    }

    /**
     * Fills productRecord for the history cache: title is the code, subtitle is productType as
     * text, buttonText is the cache path and tip is the detail cache key. showNoNetwork later
     * reads subtitle, linkUrl, tip and remark back to replay the page offline.
     */
    private void saveRecord(String content, String title, String link)
    {
        productRecord.setTitle(code);
        productRecord.setSubtitle("" + productType);
        productRecord.setContent(product.getSalePrice());
        productRecord.setImageUrl(product.getRating());
        // Link flag "1" is stored only when the source still needs a reload and a source key was
        // passed. The URL path passes "", so its records always get "0", and showNoNetwork turns
        // "1" back into isCached = false.
        if (!isCached && link.length() != 0)
        {
            productRecord.setLinkUrl("1");
            productRecord.setRemark(link);
        }
        else
        {
            productRecord.setLinkUrl("0");
            productRecord.setRemark("");
        }
        productRecord.setButtonText(content);
        productRecord.setTip(title);
    }

    /**
     * Shows the not-exist panel with the url_is_empty text, then writes the product record;
     * saveProductRecord's queryDone guard keeps this from duplicating a save already done.
     */
    final void showUrlEmpty()
    {
        loadingDialog.dismiss();
        notExistPanel.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.url_is_null)).setText(R.string.url_is_empty);
        saveProductRecord();
    }

    /**
     * Type-1 products get either the native field panel (first call, queryMode 0) or htmlContent
     * loaded inline. Every other type goes through loadWebPage.
     */
    final void showQueryResult()
    {
        if (productType == 1)
        {
            loadingDialog.dismiss();
            // resultShown makes the native panel a one-time build, so any later call for the same
            // product drops to the inline HTML branch below.
            if (!resultShown && queryMode == 0)
            {
                resultShown = true;
                resultPanel.setVisibility(View.VISIBLE);
                queryResultImgLayout.setVisibility(View.VISIBLE);
                resultNormalText.setText(R.string.query_result_normal);
                resultCodeText.setText(R.string.query_result_goods_code);
                // The play button's panel is hidden when the product has no video address.
                if (product.getVideoUrl() == null || product.getVideoUrl().length() == 0)
                {
                    videoPanel.setVisibility(View.GONE);
                }
                // The default picture is set first so it shows until the asynchronous display call
                // replaces it with the image at skuId.
                productImage.setImageResource(R.drawable.poduct_details_default_img);
                if (product.getSkuId() != null && product.getSkuId().length() > 0)
                {
                    HoidApplication.getInstance().getServiceManager().display(productImage, product.getSkuId(),
                            new ServiceImageLoadListener(this));
                }
                productNameText.setText(product.getModel());
                bandTitleText.setText(getString(R.string.band) + product.getShopId());
                companyNameText.setText(product.getSize());
                bandText.setText(product.getShopId());
                if (product.getProductDate() != null && product.getProductDate().length() != 0)
                {
                    productDateText.setText(AppUtils.addDaysToTime(product.getProductDate(), 0));
                }
                if (product.getShelfLife() != null && product.getShelfLife().length() != 0)
                {
                    // The shelf-life count is passed as the second argument to addDaysToTime on
                    // the production date, where the other date fields pass 0.
                    int shelfLife = Integer.valueOf(product.getShelfLife());
                    lifeText.setText(AppUtils.addDaysToTime(product.getProductDate(), shelfLife));
                }
                if (product.getArea() != null && product.getArea().length() != 0)
                {
                    areaText.setText(product.getArea());
                }
                else
                {
                    areaText.setText(getString(R.string.none));
                }
                if (product.getFirstQueryTime() != null && product.getFirstQueryTime().length() != 0)
                {
                    firstQueryText.setText(AppUtils.addDaysToTime(product.getFirstQueryTime(), 0));
                }
                // The title-bar button is turned into a share button for the native panel, shown
                // unless sharing is disabled with "0".
                getTrashCanView().setBackgroundResource(R.drawable.share_icon_selector);
                if ("0".equals(shareEnabled))
                {
                    getTrashCanView().setVisibility(View.GONE);
                }
                else
                {
                    getTrashCanView().setVisibility(View.VISIBLE);
                }
                getTrashCanView().setOnClickListener(new ShareClickListener(this));
                return;
            }
            Log.e(LOG_TAG, "processHtmlContent: ");
            resultPanel.setVisibility(View.GONE);
            // A null base URL means the inline HTML has no origin to resolve relative links
            // against.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            AppUtils.configureWebView(getApplicationContext(), webView);
            webView.setVisibility(View.VISIBLE);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Same width/8 percentage scale as type 3 in loadWebPage; for example, 720 px gives
            // 90%.
            webView.setInitialScale(dm.widthPixels / 8);
            return;
        }
        loadWebPage();
    }

    /**
     * Reuses the query's progress dialog, changing only its message, so the earlier dialog from
     * loadProduct must exist.
     */
    final void showImageDownloading()
    {
        loadingDialog.setMessage(getResources().getString(R.string.contact_image_downloading));
        loadingDialog.show();
    }

    /**
     * Sends the product query. The request's list attribute is positional: code, time, location,
     * latitude, address, history flag, image mode, extra, type, screen width, height, density,
     * device model, manufacturer and batch number, 15 entries in that order.
     */
    final void sendQueryRequest()
    {
        QueryLogBean queryLog = new QueryLogBean();
        queryLog.setCode(code);
        queryLog.setQueryTime(AppUtils.getCurrentTime());
        // Location is "latitude%longitude", for example 31.2 and 121.5 give "31.2%121.5". A
        // latitude of exactly 0 is treated as unknown and sends "".
        queryLog.setLocation(AppPrefs.getLatitude() != 0
                ? AppPrefs.getLatitude() + "%" + AppPrefs.getLongitude() : "");
        queryLog.setAddress(AppPrefs.getAddress());
        queryLog.setLatitude(String.valueOf(AppPrefs.getLatitude()));
        queryLog.setHistoryFlag(isHistory ? "1" : "0");
        // Image mode "1" is asked for on wifi or when the image-saving setting is off, and "2"
        // only when that setting is on off wifi.
        queryLog.setImageMode(AppUtils.isWifiConnected(this) || !imageSetting ? "1" : "2");
        queryLog.setDrareviaType(isDrarevia);
        queryLog.setBatchNo(batchNo);
        List params = new ArrayList();
        params.add(queryLog.getCode());
        String queryTime = queryLog.getQueryTime();
        // Time, location and latitude are replaced by "" when null so every list slot is a string
        // and the positions do not shift.
        params.add(queryTime == null ? "" : queryTime);
        String location = queryLog.getLocation();
        params.add(location == null ? "" : location);
        String latitude = queryLog.getLatitude();
        params.add(latitude == null ? "" : latitude);
        params.add(queryLog.getAddress());
        params.add(queryLog.getHistoryFlag());
        params.add(queryLog.getImageMode());
        params.add(queryLog.getExtra());
        params.add("" + queryLog.getDrareviaType());
        params.add(String.valueOf(displayMetrics.widthPixels));
        params.add(String.valueOf(displayMetrics.heightPixels));
        params.add(String.valueOf(displayMetrics.density));
        params.add(Build.MODEL);
        params.add(Build.MANUFACTURER);
        params.add(queryLog.getBatchNo());
        NetMessage request = new NetMessage();
        request.setCode(Constants.SELECT_PRODUCT);
        request.putString(10001, AppPrefs.getUserLevelText());
        request.setListAttribute(params);
        // The callback is tagged with this request's identifier before sending, so the tag is in
        // place whenever the reply arrives.
        requestCallback.setTag(request.getIdentifier());
        HoidApplication.getInstance().serverConnection.send(request, requestCallback);
    }

    /**
     * Maps a menu index from 1 to 9 to a screen. Other values do nothing. Index 6 starts the
     * feedback screen with request code 2, which onActivityResult uses to bump detailBean's state.
     */
    final void handleMenuItem(int index)
    {
        switch (index)
        {
            case 1:
                openSuperWinner();
                return;
            case 2:
                openCulture();
                return;
            case 3:
                openAlarm();
                return;
            case 4:
            {
                Intent intent = new Intent(this, SecurityCommitmentActivity.class);
                intent.putExtra("url", securityUrl);
                startActivity(intent);
                return;
            }
            case 5:
            {
                Intent intent = new Intent(this, QualityInfoActivity.class);
                intent.putExtra("url1", qualityUrl1);
                intent.putExtra("url2", qualityUrl2);
                intent.putExtra("url3", qualityUrl3);
                intent.putExtra("html", qualityHtml);
                startActivity(intent);
                return;
            }
            case 6:
            {
                Intent intent = new Intent("com.welrarix.huipai.user.cropimage.PRODUCT_FEED_BACK_ACTIVITY");
                intent.putExtra("companyID", product.getSalePrice());
                intent.putExtra("productID", product.getRating());
                intent.putExtra("batchID", batchId);
                startActivityForResult(intent, 2);
                return;
            }
            case 7:
                startActionActivity("com.welrarix.huipai.user.PRODUCT_COMMENT");
                return;
            case 8:
                openShelfLifeAlarm();
                return;
            case 9:
            {
                Intent intent = new Intent("com.welrarix.huipai.user.CERTIFICATE_ACTIVITY");
                intent.putExtra("companyID", product.getSalePrice());
                startActivity(intent);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Shows detail HTML in the given WebView inside the product-source layout. It applies the page
     * scale or follow-button swap, then may show a points toast, sets the share button, and
     * finally runs the shelf-life warning check.
     */
    final void showDetailPage(WebView view, String html)
    {
        resultPanel.setVisibility(View.GONE);
        productSourceLayout.setVisibility(View.VISIBLE);
        WebSettings settings = view.getSettings();
        // Narrow pages are scaled so the design width fills the screen. For example, 1080 px / 432
        // * 100 gives 250%, and with pageScale 1080 the same screen gives 100%.
        if (!isWidePage)
        {
            view.setInitialScale((int) (displayMetrics.widthPixels / pageScale * 100.0f));
        }
        else
        {
            // swap the follow button style so the page shows the current follow state
            String from;
            String to;
            // replaceAll reads the pattern as a regular expression, but these class prefixes
            // contain no special characters, so every occurrence is swapped literally; for
            // example, a followed product turns each guanzhu_y class into guanzhu_n.
            if (isFollowed)
            {
                from = "class=\"guanzhu_y";
                to = "class=\"guanzhu_n";
            }
            else
            {
                from = "class=\"guanzhu_n";
                to = "class=\"guanzhu_y";
            }
            html = html.replaceAll(from, to);
        }
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptEnabled(true);
        AppUtils.configureWebView(getApplicationContext(), view);
        view.setWebViewClient(new UrlOverrideClient(this, (byte) 0));
        view.setOnTouchListener(touchListener);
        // The points toast is only for fresh queries and only when points holds a value above 0;
        // points stays "" until handleResponse sets it.
        if (!isHistory && !TextUtils.isEmpty(points) && Integer.parseInt(points) > 0)
        {
            Toast.makeText(this, String.format(getResources().getString(R.string.get_jifen), points),
                    Toast.LENGTH_SHORT).show();
        }
        getTrashCanView().setImageResource(R.drawable.share_icon_selector);
        getTrashCanView().setOnClickListener(new PopupClickListener(this));
        // && binds tighter than ||, so the button is hidden when sharing is disabled with "0", and
        // also whenever no network is available.
        if (shareEnabled != null && shareEnabled.equals("0") || !AppUtils.isNetworkAvailable(context))
        {
            getTrashCanView().setVisibility(View.GONE);
        }
        else
        {
            getTrashCanView().setVisibility(View.VISIBLE);
        }
        // Skipped in alarm mode and when leftDays is 0. A negative count shows the expired dialog,
        // for example -3 is shown as 3 days, and returns before the near-expiry check.
        if (!isAlarmMode && leftDays != 0)
        {
            if (leftDays < 0)
            {
                showShelfLifeDialog(String.format(getResources().getString(R.string.shelflife_fired),
                        product.getModel(), Integer.valueOf(leftDays * -1)), 17);
                return;
            }
            // warn when less than a fifth of the shelf life is left (none when the shelf life is not known)
            int warnDays = TextUtils.isEmpty(product.getShelfLife()) ? 0
                    : (int) (Integer.valueOf(product.getShelfLife()).intValue() * 0.2);
            // Worked case: a shelf life of "30" gives warnDays 6, so 5 days left warns and 7 do
            // not. An empty shelf life gives warnDays 0, so no positive count warns.
            if (leftDays <= warnDays)
            {
                showShelfLifeDialog(String.format(getResources().getString(R.string.shelflife_left),
                        product.getModel(), Integer.valueOf(leftDays)), -1);
            }
        }
    }

    /**
     * Loads source HTML into the pager's second page. The scale multiplies before dividing so
     * integer math keeps precision: 1080 * 5 / 54 = 100 and 720 * 5 / 54 = 66.
     */
    final void showSourcePage(String html)
    {
        resultPanel.setVisibility(View.GONE);
        productSourceLayout.setVisibility(View.VISIBLE);
        WebSettings settings = sourceWebView.getSettings();
        sourceWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        sourceWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        sourceWebView.setInitialScale(displayMetrics.widthPixels * 5 / 54);
        sourceWebView.setWebViewClient(new PhotoUrlClient(this, (byte) 0));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        AppUtils.configureWebView(getApplicationContext(), sourceWebView);
    }

    /**
     * Opens a share chooser with a subject and text. With a bitmap, it first writes the bitmap as
     * temp.png under drarevia/share on external storage and attaches it as a file URI; request
     * code 1 makes onActivityResult delete that file afterwards.
     */
    final void shareContent(String subject, String text, Bitmap bitmap)
    {
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        String type;
        if (bitmap != null)
        {
            File sdcardTempFile = new File(Environment.getExternalStorageDirectory(), "drarevia");
            File shareDir = new File(sdcardTempFile, "share");
            // mkdirs is only tried when the folder is missing; if creating it fails, sharing stops
            // with the sdcard_is_busy toast.
            if (!shareDir.exists() && !shareDir.mkdirs())
            {
                Toast.makeText(this, getString(R.string.sdcard_is_busy), Toast.LENGTH_LONG).show();
                return;
            }
            File imageFile = new File(shareDir, "temp.png");
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality argument of 0 has no effect on the written
                // image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
            }
            catch (FileNotFoundException e)
            {
                Toast.makeText(this, getString(R.string.sdcard_is_busy), Toast.LENGTH_LONG).show();
                return;
            }
            finally
            {
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        // If the stream cannot be closed, sharing stops silently without opening
                        // the chooser.
                        return;
                    }
                }
            }
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile.getAbsolutePath()));
            type = "image/png";
        }
        else
        {
            type = "text/plain";
        }
        intent.setType(type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivityForResult(Intent.createChooser(intent, null), 1);
    }

    /**
     * Reports a double tap when the second press comes within the system double-tap timeout after
     * the first release and lands within the scaled slop radius of the first press. Distances are
     * compared squared: with slop 100, dx 30 and dy 40 give 2500 < 10000, so it returns true.
     */
    final boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown)
    {
        if (firstDown != null && secondDown != null)
        {
            // Without the first release event there is no time gap to measure, so it is never a
            // double tap.
            if (firstUp == null)
            {
                return false;
            }
            if (secondDown.getEventTime() - firstUp.getEventTime() <= ViewConfiguration.getDoubleTapTimeout())
            {
                int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
                int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
                int slop = ViewConfiguration.get(this).getScaledDoubleTapSlop();
                if (deltaX * deltaX + deltaY * deltaY < slop * slop)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh warning dialog for each call, replacing the previous reference.
     * NegativeChoiceListener handles its result.
     */
    final void showShelfLifeDialog(String message, int left)
    {
        int title = R.string.product_shelf_life_title;
        shelfLifeDialog = new com.welrarix.huipai.user.widget.TwoButtonWarnDialog(context, title, message, left);
        shelfLifeDialog.setResultListener(new NegativeChoiceListener(this));
        shelfLifeDialog.show();
    }

    /**
     * With a network, it gives the one-time wifi reminder for large products when image saving is
     * on and the active network is not wifi. With no network, or if the network lookup throws, it
     * falls through to the network_not_valid toast.
     */
    final void showNetworkTip()
    {
        if (AppUtils.isNetworkAvailable(context))
        {
            try
            {
                NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // remind once when large content would be loaded without wifi
                if (imageSetting && wifiRemindPending && isLargeType && info.getType() != ConnectivityManager.TYPE_WIFI)
                {
                    Toast.makeText(this, R.string.wifi_remind, Toast.LENGTH_LONG).show();
                    wifiRemindPending = false;
                }
                return;
            }
            catch (Exception e)
            {
            }
        }
        Toast.makeText(this, R.string.network_not_valid, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts a background ServiceLoadTask only when the source is marked for reload, images may be
     * fetched (wifi, or image saving off), refreshing is allowed and a batch id is known.
     */
    final void fetchSource()
    {
        if (!isCached && (AppUtils.isWifiConnected(this) || !imageSetting))
        {
            if (canRefresh && batchId.length() != 0)
            {
                new Thread(new ServiceLoadTask(this)).start();
            }
        }
    }

    /**
     * Finishes when there is no code. Otherwise it creates and shows the progress dialog that the
     * show methods later dismiss, and starts ProductLoader on a new thread.
     */
    private void loadProduct()
    {
        if (code == null || code.length() == 0)
        {
            finish();
            return;
        }

        loadingDialog = new com.welrarix.huipai.user.widget.ProgressAlertDialog(this, getResources().getString(R.string.data_is_processing));
        loadingDialog.setOnCancelListener(new QueryCancelListener(this));
        loadingDialog.show();

        new Thread(new ProductLoader(this)).start();
    }

    /**
     * Read-modify-write of a launch counter. A stored 4 becomes 5, while cameraStartNumber keeps
     * 4. commit writes synchronously on the calling thread.
     */
    final void incrementStartCount()
    {
        applyPrefs = getSharedPreferences("applyAmount", MODE_PRIVATE);
        cameraStartNumber = applyPrefs.getInt("cameraStartNumber", 0);
        SharedPreferences.Editor editor = applyPrefs.edit();
        editor.putInt("cameraStartNumber", cameraStartNumber + 1);
        editor.commit();
    }

    /**
     * Handles a missing network in three ways: a history query whose product was never filled
     * shows the failure panel; a history query with a cached record replays it; a fresh query
     * shows the failure panel and stores or refreshes a failed-query record.
     */
    final void showNoNetwork()
    {
        loadingDialog.dismiss();
        if (isHistory)
        {
            // The model still equals the placeholder set in onCreate, so no reply data exists to
            // show.
            if (product.getModel().equals(getResources().getString(R.string.circle_menu_drarevia_text)))
            {
                failPanel.setVisibility(View.VISIBLE);
                resultPanel.setVisibility(View.GONE);
                failImage.setImageResource(R.drawable.no_network);
                ((TextView) findViewById(R.id.fail_message)).setText(R.string.network_not_valid);
                Log.e(LOG_TAG, "noNetWork: 1699");
                return;
            }
            // show the cached page of a history record
            com.welrarix.huipai.user.bean.PromoInfo record = RecordDbManager.getInstance(context).getWebCache(code);
            if (record != null)
            {
                String type = record.getSubtitle();
                String linkFlag = record.getLinkUrl();
                String detailKey = record.getTip();
                String sourceKey = record.getRemark();
                if (type != null)
                {
                    // subtitle holds the product type saved by saveRecord. Types other than 2 and
                    // 3 replay the cached detail and source HTML, while types 2 and 3 read the
                    // cached value under the detail key as a URL and post 102.
                    if (!type.equals("2") && !type.equals("3"))
                    {
                        detailHtml = AppInitializer.getInstance().readCache(detailKey, true);
                        sourceHtml = AppInitializer.getInstance().readCache(sourceKey, true);
                        if (linkFlag.equals("1"))
                        {
                            isCached = false;
                        }
                        if (detailHtml != null && detailHtml.length() > 0)
                        {
                            // Column 59 is not available offline, so the wide-page layout is
                            // recognised by this marker in the cached HTML and given the 1242
                            // design width.
                            if (detailHtml.contains("a.guanzhu_y"))
                            {
                                isWidePage = true;
                                pageScale = 1242.0f;
                            }
                            Message.obtain(uiHandler, 109).sendToTarget();
                            return;
                        }
                        failPanel.setVisibility(View.VISIBLE);
                        resultPanel.setVisibility(View.GONE);
                        failImage.setImageResource(R.drawable.no_network);
                        ((TextView) findViewById(R.id.fail_message)).setText(R.string.network_not_valid);
                        Log.e(LOG_TAG, "noNetWork: 1730");
                        return;
                    }
                    pageUrl = AppInitializer.getInstance().readCache(detailKey, true);
                    Message.obtain(uiHandler, 102).sendToTarget();
                }
            }
            // A history query with no cached record, or with no type in it, only dismisses the
            // dialog and leaves the panels as they are.
            return;
        }
        failPanel.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);
        failImage.setImageDrawable(getResources().getDrawable(R.drawable.no_network));
        ((TextView) findViewById(R.id.fail_message)).setText(R.string.network_not_valid);
        Log.e(LOG_TAG, "noNetWork: 1751");
        // The failed query is stored with the photo path as its image and the query_failed text as
        // its band, so the history list can show it.
        product.setSkuId(userCode);
        product.setCode(code);
        product.setShopId(getString(R.string.query_failed));
        // A new record is inserted only when none exists for this code; otherwise just its time is
        // refreshed, formatted as yyyy-MM-dd HH:mm:ss in the default locale.
        if (RecordDbManager.getInstance(this).getWebCacheCount(code) <= 0)
        {
            RecordDbManager.getInstance(this).saveCache(product, "record_1");
        }
        else
        {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis()));
            RecordDbManager.getInstance(this).updateRecordCache(time, code);
        }
        incrementStartCount();
    }

    /**
     * Shows the exception image on the failure panel and marks the product's band as query_failed,
     * so a later saveProductRecord stores it that way.
     */
    final void showQueryFail()
    {
        loadingDialog.dismiss();
        failPanel.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);
        failImage.setImageResource(R.drawable.service_feed_back_exception);
        TextView failMessage = (TextView) findViewById(R.id.fail_message);
        product.setShopId(getString(R.string.query_failed));
        Log.e(LOG_TAG, "queryFail: 1683");
        failMessage.setText(R.string.network_not_valid);
    }

    /**
     * Binds all panels and hides them, builds the two-page pager, creates the placeholder product,
     * reads the image setting, then parses the launch extras and starts the query when they are
     * valid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_fangwei);
        Log.e(LOG_TAG, "onCreate: SERVICEACTIVITY--563");
        initCustomTitle();

        resources = getResources();

        dialogLayout = (LinearLayout) findViewById(R.id.wuchang_dialog);
        productNameText = (TextView) findViewById(R.id.produce_name);
        bandTitleText = (TextView) findViewById(R.id.product_band_title);
        companyNameText = (TextView) findViewById(R.id.company_name);
        bandText = (TextView) findViewById(R.id.product_band);

        productDateText = (TextView) findViewById(R.id.product_date);
        lifeText = (TextView) findViewById(R.id.product_life);
        areaText = (TextView) findViewById(R.id.product_area);
        firstQueryText = (TextView) findViewById(R.id.first_query);
        resultNormalText = (TextView) findViewById(R.id.query_result_normal);
        resultCodeText = (TextView) findViewById(R.id.query_result_goods_code);

        resultPanel = findViewById(R.id.result_panel_suc);
        resultPanel.setVisibility(View.GONE);
        queryResultImgLayout = (FrameLayout) findViewById(R.id.query_result_img);
        queryResultImgLayout.setVisibility(View.GONE);
        notExistPanel = findViewById(R.id.result_panel_not_exist);
        notExistPanel.setVisibility(View.GONE);
        failPanel = findViewById(R.id.result_panel_fail);
        failPanel.setVisibility(View.GONE);
        failImage = (ImageView) findViewById(R.id.network_exception);
        introduceText = (TextView) findViewById(R.id.company_introduce);

        codeErrorPanel = findViewById(R.id.result_panel_code_error);
        codeErrorPanel.setVisibility(View.GONE);
        tryAgainButton = (Button) findViewById(R.id.try_again);
        cancelButton = (Button) findViewById(R.id.code_error_cancel);
        tryAgainButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        verifyPanel = findViewById(R.id.result_panel_verify_code);
        verifyPanel.setVisibility(View.GONE);

        pendingItems = new ArrayList();
        clientListener = new CompanyTextCallback(this, (byte) 0);
        webView = (WebView) findViewById(R.id.web);

        // The database is opened here and closed in onDestroy.
        tracker = new LocalDatabase(this);
        tracker.open();

        LayoutInflater.from(this);

        ImageButton playBtn = (ImageButton) findViewById(R.id.play_btn);
        videoPanel = findViewById(R.id.video_panel);
        productImage = (RemoteImageView) findViewById(R.id.produce_image);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Caps the product image at 70% of the screen width; for example, 1080 px allows 756 px.
        productImage.setMaxWidth((int) (displayMetrics.widthPixels * 0.7f));

        productSourceLayout = (RelativeLayout) findViewById(R.id.layout_product_source);
        productSourceFrame = (FrameLayout) findViewById(R.id.frame_layout_product_source);
        detailTab = (TextView) findViewById(R.id.txt_product_detail);
        sourceTab = (TextView) findViewById(R.id.txt_product_source);
        detailLine = (TextView) findViewById(R.id.txt_product_detail_line);
        sourceLine = (TextView) findViewById(R.id.txt_product_source_line);
        detailTab.setTextColor(resources.getColor(R.color.new_window_bg));
        sourceTab.setTextColor(resources.getColor(R.color.product_source));
        detailLine.setVisibility(View.VISIBLE);
        sourceLine.setVisibility(View.GONE);

        productPager = (ViewPager) findViewById(R.id.viewPager_product);
        pages = new ArrayList();

        LayoutInflater pageInflater = getLayoutInflater();
        productView = pageInflater.inflate(R.layout.service_product, null);
        productDetailWebView = (WebView) productView.findViewById(R.id.webview_product);
        // The detail page gets an opaque light background.
        productDetailWebView.setBackgroundColor(0xffebeff2);
        pages.add(productView);

        sourceWebView = (WebView) pageInflater.inflate(R.layout.service_source, null);
        pages.add(sourceWebView);

        MyPagerAdapter adapter = new MyPagerAdapter(pages);
        productPager.setAdapter(adapter);

        productPager.setOnPageChangeListener(new TabPageChangeListener(this));
        productPager.setCurrentItem(0);

        playBtn.setOnClickListener(new PlayButtonListener(this));
        product = new ProductInfo();

        // This placeholder name is what showNoNetwork compares against to detect a product no
        // reply has filled.
        product.setModel(getResources().getString(R.string.circle_menu_drarevia_text));

        productRecord = new com.welrarix.huipai.user.bean.PromoInfo();

        SharedPreferences preferences = getSharedPreferences("setting", MODE_PRIVATE);
        imageSetting = preferences.getBoolean("image_setting", false);

        webVideoContainer = (FrameLayout) findViewById(R.id.web_video_view);

        requestCallback = new ServiceRequestCallback(this);

        productWebView = (WebView) findViewById(R.id.product_webview);
        Bundle bundle = getIntent().getExtras();
        // Labelled block so the invalid-length case can leave extras parsing with break
        // parseExtras. finish does not end onCreate, so the photo-save step below still runs.
        parseExtras:
        if (bundle != null)
        {
            isDrarevia = bundle.getInt("isDrarevia", 0);
            // A negative isDrarevia skips the query and shows the not-product-code message.
            if (isDrarevia >= 0)
            {
                code = bundle.getString("code");
                Log.i("test", "strCode=" + code);
                if (code != null && code.length() == 18)
                {
                    btId = bundle.getString("btId");
                    if (btId == null || btId.length() == 0)
                    {
                        btId = "";
                    }
                }
                else
                {
                    // Codes that are neither 18 nor 25 characters long finish the screen. A
                    // 25-character code must contain a comma: "X,Y" gives code X and batchNo Y.
                    if (code == null || code.length() != 25)
                    {
                        finish();
                        break parseExtras;
                    }
                    btId = bundle.getString("btId");
                    if (btId == null || btId.length() == 0)
                    {
                        btId = "";
                    }
                    String[] codes = code.split(",");
                    code = codes[0];
                    batchNo = codes[1];
                }
                // getInt returns 0 when "id" is absent, which is neither the -1 case nor a real
                // id.
                productId = bundle.getInt("id");
                isHistory = bundle.getBoolean("history");
                isAlarmMode = bundle.getBoolean("alarm");
                isInput = bundle.getBoolean("isInput");

                loadProduct();
            }
            else
            {
                notExistPanel.setVisibility(View.VISIBLE);
                TextView t = (TextView) findViewById(R.id.url_is_null);
                t.setText(R.string.not_product_code);
            }
        }
        else
        {
            finish();
        }

        // For a fresh camera query, not history and not typed in, it saves the captured photo
        // under the md5 of the code and keeps the returned value as userCode.
        if (!isHistory && AppPrefs.getPhotoBitmap() != null && !isInput)
        {
            userCode = AppUtils.saveBitmap(AppUtils.md5(code), AppPrefs.getPhotoBitmap());
        }
    }

    /**
     * Hides the notice and its container, and only when the notice is currently visible.
     */
    public void onDelete(View v)
    {
        if (notice.getVisibility() == View.VISIBLE)
        {
            notice.setVisibility(View.GONE);
            noticeContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Saves the record if that has not happened yet, closes the database, destroys the main
     * WebView, dismisses the popup, clears cookies and releases the captured photo.
     */
    @Override
    protected void onDestroy()
    {
        saveProductRecord();
        tracker.close();
        // WebView设置一个销毁
        if (webView != null)
        {
            // The WebView is taken out of its parent before destroy, since a destroyed WebView
            // must not stay attached to a view tree.
            ViewGroup parent = (ViewGroup) findViewById(R.id.parent);
            parent.removeView(webView);
            webView.destroy();
        }
        if (dialog != null)
        {
            dialog.dismiss();
        }
        //同步清除Cookie
        CookieSyncManager.createInstance(ServiceActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
        // The captured photo lives in AppPrefs, outside this activity, so it is recycled and the
        // reference cleared, leaving later callers with null rather than a recycled bitmap.
        if (AppPrefs.getPhotoBitmap() != null)
        {
            AppPrefs.getPhotoBitmap().recycle();
            AppPrefs.setPhotoBitmap(null);
        }
        super.onDestroy();
    }

    /**
     * Runs at most once per screen because of queryDone. productId -1 stores the product as a new
     * cache record with the code; otherwise fields are saved only when the product has a non-empty
     * model.
     */
    final void saveProductRecord()
    {
        if (queryDone) return;
        queryDone = true;

        if (productId == -1)
        {
            product.setCode(code);
            RecordDbManager.getInstance(this).saveCache(product, "record_1");
        }
        else if (product != null
                && product.getModel() != null
                && product.getModel().length() != 0)
        {
            RecordDbManager.getInstance(this).saveRecordFields(product);
        }
    }

    public void onGetProductDetail(View v)
    {
        productPager.setCurrentItem(0);
    }

    /**
     * Triggers a possible source reload before switching to the source page, so the reload can
     * start while the page is shown.
     */
    public void onGetProductSource(View v)
    {
        fetchSource();
        productPager.setCurrentItem(1);
    }


    /**
     * Parses a query reply. Status comes from string attribute 10005. "0" and "401" are parsed as
     * success, "501" and "503" as an error value, "515" posts 125, and any other status is parsed
     * as a number and posted as 116, 115 or 103 with the status in arg1.
     */
    protected final void handleResponse(NetMessage response)
    {
        List<String> statusList = (List<String>) response.getStringAttributes().get(10005);
        String status = statusList.get(0);
        if (!isHistory)
            incrementStartCount();

        // compareTo returning 0 is a plain string equality test here.
        if (status.compareTo("0") == 0 || status.compareTo("401") == 0)
        {
            // List attribute 30002 holds rows. Row 0 has the product columns, row 1 the contents
            // (detail HTML, source flag, source HTML, quality HTML, share URL), row 2 the points,
            // and rows from index 3 on the menu entries.
            List<List<String>> products = (List<List<String>>) response.getListAttributes().get(30002);

            TaskCanceller.cancelAll();

            if (products != null && products.size() > 0)
            {
                // Columns 0 to 11, 14 to 17, 19, 22, 30, 31 and 34 to 41 and 44 are read without a
                // size check, so row 0 must have at least 45 columns. Columns from 45 on are
                // optional and each read is guarded by a size test.
                List<String> p = products.get(0);
                product.setColor(p.get(0));
                product.setShopName(p.get(2));
                product.setUnit(p.get(3));
                product.setCoverUrl(p.get(4));
                product.setSize(p.get(5));
                product.setModel(p.get(6));
                product.setSpec(p.get(7));
                if (p.get(8).equals("") || p.get(8) == null)
                {
                    // With no image in the reply, a fresh query with a saved photo uses that photo
                    // instead; history queries keep whatever image the product had.
                    if (!isHistory && !userCode.equals(""))
                        product.setSkuId(userCode);
                }
                else
                    product.setSkuId(p.get(8));
                product.setProductId(p.get(9));

                product.setSalePrice(p.get(10));
                product.setRating(p.get(11));
                product.setShopId(p.size() > 13 ? p.get(13) : "");
                product.setProductDate(p.get(14));
                product.setShelfLife(p.get(15));
                product.setArea(p.get(16));
                product.setFirstQueryTime(p.get(17));
                String soruceKey = product.getSalePrice();
                // Worked case: salePrice "12" and rating "34" give key "12%34", so cacheKey =
                // md5("12%34") and sourceCacheKey = md5(cacheKey + "%source"). If either value is
                // empty, the code alone is hashed.
                boolean isCode = product.getSalePrice().length() > 0 && product.getRating().length() > 0;
                if (isCode)
                {
                    soruceKey += "%" + product.getRating();
                }
                else
                {
                    soruceKey = code;

                }
                cacheKey = AppUtils.md5(soruceKey);
                sourceCacheKey = AppUtils.md5(cacheKey + "%source");


                // A column value of "0" stays 0; any other number is reduced by one, so "5"
                // becomes 4.
                int leftHourPre = p.get(30).equalsIgnoreCase("0") ? 0
                        : Integer.valueOf(p.get(30)) - 1;
                int leftHoursAfter = p.get(31).equalsIgnoreCase("0") ? 0
                        : Integer.valueOf(p.get(31)) - 1;
                alarm = new Alarm(product.getSkuId(), product.getModel(), leftHourPre, leftHoursAfter);
                alarm.schedule = code;
                // extra is salePrice_rating, the same key openAlarm and openShelfLifeAlarm pass to
                // AlarmStore.findAlarmId to find an existing alarm.
                alarm.extra = product.getSalePrice() + "_" + product.getRating();


                qualityUrl1 = p.get(36);
                qualityUrl2 = p.get(37);
                qualityUrl3 = p.get(38);
                securityUrl = p.get(39);
                shareTitle = p.get(34);
                shareDescription = p.get(35);
                // Share descriptions are cut to their first 500 characters.
                if (shareDescription != null && shareDescription.length() > 500)
                {
                    shareDescription = shareDescription.substring(0, 500);
                }

                extraInfo = p.get(44);

                leftDays = Integer.valueOf(p.get(40));

                expiredDate = p.get(41);

                if (p.size() >= 46)
                {
                    isFollowed = !p.get(45).equalsIgnoreCase("0");
                    product.setStockCount(p.get(45));
                }

                ringUrl = p.size() >= 48 ? p.get(47) : "";

                if (p.size() >= 50)
                {
                    product.setRemark(p.get(49));

                }

                if (p.size() >= 52)
                {
                    batchId = p.get(51);
                }

                if (p.size() >= 57)
                {
                    detailBean = new com.welrarix.huipai.user.bean.SearchFilterBean();
                    detailBean.setCount(p.get(52));
                    detailBean.setPage(p.get(53));
                    detailBean.setSortOrder(p.get(54));
                    detailBean.setState(p.get(55));
                    detailBean.setKeyword(p.get(56));
                }

                if (p.size() >= 58)
                {
                    productExtra = p.get(57);
                }

                if (p.size() >= 59)
                {
                    shareEnabled = p.get(58);
                }
                if (p.size() >= 60)
                {
                    // Any "1" in column 59 marks a wide page with a 1242 design width; otherwise
                    // the width is 1080.
                    isWidePage = p.get(59).contains("1");
                    pageScale = isWidePage ? 1242f : 1080f;
                    product.setSelected(isWidePage);
                }

                if (p.size() >= 61)
                {
                    bookFlag = p.get(60);
                }

                if (p.size() >= 62)
                {
                    cardFlag = p.get(61);
                }

                if (p.size() >= 63)
                {
                    detailBean.setTag(p.get(62));
                }
                if (p.size() >= 64)
                {
                    isPromo = p.get(63).contains("1");
                }

                // Three flags are checked in order, and the first that matches posts its message
                // and stops parsing before productType, contents and menus are read: sharing "0"
                // gives 121, a book flag other than "2" gives 122, and a card flag other than "3"
                // gives 123. Empty or absent flags pass.
                if (!TextUtils.isEmpty(shareEnabled) && shareEnabled.equals("0"))
                {
                    Message message = Message.obtain(uiHandler, 121, null);
                    message.sendToTarget();
                    return;
                }

                if (!TextUtils.isEmpty(bookFlag) && !bookFlag.equals("2"))
                {
                    Message m = Message.obtain(uiHandler, 122, null);
                    m.sendToTarget();
                    return;
                }
                if (!TextUtils.isEmpty(cardFlag) && !cardFlag.equals("3"))
                {
                    Message m = Message.obtain(uiHandler, 123, null);
                    m.sendToTarget();
                    return;
                }

                try
                {
                    // A type above 4 marks the product as large for the wifi reminder; a
                    // non-numeric column falls back to type 1.
                    productType = Integer.valueOf(p.get(19));
                    Log.e(LOG_TAG, "parseList: " + productType);
                    if (productType > 4)
                    {
                        isLargeType = true;
                    }
                }
                catch (NumberFormatException e)
                {
                    productType = 1;
                }

                if (products.size() > 1)
                {
                    List<String> contents = products.get(1);

                    detailHtml = AppUtils.decodeContent(contents.get(0));

                    // With more than three fields, the source HTML is decoded and cached either
                    // way; a flag of "1" only marks it as needing a reload through fetchSource.
                    if (contents.size() > 3)
                    {
                        if ("1".equalsIgnoreCase(contents.get(1)))
                        {
                            isCached = false;
                            sourceHtml = AppUtils.decodeContent(contents.get(2));
                            AppInitializer.getInstance().writeCache(sourceCacheKey, sourceHtml, true);
                        }
                        else
                        {
                            sourceHtml = AppUtils.decodeContent(contents.get(2));
                            AppInitializer.getInstance().writeCache(sourceCacheKey, sourceHtml, true);
                            isCached = true;
                        }
                        qualityHtml = contents.get(3);
                    }
                    if (contents.size() >= 5)
                    {
                        shareUrl = contents.get(4);
                    }

                    // Only non-empty detail HTML is cached and recorded and posts 109. Without it,
                    // nothing in this block touches the record or the UI.
                    if (detailHtml != null && detailHtml.length() > 0)
                    {
                        String savePoints = products.size() > 2 ? products.get(2).get(0) : "";
                        if (!TextUtils.isEmpty(savePoints))
                        {
                            points = savePoints;
                        }
                        AppInitializer.getInstance().writeCache(cacheKey, detailHtml, true);

                        // 获取前台文字部分插入历史记录
                        saveRecord(AppInitializer.cachePath, cacheKey, sourceCacheKey);
                        // The web-cache record is inserted only when none exists for this code, so
                        // repeat queries of the same code do not add duplicates.
                        if (RecordDbManager.getInstance(context).getWebCache(code) == null)
                        {
                            RecordDbManager.getInstance(context).saveWebCache(productRecord);
                        }

                        Message message = Message.obtain(uiHandler, 109, null);
                        message.sendToTarget();
                    }
                }
                if (products.size() > 3)
                {

                    for (int i = 3; i < products.size(); i++)
                    {
                        List<String> item = products.get(i);
                        entryNumbers.add(item.get(0));
                        entries.add(item.get(1));
                        // entries.get(i - 3) is the label just appended, as long as entries was
                        // empty before the loop. A label equal to the feed_back string marks
                        // detailBean as loaded.
                        if (((String) entries.get(i - 3)).equalsIgnoreCase(getString(R.string.feed_back)))
                        {
                            detailBean.markLoaded();
                        }
                    }
                    if (!isAlarmMode)
                    {
                        Message message = Message.obtain(handler, 111, null);
                        message.sendToTarget();
                    }
                }
                try
                {
                    // Message 114 is posted 300 ms later; if posting throws, the network_not_valid
                    // toast is shown instead.
                    uiHandler.sendEmptyMessageDelayed(114, 300);
                }
                catch (Exception e)
                {
                    showToast(R.string.network_not_valid, 0);
                }
                pageUrl = p.get(22);
                // Any type except 1 needs a page address; without one, 107 is posted and parsing
                // stops before the record is saved.
                if (productType != 1
                        && (pageUrl == null || pageUrl.length() == 0))
                {
                    Message m = Message.obtain(uiHandler, 107, null);
                    m.sendToTarget();
                    return;
                }

                if (productType != 2
                        && productType != 3
                        && productType != 4
                        && productType != -2)
                {
                    saveProductRecord();
                }
                // 获取前台文字部分插入历史记录
                saveRecord(AppInitializer.cachePath, cacheKey, "");
                // 网页
                AppInitializer.getInstance().writeCache(cacheKey, pageUrl, true);
                // The same insert-once check as the detail-HTML path.
                if (RecordDbManager.getInstance(context).getWebCache(code) == null)
                {
                    RecordDbManager.getInstance(context).saveWebCache(productRecord);
                }
                // This path runs even after the detail-HTML block posted 109, so a reply with
                // detail HTML and a page address queues both 109 and 102.
                Message message = Message.obtain(uiHandler, 102, null);
                message.sendToTarget();
            }
        }
        else if (status.compareTo("501") == 0
                || status.compareTo("503") == 0)
        {
            List<List<String>> detail = (List<List<String>>) response.getListAttributes().get(30002);
            // Error rows carry one value: an address containing "http" becomes the remark image
            // and anything else becomes the size text, which showCodeNotRelevance displays.
            String errorUrl = detail.get(0).get(0);
            if (errorUrl.contains("http"))
            {
                product.setRemark(errorUrl);
            }
            else
            {
                product.setSize(errorUrl);
            }
            if (!isHistory)
            {
                product.setSkuId(userCode);
            }
            Message message = Message.obtain(uiHandler, 117, null);
            message.sendToTarget();
        }
        else if (status.compareTo("515") == 0)
        {
            Message m = Message.obtain(uiHandler, 125, null);
            m.sendToTarget();
        }
        else
        {
            // Integer.valueOf parses the status text; 510 maps to 116, 513 and 666 map to 115, and
            // every other status maps to 103.
            int result = Integer.valueOf(status);
            int message = 103;
            if (result == 510)
            {
                message = 116;
            }
            else if (result == 513 || result == 666)
            {
                message = 115;
            }
            if (!isHistory)
            {
                product.setSkuId(userCode);
            }

            Message m = Message.obtain(uiHandler, message, null);
            m.arg1 = result;
            m.sendToTarget();
        }
    }

    /**
     * Hands an error text to uiHandler as message 101 in a "message" bundle entry, so callers on
     * any thread can report through the handler's thread.
     */
    protected final void showErrorMessage(String message)
    {
        Message m = Message.obtain(uiHandler, 101, null);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        m.setData(bundle);
        m.sendToTarget();
    }

    /**
     * Starts the activity for the given action with the product and company ids, code, product
     * name and batch id as extras.
     */
    public final void startActionActivity(String action)
    {
        final Intent intent = new Intent(action);
        intent.putExtra("product_id", product.getRating());
        intent.putExtra("company_id", product.getSalePrice());
        intent.putExtra("code", code);
        intent.putExtra("product_name", product.getModel());
        intent.putExtra("batch_id", batchId);
        startActivity(intent);
    }

    /**
     * Does nothing unless AppPrefs.isPaused() is true; otherwise it starts a ServiceBindTask with
     * the status on a new thread.
     */
    public final void uploadInfo(String status)
    {
        if (!AppPrefs.isPaused())
        {
            return;
        }

        new Thread(new ServiceBindTask(this, status)).start();
    }

    /**
     * Opens the company culture screen for the company id stored in salePrice, with a custom enter
     * animation.
     */
    public final void openCulture()
    {
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.ENTERPRISE_CULTURE");
        intent.putExtra("companyId", product.getSalePrice());
        startActivity(intent);

        overridePendingTransition(R.anim.login_enter, R.anim.alpha);
    }

    /**
     * Looks up an alarm of kind 1 under the salePrice_rating key. If one exists it opens that
     * alarm for editing; otherwise it opens the editor with the alarm built in handleResponse and
     * starts downloading ringUrl.
     */
    public final void openAlarm()
    {
        int alarmId = AlarmStore.findAlarmId(ServiceActivity.this,
                product.getSalePrice() + "_" + product.getRating(),
                1);

        if (-1 != alarmId)//已在闹铃列表
        {
            Intent intent = new Intent(ServiceActivity.this, AlarmEdit.class);
            intent.putExtra("alarm_id", alarmId);
            intent.putExtra("come_query", true);
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(ServiceActivity.this, AlarmEdit.class);
            intent.putExtra("alarm", alarm);

            //提前缓存闹钟铃声
            CacheDownloader downloader = new CacheDownloader(ringUrl);
            downloader.start();
            intent.putExtra("ring_url", ringUrl);
            intent.putExtra("meidcal_name", product.getModel());
            startActivity(intent);
        }
    }

    /**
     * Looks up an alarm of kind 0 under the same key. If one exists it opens that alarm; if none
     * exists and the product is not expired it opens the setup screen; for an expired product it
     * shows the expired dialog instead.
     */
    final void openShelfLifeAlarm()
    {
        int alarmId = AlarmStore.findAlarmId(this, product.getSalePrice() + "_" + product.getRating(), 0);
        if (-1 != alarmId)
        {
            Intent intent = new Intent(this, ShelfLifeAlarmActivity.class);
            intent.putExtra("alarm_id", alarmId);
            intent.putExtra("come_query", true);
            startActivity(intent);
            return;
        }
        if (leftDays >= 0)
        {
            Intent intent = new Intent("com.welrarix.huipai.user.SHELF_LIFE_ALARM");
            intent.putExtra("product_name", product.getModel());
            intent.putExtra("product_date", product.getProductDate());
            intent.putExtra("shelf_life", product.getShelfLife());
            intent.putExtra("expired_date", expiredDate);
            intent.putExtra("left_days", leftDays);
            intent.putExtra("imageUrl", product.getSkuId());
            intent.putExtra("code", code);
            intent.putExtra("epid", product.getSalePrice() + "_" + product.getRating());
            startActivity(intent);
            return;
        }
        showShelfLifeDialog(String.format(getResources().getString(R.string.shelflife_fired), product.getModel(),
                Integer.valueOf(leftDays * -1)), 17);
    }

    /**
     * Both "id" and "company_id" carry the value stored in salePrice.
     */
    public final void openSuperWinner()
    {
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.SUPER_WINER");
        intent.putExtra("id", product.getSalePrice());
        intent.putExtra("company_id", product.getSalePrice());
        intent.putExtra("product_id", product.getRating());
        intent.putExtra("product_name", product.getModel());
        intent.putExtra("company_name", product.getSize());
        startActivity(intent);
        overridePendingTransition(R.anim.login_enter, R.anim.alpha);
    }

    /**
     * Request 1 deletes the shared temp.png. Request 1281 with result 500 uploads the follow
     * status. Request 2 with RESULT_OK bumps detailBean's state. Request 256 with RESULT_OK kills
     * the returned process id when it is not 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            File sdcardTempFile = new File(
                    Environment.getExternalStorageDirectory(), "drarevia");
            sdcardTempFile = new File(sdcardTempFile, "share");
            if (sdcardTempFile.exists())
            {
                sdcardTempFile = new File(sdcardTempFile, "temp.png");
                sdcardTempFile.delete();
            }

        }
        else if (requestCode == 1281)
        {
            if (resultCode == 500)
            {
                uploadInfo(isFollowed ? "2" : "1");
            }
        }
        else if (requestCode == 2 && resultCode == RESULT_OK)
        {
            // The state is kept as text and incremented as a number; for example, "3" becomes "4".
            detailBean.setState(((Integer.parseInt(detailBean.getState()) + 1) + ""));
        }
        else if (requestCode == 256 && resultCode == RESULT_OK)
        {
            int processId = data.getIntExtra("pid", 0);
            if (processId != 0)
            {
                try {
                    // Android only lets an app kill processes running under its own user id; any
                    // error here is swallowed.
                    android.os.Process.killProcess(processId);
                }
                catch (Throwable e){

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While a full-screen web custom view is showing, back only hides it; otherwise back saves the
     * record and finishes with a result.
     */
    @Override
    public void onBackPressed()
    {
        if (isCustomViewShown())
        {
            chromeClient.onHideCustomView();
        }
        else
        {
            saveProductRecord();
            finishWithResult();
        }
    }

    /**
     * Calls the WebView's onPause through reflection on its runtime class; any failure to find or
     * invoke it is printed and ignored, and super.onPause still runs.
     */
    @Override
    protected void onPause()
    {
        try
        {
            Method method = webView.getClass().getDeclaredMethod("onPause");
            method.invoke(webView, (Object[]) null);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.onPause();
    }

    /**
     * The same reflective call for onResume, with failures printed and ignored.
     */
    @Override
    protected void onResume()
    {
        try
        {
            Method method = webView.getClass().getDeclaredMethod("onResume");
            method.invoke(webView, (Object[]) null);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The three checks are separate ifs, not else-ifs. Try-again and cancel leave through the
     * superclass back handling, which bypasses this class's record saving and result data, and
     * history queries reopen the camera preview first.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.back)
        {
            finishWithResult();
        }
        if (v.equals(tryAgainButton))
        {
            if (isHistory)
            {
                Intent intent = new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID");
                startActivity(intent);
            }
            else
            {
                super.onBackPressed();
            }
            finish();
        }
        if (v.equals(cancelButton))
        {
            // Releases the bitmap of the first stored scan record and empties the list before
            // leaving.
            if (AppPrefs.getScanRecords().size() != 0)
            {
                ((ErrorCodeBmpBean) AppPrefs.getScanRecords().get(0)).recycleBitmap();
                AppPrefs.getScanRecords().clear();
            }
            if (isHistory)
            {
                Intent intent = new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID");
                startActivity(intent);
                finish();
            }
            else
            {
                super.onBackPressed();
                finish();
            }
        }
    }


    /**
     * Builds the web-page share message, using shareUrl or the share_url string when it is empty,
     * and the app icon encoded by WxThumbHelper as its thumbnail.
     */
    @Override
    protected final WXMediaMessage createWeixinMessage()
    {
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = (shareUrl == null || shareUrl.length() == 0) ? getResources().getString(R.string.share_url) : shareUrl;

        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = shareTitle;
        mediaMessage.description = shareDescription;
        mediaMessage.thumbData = WxThumbHelper.toByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.icon));

        return mediaMessage;
    }

    /**
     * The text share carries only the description, which may be null when no reply set it.
     */
    @Override
    protected final TextObject createTextObject()
    {
        TextObject textObject = new TextObject();
        textObject.text = shareDescription;
        return textObject;
    }

    /**
     * Builds the web-page share object with a freshly generated GUID for each call and the app
     * icon as its thumbnail.
     */
    @Override
    protected final WebpageObject createWebpageObject()
    {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.actionUrl = (shareUrl == null || shareUrl.length() == 0) ? getString(R.string.share_url) : shareUrl;
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = shareTitle;
        webpageObject.description = shareDescription;
        webpageObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        return webpageObject;
    }

    /**
     * A non-null customView means a custom view is on screen; onBackPressed uses this to decide
     * whether to hide it.
     */
    public final boolean isCustomViewShown()
    {
        return customView != null;
    }

    /**
     * chromeClient is only set in loadWebPage, so this must not be called before a URL page has
     * been loaded.
     */
    public final void hideCustomView()
    {
        chromeClient.onHideCustomView();
    }
}
