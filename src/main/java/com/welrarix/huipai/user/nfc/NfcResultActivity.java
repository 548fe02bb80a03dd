/*
 * Shows the CardInnerMsg received under "card_msg": serial, city, balance with currency, and a
 * transaction list that slides in or out when the open panel is tapped. The slide is a
 * ValueAnimator that scrolls resultPanel between 0 and minus the list height. Its start and end
 * listeners toggle animating and expanded, then turn the arrow. Those listeners and
 * TranslogAdapter read the package-private fields here directly.
 */
package com.welrarix.huipai.user.nfc;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.nfc.bean.CardInnerMsg;
import com.welrarix.huipai.user.nfc.reader.NfcForegroundHelper;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

public class NfcResultActivity extends BaseActivity implements View.OnClickListener {
  private NfcForegroundHelper nfcReader;
  ImageView arrowImage;
  private TextView serialText, cityText, balanceText;
  private ListView listView;
  private View openPanel;
  View resultPanel;
  private TranslogAdapter adapter;

  /** 是否打开详情 */
  boolean expanded = false;

  /** 历史记录 */
  List translogs;

  /** 箭头旋转动画变换*/
  Matrix arrowMatrix;

  /** 动画控制，防止频繁动画触发。 */
  boolean animating = false;

  LayoutInflater inflater;
  private CardInnerMsg cardMsg;
  String currency = "";

  /** 箭头旋转：展开时 0→180，收起时 180→0 */
  void rotateArrow(boolean expanded) {
    // Each call starts its own 100 ms animator, and ArrowRotateListener writes each of its frames
    // into arrowMatrix.
    ValueAnimator arrowAnimation = ValueAnimator.ofInt(expanded ? new int[] { 0, 180 } : new int[] { 180, 0 });
    arrowAnimation.addUpdateListener(new ArrowRotateListener(this));
    arrowAnimation.setDuration(100L);
    arrowAnimation.start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inflater = LayoutInflater.from(this);
    setContentView(R.layout.nfc_result_activity);
    initCustomTitle();
    setTitle(getString(R.string.spec_prop_balance));

    // 参数获取
    cardMsg = getIntent().getParcelableExtra("card_msg");
    // Cached for TranslogAdapter and the click handler; the list must be non-null because both
    // call size() on it.
    translogs = cardMsg.getTranslogs();
    currency = cardMsg.getCurrency();

    // 其他成员
    nfcReader = new NfcForegroundHelper(this);
    arrowMatrix = new Matrix();//图片旋转动画

    listView = (ListView) findViewById(R.id.list_view);
    resultPanel = findViewById(R.id.result_panel);
    openPanel = findViewById(R.id.open_panel);
    arrowImage = (ImageView) findViewById(R.id.arrow);
    serialText = (TextView) findViewById(R.id.serial);
    cityText = (TextView) findViewById(R.id.city);
    balanceText = (TextView) findViewById(R.id.blance);

    // 交易记录列表
    adapter = new TranslogAdapter(this);
    listView.setAdapter(adapter);

    openPanel.setOnClickListener(this);
    // 文本内容
    serialText.setText(cardMsg.getSerial());
    cityText.setText(cardMsg.getCity());
    String balance = cardMsg.getBalance();
    // 余额可访问时加上货币单位
    if (balance.equals(getString(R.string.spec_prop_access)))
      balanceText.setText(balance);
    else
      balanceText.setText(cardMsg.getBalance() + currency);
  }

    @Override
  public void onClick(View v) {

    // With no log entries the panel never moves; a toast says so instead.
    if(translogs.size()==0) {
   	 Toast.makeText(this,getString(R.string.null_deal), Toast.LENGTH_SHORT).show();
       return ;
     }


    // Taps during a slide are dropped; the start and end listeners keep this flag set for the
    // length of the animation.
    if (animating == true)
      return;
    ValueAnimator anim;
    // Expanded: scroll back from minus the list height to 0. For example, a 600 px list goes from
    // -600 to 0 over 800 ms, and PanelExpandListener then sets expanded to false. Collapsed runs
    // the reverse range, and PanelCollapseListener sets it to true.
    if (expanded) {
      // 缩小
      anim = ValueAnimator.ofInt(new int[] {
          -listView.getHeight(), 0});
      anim.setInterpolator(new LinearInterpolator());
      anim.addUpdateListener(new PanelExpandUpdateListener(this));
      anim.setDuration(800L);
      anim.addListener(new PanelExpandListener(this));
      anim.start();
    } else {
      // 展开
      anim = ValueAnimator.ofInt(new int[] {
          0, -listView.getHeight()});
      anim.setInterpolator(new LinearInterpolator());
      anim.addUpdateListener(new PanelCollapseUpdateListener(this));
      anim.setDuration(800L);
      anim.addListener(new PanelCollapseListener(this));
      anim.start();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    nfcReader.disableForeground();
  }

  @Override
  protected void onResume() {
    super.onResume();
    nfcReader.enableForeground();
  }
}
