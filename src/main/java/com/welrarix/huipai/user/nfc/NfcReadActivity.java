/*
 * Card-reading screen: while resumed it holds NFC foreground dispatch through NfcForegroundHelper,
 * and each new intent is checked against the NFC status. With NFC on, the tag intent goes to
 * NfcForegroundHelper.processTagIntent with this activity as the CardReadCallback. Otherwise a
 * non-cancelable dialog either closes the screen or opens the system NFC settings. onCardRead
 * copies the card's details into a CardInnerMsg and launches the result screen with it under the
 * extra "card_msg".
 */
package com.welrarix.huipai.user.nfc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.nfc.card.CardReadCallback;
import com.welrarix.huipai.user.nfc.bean.CardInnerMsg;
import com.welrarix.huipai.user.nfc.bean.CardReadData;
import com.welrarix.huipai.user.nfc.reader.NfcForegroundHelper;

public class NfcReadActivity extends BaseActivity implements CardReadCallback {
  private NfcForegroundHelper nfcReader;
  private TextView infoView;
  /**
   * onCreate passes the launch intent through onNewIntent, and this flag makes that first pass
   * skip reading. It is cleared on that first pass whatever the NFC status.
   */
  private boolean ignoreNextIntent = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nfc_read_activity);
    initCustomTitle();
    setTitle(getString(R.string.search_amount));
    
    infoView = (TextView) findViewById(R.id.info);
    // Created before the onNewIntent call below, which reads its NFC status.
    nfcReader = new NfcForegroundHelper(this);
    // The launch intent takes the same path as later tag intents, so the status dialogs also
    // appear on first open.
    onNewIntent(getIntent());
  }

  @Override
  protected void onNewIntent(final Intent intent) {
	// NFC 状态：1-可用，-1-不支持，其他-未开启
	int nfcStatus = nfcReader.getNfcStatus();
    if (nfcStatus == 1) {
      // 首次进入时跳过自动读卡
      if (ignoreNextIntent == false)
        NfcForegroundHelper.processTagIntent(intent, this);// 完成卡片数据读取
      else
    	  ignoreNextIntent = false;
    } else {
    
        if (nfcStatus == -1) {
            infoView.setText(R.string.info_nfc_notsupport);
            
            // Unsupported device: the dialog hides its cancel button, and its OK finishes the
            // activity because there is nothing to turn on.
            Dialog loginErrDialog = new Dialog(NfcReadActivity.this, R.style.register_dialog_theme);
    	    View view = LayoutInflater.from(NfcReadActivity.this).inflate(R.layout.dialog, null);
    	    TextView warnText = (TextView) view.findViewById(R.id.warn_two_text);
    	    TextView title = (TextView) view.findViewById(R.id.dialog_title);
    	    warnText.setText(R.string.no_nfc);
    	    title.setText(R.string.dialog_info_title);
            
    	    view.findViewById(R.id.warn_two_cancel).setVisibility(View.GONE);
    	    
    	    TextView dialogOk = (TextView) view.findViewById(R.id.warn_two_submit);
        	dialogOk.setText(R.string.ok);
            dialogOk.setOnClickListener(new NotSupportedDialogListener(NfcReadActivity.this, loginErrDialog));
            
            // With both cancel paths off, Back and outside taps leave the dialog up, so only its
            // buttons close it.
            loginErrDialog.setCancelable(false);
            loginErrDialog.setCanceledOnTouchOutside(false);
            loginErrDialog.setContentView(view);//Inflate layout into Dialog
            loginErrDialog.show();
        }
        else {
            infoView.setText(R.string.info_nfc_disabled);
            
            Dialog loginErrDialog = new Dialog(NfcReadActivity.this, R.style.register_dialog_theme);
    	    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog, null);
    	    TextView warnText = (TextView) view.findViewById(R.id.warn_two_text);
    	    TextView title = (TextView) view.findViewById(R.id.dialog_title);
    	    warnText.setText(R.string.nfc_setting);
    	    title.setText(R.string.dialog_info_title);
            
    	    // Disabled NFC: the dialog's cancel slot is reused as a visible Settings button next
    	    // to OK.
    	    TextView settingButton = (TextView) view.findViewById(R.id.warn_two_cancel);
    	    
    	    settingButton.setText(R.string.setting);
    	    settingButton.setVisibility(View.VISIBLE);
    	    settingButton.setOnClickListener(new NfcSettingsListener(NfcReadActivity.this, loginErrDialog));
    	    
    	    TextView dialogOk = (TextView) view.findViewById(R.id.warn_two_submit);
        	dialogOk.setText(R.string.ok);
            dialogOk.setOnClickListener(new DisabledDialogListener(NfcReadActivity.this, loginErrDialog));

            loginErrDialog.setCancelable(false);
            loginErrDialog.setCanceledOnTouchOutside(false);
            loginErrDialog.setContentView(view);//Inflate layout into Dialog
            loginErrDialog.show();
        }
    }
    ignoreNextIntent = false;
    super.onNewIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    nfcReader.enableForeground();

    int nfcStatus = nfcReader.getNfcStatus();
    // Status is read again on each resume, so coming back from the NFC settings page refreshes the
    // hint text.
    if (nfcStatus == 1)
      infoView.setText(R.string.info_nfc_nocard);
    else if (nfcStatus == -1)
      infoView.setText(R.string.info_nfc_notsupport);
    else
      infoView.setText(R.string.info_nfc_disabled);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Foreground dispatch is released whenever the activity leaves the foreground, matching the
    // enable in onResume.
    nfcReader.disableForeground();
  }

  @Override
  public final void onCardRead(CardReadData card) {
    // A null card, a recorded decoding exception or an error code of 0 all count as unreadable;
    // only the hint changes and no result screen opens.
    if (card == null
        || card.getProperty(CardProperty.EXCEPTION) != null
        || card.getErrorCode() == 0) {
      infoView.setText(R.string.info_nfc_unknown);
      return;
    }

    CardReadData details = card.getDetails();
    CardInnerMsg msg = new CardInnerMsg();
    // 卡片序列号
    Object serial = details.getProperty(CardProperty.SERIAL);
    // A missing serial is passed on as an empty string rather than null.
    msg.setSerial(serial != null ? serial.toString() : "");
    // 卡片应用（所属城市）
    msg.setCity(details.getProperty(CardProperty.ID).toString());
    // 卡片余额
    Float balance = (Float) details.getProperty(CardProperty.BALANCE);
    // A missing or NaN balance shows the ACCESS label instead and sets no currency. Otherwise the
    // balance is formatted with two decimals and a trailing space, so 12.5f becomes "12.50 ",
    // which NfcResultActivity joins to the currency text.
    if (balance != null && !balance.isNaN()) {
      msg.setBalance(String.format("%.2f ", balance));
      msg.setCurrency(details.getProperty(CardProperty.CURRENCY).toString());
    } else
      msg.setBalance(CardProperty.ACCESS.toString());
    // 卡片交易纪录
    String[] translogs = (String[]) details.getProperty(CardProperty.TRANSLOG);
    // Log entries are added one by one in card order; a null or empty array adds none.
    if(translogs != null && translogs.length >0){
        for (String t : translogs)
      	  msg.addTranslog(t);	
    }
  
    // 转向结果页面
    Intent i = new Intent("com.welrarix.huipai.user.NFC_RESULT_ACTIVITY");
    // This key must match the getParcelableExtra call in NfcResultActivity.
    i.putExtra("card_msg", msg);
    startActivity(i);
  }
}
