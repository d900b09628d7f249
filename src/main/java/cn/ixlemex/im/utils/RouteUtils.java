/*
 * String constants that give one path per screen, each shaped "/app/<group>/<Activity>" or
 * "/app/<Activity>". Callers share these constants, so one screen always gets the same string.
 */
package cn.ixlemex.im.utils;

public class RouteUtils {

    /**
     * The second segment names a group. Guide, ChooseIdentity, Home, Login, AccountManagement and
     * BrowseWebview have only one segment after /app, so they have none.
     */
    public static final String Guide = "/app/GuideActivity";
    public static final String ChooseIdentity = "/app/ChooseIdentityActivity";
    public static final String Home = "/app/HomeActivity";
    /**
     * Screens under "/app/me" belong to the personal area: real name, phone binding, points,
     * settings and agent applications.
     */
    public static final String RealName = "/app/me/RealNameActivity";
    public static final String BindPhoneActivity = "/app/me/BindPhoneActivity";
    public static final String AuditPostActivity = "/app/me/AuditPostActivity";
    /**
     * Posting lives in its own "add" group.
     */
    public static final String Post = "/app/add/PostActivity";//发帖
    public static final String Login = "/app/LoginActivity";//登录
    public static final String MyCollection = "/app/me/MyCollectionActivity";//我的收藏
    public static final String AccountManagement = "/app/AccountManagementActivity";//身份切换
    public static final String MissionCenter = "/app/me/MissionCenterActivity";//任务中心
    /**
     * Reporting sits in the "find" group beside FindSearcActivity, not under "me".
     */
    public static final String ReportActivity = "/app/find/ReportActivity";//举报返回
    public static final String MyShareActivity = "/app/me/MyShareActivity";//我的邀请分享
    public static final String Complaint = "/app/me/ComplaintActivity";//我的-投诉页面
    public static final String InvitationRecord = "/app/me/InvitationRecordActivity";//我的代理邀请记录
    public static final String Brand = "/app/me/BrandActivity";//我要加盟-品牌
    public static final String BrandAddActivity = "/app/me/BrandAddActivity";//我要加盟
    public static final String AccountSettings = "/app/me/AccountSettingsActivity";//账户设置
    public static final String AboutUs = "/app/me/AboutUsActivity";//关于我们
    public static final String PointsDetails = "/app/me/PointsDetailsActivity";//积分明细
    public static final String MyPoints = "/app/me/MyPointsActivity";//我的积分
    public static final String UpdateNickname = "/app/me/UpdateNicknameActivity";//修改昵称
    public static final String ApplyAgent = "/app/me/ApplyAgentActivity";//我的-申请代理
    public static final String AddressSelection = "/app/me/AddressSelectionActivity";//地址选择
    public static final String FindSearcActivity = "/app/find/FindSearcActivity";//查找-搜索
    /**
     * Withdrawal, audit, reward and subsidy screens and MyWalletActivity share the "/app/wallet"
     * prefix.
     */
    public static final String WithdrawalActivity = "/app/wallet/WithdrawalActivity";//我的钱包-提现申请
    public static final String WithdrawalAuditDetailedActivity = "/app/wallet/WithdrawalAuditDetailedActivity";//我的钱包-体现审核-详细信息
    public static final String AttractInvestmentActivity = "/app/wallet/AttractInvestmentActivity";//我的钱包-引资奖励
    public static final String BonusSubsidyActivity = "/app/wallet/BonusSubsidyActivity";//我的钱包-奖励补贴
    public static final String WithdrawalAuditListActivity = "/app/wallet/WithdrawalAuditListActivity";//我的钱包-体现审核列表
    /**
     * The "friends" group holds the body, interaction, release and search screens.
     */
    public static final String FriendsBodyActivity = "/app/friends/FriendsBodyActivity";//查朋友-注册主体
    public static final String FriendsInteractionInfoActivity = "/app/friends/FriendsInteractionInfoActivity"; //查朋友-朋友圈互动的视频列表
    public static final String MyWalletActivity = "/app/wallet/MyWalletActivity";//我的钱包
    /**
     * Pinning screens share the "top" group.
     */
    public static final String PlanToTopActivity = "/app/top/PlanToTopActivity";//计划置顶
    public static final String TopRecordActivity = "/app/top/TopRecordActivity";//置顶记录
    /**
     * Membership purchase and its records share the "member" group.
     */
    public static final String MemberActivity = "/app/member/MemberActivity";//开通会员
    public static final String BrowseWebview = "/app/BrowseWebviewActivity";//webview浏览器
    public static final String VipPurchaseRecordsActivity = "/app/member/VipPurchaseRecordsActivity";//会员购买记录
    public static final String UpdatePhoneActivity = "/app/me/UpdatePhoneActivity"; //修改手机号
    /**
     * The chat screen is the only route in the "conversation" group.
     */
    public static final String ChatActivity = "/app/conversation/ChatActivity";//聊天页面
    public static final String HisReleaseActivity = "/app/friends/HisReleaseActivity";//他的发布
    public static final String SearchFriendsActivity = "/app/friends/SearchFriendsActivity";//查朋友-查搜索。
}
