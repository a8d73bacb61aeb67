/*
 * Declares the app's form-encoded POST endpoints for Retrofit. Each method is bound by @POST to a
 * path constant from UrlConfig, sends the entries of its params map as form fields, and returns an
 * RxJava Observable of HttpResult wrapping the expected payload type. The methods share no state
 * and need no call order. Which field names an endpoint reads is not fixed here; it comes from the
 * keys the caller puts in the map. Payloads range from model classes and lists of them to String,
 * String[] and plain maps. A few methods return the raw HttpResult, so their payload stays
 * untyped.
 */
package com.renberix.fengchao.network;

import com.renberix.fengchao.model.BindBankCard;
import com.renberix.fengchao.model.CommentLog;
import com.renberix.fengchao.model.CommentResult;
import com.renberix.fengchao.model.Finds;
import com.renberix.fengchao.model.FlowerCoin;
import com.renberix.fengchao.model.FlowerLog;
import com.renberix.fengchao.model.FlowersBuyF;
import com.renberix.fengchao.model.FlowersSendF;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.Message;
import com.renberix.fengchao.model.MessageComment;
import com.renberix.fengchao.model.MessageNum;
import com.renberix.fengchao.model.MyBankCard;
import com.renberix.fengchao.model.MyFans;
import com.renberix.fengchao.model.SendFlowerResult;
import com.renberix.fengchao.model.UserInfo;
import com.renberix.fengchao.model.UserSpace;
import com.renberix.fengchao.model.Vip;
import com.renberix.fengchao.model.Wallet;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiServer {

    /**
     * 用户中心个人信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MyUserSpace)
    Observable<HttpResult<UserSpace>> myUserSpace(@FieldMap HashMap<String, Object> params);

    /**
     * 其他人用户中心个人信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.OtherUserSpace)
    Observable<HttpResult<UserSpace>> otherUserSpace(@FieldMap HashMap<String, Object> params);

    /**
     * 用户中心查找用户
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FindUser)
    Observable<HttpResult<List<MyFans>>> searchUser(@FieldMap HashMap<String, Object> params);

    /**
     * 查询用户的发现列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.SpaceFindList)
    Observable<HttpResult<List<Finds>>> spaceFindList(@FieldMap HashMap<String, Object> params);

    /**
     * 我的粉丝
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MyFans)
    Observable<HttpResult<List<MyFans>>> myFans(@FieldMap HashMap<String, Object> params);

    /**
     * 我关注的人
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MyFollow)
    Observable<HttpResult<List<MyFans>>> myFollow(@FieldMap HashMap<String, Object> params);

    /**
     * 查询微信号钥匙数量
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.QueryWechat)
    Observable<HttpResult<HashMap<String, Object>>> queryWechat(@FieldMap HashMap<String, Object> params);
    /**
     * 是否有创建发现权限
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.isCreateFind)
    Observable<HttpResult<HashMap<String, Object>>> isCreateFind(@FieldMap HashMap<String, Object> params);


    /**
     * 获取回复列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FIND_COMMENT_LIST)
    Observable<HttpResult<List<CommentLog>>> findCommentList(@FieldMap HashMap<String, Object> params);

    /**
     * 获取赠送鲜花列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FIND_SEND_FLOWER_LIST)
    Observable<HttpResult<List<FlowerLog>>> findSendFlowerList(@FieldMap HashMap<String, Object> params);

    //--------------------资金流水----------------------------------
    /**
     * 服务费收入列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.WalletIncomeMoneyList)
    Observable<HttpResult<Wallet>> walletIncomeMoneyList(@FieldMap HashMap<String, Object> params);

    /**
     * 收入列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.WalletIncomeList)
    Observable<HttpResult<Wallet>> walletIncomeList(@FieldMap HashMap<String, Object> params);

    /**
     * 提现列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.WalletCashOutList)
    Observable<HttpResult<Wallet>> walletCashoutList(@FieldMap HashMap<String, Object> params);

    //---------------------银行卡----------------------------------------------

    /**
     * 银行卡列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MyBandCard)
    Observable<HttpResult<MyBankCard>> myBankCard(@FieldMap HashMap<String, Object> params);

    /**
     * 绑定银行卡获取验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BindBankCard)
    Observable<HttpResult<BindBankCard>> bindBankCard(@FieldMap HashMap<String, Object> params);

    /**
     * 绑定银行卡确认提交
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BindBankCardResult)
    Observable<HttpResult<HashMap<String, Object>>> bindBankCardResult(@FieldMap HashMap<String, Object> params);

    //----------------------其他-------------------------------------------

    /**
     * 获取城市列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.CITY_LIST)
    Observable<HttpResult<List<Map<String, Object>>>> cityList(@FieldMap HashMap<String, Object> params);

    /**
     * 获取省级列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.PROVINCE_LIST)
    Observable<HttpResult<List<Map<String, Object>>>> provinceList(@FieldMap HashMap<String, Object> params);

    /**
     * 获取七牛图片上传Token
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.QINIU_TOKEN)
    Observable<HttpResult<String>> getQiNiuToken(@FieldMap HashMap<String, Object> params);

    /**
     * 获取注册验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.REGISTER_SEND_CODE)
    Observable<HttpResult<String>> registerSendCode(@FieldMap HashMap<String, Object> params);

    /**
     * 注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.REGISTER)
    Observable<HttpResult<String>> register(@FieldMap HashMap<String, Object> params);

    /**
     * 获取登录验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.LOGIN_SEND_CODE)
    Observable<HttpResult<String>> loginSendCode(@FieldMap HashMap<String, Object> params);

    /**
     * 登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.LOGIN)
    Observable<HttpResult<String>> login(@FieldMap HashMap<String, Object> params);

    /**
     * 微信一键登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.LOGIN_WECHAT)
    Observable<HttpResult<String>> loginWechat(@FieldMap HashMap<String, Object> params);

    /**
     * 获取用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.USER_INFO)
    Observable<HttpResult<UserInfo>> userInfo(@FieldMap HashMap<String, Object> params);

    /**
     * 修改用户信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.USER_INFO_EDIT)
    Observable<HttpResult<String>> userInfoEdit(@FieldMap HashMap<String, Object> params);

    /**
     * 获取VIP配置信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.VipData)
    Observable<HttpResult<Vip>> vipData(@FieldMap HashMap<String, Object> params);

    /**
     * 发布发现
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.CREATE_FIND)
    Observable<HttpResult> releaseFind(@FieldMap HashMap<String, Object> params);

    /**
     * 删除发现
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.DEL_FIND)
    Observable<HttpResult> delFind(@FieldMap HashMap<String, Object> params);

    /**
     * 我的鲜花
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BuyFlowerList)
    Observable<HttpResult<FlowerCoin>> buyFlowerList(@FieldMap HashMap<String, Object> params);

    /**
     * 赠送鲜花
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.SendFlowers)
    Observable<HttpResult<SendFlowerResult>> sendFlowers(@FieldMap HashMap<String, Object> params);

    /**
     * 送出的鲜花
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.SendFlowerList)
    Observable<HttpResult<FlowerCoin>> sendFlowerList(@FieldMap HashMap<String, Object> params);

    /**
     * 上报定位信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.UploadLocation)
    Observable<HttpResult> uploadLocation(@FieldMap HashMap<String, Object> params);

    /**
     * 用户中心消息 总数
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MESSAGE_ALL_NUM)
    Observable<HttpResult<MessageNum>> messageAllNum(@FieldMap HashMap<String, Object> params);

    /**
     * 赠送节日大礼包
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.sendGiftBag)
    Observable<HttpResult<String>> sendGiftBag(@FieldMap HashMap<String, Object> params);

    /**
     * 投诉列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.ReportList)
    Observable<HttpResult<String[]>> reportList(@FieldMap HashMap<String, Object> params);

    /**
     * 举报
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.Report)
    Observable<HttpResult<String>> report(@FieldMap HashMap<String, Object> params);

    /**
     * 用户中心消息列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MESSAGE_LIST)
    Observable<HttpResult<Message>> messageList(@FieldMap HashMap<String, Object> params);

    /**
     * 用户中心更多消息列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.MESSAGE_DETAIL_LIST)
    Observable<HttpResult<List<MessageComment>>> messageDetailList(@FieldMap HashMap<String, Object> params);

    /**
     * 发送粉钻生成二维码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.QrCodeColl)
    Observable<HttpResult<String>> qrCodeColl(@FieldMap HashMap<String, Object> params);
    /**
     * 绑定微信
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BIND_WECHAT)
    Observable<HttpResult<String>> bindWechat(@FieldMap HashMap<String, Object> params);
    /**
     * 绑定手机号
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BIND_MOBILE)
    Observable<HttpResult<String>> bindMobile(@FieldMap HashMap<String, Object> params);
    /**
     * 上传身份证
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BindIdCard)
    Observable<HttpResult<String>> bindIdCard(@FieldMap HashMap<String, Object> params);
    /**
     * 提现
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.cashOut)
    Observable<HttpResult<String>> cashOut(@FieldMap HashMap<String, Object> params);

    /**
     * 买鲜花列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BuyFlowersInit)
    Observable<HttpResult<FlowersBuyF>> buyFlowersInit(@FieldMap HashMap<String, Object> params);

    /**
     * 送鲜花列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.SendFlowersInit)
    Observable<HttpResult<FlowersSendF>> sendFlowersInit(@FieldMap HashMap<String, Object> params);

    /**
     * VIP购买 - 获取接口数据
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.BuyVipLimit)
    Observable<HttpResult<HashMap<String, Integer>>> buyVipLimit(@FieldMap HashMap<String, Object> params);

    /**
     * 支付鲜花
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.PAY_FLOWER)
    Observable<HttpResult<String>> payFlower(@FieldMap HashMap<String, Object> params);

    /**
     * 支付vip
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.PAY_VIP)
    Observable<HttpResult<String>> payVip(@FieldMap HashMap<String, Object> params);

    /**
     * 关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.Focus)
    Observable<HttpResult<String>> focus(@FieldMap HashMap<String, Object> params);

    /**
     * 取消关注
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FocusCancel)
    Observable<HttpResult<String>> focusCancel(@FieldMap HashMap<String, Object> params);

    /**
     * 获取发现列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FIND_LIST)
    Observable<HttpResult<List<Finds>>> findList(@FieldMap HashMap<String, Object> params);

    /**
     * 发现增加一次浏览次数
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FIND_ADD)
    Observable<HttpResult> findAdd(@FieldMap HashMap<String, Object> params);

    /**
     * 发现详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FIND_FOR_ID)
    Observable<HttpResult<Finds>> findForId(@FieldMap HashMap<String, Object> params);

    /**
     * 意见反馈
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.FeedBack)
    Observable<HttpResult<String>> feedback(@FieldMap HashMap<String, Object> params);

    /**
     * 获取节日大礼包配置信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.giftBag)
    Observable<HttpResult<HashMap<String, Integer>>> giftBag(@FieldMap HashMap<String, Object> params);

    /**
     * 填写邀请码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.invitationCode)
    Observable<HttpResult<String>> invitationCode(@FieldMap HashMap<String, Object> params);

    /**
     * 用户评论
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UrlConfig.Comment)
    Observable<HttpResult<CommentResult>> comment(@FieldMap HashMap<String, Object> params);
}
