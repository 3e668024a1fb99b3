/*
 * Shows the comment list for one article, whose id comes from the "id" extra of the launching
 * intent, and lets a logged-in user post a new comment. FirstCommentPresenter loads page 1 in
 * initData, again in onRestart and after each successful post, and each result replaces the whole
 * ListView adapter. Tapping the read-only input field opens a KeyMapDailog, which sends the text
 * to AddCommentPresenter. That presenter's success callback triggers the reload. Both presenters
 * are attached with this activity as their view, so their callbacks arrive here.
 */
package com.miteren.xyt.activity;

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

import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.MoreCommentAdapter;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.firstcomment.FirstCommentPresenter;
import com.miteren.xyt.mvp.firstcomment.FirstCommentView;
import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.KeyMapDailog;
import com.miteren.xyt.view.PointImageView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.taltelor.mvp.utils.StringUtils;

import java.util.List;

public class MoreCommentActivity extends BaseActivity implements FirstCommentView, AddCommentView {

    private FirstCommentPresenter firstCommentPresenter;
    /**
     * Article id, passed to both presenters and to the adapter; it is set in initData before any
     * request is made.
     */
    private String infoId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.activity_more_comment_lv)
    ListView lvList;
    @BindView(R.id.etSearch)
    EditText etContent;
    @BindView(R.id.layout_comment_bottom_iv_add)
    PointImageView pivNumber;
    @BindView(R.id.layout_comment_bottom_iv_praise)
    ImageView ivDianZhan;
    @BindView(R.id.layout_comment_bottom_iv_collection)
    ImageView ivCollection;
    @BindView(R.id.layout_comment_bottom_iv_shape)
    ImageView ivShape;

    private AddCommentPresenter addCommentPresenter;
    private KeyMapDailog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_comment;
    }

    @Override
    public void initView() {
        // The navigation arrow set up below closes this activity by calling finish.
        setToolbar(toolbar, tvTitle, "文章评论");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Because the field is not focusable, a tap does not open the keyboard in the field
        // itself. The click goes to showkeyboardDialog, which collects the text in a dialog
        // instead.
        etContent.setFocusable(false);
        // Of the bottom comment bar, only the input field stays visible on this screen.
        pivNumber.setVisibility(View.GONE);
        ivDianZhan.setVisibility(View.GONE);
        ivCollection.setVisibility(View.GONE);
        ivShape.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read before the presenters are created, because every request below uses it.
        infoId = getIntent().getExtras().getString("id");
        firstCommentPresenter = new FirstCommentPresenter();
        firstCommentPresenter.attachView(this);
        // Requests page "1" with AppConfig.PAGESIZE entries; no other page number is requested
        // anywhere in this class.
        firstCommentPresenter.firstComment(infoId, "" + AppConfig.PAGESIZE, "1");
        addCommentPresenter = new AddCommentPresenter();
        // Attached after the first load is sent; it is used only once the user submits a comment.
        addCommentPresenter.attachView(this);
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
    public void firstCommentSuccess(ExtendMap<String, Object> result) {
        List<ExtendMap<String, Object>> newList = ResponseParse.parseMapListData(result.getString("list"));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter on every load, so a reload replaces the shown comments instead of
                // appending to them.
                MoreCommentAdapter moreCommentAdapter = new MoreCommentAdapter(infoId, MoreCommentActivity.this, newList);
                lvList.setAdapter(moreCommentAdapter);
            }
        });
    }

    @OnClick({R.id.layout_comment_bottom_iv_add, R.id.layout_comment_bottom_iv_praise, R.id.layout_comment_bottom_iv_shape})
    public void onBottomFun(View v) {
    }

    @Override
    public void addCommentSuccess(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MoreCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                firstCommentPresenter.firstComment(infoId, "" + AppConfig.PAGESIZE, "1");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        firstCommentPresenter.firstComment(infoId, "" + AppConfig.PAGESIZE, "1");
    }

    @OnClick(R.id.etSearch)
    public void showkeyboardDialog(View v) {
        // A user who is not logged in gets a toast and no dialog.
        if (!UserStateTools.justUserLogin(this)) {
            Toast.makeText(this, "评论前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Assigned to the field before show, so the send callback can reach the dialog it belongs
        // to.
        dialog = new KeyMapDailog("发表评论：", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                // Progress is hidden first, so it also stops when the input is rejected.
                dialog.hideProgressdialog();
                // Empty input leaves the dialog open for another try; only non-empty text is sent
                // and closes the dialog.
                if (StringUtils.isEmpty(inputText)) {
                    Toast.makeText(MoreCommentActivity.this, "请先输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The two trailing arguments are always passed as empty strings here.
                addCommentPresenter.addComment(infoId, inputText, "", "");
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }
}
