/*
 * Shows a product's comments in a paged XListView, and opens a photo pager when an image in a
 * comment is tapped. Each onResume empties the list, shows a loading dialog and starts a
 * CommentCountLoader thread. loadMoreComments empties pendingComments and starts a
 * CommentListLoader thread. showMoreComments then moves pendingComments into comments, refreshes
 * the adapter and updates paging and the title count. The static helpers take the activity as an
 * argument and work directly on its package-private fields.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.welrarix.huipai.user.picker.PhotoPagerActivity;
import com.welrarix.huipai.user.widget.OnRefreshListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品评论
 * 
 */
public class ProductCommentActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

	String		productCode;
	int			totalCount;

	List		comments			= new ArrayList();
	/**
	 * Staging batch for paging: loadMoreComments empties it before each load, and showMoreComments
	 * appends it to comments and empties it again.
	 */
	List		pendingComments		= new ArrayList();
	XListView	commentList;
	CommentAdapter	commentAdapter;
	/**
	 * Holds the intent's product_id extra.
	 */
	String		commentList2;
	String		companyId;
	String		batchId;
	ProgressAlertDialog		loadingDialog	= null;

	Handler handler				= new ProductCommentHandler(this);
	View.OnClickListener usefulClickListener = new UsefulClickListener(this);

	Drawable	upDrawableHighlight;
	Drawable	upDrawableNormal;
	View		usefulSuccessView;

	/** 后台执行评论请求 */
	static void startCommentTask(ProductCommentActivity activity, String commentId, String userId, String type, int position) {
		// Each submit runs CommentSubmitRunnable on its own new thread, so several submits can be
		// in flight at once.
		new Thread(new CommentSubmitRunnable(activity, commentId, userId, type, position)).start();
	}

	/** 显示新加载的评论 */
	static void showMoreComments(ProductCommentActivity activity) {
		activity.setTitle(activity.getString(R.string.all_comment) + "(" + activity.totalCount + ")");
		activity.comments.addAll(activity.pendingComments);
		activity.pendingComments.clear();
		activity.commentAdapter.notifyDataSetChanged();
		activity.commentList.stopLoadMore();
		// The two checks run in order, so the second one wins. With totalCount 15 and 15 comments
		// shown, loading more is first enabled and then disabled. With 40 total and 20 shown,
		// neither check changes the current setting.
		if (activity.comments.size() < 20) {
			activity.commentList.setLoadMoreEnabled(true);
		}
		if (activity.comments.size() >= activity.totalCount) {
			activity.commentList.setLoadMoreEnabled(false);
		}
	}

	/** 加载更多评论 */
	static void loadMoreComments(ProductCommentActivity activity) {
		activity.pendingComments.clear();
		new Thread(new CommentListLoader(activity)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment);
		initCustomTitle();
		setTitle(getString(R.string.all_comment));
		Intent intent = getIntent();
		commentList2 = intent.getStringExtra("product_id");
		companyId = intent.getStringExtra("company_id");
		productCode = intent.getStringExtra("code");
		batchId = intent.getStringExtra("batch_id");

		commentList = (XListView) findViewById(R.id.list);
		commentList.setRefreshListener(this);
		commentList.setLoadMoreEnabled(true);
		commentList.stopRefresh();
		commentAdapter = new CommentAdapter(this, this);
		commentList.setAdapter(commentAdapter);

		findViewById(R.id.add_comment).setOnClickListener(new ProductCommentClickListener(this));

		upDrawableHighlight = getResources().getDrawable(R.drawable.comment_up_hl);
		upDrawableHighlight.setBounds(0, 0, upDrawableHighlight.getMinimumWidth(), upDrawableHighlight.getMinimumHeight());

		upDrawableNormal = getResources().getDrawable(R.drawable.comment_up_nor);
		upDrawableNormal.setBounds(0, 0, upDrawableNormal.getMinimumWidth(), upDrawableNormal.getMinimumHeight());

		usefulSuccessView = findViewById(R.id.add_useful_suc);
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	protected void onResume() {
		// The list is cleared and the adapter notified before the reload, so each return to the
		// foreground starts from an empty list.
		comments.clear();
		commentAdapter.notifyDataSetChanged();
		// A dialog left from an earlier resume is dismissed before it is replaced, so only one
		// loading dialog is ever showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.data_is_processing));
		loadingDialog.setOnCancelListener(new ProductCommentCancelListener(this));
		loadingDialog.show();

		new Thread(new CommentCountLoader(this)).start();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int position = 0;
		try {
			// If the view has no Integer tag, the cast fails and position stays 0, so the first
			// comment is used.
			position = (Integer) v.getTag();
		} catch (Exception e) {
		}
		ArrayList imageList = new ArrayList();
		CommentDraft d = (CommentDraft) comments.get(position);
		// Only non-empty strings are added, so the pager gets between zero and three entries.
		if (!TextUtils.isEmpty(d.reply)) {
			imageList.add(d.reply);
		}
		if (!TextUtils.isEmpty(d.orderId)) {
			imageList.add(d.orderId);
		}
		if (!TextUtils.isEmpty(d.userId)) {
			imageList.add(d.userId);
		}
		int index = 0;
		// The image1 and image2 view ids map to 0 and 1, and any other view id maps to 2.
		if (v.getId() == R.id.image1) {
			index = 0;
		} else if (v.getId() == R.id.image2) {
			index = 1;
		} else {
			index = 2;
		}

		Intent intent2 = new Intent("com.welrarix.huipai.picker.PHOTO_PAGER_ACTIVITY");
		intent2.putExtras(PhotoPagerActivity.createArgs(imageList, index, false));
		startActivity(intent2);
		overridePendingTransition(R.anim.picture_scale_in, 0);
	}
	
}
