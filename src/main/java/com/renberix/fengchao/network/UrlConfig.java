/*
 * Holds the server address and the relative endpoint paths that ApiServer's @POST annotations
 * refer to. Each path is a static final String built from literals, nearly all as BASE_PATH plus a
 * fixed route, so every field is a compile-time constant that annotations can use. There is no
 * state and no method to call, only constants read statically. Paths are grouped by route prefix,
 * such as api/find, api/user, api/login and api/auth.
 */
package com.renberix.fengchao.network;

/**
 * No instance is needed, since every member is a static constant. Any new path must stay a
 * constant expression, made of literals and other constants joined with +, because Java accepts
 * only constant expressions as annotation values. ApiServer would otherwise fail to compile.
 */
public class UrlConfig {
    /**
     * The address ends with '/', which Retrofit requires of a base URL. If it is passed to
     * Retrofit, each relative path below, which starts without '/', is appended after that slash.
     * A path starting with '/' would instead replace the base's own path.
     */
    public static final String BASE_URL = "https://www.app-server.example/";



    /**
     * Prefix joined in front of the routes below. Being empty, it leaves each route as written:
     * BASE_PATH + "api/find/focus" is "api/find/focus". Setting it to "v2/" would give
     * "v2/api/find/focus". The value needs a trailing '/', or it merges with the route's first
     * segment: "v2" gives "v2api/find/focus". Because these fields are compile-time constants,
     * Java inlines them into the classes that use them. A change takes effect only after those
     * classes are recompiled too.
     */
    public static final String BASE_PATH = "";


    //查询用户的发现列表
    public static final String SpaceFindList = BASE_PATH + "api/find/spaceFindList";
    //查找用户
    public static final String FindUser = BASE_PATH + "api/find/findUser";
    //用户中心
    public static final String MyUserSpace = BASE_PATH + "api/find/myUserSpace";
    //其他人用户中心
    public static final String OtherUserSpace = BASE_PATH + "api/find/otherUserSpace";
    //我的粉丝
    public static final String MyFans = BASE_PATH + "api/find/myFans";
    //我关注的人
    public static final String MyFollow = BASE_PATH + "api/find/myFollow";
    //查询用户微信号限制
    public static final String QueryWechat = BASE_PATH + "api/find/lookWxNumLimit";

    /**
     * 是否可以发布发现
     */
    public static final String isCreateFind = BASE_PATH + "api/find/isCreateFind";

    /**
     * 获取回复列表接口
     */
    public static final String FIND_COMMENT_LIST = BASE_PATH + "api/find/commentForOneFind";

    /**
     * 获取送花排行接口
     */
    public static final String FIND_SEND_FLOWER_LIST = BASE_PATH + "api/find/sendFlowerLogForOneFind";

    /**
     * 提现列表
     */
    public static final String WalletCashOutList = BASE_PATH + "api/user/myCashOutLog";
    /**
     * 收入列表
     */
    public static final String WalletIncomeList = BASE_PATH + "api/user/myIncome";
    /**
     * 服务费收入列表
     */
    public static final String WalletIncomeMoneyList = BASE_PATH + "api/user/myIncomeService";

    /**
     * 银行卡列表
     */
    public static final String MyBandCard = BASE_PATH + "api/user/myBandCard";
    /**
     * 绑定银行卡界面输入完卡号点击下一步
     */
    public static final String BindBankCard = BASE_PATH + "api/auth/bindBankCard";
    /**
     * 调绑定银行卡确认提交地址
     */
    public static final String BindBankCardResult = BASE_PATH + "api/Auth/bindBankCardResult";

    /**
     * 赠送鲜花
     */
    public static final String SendFlowers = BASE_PATH + "api/user/sendFlowers";

    /**
     * 获取城市列表
     */
    public static final String CITY_LIST = BASE_PATH + "api/user/changeCity";

    /**
     * 获取省级列表
     */
    public static final String PROVINCE_LIST = BASE_PATH + "api/user/provinceList";

    /**
     * 获取七牛图片上传Token
     */
    public static final String QINIU_TOKEN = "QiNiuToken";

    /**
     * 获取注册验证码
     */
    public static final String REGISTER_SEND_CODE = BASE_PATH + "api/login/SendVerifySMSBinding";

    /**
     * 获取登录验证码
     */
    public static final String LOGIN_SEND_CODE = BASE_PATH + "api/login/sendValidCode";

    /**
     * 注册
     */
    public static final String REGISTER = BASE_PATH + "api/login/registerAjax";

    /**
     * 登录
     */
    public static final String LOGIN = BASE_PATH + "api/login/loginAjax";

    /**
     * 微信一键登录
     */
    public static final String LOGIN_WECHAT = BASE_PATH + "api/login/wxLogin";

    /**
     * 获取用户信息
     */
    public static final String USER_INFO = BASE_PATH + "api/user/userInfo";

    /**
     * 修改用户信息
     */
    public static final String USER_INFO_EDIT = BASE_PATH + "api/user/editInfo";

    /**
     * 获取VIP配置信息
     */
    public static final String VipData = BASE_PATH + "api/user/vipDataList";

    /**
     * 发布发现
     */
    public static final String CREATE_FIND = BASE_PATH + "api/find/createFind";

    /**
     * 删除发现
     */
    public static final String DEL_FIND = BASE_PATH + "api/find/delFind";
    /**
     * 我的鲜花
     */
    public static final String BuyFlowerList = BASE_PATH + "api/user/myBuyFlower";
    /**
     * 送出的鲜花
     */
    public static final String SendFlowerList = BASE_PATH + "api/user/mySendFlower";
    //-------------------------------------------------------------
    /**
     * 个人中心消息总数
     */
    public static final String MESSAGE_ALL_NUM = BASE_PATH + "api/user/newsAllNumber";
    /**
     * 个人中心消息列表
     */
    public static final String MESSAGE_LIST = BASE_PATH + "api/user/newsList";
    /**
     * 个人中心更多消息列表
     */
    public static final String MESSAGE_DETAIL_LIST = BASE_PATH + "api/user/newsListDetail";
    /**
     * 上传定位
     */
    public static final String UploadLocation = BASE_PATH + "api/find/userLocation";
    /**
     * 发送粉钻生成二维码
     */
    public static final String QrCodeColl = BASE_PATH + "api/user/qrCodeForColl";
    //-------------------------------------------------------------
    /**
     * 买鲜花列表
     */
    public static final String BuyFlowersInit = BASE_PATH + "api/user/rechargeFlowerInitDataList";
    /**
     * 送鲜花列表
     */
    public static final String SendFlowersInit = BASE_PATH + "api/user/sendFlowerInitDataList";
    /**
     * VIP购买 - 获取接口数据
     */
    public static final String BuyVipLimit = BASE_PATH + "api/user/buyVipLimit";
    /**
     * 支付鲜花
     */
    public static final String PAY_FLOWER = BASE_PATH + "api/PayFlower/payFlowerOrders";
    /**
     * 支付vip
     */
    public static final String PAY_VIP = BASE_PATH + "api/pay/payVipOrders";
    /**
     * 关注
     */
    public static final String Focus = BASE_PATH + "api/find/focus";
    /**
     * 取消关注
     */
    public static final String FocusCancel = BASE_PATH + "api/find/cancelFocus";
    /**
     * 获取发现列表
     */
    public static final String FIND_LIST = BASE_PATH + "api/find/findList";
    /**
     * 发现增加一次浏览次数
     */
    public static final String FIND_ADD = BASE_PATH + "api/find/addFindView";
    /**
     * 发现详情接口
     */
    public static final String FIND_FOR_ID = BASE_PATH + "api/find/findDetailApi";
    /**
     * 意见反馈
     */
    public static final String FeedBack = BASE_PATH + "api/user/feedback";
    /**
     * 获取节日大礼包配置信息
     */
    public static final String giftBag = BASE_PATH + "api/user/giftBag";
    /**
     * 赠送节日大礼包
     */
    public static final String sendGiftBag = BASE_PATH + "api/user/sendGiftBag";
    /**
     * 填写邀请码
     */
    public static final String invitationCode = BASE_PATH + "api/user/invitationCode";
    /**
     * 用户评论
     */
    public static final String Comment = BASE_PATH + "api/user/userComment";
    /**
     * 投诉列表
     */
    public static final String ReportList = BASE_PATH + "api/find/reportList";
    /**
     * 举报
     */
    public static final String Report = BASE_PATH + "api/user/reported";
    //绑定微信
    public static final String BIND_WECHAT = BASE_PATH + "api/login/bindWxAjax";
    //绑定手机号
    public static final String BIND_MOBILE = BASE_PATH + "api/login/bindAjax";
    //上传身份证
    public static final String BindIdCard = BASE_PATH + "api/auth/bindIdCard";
    //提现
    public static final String cashOut = BASE_PATH + "api/auth/cashOut";

}
