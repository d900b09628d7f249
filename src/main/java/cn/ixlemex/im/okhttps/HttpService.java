/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method builds one request
 * and returns an RxJava 1 Observable that emits the decoded reply. Paths are relative, except in
 * updateOssFile and downloadFile, which take the full address as an @Url argument. Parameters
 * mostly travel in the query string, through @Query or an open-ended @QueryMap, even on POST
 * requests; only planTop sends a JSON @Body, and updateOssFile sends multipart parts. Nearly every
 * reply is wrapped in ResponseEntity; the exceptions are findWeiXinInfo, which decodes into
 * WxLoginResult, and downloadFile, which returns the raw streamed ResponseBody. getSignInfo and
 * getSignInfos call the same path but decode the reply into different types.
 */
package cn.ixlemex.im.okhttps;

import cn.ixlemex.im.entity.About;
import cn.ixlemex.im.entity.AgentCategory;
import cn.ixlemex.im.entity.ApplicationAgentRecord;
import cn.ixlemex.im.entity.Bonus;
import cn.ixlemex.im.entity.Brand;
import cn.ixlemex.im.entity.CheckVersion;
import cn.ixlemex.im.entity.ChooseIdentity;
import cn.ixlemex.im.entity.Classification;
import cn.ixlemex.im.entity.CommentDetails;
import cn.ixlemex.im.entity.ExamineUserInfo;
import cn.ixlemex.im.entity.Extract;
import cn.ixlemex.im.entity.FindTopImg;
import cn.ixlemex.im.entity.FriendNotReading;
import cn.ixlemex.im.entity.FriendsFans;
import cn.ixlemex.im.entity.FriendsFind;
import cn.ixlemex.im.entity.FriendsFollow;
import cn.ixlemex.im.entity.FriendsInfo;
import cn.ixlemex.im.entity.FriendsInteraction;
import cn.ixlemex.im.entity.HisRelease;
import cn.ixlemex.im.entity.IntegralSign;
import cn.ixlemex.im.entity.InviteMembers;
import cn.ixlemex.im.entity.MyAgent;
import cn.ixlemex.im.entity.MyData;
import cn.ixlemex.im.entity.MyLaunch;
import cn.ixlemex.im.entity.MyWallet;
import cn.ixlemex.im.entity.OssParamsBean;
import cn.ixlemex.im.entity.OssResponseBean;
import cn.ixlemex.im.entity.PayResponse;
import cn.ixlemex.im.entity.PersonnelPoints;
import cn.ixlemex.im.entity.PlanTopBody;
import cn.ixlemex.im.entity.PointsRecord;
import cn.ixlemex.im.entity.PostDetails;
import cn.ixlemex.im.entity.PostEntity;
import cn.ixlemex.im.entity.ProvinceBean;
import cn.ixlemex.im.entity.ShareQrCode;
import cn.ixlemex.im.entity.SignInPoints;
import cn.ixlemex.im.entity.TaskToDate;
import cn.ixlemex.im.entity.TopRecord;
import cn.ixlemex.im.entity.User;
import cn.ixlemex.im.entity.UserInfo;
import cn.ixlemex.im.entity.VipGoods;
import cn.ixlemex.im.entity.VipPurchaseRecords;
import cn.ixlemex.im.entity.WbCloudFaceVerify;
import cn.ixlemex.im.entity.WxLoginResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description: api服务接口
 */
public interface HttpService {
    /**
     * 微信登录
     */
    @GET("sns/oauth2/access_token")
    Observable<WxLoginResult> findWeiXinInfo(@QueryMap Map<String,Object> parameters);

    /**
     * 微信登录
     */
    @POST("portal/login/appWxLogin")
    Observable<ResponseEntity<String>> appWxLogin(@Query("accessToken") String accessToken,
                                                  @Query("openId") String openId);


    /**
     * 验证码登录
     * @param mobile
     * @param code
     * @return
     */
    @POST("portal/login/appLoginCode")
    Observable<ResponseEntity<User>> appLoginCode(@Query("mobile") String mobile,
                                                  @Query("code") String code);

    /**
     * 发送登录短信验证码
     * @param mobile
     * @return
     */
    @GET("auth/oauth/sendLoginSMS")
    Observable<ResponseEntity<String>> sendLoginSMS(@Query("mobile") String mobile);

    /**
     * 获取个人信息
     */
    @GET("portal/sso/info")
    Observable<ResponseEntity<UserInfo>> findUserInfo();

    /**
     * 绑定手机号
     */
    @POST("auth/oauth/bindMobile")
    Observable<ResponseEntity<String>> bindMobile(@Query("code") String code,
                                                  @Query("mobile") String mobile,
                                                  @Query("smsCode") String smsCode);

    /**
     * 获取绑定手机号短信
     * @param mobile
     * @return
     */
    @GET("auth/oauth/sendBindMobileSMS")
    Observable<ResponseEntity<String>> sendBindMobileSMS(@Query("mobile") String mobile);

    /**
     * 发起实名认证
     */
    @POST("portal/sso/appAuthentication")
    Observable<ResponseEntity<WbCloudFaceVerify>> appAuthentication(@QueryMap Map<String,Object> parameters);

    /**
     * 检验是否实名认证成功
     * @param orderNo
     * @return
     */
    @POST("portal/sso/checkAuthentication")
    Observable<ResponseEntity<String>> checkAuthentication(@Query("orderNo") String orderNo);


    /**
     * 获取实名认证oss信息
     */
    @GET("portal/aliyun/oss/getRealNameAuthPolicy")
    Observable<ResponseEntity<OssParamsBean>> getRealVoucher();


    /**
     * 文件上传（上传格式流）
     */
    @Multipart
    @POST
    Observable<ResponseEntity<OssResponseBean>> updateOssFile(@Url String url, @Part List<MultipartBody.Part> partList);

    /**
     * 修改个人信息
     */
    @POST("portal/sso/updateMsg")
    Observable<ResponseEntity<String>> updateUserInfo(@Query("content") String content,
                                                      @Query("type") int type);


    /**
     * 发送修改信息短信验证码
     * @param mobile
     * @return
     */
    @GET("portal/sso/sendUpdateMobileSMS")
    Observable<ResponseEntity<String>> sendUpdateMobileSMS(@Query("mobile") String mobile);

    /**
     * 检验原手机短信验证码
     * @param mobile
     * @param code
     * @return
     */
    @POST("portal/sso/checkCode")
    Observable<ResponseEntity<String>> checkCode(@Query("mobile") String mobile,
                                                 @Query("code") String code);


    /**
     * 更换手机号码
     * @param mobile
     * @param upTmpCode 原手机号的校验码
     * @param code 输入的新验证码
     */
    @POST("portal/sso/updateMobile")
    Observable<ResponseEntity<String>> updateMobile(@Query("mobile") String mobile,
                                                    @Query("upTmpCode") String upTmpCode,
                                                    @Query("code") String code);

    /**
     * 用于检测版本更新接口方法
     */
    @POST("portal/app/checkVersion")
    Observable<ResponseEntity<CheckVersion>> checkVersion(@Query("appType") int appType,
                                                          @Query("versionCode") String versionCode);

    /**
     * 意见反馈
     * @param content
     * @param contact
     * @return
     */
    @POST("portal/feedback/add")
    Observable<ResponseEntity<String>> feedback(@Query("content") String content,
                                                @Query("mobile") String contact);

    /**
     * 获取首页轮播图
     * @return
     */
    @GET("portal/banner/getHomeBanner")
    Observable<ResponseEntity<List<FindTopImg>>> loadBanner();

    /**
     * 获取应用信息
     * @return
     */
    @GET("portal/app/getAbout")
    Observable<ResponseEntity<About>> getAbout();

    /**
     * 获取查找推荐
     */
    @POST("portal/find/getFindUserList")
    Observable<ResponseEntity<List<FriendsFind>>> getFindUserList();

    /**
     * 获取查找推荐换一批
     */
    @POST("portal/find/changeBatch")
    Observable<ResponseEntity<List<FriendsFind>>> changeBatch();

    /**
     * 获取关注推荐
     */
    @POST("portal/follow/getFollowUserList")
    Observable<ResponseEntity<List<FriendsFollow>>> getFollowUserList();

    /**
     * 分页查询关注用户的帖子
     */
    @POST("portal/follow/getFollowInvitationList")
    Observable<ResponseEntity<List<PostEntity>>> getFollowInvitationList(@QueryMap Map<String,Object> map);


    /**
     * 获取签到参数
     * @return
     */
    @GET("portal/signIn/getSignInfo")
    Observable<ResponseEntity<SignInPoints>> getSignInfo();


    /**
     * 添加一次赠送今日签到积分
     * @return
     */
    @POST("portal/signIn/addSignIn")
    Observable<ResponseEntity<String>> addSignIn();

    /**
     * 删除关注
     * @return
     */
    @POST("portal/follow/deleteFollow")
    Observable<ResponseEntity<String>> deleteFollow(@Query("id") int id);

    /**
     * 关注列表未读变已读
     * @param id
     * @return
     */
    @POST("portal/follow/readStatus")
    Observable<ResponseEntity<String>> userReadStatus(@Query("id") int id);

    /**
     * 查询粉丝列表
     */
    @POST("portal/follow/getToUserFollowList")
    Observable<ResponseEntity<List<FriendsFans>>> getToUserFollowList();


    /**
     * 添加关注
     */
    @POST("portal/follow/addFollow")
    Observable<ResponseEntity<String>> addFollow(@Query("id") int id);

    /**
     * 查询评论和粉丝的未读消息
     * @return
     */
    @POST("portal/comment/getFansAndCommentNoReadList")
    Observable<ResponseEntity<FriendNotReading>> getFansAndCommentNoReadList();

    /**
     * 查询评论列表
     */
    @GET("portal/comment/getUserList")
    Observable<ResponseEntity<List<FriendsInteraction>>> getUserList(@Query("curPage") int curPage,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 评论列表变已读
     * @param id
     * @return
     */
    @POST("portal/comment/readStatus")
    Observable<ResponseEntity<String>> setReadStatus(@Query("id") int id);

    /**
     * 根据id获取个人动态列表
     */
    @GET("portal/invitation/getOtherPageByType")
    Observable<ResponseEntity<List<HisRelease>>> getOtherPageByType(@QueryMap Map<String,Object> map);

    /**
     * 获取他人资料
     */
    @POST("portal/friends/getUserInfo")
    Observable<ResponseEntity<FriendsInfo>> getUserInfo(@Query("id") int id);


    /**
     * 通过关键字查询用户
     */
    @POST("portal/friends/searchUser")
    Observable<ResponseEntity<List<FriendsInfo>>> searchUser(@Query("keywords") String keywords);

    /**
     * 根据id投诉用户
     */
    @POST("portal/friends/complaint")
    Observable<ResponseEntity<String>> complaintUser(@QueryMap Map<String,Object> map);

    /**
     * 获取ta的品牌
     */
    @POST("portal/brand/getTaBrandList")
    Observable<ResponseEntity<List<Brand>>> getTaBrandList(@Query("id") int id);

    /**
     * 查询用户我的积分
     * @return
     */
    @GET("portal/integral/getRecord")
    Observable<ResponseEntity<List<PointsRecord>>> getRecord(@QueryMap Map<String,Object> map);

    /**
     * 查询个人积分和邀请人数
     * @return
     */
    @GET("portal/invitationMember/getIntegralAndCount")
    Observable<ResponseEntity<PersonnelPoints>> getIntegralAndCount();

    /**
     * 分页查询邀请成员列表
     * @return
     */
    @POST("portal/invitationMember/getInvitationMemberList")
    Observable<ResponseEntity<List<InviteMembers>>> getInvitationMemberList(@Query("curPage") int curPage,
                                                                            @Query("pageSize") int pageSize);

    /**
     * 查询我的品牌墙列表
     */
    @POST("portal/brand/list")
    Observable<ResponseEntity<List<Brand>>> findBrandList();

    /**
     * 获取品牌墙OSS信息
     */
    @GET("portal/aliyun/oss/getBrandPolicy")
    Observable<ResponseEntity<OssParamsBean>> getBrandPolicy();

    /**
     * 保存品牌墙信息（新增品牌）
     */
    @POST("portal/brand/add")
    Observable<ResponseEntity<String>> saveBrand(@QueryMap Map<String,Object> map);

    /**
     * 修改品牌墙(修改品牌)
     */
    @POST("portal/brand/update")
    Observable<ResponseEntity<String>> updateBrand(@QueryMap Map<String,Object> map);

    /**
     * 删除品牌
     * @param id
     * @return
     */
    @POST("portal/brand/delete")
    Observable<ResponseEntity<String>> deleteBrand(@Query("id") int id);

    /**
     * 查询我的数据(首页个人中心)
     * @return
     */
    @GET("portal/sso/getMyData")
    Observable<ResponseEntity<MyData>> findMyData();

    /**
     * 获取今日任务
     */
    @GET("portal/task/getToDay")
    Observable<ResponseEntity<TaskToDate>> getTaskToDay();

    /**
     * 校验用户当前的会员身份
     * @return
     */
    @POST("portal/memerIdentity/checkMemberIdentity")
    Observable<ResponseEntity<ChooseIdentity>> checkMemberIdentity();


    /**
     * 获取会员身份列表
     * @return
     */
    @POST("portal/memerIdentity/getMemberIdentityList")
    Observable<ResponseEntity<List<ChooseIdentity>>> getMemberIdentityList();

    /**
     * 选择会员身份
     * @param id
     * @return
     */
    @POST("portal/memerIdentity/setMemberIdentity")
    Observable<ResponseEntity<String>> setMemberIdentity(@Query("id") int id);

    /**
     * 查询代理代理记录
     */
    @GET("portal/userAgent/checkApplyAgentRecord")
    Observable<ResponseEntity<ApplicationAgentRecord>> checkApplyAgentRecord();

    /**
     * 查询代理行业
     */
    @GET("portal/userAgent/getCategory")
    Observable<ResponseEntity<List<AgentCategory>>> getCategory();

    /**
     * 查询所有省份
     */
    @GET("portal/city/getProvinceAll")
    Observable<ResponseEntity<List<ProvinceBean>>> getProvinceAll();

    /**
     * 查询子城市
     * @param parentId
     * @return
     */
    @GET("portal/city/getCityAll")
    Observable<ResponseEntity<List<ProvinceBean>>> getCityAll(@Query("parentId") String parentId);

    /**
     * 开通代理
     */
    @POST("portal/userAgent/applyAgent")
    Observable<ResponseEntity<UserInfo>> applyAgent(@QueryMap Map<String,Object> map);

    /**
     * 查询代理详情
     */
    @GET("portal/userAgent/getInfoAndMemberCount")
    Observable<ResponseEntity<MyAgent>> getInfoAndMemberCount();

    /**
     * 查询邀请进度
     */
    @GET("portal/userAgent/getInvitationProgress")
    Observable<ResponseEntity<MyAgent>> getInvitationProgress();


    /**
     * 查询可显示的提现信息
     */
    @GET("portal/wallet/getMy")
    Observable<ResponseEntity<MyWallet>> getMyWallet();

    /**
     * 分页查询订单列表（vip购买记录）
     */
    @POST("portal/member/getOrderList")
    Observable<ResponseEntity<List<VipPurchaseRecords>>> getOrderList(@Query("curPage") int curPage,
                                                                      @Query("pageSize") int pageSize);

    /**
     * 查询会员商品列表
     */
    @POST("portal/member/getGoodsList")
    Observable<ResponseEntity<List<VipGoods>>> getVipGoodsList();

    /**
     * 下单
     */
    @POST("portal/member/goodOrder")
    Observable<ResponseEntity<PayResponse>> goodOrder(@Query("goodId") int goodId,
                                                      @Query("payType") int payType);


    /**
     * 申请提现
     */
    @POST("portal/withdrawal/add")
    Observable<ResponseEntity<String >> addWithdrawal(@QueryMap Map<String,Object> map);

    /**
     * 查询提现数量
     */
    @POST("portal/withdrawal/getCount")
    Observable<ResponseEntity<String>> getWithCount();

    /**
     * 查询全部分类
     */
    @GET("portal/classify/getAll")
    Observable<ResponseEntity<List<Classification>>> getClassification();

    /**
     * 待审核列表
     */
    @GET("portal/invitation/myPageByType")
    Observable<ResponseEntity<List<MyLaunch>>> myPageByType(@QueryMap Map<String,Object> map);

    /**
     * 投诉帖子
     */
    @POST("portal/invitation/complaint")
    Observable<ResponseEntity<String>> complaint(@QueryMap Map<String,Object> map);

    /**
     * 获取发帖oss列表
     */
    @GET("portal/aliyun/oss/policy")
    Observable<ResponseEntity<OssParamsBean>> getOssUploadTz();

    /**
     * 发布帖子
     */
    @POST("portal/invitation/publish")
    Observable<ResponseEntity<String>> UploadPost(@QueryMap Map<String,Object> map);

    /**
     * 获取登录后session的帖子列表 (登录之后走这个接口)
     */
    @GET("portal/invitation/loginSearch")
    Observable<ResponseEntity<List<PostEntity>>> loginSearch(@QueryMap Map<String,Object> map);

    /**
     * 根据页面类型分页查询帖子( 未登录走这个接口)
     */
    @GET("portal/invitation/homeLoginPageByType")
    Observable<ResponseEntity<List<PostEntity>>> homeLoginPageByType(@QueryMap Map<String,Object> map);

    /**
     * 根据帖子id获取用户信息和帖子评论数，点赞数信息
     */
    @GET("portal/invitation/getDetails")
    Observable<ResponseEntity<PostDetails>> getDetails(@Query("id") int id);

    /**
     * 用户查询提现记录
     */
    @POST("portal/withdrawal/getList")
    Observable<ResponseEntity<Extract>> withdrawalList(@QueryMap Map<String,Object> map);

    /**
     * 用户查询某条提现记录
     */
    @POST("portal/withdrawal/getExamineByUserInfo")
    Observable<ResponseEntity<ExamineUserInfo>> getExamineByUserInfo(@Query("id") int id);

    /**
     * 根据帖子id点赞
     */
    @GET("portal/invitation/addPraise")
    Observable<ResponseEntity<String>> addPraise(@Query("id") int id);

    /**
     * 根据帖子id操作点赞或取消
     */
    @GET("portal/invitation/addOrDelPraise")
    Observable<ResponseEntity<String>> addOrDelPraise(@Query("id") int id);

    /**
     * 添加评论
     */
    @POST("portal/comment/addComment")
    Observable<ResponseEntity<String>> addComment(@Query("invitationId") int invitationId,
                                                  @Query("content") String content,
                                                  @Query("userId") int userId);

    /**
     * 获取具体评论列表数据
     */
    @GET("portal/comment/getList")
    Observable<ResponseEntity<List<CommentDetails>>> getPostPlList(@QueryMap Map<String,Object> map);

    /**
     * 分页获取审核帖子列表
     */
    @GET("portal/invitation/getAuditPageByType")
    Observable<ResponseEntity<List<PostEntity>>> getAuditPageByType(@QueryMap Map<String,Object> map);

    /**
     * 获取提现审批列表
     */
    @POST("portal/withdrawal/getExamineList")
    Observable<ResponseEntity<Extract>> getExamineList(@QueryMap Map<String,Object> map);

    /**
     * 审批用户的提现申请
     */
    @POST("portal/withdrawal/examine")
    Observable<ResponseEntity<String>> examineSubmit(@Query("id") int id,
                                                     @Query("examineDesc") String examineDesc,
                                                     @Query("type") int type);

    /**
     * Sends the map's entries as query parameters of a POST to portal/invitation/auditById, so the
     * request body stays empty and the reply is a ResponseEntity with a String payload. Retrofit
     * rejects a null map, key or value with IllegalArgumentException when the request is built, so
     * optional entries must be left out rather than set to null. Retrofit's RxJava Observables are
     * cold, so nothing is sent until the returned Observable is subscribed.
     */
    @POST("portal/invitation/auditById")
    Observable<ResponseEntity<String>> auditById(@QueryMap Map<String,Object> map);

    /**
     * Deletes by sending the id as the id query parameter of a POST to portal/invitation/delete,
     * so an id of 42 becomes ?id=42 on the URL. A non-2xx HTTP status makes the Observable emit
     * retrofit2.HttpException instead of a value, and BaseObserver.onError shows that as an HTTP
     * error.
     */
    @POST("portal/invitation/delete")
    Observable<ResponseEntity<String>> postDelete(@Query("id") int id);

    /**
     * Posts the map's entries as query parameters to portal/wallet/getBounsList and decodes the
     * payload into a single Bonus object, not a list. getSubsidyList decodes into the same Bonus
     * type, so a change to that class affects both calls. Retrofit converts each map value with
     * toString before putting it in the URL.
     */
    @POST("portal/wallet/getBounsList")
    Observable<ResponseEntity<Bonus>> getBounsList(@QueryMap Map<String,Object> map);

    @POST("portal/comment/deleteComment")
    Observable<ResponseEntity<String>> deleteComment(@Query("id") int id);

    /**
     * 查询是否显示一次性审核按钮
     */
    @GET("portal/invitation/getAuditBtnShow")
    Observable<ResponseEntity<String>> getAuditBtnShow();

    /**
     * 获取投诉类别信息
     */
    @GET("portal/app/getReportReasonList")
    Observable<ResponseEntity<String>> getReportReasonList();

    /**
     * 获取投诉信息OSS
     */
    @GET("portal/aliyun/oss/getReportPolicy")
    Observable<ResponseEntity<OssParamsBean>> getReportPolicy();

    /**
     * 查询补贴列表
     */
    @POST("portal/wallet/getSubsidyList")
    Observable<ResponseEntity<Bonus>> getSubsidyList(@QueryMap Map<String,Object> map);

    /**
     * 下载APK
     * @param fileUrl 地址
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 查看用户所有签到信息
     */
    @GET("portal/signIn/getSignInfo")
    Observable<ResponseEntity<IntegralSign>> getSignInfos();

    /**
     * 获取商家获取邀请oss
     */
    @GET("portal/aliyun/oss/getHeadImagePolicy")
    Observable<ResponseEntity<OssParamsBean>> getHeadImagePolicy();

    /**
     * 按月查看帖子置顶信息
     */
    @POST("portal/top/getPlanTopListMonth")
    Observable<ResponseEntity<List<TopRecord>>> getPlanTopListMonth(@Query("invitationId") int invitationId);


    /**
     * 查看帖子置顶记录
     */
    @POST("portal/top/getPlanTopListDesc")
    Observable<ResponseEntity<List<TopRecord>>> getPlanTopListDesc(@QueryMap Map<String,Object> map);

    /**
     * 删除置顶计划
     */
    @POST("portal/top/deletePlanTop")
    Observable<ResponseEntity<String>> deletePlanTop(@Query("id") int id);

    /**
     * 置顶帖子
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("portal/top/planTop")
    Observable<ResponseEntity<String>> planTop(@Body PlanTopBody planTopBody);

    /**
     * 获取分享二维码
     */
    @POST("portal/sso/getMyQrCode")
    Observable<ResponseEntity<ShareQrCode>> getMyQrCode(@Query("type") int type);
}
