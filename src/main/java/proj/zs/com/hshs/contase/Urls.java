/*
 * Holds the server endpoint addresses and request header names as string constants, each built by
 * appending a path to BASE_URL. Callers pass one of these to an OkGo request and add TOKEN_KEY
 * with the stored token and CONTENT_TYPE with JSON as headers, as the fragments below do. Several
 * constants resolve to the same path, so the server tells those calls apart only by the JSON body
 * sent. For example, designsaid is posted with type 5 and status 2, and coverbeixuan with type 2
 * and status 2. No state is kept, and every field is a compile-time constant.
 */
package proj.zs.com.hshs.contase;

/**
 * Every field is a static final String built only from literals and other constants, so Java
 * inlines the values into calling classes at compile time. A change here takes effect only after
 * those callers are recompiled too.
 */
public class Urls {
    /**
     * JSON 请求
     */
    public static final String JSON = "application/json";
    /**
     * 请求头的key 名字
     */
    public static final String TOKEN_KEY = "Authorization";
    /**
     * Paired with JSON on requests that upload a body through upJson; the fragments send TOKEN_KEY
     * with the raw stored token and add no prefix to it.
     */
    public static final String CONTENT_TYPE = "Content-Type";
    /**
     * 根地址
     */
    public static final String BASE_URL = "http://api.example/hshs/";
    /**
     * 闪屏幕的地址
     */
    public static final String GetSplashMsg_URL = BASE_URL + "splash/getSplashMsg";
    /**
     * 登錄返回token
     */
    public static final String LOGIN_URL = BASE_URL + "auth/login";
    /**
     * 注册人员添加用户
     */
    public static final String ADDUSER_URL = BASE_URL + "admin/addUser";
    /**
     * 管理员查询用户接口
     */
    public static final String GETUSER_URL = BASE_URL + "admin/getUsers";
    /**
     * 管理员删除用户接口
     */
    public static final String DELETEUSER_URL = BASE_URL + "admin/deleteUsers";

    /**
     * 获取令牌
     */
    public static final String GETTOKEN_URL = BASE_URL + "user/getToken";
    /**
     * 重置用户密码接口
     */
    public static final String UserResetPwd_URL = BASE_URL + "user/userResetPwd";

//获取用户信息
    public static final String GET_USER_INFO = BASE_URL + "user/getOwnMsg";

    /**
     * BASE_URL already ends in a slash, so each path is appended without a leading one; adding one
     * would put a double slash into the address.
     */
    public static final String ERP_SCORE = BASE_URL + "product/erpScore";

    public static final String LoadImageTitle = BASE_URL + "content/createOrModifyTitle";

    public static final String LoadImageFile = BASE_URL + "content/createOrModifyFile";

    public static final String LoadImageTitleTwo = BASE_URL + "content/createOrModifyDescription";

    /**
     * This resolves to the same createOrModifyFile address as LoadImageFile, but the two are
     * separate strings, so editing one path does not change the other.
     */
    public static final String LoadImageViewTitleTwo = BASE_URL + "content/createOrModifyFile";
//    头像上传
    public static final String upLoadImage = BASE_URL + "user/createOrModifyHead";
//    平分规则
    public static final String grademark = BASE_URL + "score/getMark";
//    排行榜标题
    public static final String PHB_TITLE = BASE_URL + "category/rankingList";

//  排行榜列表
    public static final String PHB_LIST = BASE_URL + "score/RankingList";

    /**
     * Points at an HTML page under pages/mobile rather than one of the API paths that the other
     * constants use with posted JSON bodies.
     */
    public static final String PING_FEN_GUI_ZE = BASE_URL+"pages/mobile/androidRule.html";

//    展书接口
    public static final String erpScoreStatus = BASE_URL+"product/erpScoreStatus";
//  打分接口
    public static final String mark = BASE_URL+"score/score";
//  评论
    public static final String getCommentList = BASE_URL+"comment/commentList";

//图书分类
    public static final String booktype = BASE_URL + "category/list";
//上传时间
    public static final String uploadtime = BASE_URL  + "content/getMyBookListGroupByUploadetime";
//选书
    public static final String coverbeixuan = BASE_URL + "content/getMyBookListGroupByCategary";
//发布图书
    public static final String category = BASE_URL + "content/getMyBookListGroupByCategary";
//内容详情
    public static final String DETAIL = BASE_URL + "content/detail";
//评论详情
    public static final String commentDetail = BASE_URL + "comment/comment";
//点赞
    public static final String dianzan = BASE_URL + "like/like";
//取消点赞
    public static final String likeCancle = BASE_URL + "like/cancle";
//关注
    public static final String attention = BASE_URL + "follow/follow";
//关注之后的页面
    public static final String attentionuser = BASE_URL + "follow/getFollowListByUid";
//按标题删除内容
    public static final String deleteByTitleId = BASE_URL + "content/deleteContentByTitleId";
//删除提交内容制定内容id
    public static final String deleteContent = BASE_URL + "content/deleteContent";
//取消关注
    public static final String cancleattention = BASE_URL + "follow/cancle";
//精彩书评和精选书摘
    public static final String KnowledgeSharing = BASE_URL + "content/searchList";
//系统消息
    public static final String getMessageByUser = BASE_URL + "message/listByUser";
//删除消息
    public static final String deleteMessageById = BASE_URL + "message/delete";

/*********************************************下载********************************************************************************************/

    public static final String loadGlideUrl =  BASE_URL + "file/download?picUri=";
//我的头像下载
    public static final String GlideLoadUrl = BASE_URL + "file/download?picUri=";
    /**
     * Like loadGlideUrl and GlideLoadUrl above, which are identical, this address ends in a query
     * parameter with no value, so callers must append it. For example, a uid of 42 gives an
     * address ending in file/download/header?uid=42. Nothing here URL-encodes the appended value.
     */
    public static final String GlideLoadHeader = BASE_URL + "file/download/header?uid=";
    /**
     * Same pattern for videos: the picUri value is appended directly after the equals sign.
     */
    public static final String videoDownload = BASE_URL + "file/download/video?picUri=";
/*********************************************附星********************************************************************************************/

//附星方法
    public static final String bxChecked = BASE_URL + "content/bxChecked";
//不选书
    public static final String cancleChecked = BASE_URL + "content/cancleChecked";
//附星推荐更多内
    public static final String ContentDetail= BASE_URL+"content/fuXingDetail";
//附星审核列表
    public static final String  ContentSearch= BASE_URL+"content/searchList";
/***********************************************************************************************************************************************/
    public static final String Departmentstyle = BASE_URL + "content/searchList";

    /***********************************************************************************************************************************************/
//    附星精彩书评
    public static final String beautifulbook = BASE_URL + "content/searchList";
//附星推荐大图
    public static final String designsaid = BASE_URL + "content/searchList";

    /***********************************************************************************************************************************************/
//我的展书
    public static final String mybook = BASE_URL + "product/myBookList";
    //附星法律须知
    public static final String Law = BASE_URL + "content/searchList";
    //附星合作企业
    public static final String HezuoQiye = BASE_URL + "content/searchList";
// 展书详情
    public static final String ZS_DETAILS = BASE_URL+"product/detail";
/************************************************************************************************************************************************/
//搜书待定
    public static final String SousuoResult = BASE_URL+"content/search";

    /*************************************************************/
//阅读广角待定
    public static final String reading = BASE_URL+"content/searchList";

    /*****************************************************************************************************************************************/
//已阅待定
    public static final String Zhuisu = BASE_URL+"product/searchList";
/*****************************************************************************************************************************************/
//我的分享
    public static final String myshare = BASE_URL+"content/searchList";
//    我的参考书
    public static final String referencebook = BASE_URL + "content/searchList";

//    查看别人的个人信息
public static final String getothersMsg = BASE_URL+"user/getothersMsg";

//    获取用户信息
public static final String getUserMsg = BASE_URL+"user/getOwnMsg";




}
