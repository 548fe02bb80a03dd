/*
 * Lets the user type a code by hand in one of two modes, chosen by the two tabs at the top, and
 * starts the matching lookup screen. In drarevia mode a 20- or 22-character code is converted
 * through AppUtils and sent to the SERVICE action. In barcode mode a code of at least six
 * characters is passed to ThirdCodeActivity along with a category chosen from three tabs. The view
 * references found in onCreate are shared by the mode-switch methods and the listener classes. A
 * timer created in onResume is cancelled in onPause.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.AppUtils;

import java.util.Timer;

public class InputCodeActivity extends BaseActivity {

    /**
     * Category read by onSubmit in barcode mode: 0, 1 and 2 select PRODUCT, ISBN and TEXT. Starts
     * at 0.
     */
    int selectedIndex = 0;
    EditText codeInput;
    TextView barcodeTab;
    TextView drareviaTab;
    LinearLayout centerLayout;
    LinearLayout indexLayout;
    GestureDetector gestureDetector;
    Resources resources;
    View spaceView;
    View clickLine;
    View inputLine;
    private TextView goodsTab;
    private TextView bookTab;
    private TextView expressTab;
    DisplayMetrics displayMetrics;
    /**
     * True while the drarevia input is shown: showDrareviaInput sets it and showBarcodeInput clears
     * it. onSubmit picks its validation from this flag.
     */
    boolean barcodeMode = true;
    private TextWatcher codeWatcher = new InputCodeTextWatcher(InputCodeActivity.this);
    /**
     * A new Timer is created in each onResume because a cancelled Timer cannot schedule again;
     * this field is null while paused.
     */
    private Timer keyboardTimer;

    /** 高亮选中的分类，分类之间隔有分隔视图 */
    void highlightIndex(int index) {
        // Tab labels sit at even child positions with separator views between them, so tab n is
        // child 2n. For example, index 1 gives child 2 the highlight color and the other even
        // children the plain color. Every even child must be a TextView or the cast fails.
        int childCount = indexLayout.getChildCount();
        for (int i = 0; i < childCount; i += 2) {
            ((TextView) indexLayout.getChildAt(i)).setTextColor(index * 2 == i ? -13587477 : -4276546);
        }
    }

    /** 切换到条码输入 */
    void showBarcodeInput() {
        // Acts only while the drarevia input is showing, so repeated calls do nothing. It reveals
        // the category row and the line under it, swaps the tab styles, and empties the field so a
        // code typed for one mode is not submitted in the other.
        if (barcodeMode) {
            spaceView.setVisibility(View.GONE);
            inputLine.setVisibility(View.VISIBLE);
            clickLine.setBackgroundColor(-13587477);
            barcodeTab.setTextColor(getResources().getColor(R.color.white));
            drareviaTab.setTextColor(getResources().getColor(R.color.blue_text));
            barcodeTab.setBackgroundResource(R.drawable.input_drarevia_cl);
            drareviaTab.setBackgroundResource(R.drawable.input_drarevia_ul);
            centerLayout.setVisibility(View.VISIBLE);
            codeInput.setHint(R.string.input_hint_bar_text);
            codeInput.setText("");
            barcodeMode = false;
        }
    }

    /** 切换到波码输入 */
    void showDrareviaInput() {
        // Reverse of showBarcodeInput: hides the category row, makes the line transparent and
        // empties the field. Does nothing if this mode is already showing.
        if (!barcodeMode) {
            spaceView.setVisibility(View.VISIBLE);
            inputLine.setVisibility(View.GONE);
            clickLine.setBackgroundColor(0);
            drareviaTab.setTextColor(getResources().getColor(R.color.white));
            barcodeTab.setTextColor(getResources().getColor(R.color.blue_text));
            barcodeTab.setBackgroundResource(R.drawable.input_barcode_ul);
            drareviaTab.setBackgroundResource(R.drawable.input_barcode_cl);
            centerLayout.setVisibility(View.GONE);
            codeInput.setHint(R.string.input_hint_boco_text);
            codeInput.setText("");
            barcodeMode = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_code);
        initCustomTitle();
        resources = getResources();
        codeInput = (EditText) findViewById(R.id.edit_code);
        codeInput.addTextChangedListener(codeWatcher);
        codeInput.setOnTouchListener(new InputCodeClearTouchListener(InputCodeActivity.this));
        barcodeTab = (TextView) findViewById(R.id.input_code_barcode);
        drareviaTab = (TextView) findViewById(R.id.input_code_drarevia);
        centerLayout = (LinearLayout) findViewById(R.id.input_code_center);
        indexLayout = (LinearLayout) findViewById(R.id.input_code_index);
        this.goodsTab = (TextView) findViewById(R.id.goods_one);
        this.bookTab = (TextView) findViewById(R.id.book_two);
        this.expressTab = (TextView) findViewById(R.id.express_three);
        this.goodsTab.setOnClickListener(new TabClickListener(InputCodeActivity.this, 0));
        this.bookTab.setOnClickListener(new TabClickListener(InputCodeActivity.this, 1));
        this.expressTab.setOnClickListener(new TabClickListener(InputCodeActivity.this, 2));
        spaceView = findViewById(R.id.input_space);
        clickLine = findViewById(R.id.click_line);
        // Starts transparent, matching the initial drarevia mode in which barcodeMode is true.
        clickLine.setBackgroundColor(0);
        inputLine = findViewById(R.id.input_line);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clickLine.getLayoutParams();
        // The line is one third of the screen width, one slot per category tab; for example, 1080
        // px gives 360 px.
        layoutParams.width = (displayMetrics.widthPixels / 3);
        clickLine.setLayoutParams(layoutParams);
        gestureDetector = new GestureDetector(new InputCodeGestureListener(InputCodeActivity.this));
        RelativeLayout root = (RelativeLayout) findViewById(R.id.input_code_root);
        root.setOnTouchListener(new InputCodeTouchListener(InputCodeActivity.this));
        root.setLongClickable(true);
        // The barcode tab and the drarevia tab each get their own listener, built with this
        // activity.
        barcodeTab.setOnClickListener(new InputCodePrevClickListener(InputCodeActivity.this));
        drareviaTab.setOnClickListener(new InputCodeNextClickListener(InputCodeActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardTimer = new Timer();
        // The keyboard task runs once, 200 ms after resume, on the timer's own thread rather than
        // the main thread.
        keyboardTimer.schedule(new ShowKeyboardTask(InputCodeActivity.this), 200);
    }

    @Override
    protected void onPause() {
        // Cancelling here stops a pending keyboard task from firing after the screen has been
        // paused.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        super.onPause();
    }

    public void onSubmit(View view) {
        String code = codeInput.getText().toString();
        // barcodeMode true means the drarevia input is showing, so the 20/22 length rule applies
        // in this branch.
        if (barcodeMode) {
            // Only lengths 20 and 22 pass; for example, 21 characters shows the prompt toast and
            // nothing starts.
            if (code != null && (code.length() == 20 || code.length() == 22)) {
                String newCode;
                try {
                    // Any exception during conversion is treated as invalid input: a toast, then
                    // an early return.
                    newCode = AppUtils.convertCode(code);
                } catch (Exception e) {
                    showToast(R.string.please_input_code, 0);
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The extras mark a typed code: the converted code, an empty btId, id -1,
                // isDrarevia 0 and isInput true.
                bundle.putString("code", newCode);
                bundle.putString("btId", "");
                bundle.putInt("id", -1);
                bundle.putInt("isDrarevia", 0);
                bundle.putBoolean("isInput", true);
                intent.putExtras(bundle);
                intent.setAction("com.welrarix.huipai.user.SERVICE");
				startActivity(intent);
			} else {
				showToast(R.string.please_input_code, 0);
			}
		} else {
			// Barcode mode only needs at least six characters; for example, five characters shows
			// the toast.
			if (code == null || code.length() < 6) {
				showToast(R.string.please_input_code, 0);
				return;
			}
            // An index outside 0 to 2 leaves the earlier AppPrefs value unchanged.
            switch (selectedIndex) {
            case 0:
			{
				AppPrefs.setUserId("PRODUCT");
			}
				break;
			case 1:
			{
				AppPrefs.setUserId("ISBN");
			}
				break;
            case 2:
            {
                AppPrefs.setUserId("TEXT");
            }
                break;
			default:
				break;
			}
			// Stores the barcode menu label in AppPrefs next to the category, then opens
			// ThirdCodeActivity with the raw, unconverted code.
			AppPrefs.setUserAccount(getString(R.string.circle_menu_barcode_text));
			ThirdCodeActivity.start(InputCodeActivity.this, code);
		}
	}
}
