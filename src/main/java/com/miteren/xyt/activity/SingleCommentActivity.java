/*
 * Shows one parent comment and its replies, and lets the user reply and toggle a like on the
 * parent. initData reads "id", "parentId" and "commentJson" from the intent, fills the header from
 * the parsed comment and requests the first page of replies. secondCommentSuccess appends each
 * page to secondCommentList and creates the ListView adapter once. A new reply goes through
 * AddCommentPresenter; addCommentSuccess then clears the list and reloads from page 1. pageNumber
 * is static, so it is reset in getLayoutId before each screen loads.
 */
package com.miteren.xyt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.SingleCommentAdapter;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.secondcomment.SecondCommentPresenter;
import com.miteren.xyt.mvp.secondcomment.SecondCommentView;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.tools.BitmapTools;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.KeyMapDailog;
import com.miteren.xyt.view.PointImageView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.taltelor.mvp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复评论的详情
 */
public class SingleCommentActivity extends BaseActivity
    implements SecondCommentView, AddCommentView, UpdateLikeStatusView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.activity_single_comment_lv)
    ListView lvList;

    @BindView(R.id.activity_single_comment_iv_head)
    CircleImageView civHead;

    @BindView(R.id.activity_single_comment_tv_nickname)
    TextView tvNickname;

    @BindView(R.id.activity_single_comment_tv_content)
    TextView tvContent;

    @BindView(R.id.activity_single_comment_tv_datetime)
    TextView tvDatetime;

    @BindView(R.id.activity_single_comment_tv_num)
    TextView tvNumber;

    @BindView(R.id.activity_single_comment_tv_reply)
    TextView tvReply;

    @BindView(R.id.activity_single_comment_iv_dianzhan)
    ImageView ivDianZhan;

    @BindView(R.id.activity_single_comment_tv_all_comment_number)
    TextView tvAllNumber;

    @BindView(R.id.etSearch)
    EditText etContent;

    @BindView(R.id.layout_comment_bottom_iv_add)
    PointImageView pivNumber;

    @BindView(R.id.layout_comment_bottom_iv_praise)
    ImageView ivDianZhanBottom;

    @BindView(R.id.layout_comment_bottom_iv_collection)
    ImageView ivCollection;

    @BindView(R.id.layout_comment_bottom_iv_shape)
    ImageView ivShape;

    private String infoId;
    /**
     * Taken from the "parentId" extra and sent with every reply-page request and every new reply.
     */
    private String mParentId; // 父评论ID

    public SecondCommentPresenter secondCommentPresenter;
    private AddCommentPresenter addCommentPresenter;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;
    private int isLike = 0; // 0点没赞，1点了赞，默认没点赞

    private SingleCommentAdapter singleCommentAdapter;
    /**
     * Parsed from the "commentJson" extra; the header, the like state and the liked comment's id
     * all come from it.
     */
    private ExtendMap<String, Object> extendMap; // 父评论实体
    /**
     * The adapter is given this list, so it is only appended to or cleared, never reassigned.
     */
    private List<ExtendMap<String, Object>> secondCommentList = new ArrayList<>();

    /**
     * Static, so it is shared by all instances. It holds the next page to request: it is
     * post-incremented after each request and reset to 1 on load and after a new reply.
     */
    public static int pageNumber = 1;
    public static String pageSize = "" + AppConfig.PAGESIZE;
    boolean lastPage = false;

    private KeyMapDailog dialog;

    @Override
    protected int getLayoutId() {
        // Resets the shared counter. Otherwise a screen opened after an earlier one reached page 3
        // would start at page 4.
        pageNumber = 1;
        return R.layout.activity_single_comment;
    }

    @Override
    public void initView() {
        setToolbar(toolbar, tvTitle, "回复评论");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // Repeats the toolbar setup by hand so the home-up arrow shows and tapping it finishes the
        // activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Not focusable, so a tap does not open the keyboard on this field; the click opens the
        // input dialog through showkeyboardDialog instead.
        etContent.setFocusable(false);

        // Hides all bottom-bar icons except the input field.
        pivNumber.setVisibility(View.GONE);
        ivDianZhanBottom.setVisibility(View.GONE);
        ivCollection.setVisibility(View.GONE);
        ivShape.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; getExtras returns null without them, and this
        // line would then throw.
        infoId = bundle.getString("id");
        mParentId = bundle.getString("parentId");
        String commentJson = bundle.getString("commentJson");

        // Keys read from the parsed comment: headImg, nickname, context, createTime, likeCount,
        // subCount, isLike and id.
        extendMap = ResponseParse.parseMapData(commentJson);
        Glide.with(this).load(extendMap.getString("headImg")).into(civHead);
        tvNickname.setText(extendMap.getString("nickname"));
        tvContent.setText(extendMap.getString("context"));
        tvDatetime.setText(extendMap.getString("createTime"));
        tvNumber.setText(extendMap.getString("likeCount"));
        // 回复详情，不能再回复，隐藏回复按钮
        tvReply.setVisibility(View.GONE);
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The reply count comes from the snapshot passed in and is not refreshed after a new reply
        // is posted.
        int subCount = extendMap.getInt("subCount");
        tvAllNumber.setText("共有回复（" + subCount + "条）");

        // Any nonzero value counts as liked: 0 shows the grey icon, and anything else shows the
        // orange one.
        isLike = extendMap.getInt("isLike");
        if (isLike == 0) {
            ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
        } else {
            ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
        }

        secondCommentPresenter = new SecondCommentPresenter();
        secondCommentPresenter.attachView(this);
        // The page is sent before the increment: the first call sends "1" and leaves pageNumber at
        // 2.
        secondCommentPresenter.secondComment(infoId, mParentId, pageSize, pageNumber++ + "");

        addCommentPresenter = new AddCommentPresenter();
        addCommentPresenter.attachView(this);

        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        updateLikeStatusPresenter.attachView(this);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void secondCommentSuccess(ExtendMap<String, Object> result) {
        // Of these paging fields, only lastPage is kept in a field.
        int totalRow = result.getInt("totalRow");
        int pageNumber1 = result.getInt("pageNumber");
        lastPage = result.getBoolean("lastPage");
        boolean firstPage = result.getBoolean("firstPage");
        int totalPage = result.getInt("totalPage");
        int pageSize1 = result.getInt("pageSize");

        // The list and adapter are changed on the UI thread because the result may arrive on
        // another thread.
        runOnUiThread(() -> {
            // 获取结果列表
            List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(result.getString("list"));
            // Appends, so pages accumulate; callers that start again from page 1 clear the list
            // first.
            secondCommentList.addAll(newList);

            // The adapter is created on the first result and bound to the same list; later results
            // only notify it.
            if (singleCommentAdapter == null) {
                singleCommentAdapter = new SingleCommentAdapter(infoId, mParentId, SingleCommentActivity.this, secondCommentList);
                lvList.setAdapter(singleCommentAdapter);
            }

            singleCommentAdapter.notifyDataSetChanged();
        });
    }

    @OnClick({R.id.layout_comment_bottom_iv_add, R.id.layout_comment_bottom_iv_praise,
        R.id.layout_comment_bottom_iv_shape}) public void onBottomFun(View view) {
        switch (view.getId()) {
            case R.id.layout_comment_bottom_iv_add:
                String contentStr = etContent.getText().toString();
                if (StringUtils.isEmpty(contentStr)) {
                    Toast.makeText(this, "请选输入评价", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Passes mParentId for both trailing arguments, while the dialog path passes ""
                // for the last one.
                addCommentPresenter.addComment(infoId, contentStr, mParentId, mParentId);
                etContent.setText("");
                break;

            case R.id.layout_comment_bottom_iv_praise:
                // Only recolours the header icon; no request is sent, and neither the count nor
                // isLike changes.
                ivDianZhan.setImageBitmap(
                    BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
                break;

            case R.id.layout_comment_bottom_iv_shape:
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.activity_single_comment_iv_dianzhan) public void onDianZhan(View view) {
        // The like targets the parent comment's own "id" from commentJson, not the mParentId
        // extra.
        String parentId = extendMap.getString("id");
        if (isLike == 0) {
            // 点赞
            ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color.parseColor("#F0804A")));
            // The last argument is "0" when liking and "1" when unliking.
            updateLikeStatusPresenter.updateLikeStatus("2", parentId, "0"); // 2为评论
            // The count is parsed from the displayed text, so "5" becomes "6". Non-numeric text
            // would throw NumberFormatException.
            tvNumber.setText(Integer.parseInt(tvNumber.getText().toString()) + 1 + "");
            // The icon, count and flag change without waiting for the server;
            // updateLikeStatusSuccess does nothing.
            isLike = 1;
        } else {
            // 取消点赞
            ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color.parseColor("#6A6A6A")));
            updateLikeStatusPresenter.updateLikeStatus("2", parentId, "1"); // 2为评论
            tvNumber.setText(Integer.parseInt(tvNumber.getText().toString()) - 1 + "");
            isLike = 0;
        }
    }

    @Override
    public void addCommentSuccess(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SingleCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

                // Clears the list and resets the page so the reload rebuilds from page 1 with the
                // new reply. The request sends "1" and leaves pageNumber at 2.
                secondCommentList.clear();
                pageNumber = 1;
                secondCommentPresenter.secondComment(infoId, mParentId, pageSize, pageNumber++ + "");
            }
        });
    }

    @OnClick(R.id.etSearch) public void showkeyboardDialog(View v) {
        // A user who is not logged in gets a toast, and no dialog opens.
        if (!UserStateTools.justUserLogin(this)) {
            Toast.makeText(this, "评论前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = new KeyMapDailog("发表评论：", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                // The dialog's progress indicator is hidden before validation, so an empty input
                // leaves the dialog open without a spinner.
                dialog.hideProgressdialog();

                if (StringUtils.isEmpty(inputText)) {
                    Toast.makeText(SingleCommentActivity.this, "请先输入评论内容", Toast.LENGTH_SHORT).show();

                    return;
                }

                // Newlines are removed, so "a\nb" is sent as "ab".
                String content = inputText.replaceAll("\n", "");
                addCommentPresenter.addComment(infoId, content, mParentId, "");

                dialog.dismiss();
            }
        });
        // A new dialog is built and stored in the field on each tap; the callback refers to it
        // through that field.
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void updateLikeStatusSuccess(String msg) {

    }
}
