/*
 * Shows one knowledge article by its id: the text loaded into a WebView, the author with a follow
 * button, two recommended articles and a paged list of first-level comments. initData starts
 * several presenters, and each one reports back through a view callback that updates the screen
 * inside runOnUiThread. Like, follow and collect clicks change the icon and a local 0/1 flag at
 * once, then send the request; the success toast reads that flag. Comment pages are fetched with
 * the shared pageNumber counter and added to firstCommentList. That list is cleared and reloaded
 * from page 1 after a new comment, on restart and when the login dialog's dismiss listener runs.
 */
package com.miteren.xyt.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.miteren.xyt.R;
import com.miteren.xyt.adapter.ArticleInfoCommentAdapter;
import com.miteren.xyt.mvp.addcomment.AddCommentPresenter;
import com.miteren.xyt.mvp.addcomment.AddCommentView;
import com.miteren.xyt.mvp.firstcomment.FirstCommentPresenter;
import com.miteren.xyt.mvp.firstcomment.FirstCommentView;
import com.miteren.xyt.mvp.focusstate.FocusStatuPresenter;
import com.miteren.xyt.mvp.focusstate.FocusStatuView;
import com.miteren.xyt.mvp.infodetail.InfoDetailPresenter;
import com.miteren.xyt.mvp.infodetail.InfoDetailView;
import com.miteren.xyt.mvp.recommend2.RecommendPresenter2;
import com.miteren.xyt.mvp.recommend2.RecommendView2;
import com.miteren.xyt.mvp.updateCollectionStatus.AddCollectionPresenter;
import com.miteren.xyt.mvp.updateCollectionStatus.AddCollectionView;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusPresenter;
import com.miteren.xyt.mvp.updatelikestatus.UpdateLikeStatusView;
import com.miteren.xyt.system.AppConfig;
import com.miteren.xyt.tools.BitmapTools;
import com.miteren.xyt.tools.ShareTools;
import com.miteren.xyt.tools.UserStateTools;
import com.miteren.xyt.view.CircleImageView;
import com.miteren.xyt.view.KeyMapDailog;
import com.miteren.xyt.view.NoScrollListview;
import com.miteren.xyt.view.PointImageView;
import com.miteren.xyt.view.ScrollBottomScrollView;
import com.taltelor.mvp.utils.ExtendMap;
import com.taltelor.mvp.utils.ResponseParse;
import com.taltelor.mvp.utils.StringUtils;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

//文章详情界面
public class InfoDetailsActivity extends BaseActivity implements InfoDetailView, RecommendView2, FirstCommentView, AddCommentView, UpdateLikeStatusView, FocusStatuView, AddCollectionView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvSource)
    TextView tvNickname;

    @BindView(R.id.tvPosition)
    TextView tvDatatime;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.textAuthor)
    TextView tvTextAuthor;

    @BindView(R.id.textOrigin)
    TextView tvTextOrigin;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.activity_info_details_webview)
    WebView mWebView;

    @BindView(R.id.activity_info_details_ivHead)
    CircleImageView civ;

    @BindView(R.id.activity_info_details_recommended_iv_photo)
    ImageView ivRecommendedPhoto;

    @BindView(R.id.activity_info_details_recommended_tv_name)
    TextView tvRecommendedName;

    @BindView(R.id.activity_info_details_recommended_tv_author)
    TextView tvRecommendedAuthor;

    @BindView(R.id.activity_info_details_recommended_tv_number)
    TextView tvRecommendedNumber;

    @BindView(R.id.activity_info_details_recommended_iv_photo2)
    ImageView ivRecommendedPhoto2;

    @BindView(R.id.activity_info_details_recommended_tv_name2)
    TextView tvRecommendedName2;

    @BindView(R.id.activity_info_details_recommended_tv_author2)
    TextView tvRecommendedAuthor2;

    @BindView(R.id.activity_info_details_recommended_tv_number2)
    TextView tvRecommendedNumber2;

    @BindView(R.id.activity_info_details_comments_tv_no_comments)
    TextView tvNoComments;

    @BindView(R.id.activity_info_details_comments_lv_no_scroll_list)
    NoScrollListview noScrollListview;

    @BindView(R.id.activity_info_details_tv_follow)
    TextView tvFollow;
    @BindView(R.id.activity_info_details_ll_isShow)
    LinearLayout llIsShow;
    @BindView(R.id.layout_comment_bottom_iv_praise)
    ImageView ivDianZhan;
    @BindView(R.id.layout_comment_bottom_iv_add)
    PointImageView pivNumber;
    @BindView(R.id.layout_comment_bottom_iv_collection)
    ImageView ivCollection;
    @BindView(R.id.etSearch)
    EditText etContent;
    @BindView(R.id.activity_info_details_recommended_ll_bg)
    LinearLayout clBg;
    @BindView(R.id.activity_info_details_recommended_ll_bg2)
    LinearLayout clBg2;
    @BindView(R.id.activity_info_details_scrollview)
    ScrollBottomScrollView scrollView;
    /**
     * Comment input dialog; it is created again on each tap of the input field and read from its
     * own send callback.
     */
    private KeyMapDailog dialog;

    //关注还是取消关注
    private int curStatus = 0;
    /**
     * 0表示未收藏，1表示已收藏，默认未收藏
     */
    private int isCollection = 0;


    /**
     * Each presenter is created and attached in initData, so every click handler and the scroll
     * listener expect initData to have run first.
     */
    private InfoDetailPresenter infoDetailPresenter;
    private RecommendPresenter2 recommendPresenter2;
    private AddCommentPresenter addCommentPresenter;
    private UpdateLikeStatusPresenter updateLikeStatusPresenter;
    private FocusStatuPresenter focusStatuPresenter;
    private AddCollectionPresenter addCollectionPresenter;

    /**
     * Created on the first comment page only, then kept; later pages only call
     * notifyDataSetChanged on the same list.
     */
    private ArticleInfoCommentAdapter commentAdapter;

    /**
     * Id of the article's author, filled from the detail response and sent as the target of follow
     * and unfollow requests.
     */
    private int cusId;
    /**
     * 0 means not liked; any other value from the detail response counts as liked. The praise
     * click writes back only 0 or 1.
     */
    private int infoIsLike = 0;
    int infoIsLike1 = 0;
    int infoIsLike2 = 0;
    /**
     * Article id read from the intent's "id" extra; it is sent with the detail, comment, like,
     * collect and share requests.
     */
    String infoId;

    FirstCommentPresenter firstCommentPresenter;
    /**
     * Next comment page to request. Because it is static, every InfoDetailsActivity shares it, so
     * getLayoutId sets it back to 1 for each new instance. Each request sends the current value
     * and then adds one: "1" is sent and 2 is stored.
     */
    public static int pageNumber = 1;
    /**
     * Page size as a string, taken from AppConfig.PAGESIZE, because the comment request takes its
     * paging arguments as strings.
     */
    public static String pageSize = "" + AppConfig.PAGESIZE;

    /**
     * All comment rows loaded so far, in page order. The adapter holds this same list, so clear
     * and addAll on it change what the list view shows.
     */
    private List<ExtendMap<String, Object>> firstCommentList = new ArrayList<>();

    /**
     * Puts the shared page counter back to 1 before the layout is inflated, so a recommended
     * article opened from this screen starts its comments at page 1.
     */
    @Override
    protected int getLayoutId() {
        pageNumber = 1;
        return R.layout.activity_info_details;
    }

    /**
     * Sets up the toolbar and status bar, hides the article block until its content has loaded,
     * and connects infinite scrolling of the comment list.
     */
    @Override
    public void initView() {
        tvTitle.setVisibility(View.INVISIBLE);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow only finishes this activity.
        toolbar.setNavigationOnClickListener((v) -> {
            this.finish();
        });
        RichText.initCacheDir(this);
        // LinkMovementMethod makes links inside tvContent respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        //页面渐显效果
        llIsShow.setVisibility(View.INVISIBLE);

        //取消点击弹出键盘
        etContent.setFocusable(false);

        //对添加评论初始化
        pivNumber.setMessageNum(0);
        // Shows the comment count badge at 0 until the detail response gives the real commentNum.
        pivNumber.setPointMode(3);
        pivNumber.setHaveMesage(true);
        //setScollBottom
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // lastPage is set by the most recent comment response, so no page is asked for
                // after the server reports the last one.
                if (lastPage)
                    return;
                if (noRepeat) {
                    return;
                }

                // Blocks further bottom events for 400 ms, because reaching the bottom can be
                // reported several times in a row.
                noRepeat = true;
                new Handler().postDelayed(() ->
                        noRepeat = false, 400);
                Toast.makeText(InfoDetailsActivity.this, "滑动到底部了", Toast.LENGTH_SHORT).show();
                // Asks for the next page and then increments. After initData has sent page "1",
                // the first scroll to the bottom sends "2" and leaves 3.
                firstCommentPresenter.firstComment(infoId, pageSize, pageNumber++ + "");
            }
        });
    }


    /**
     * Starts the detail, recommendation and first comment page requests, and attaches the
     * presenters that only act on clicks. The intent must carry an extras bundle with an "id"
     * string.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //知识资讯文章id
        infoId = getIntent().getExtras().getString("id");

        infoDetailPresenter = new InfoDetailPresenter();
        infoDetailPresenter.attachView(this);
        infoDetailPresenter.infodetai(infoId);

        recommendPresenter2 = new RecommendPresenter2();
        recommendPresenter2.attachView(this);
        recommendPresenter2.list(-1, 1, 2, 1);

        firstCommentPresenter = new FirstCommentPresenter();
        firstCommentPresenter.attachView(this);
        // Asks for page "1" and leaves pageNumber at 2, so the first scroll to the bottom loads
        // page 2.
        firstCommentPresenter.firstComment(infoId, pageSize, "" + pageNumber++);

        addCommentPresenter = new AddCommentPresenter();
        addCommentPresenter.attachView(this);

        updateLikeStatusPresenter = new UpdateLikeStatusPresenter();
        updateLikeStatusPresenter.attachView(this);

        focusStatuPresenter = new FocusStatuPresenter();
        focusStatuPresenter.attachView(this);

        addCollectionPresenter = new AddCollectionPresenter();
        addCollectionPresenter.attachView(this);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * 根据id获取信息详情
     *
     * @param result
     */
    @Override
    public void infoDetailSuccess(ExtendMap<String, Object> result) {
        // Copies the detail response onto the screen: title, comment count, author, date, like,
        // follow and collect states, and the article body.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvName.setText(result.getString("title"));
                pivNumber.setMessageNum(result.getInt("commentNum"));
                pivNumber.setPointMode(3);
                pivNumber.setHaveMesage(true);
                cusId = result.getInt("cusId");
                tvNickname.setText(result.getString("nickname"));
                tvDatatime.setText(result.getString("updateTime"));
                // The like icon is grey when isLike is 0 and orange for any other value, and
                // onFunClick uses the same test.
                infoIsLike = result.getInt("isLike");
                if (infoIsLike == 0) {
                    ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(InfoDetailsActivity.this, R.mipmap.dianzhan
                            , Color.parseColor("#6A6A6A")));
                } else {
                    ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(InfoDetailsActivity.this, R.mipmap.dianzhan
                            , Color.parseColor("#F0804A")));
                }

                // curStatus takes the server's isFocus, so the follow button starts in step with
                // the server. A value of 1 shows "已关注"; any other value shows "关注".
                int isFocus = result.getInt("isFocus");
                curStatus = isFocus;

                if (curStatus == 1) {
                    tvFollow.setText("已关注");
                    tvFollow.setBackgroundResource(R.drawable.shape_btn_back2);
                } else {
                    tvFollow.setText("关注");
                    tvFollow.setBackgroundResource(R.drawable.shape_btn_back);
                }
                Glide.with(InfoDetailsActivity.this).load(result.getString("headImg")).into(civ);

                tvTextAuthor.setText("作者：" + result.getString("author"));
                tvTextOrigin.setText("来源：" + result.getString("source"));

                isCollection = result.getInt("isCollection");
                if (isCollection == 0) {
                    ivCollection.setImageBitmap(BitmapTools.getAlphaBitmap(InfoDetailsActivity.this, R.mipmap.focus_icon
                            , Color.parseColor("#6A6A6A")));
                } else {
                    ivCollection.setImageBitmap(BitmapTools.getAlphaBitmap(InfoDetailsActivity.this, R.mipmap.focus_icon
                            , Color.parseColor("#F0804A")));
                }
                String author = result.getString("author");
                String context = result.getString("context");
                // Software rendering is set on tvContent only; the article body itself goes to the
                // WebView.
                tvContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                StringBuffer htmlData = new StringBuffer();
                // The article's context string is placed unchanged inside a minimal html and body
                // wrapper and loaded with a null base URL, so relative links in it have no base to
                // resolve against.
                htmlData.append("<html xmlns=\"http://www.w3.org/1999/html\">\n" +
                        "\t<body>\n" + context + "</body>\n" + "</html>");
                String mimeType = "text/html";
                String encoding = "utf-8";
                // The page is loaded only while the WebView reports it is not shown. A later
                // detail refresh that finds it shown updates the header, icons and states but not
                // the body.
                if (!mWebView.isShown()) {//初始化一次
                    mWebView.loadDataWithBaseURL(null, htmlData.toString(), mimeType, encoding, null);
                    // Shows the hidden article block 75 ms after the load starts, giving the
                    // fade-in effect noted in initView.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llIsShow.setVisibility(View.VISIBLE);
                        }
                    }, 75);
                }
            }
        });

    }

    //获取到推荐的文章
    @Override
    public void success(final List<ExtendMap<String, Object>> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fills the two recommendation slots from entries 0 and 1 of the result, as far as
                // there are entries.
                if (result.size() == 0) return;
                ExtendMap<String, Object> map = result.get(0);
                tvRecommendedName.setText(map.getString("title"));
                tvRecommendedAuthor.setText(map.getString("nickname"));
                tvRecommendedNumber.setText(map.getInt("readNum") + "人阅读");
                try {
                    Glide.with(InfoDetailsActivity.this).load(map.getString("imageUrl1")).apply(new RequestOptions()
                            .placeholder(R.drawable.jiazai)
                            .fallback(R.drawable.jiazai)
                            .error(R.drawable.jiazai)
                            .dontAnimate()).into(ivRecommendedPhoto);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                // Opens another InfoDetailsActivity on top of this one with the recommended
                // article's id. Its getLayoutId resets the shared page counter, and when this
                // screen comes back, onRestart reloads its comments from page 1.
                clBg.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map.getString("id"));//文章id
                    forward(InfoDetailsActivity.class, bundle);
                });
                if (result.size() == 1) return;
                ExtendMap<String, Object> map1 = result.get(1);
                tvRecommendedName2.setText(map1.getString("title"));
                tvRecommendedAuthor2.setText(map1.getString("nickname"));
                tvRecommendedNumber2.setText(map1.getInt("readNum") + "人阅读");

                // The second image loads only while the activity is neither destroyed nor
                // finishing, because Glide.with needs an activity that is still alive.
                if (!InfoDetailsActivity.this.isDestroyed() && !InfoDetailsActivity.this.isFinishing()) {
                    Glide.with(InfoDetailsActivity.this).load(map1.getString("imageUrl1")).apply(new RequestOptions()
                            .placeholder(R.drawable.jiazai)
                            .fallback(R.drawable.jiazai)
                            .error(R.drawable.jiazai)
                            .dontAnimate()).into(ivRecommendedPhoto2);
                }
                clBg2.setOnClickListener((v) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map1.getString("id"));//文章id
                    forward(InfoDetailsActivity.class, bundle);
                });
            }
        });


    }

    //获取到一级评论
    @Override
    public void firstCommentSuccess(final ExtendMap<String, Object> result) {
        // Reads the paging fields on the calling thread, but only lastPage is kept; the local
        // pageNumber hides the static counter and does not change it.
        int totalRow = result.getInt("totalRow");
        int pageNumber = result.getInt("pageNumber");
        lastPage = result.getBoolean("lastPage");
        boolean firstPage = result.getBoolean("firstPage");
        int totalPage = result.getInt("totalPage");
        int pageSize = result.getInt("pageSize");
        runOnUiThread(() -> {
            // New rows are added after the rows already held. Callers that want a fresh list clear
            // firstCommentList and reset pageNumber before they make the request.
            firstCommentList.addAll(ResponseParse.parseMapListData(result.getString("list")));
            // The adapter is created once around firstCommentList, so later pages only need
            // notifyDataSetChanged.
            if (commentAdapter == null) {
                commentAdapter = new ArticleInfoCommentAdapter(InfoDetailsActivity.this, firstCommentList, infoId);
                noScrollListview.setAdapter(commentAdapter);
            }
            commentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Clears the list and loads page 1 again when the user comes back, for example from a
     * recommended article or a comment's own screen, so the comment list matches the server.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        firstCommentList.clear();
        pageNumber = 1;
        firstCommentPresenter.firstComment(infoId, pageSize, "" + pageNumber++);
    }

    /**
     * Every bottom-bar action and the follow button first need a logged-in user. When the check
     * fails, a toast is shown and nothing is sent.
     */
    @OnClick({R.id.layout_comment_bottom_iv_shape,
            R.id.layout_comment_bottom_iv_praise,
            R.id.layout_comment_bottom_iv_add,
            R.id.activity_info_details_tv_follow,
            R.id.layout_comment_bottom_iv_collection})
    public void onFunClick(View view) {
        if (!UserStateTools.justUserLogin(this, dismissListener)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.layout_comment_bottom_iv_shape:
                String title = tvName.getText().toString();
                ShareTools.openShare(this, title, infoId, view);
                break;
            case R.id.layout_comment_bottom_iv_praise:
                // The icon and flag change before the server answers. The last argument is "0"
                // when liking and "1" when removing the like; the first argument is always "1"
                // here.
                if (infoIsLike == 0) {
                    ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color
                            .parseColor("#F0804A")));
                    updateLikeStatusPresenter.updateLikeStatus("1", infoId, "0");
                    infoIsLike = 1;
                } else {
                    ivDianZhan.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.dianzhan, Color
                            .parseColor("#6A6A6A")));
                    updateLikeStatusPresenter.updateLikeStatus("1", infoId, "1");
                    infoIsLike = 0;
                }
                break;

            case R.id.layout_comment_bottom_iv_add:
                // Scrolls by the second recommendation's on-screen position. If that block's top
                // is at y = 1200, the view scrolls down 1200 pixels, and location[0] moves it
                // sideways by the block's x.
                int[] location = new int[2];
                clBg2.getLocationOnScreen(location);
                scrollView.scrollBy(location[0], location[1]);
                break;
            case R.id.activity_info_details_tv_follow:
                // The last argument is "0" to follow and "1" to unfollow. curStatus is flipped
                // here so that focusStatuSuccess can show the matching toast.
                if (curStatus == 0) {
                    tvFollow.setText("已关注");
                    tvFollow.setBackgroundResource(R.drawable.shape_btn_back2);
                    focusStatuPresenter.focusStatu("" + cusId, "0");
                    curStatus = 1;
                } else {
                    tvFollow.setText("关注");
                    tvFollow.setBackgroundResource(R.drawable.shape_btn_back);
                    curStatus = 0;
                    focusStatuPresenter.focusStatu("" + cusId, "1");
                }
                break;
            case R.id.layout_comment_bottom_iv_collection:
                // isCollection is flipped before the request. "1" removes the article from the
                // collection and "0" adds it; AddCollectionSuccess reads the new value for its
                // toast.
                if (isCollection == 1) {
                    isCollection = 0;
                    ivCollection.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.focus_icon
                            , Color.parseColor("#6A6A6A")));
                    addCollectionPresenter.AddCollection(infoId, "1");

                } else {
                    isCollection = 1;
                    ivCollection.setImageBitmap(BitmapTools.getAlphaBitmap(this, R.mipmap.focus_icon
                            , Color.parseColor("#F0804A")));
                    addCollectionPresenter.AddCollection(infoId, "0");
                }
                break;
            default:
                break;
        }
    }

    //添加评论成功
    @Override
    public void addCommentSuccess(String result) {
        // After a new comment, clears the list and reloads from page 1, so the new comment shows
        // in its server order and no page appears twice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                centerToast("评论成功");
                firstCommentList.clear();
                pageNumber = 1;
                firstCommentPresenter.firstComment(infoId, pageSize, "" + pageNumber++);
            }
        });
    }

    @Override
    public void updateLikeStatusSuccess(String result) {
        runOnUiThread(() -> {
            System.out.println("操作成功");
        });
    }


    /**
     * curStatus was already flipped at click time, so 1 means the request just sent was a follow.
     */
    @Override
    public void focusStatuSuccess(String result) {
        runOnUiThread(() -> {
            centerToast(curStatus == 1 ? "已关注" : "取消关注");
        });
    }

    /**
     * isCollection holds the state after the click: 0 means the request removed the article, 1
     * means it added it.
     */
    @Override
    public void AddCollectionSuccess(String result) {
        runOnUiThread(() -> {
            centerToast(isCollection == 0 ? "取消收藏" : "已收藏");
        });
    }

    //设置前面图片对颜色
    public void setBitmapColor(ImageView iv) {
        // Tints the like icon orange on whichever ImageView is passed, the same color used for a
        // liked article.
        iv.setImageBitmap(BitmapTools.getAlphaBitmap(InfoDetailsActivity.this, R.mipmap.dianzhan, Color
                .parseColor("#F0804A")));
    }


    /**
     * 点击弹出键盘
     *
     * @param v
     */
    @OnClick(R.id.etSearch)
    public void showkeyboardDialog(View v) {
        // The same login check as onFunClick, with its own message. The dismissListener reloads
        // detail and comments when UserStateTools calls it.
        if (!UserStateTools.justUserLogin(this, dismissListener)) {
            Toast.makeText(this, "评论前请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // The send callback reads the dialog field, which is assigned by this statement before the
        // dialog can send anything.
        dialog = new KeyMapDailog("发表评论：", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                dialog.hideProgressdialog();
                // Empty input keeps the dialog open with a toast. The progress indicator was
                // already hidden above, so the user can edit and send again.
                if (StringUtils.isEmpty(inputText)) {
                    Toast.makeText(InfoDetailsActivity.this, "请先输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Newlines are removed before sending, so "a\nb" is posted as "ab". The two empty
                // strings are passed as the last two arguments of addComment; the dialog closes
                // after the request is sent.
                inputText = inputText.replaceAll("\n", "");
                addCommentPresenter.addComment(infoId, inputText, "", "");
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Runs when the dialog given to justUserLogin is dismissed. It fetches the detail again, which
     * updates the like, follow and collect states, then clears the comments and reloads page 1.
     */
    DialogInterface.OnDismissListener dismissListener = (dialog) -> {
        infoDetailPresenter.infodetai(infoId);
        firstCommentList.clear();
        pageNumber = 1;
        firstCommentPresenter.firstComment(infoId, pageSize, "" + pageNumber++);
    };

    /**
     * 是否到底
     */
    boolean lastPage = false;
    /**
     * 是否重复
     */
    boolean noRepeat = false;

    /**
     * 小钱包打赏
     *
     * @param view
     */
    @OnClick(R.id.activity_info_details_tv_reward)
    public void onReward(View view) {
        // Shows the reward bottom sheet from view_bottom_reward. Only its close button is wired
        // here, and it dismisses the sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View bottomReward = LayoutInflater.from(this).inflate(R.layout.view_bottom_reward, null, false);
        bottomReward.findViewById(R.id.view_bottom_reward_iv_close).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        dialog.setContentView(bottomReward);
        dialog.show();
    }
}
