package com.miteren.xyt.system;

public class AppConfig {


    /**
     * Shared page size, giving 20 items per page.
     */
    public static final int PAGESIZE = 20;


    /**
     * Every endpoint below is this base plus a path. For example, USER_INFO is BASE_URL followed
     * by "/api/customer/getCustomerInfo". Changing the host or port here moves all of them
     * together. The system property xyt.base.url overrides it (runs and tests point it at the
     * replacement server).
     */
    public static final String BASE_URL = System.getProperty("xyt.base.url", "https://api.xyt.example:8093/region");

    /**
     * This is a complete URL with its query string, and it is not built on BASE_URL.
     */
    public static final String MAP_LOCATION = "http://restapi.amap.com/v3/ip?key=YOUR_AMAP_KEY";


    /**
     * Each value here is read once, when this interface is first used, from BASE_URL.
     */
    public interface UrlMethod {
        /**
         * 信息列表页的频道列表
         */
        String INFOMATION_CHANNELLIST = BASE_URL + "/api/information/channelList";

        /**
         * 信息列表信息列表
         */
        String INFORMATION_INFOLIST = BASE_URL + "/api/information/infoList";

        /**
         * 信息列表视频信息列表
         */
        String INFORMATION_VIDEOLIST = BASE_URL + "/api/information/videoList";

        /**
         * 信息详情接口
         */

        String INFORMATION_INFODETAIL = BASE_URL + "/api/information/infoDetail";

        /**
         * 视频详情接口
         */

        String INFORMATION_VIDEODETAIL = BASE_URL + "/api/information/videoDetail";

        /**
         * 添加用户反馈信息
         */
        String ADD_FEEDBACK = BASE_URL + "/api/customer/addFeedback";

        /**
         * 查询文章评论的首级评论
         */
        String COMMENT_FIRST_FIND = BASE_URL + "/api/comment/findInfoComments";

        /**
         * 查询评论的下级评论
         */
        String COMMENT_SECOND_FIND = BASE_URL + "/api/comment/findSubComments";

        /**
         * 用户注册
         */
        String USER_REGISTER = BASE_URL + "/api/customer/register";

        /**
         * 用户登录
         */
        String USER_LOGIN = BASE_URL + "/api/customer/login";


        /**
         * 手机验证码登录
         */
        String USER_LOGIN_CODE = BASE_URL + "/api/customer/mobileLogin";

        /**
         * 发送短信验证码
         */
        String USER_SEND_CODE = BASE_URL + "/api/customer/sendVCode";

        /**
         * 文件上传
         */
        String FILE_UPLOAD = BASE_URL + "/api/customer/fileUpload";

        /**
         * 点赞
         */

        String UPDATE_LIKE_STATUS = BASE_URL + "/api/like/updateLikeStatus";

        /**
         * 收藏
         */

        String UPDATE_COLLECTION_STATUS = BASE_URL + "/api/collection/updateCollectionStatus";


        /**
         * 评论新增
         */

        String COMMENT_ADD= BASE_URL + "/api/comment/addComment";

        /**
         * 查询用户信息
         */

        String USER_INFO= BASE_URL + "/api/customer/getCustomerInfo";



        /**
         * 推荐作者
         */

        String RECOMMEND_AUTHOR= BASE_URL + "/api/customer/recommendAuthor";

        /**
         * 查询收藏列表
         */

        String COLLECTION_LIST= BASE_URL + "/api/collection/findCollectionList";

        /**
         * 查询关注列表
         */

        String FOCUS_LIST= BASE_URL + "/api/focus/myFocusList";

        /**
         * 改变关注状态
         */

        String UPDATE_FOCUS_STATUS= BASE_URL + "/api/focus/updateFocusStatus";


        /**
         * 最近作者更新列表
         */

        String LAST_AUTHOR_LIST= BASE_URL + "/api/focus/lastAuthorList";

        /**
         * 近期阅读
         */

        String READ_RECORD= BASE_URL + "/api/read/findReadList";

        /**
         * 删除阅读
         */

        String READ_RECORD_DELETE= BASE_URL + "/api/read/delReadRecord";

        /**
         * 删除收藏
         */

        String COLLECTION_CLEAR= BASE_URL + "/api/collection/delCollection";

        /**
         * 作者信息查询
         */

        String AUTHOR_INFO_QUERY= BASE_URL + "/api/customer/getAuthorInfo";

        /**
         * 查询用户行业标签
         */

        String AUTHOR_TRADE_LIST= BASE_URL + "/api/customer/findIndustry";

        /**
         * 查询作者文章
         */

        String AUTHOR_Article_list= BASE_URL + "/api/information/infoListByCustomerId";

        /**
         * 查询作者打赏信息
         */

        String AUTHOR_REWARD_LIST= BASE_URL + "/api/order/authorRewardList";

        /**
         * 查询用户打赏信息
         */

        String MY_REWARD_LIST= BASE_URL + "/api/order/myRewardList";

        /**
         * 查询作者列表
         */

        String AUTHOR_LIST= BASE_URL + "/api/customer/authorList";

        /**
         * 查询自己评论
         */

        String MY_CONMMENTS_LIST= BASE_URL + "/api/comment/myConmmentsList";

        /**
         * 首页轮播图列表
         */

        String REGION_BANNER_LIST= BASE_URL + "/api/information/regionBannerList";

        /**
         * 首页地区文章分类
         */

        String REGION_CLASS_LIST= BASE_URL + "/api/information/regionClassList";

        /**
         * 首页地区文章列表
         */

        String REGION_INFO_LIST= BASE_URL + "/api/information/regionInfoList";

        /**
         * 查询客户视频信息
         */

        String VIDEO_LIST_BY_CUSTOMER_ID= BASE_URL + "/api/information/videoListByCustomerId";
    }
}
