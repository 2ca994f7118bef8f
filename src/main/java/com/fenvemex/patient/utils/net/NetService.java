/*
 * Declares the Retrofit endpoint contract for the patient app. Each method maps one server path to
 * a POST request and returns an unexecuted Call whose raw ResponseBody the caller must parse.
 * Methods marked FormUrlEncoded send every entry of the given string map as a form field. doUpload
 * instead sends a multipart body built from a part map plus one file part, and requestAuth sends
 * no fields at all. Retrofit generates the implementation at runtime from these annotations, so
 * the paths, annotations and parameter kinds here fully define what goes over the wire, and each
 * returned Call can be run once through execute or enqueue.
 */
package com.fenvemex.patient.utils.net;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Several methods post to the same path: search.json serves getNurseList and doNurseSearch,
 * followDoctor.json serves doNurseFollow and doNurseUnfollow, and getUserBank.json,
 * getUserService.json and submitOrder.json are shared the same way. For these, only the map
 * contents the caller supplies tell the requests apart. Relative paths resolve against the
 * Retrofit base URL, while the withdraw path starts with a slash and so resolves from the host
 * root. Retrofit throws IllegalArgumentException when the request is built if a field map is null
 * or holds a null key or value.
 */
public interface NetService {
    /**
     * 请求授权
     *
     * @return
     */
    @POST("app/sso/requestAuth")
    Call<ResponseBody> requestAuth();

    /**************************************登录注册***************************************/

    /**
     * 检查当前App版本
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/common/checkVersion.json")
    Call<ResponseBody> doCheckVersion(@FieldMap Map<String, String> params);

    /**
     * 获取验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/emg/sedVerifiCode.json")
    Call<ResponseBody> getLoginCode(@FieldMap Map<String, String> params);


    /**
     * 验证码登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/sso/login")
    Call<ResponseBody> doLogin(@FieldMap Map<String, String> params);

    /**
     * 绑定手机号
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/sso/bindMobile.json")
    Call<ResponseBody> doBindPhone(@FieldMap Map<String, String> params);

    /**************************************登录注册***************************************/

    /**************************************公共***************************************/

    /**
     * 获取我的信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/homepage/getMyMsg.json")
    Call<ResponseBody> getMineInfo(@FieldMap Map<String, String> params);

    /**
     * 上传文件
     *
     * @param params
     * @param file
     * @return
     */
    @Multipart
    @POST("app/common/uploadeMyPic.json")
    Call<ResponseBody> doUpload(@PartMap Map<String, RequestBody> params, @Part() MultipartBody.Part file);

    /**************************************公共***************************************/

    /**************************************热门活动***************************************/

    /**
     * 获取热门活动列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/activity/getActivities.json")
    Call<ResponseBody> getEventList(@FieldMap Map<String, String> params);

    /**
     * 热门活动-活动详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/activity/findActivitie.json")
    Call<ResponseBody> getEventDetail(@FieldMap Map<String, String> params);


    /**************************************热门活动***************************************/

    /**************************************留言板***************************************/

    /**
     * 获取留言信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/message/getMessages.json")
    Call<ResponseBody> getMessageList(@FieldMap Map<String, String> params);

    /**************************************留言板***************************************/

    /**************************************首页***************************************/

    /**
     * 获取首页信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/homepage/getHomePage.json")
    Call<ResponseBody> getHomepageInfo(@FieldMap Map<String, String> params);

    /**************************************首页***************************************/

    /**************************************护工列表***************************************/

    /**
     * 获取护工工作时间
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/doctor/doctorWorkTime.json")
    Call<ResponseBody> getNurseTime(@FieldMap Map<String, String> params);

    /**
     * 护工列表——根据条件查询
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/doctor/search.json")
    Call<ResponseBody> getNurseList(@FieldMap Map<String, String> params);

    /**
     * 护工列表——根据条件查询
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/doctor/search.json")
    Call<ResponseBody> doNurseSearch(@FieldMap Map<String, String> params);

    /**
     * 获取护工详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/doctor/doctorDetail.json")
    Call<ResponseBody> getNurseInfo(@FieldMap Map<String, String> params);

    /**
     * 护工详情——关注/取消关注
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/doctor/followDoctor.json")
    Call<ResponseBody> doNurseFollow(@FieldMap Map<String, String> params);

    /**
     * 护工详情——关注/取消关注
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/doctor/followDoctor.json")
    Call<ResponseBody> doNurseUnfollow(@FieldMap Map<String, String> params);

    /**
     * 获取护工评价
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/eveluate/getDoctorEveluate.json")
    Call<ResponseBody> getNurseRatingList(@FieldMap Map<String, String> params);

    /**************************************护工列表***************************************/

    /**************************************编辑资料***************************************/

    /**
     * 获取编辑资料界面信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/homepage/getUserInfo.json")
    Call<ResponseBody> getPersonInfo(@FieldMap Map<String, String> params);

    /**
     * 编辑资料-修改头像
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/homepage/updateUserHeadUrl.json")
    Call<ResponseBody> doUpdateAvatar(@FieldMap Map<String, String> params);

    /**
     * 编辑资料-修改昵称
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/homepage/updateUserNickName.json")
    Call<ResponseBody> doUpdateName(@FieldMap Map<String, String> params);

    /**************************************编辑资料***************************************/

    /**************************************钱包***************************************/

    /**
     * 获取钱包界面信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/getUserWallet.json")
    Call<ResponseBody> getWalletInfo(@FieldMap Map<String, String> params);

    /**
     * 获取收支记录列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/listUserOrderBill.json")
    Call<ResponseBody> getRecordBillList(@FieldMap Map<String, String> params);

    /**
     * 获取已邀请用户列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/listInviteBindInfo.json")
    Call<ResponseBody> getInvitedPersonList(@FieldMap Map<String, String> params);

    /**
     * 获取提现记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/listWithdraw.json")
    Call<ResponseBody> getRecordWithdrawMoneyList(@FieldMap Map<String, String> params);

    /**
     * 获取分佣收入记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/listUserSpreadIncome.json")
    Call<ResponseBody> getRecordIncomeInviteList(@FieldMap Map<String, String> params);

    /**
     * 获取银行卡信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/getUserBank.json")
    Call<ResponseBody> getWithdrawMoneyInfo(@FieldMap Map<String, String> params);

    /**
     * 提现
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/app/wallet/withdraw.json")
    Call<ResponseBody> doWithdrawMoney(@FieldMap Map<String, String> params);

    /**************************************钱包***************************************/

    /**************************************邀请码绑定***************************************/

    /**
     * 获取邀请码服务说明
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/invite/getInviteUserInfo.json")
    Call<ResponseBody> getInviteInfo(@FieldMap Map<String, String> params);

    /**
     * 是否绑定邀请码，返回邀请码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/invite/getBindInfo.json")
    Call<ResponseBody> getInviteBindInfo(@FieldMap Map<String, String> params);

    /**
     * 绑定邀请码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/invite/bindInviteCode.json")
    Call<ResponseBody> doInviteBind(@FieldMap Map<String, String> params);

    /**
     * 个人中心邀请码——邀请奖励记录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/invite/getUserCouponReward.json")
    Call<ResponseBody> getInviteRecordList(@FieldMap Map<String, String> params);

    /**************************************邀请码绑定***************************************/

    /**************************************下单界面***************************************/

    /**
     * 获取下单界面初始表单信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/getOrderServiceInfo.json")
    Call<ResponseBody> getOrderEditFormData(@FieldMap Map<String, String> params);

    /**
     * 获取业务可预约时间
     */
    @FormUrlEncoded
    @POST("app/order/getOrderTime.json")
    Call<ResponseBody> getOrderTime(@FieldMap Map<String, String> params);

    /**
     * 获取用户护工服务信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/service/getUserService.json")
    Call<ResponseBody> getNurseListFormData(@FieldMap Map<String, String> params);

    /**
     * 获取用户服务列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/service/getUserService.json")
    Call<ResponseBody> getServiceList(@FieldMap Map<String, String> params);

    /**
     * 提交订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/submitOrder.json")
    Call<ResponseBody> doCreateOrder(@FieldMap Map<String, String> params);

    /**************************************下单界面***************************************/

    /**************************************订单页面***************************************/

    /**
     * 获取订单列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/listUserOrder.json")
    Call<ResponseBody> getOrderList(@FieldMap Map<String, String> params);

    /**
     * 获取订单详情
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/userOrderDetails.json")
    Call<ResponseBody> getOrderDetail(@FieldMap Map<String, String> params);

    /**
     * 获取取消订单金额
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/userCancelOrderMoney.json")
    Call<ResponseBody> getOrderCancelInfo(@FieldMap Map<String, String> params);

    /**
     * 取消订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/userCancelOrder.json")
    Call<ResponseBody> doOrderCancel(@FieldMap Map<String, String> params);

    /**
     * 获取当前服务的订单的支付信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/orderPay.json")
    Call<ResponseBody> getOrderPayInfo(@FieldMap Map<String, String> params);

    /**
     * 查询订单是否已支付
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/isPay.json")
    Call<ResponseBody> getOrderPayState(@FieldMap Map<String, String> params);

    /**
     * 获取我的护士列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/getMyDoctor.json")
    Call<ResponseBody> getOrderNurse(@FieldMap Map<String, String> params);

    /**
     * 订单完成-订单完结申请
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/userFinishOrder.json")
    Call<ResponseBody> doOrderComplete(@FieldMap Map<String, String> params);

    /**
     * 订单完成-评价
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/userEveluateDoctor.json")
    Call<ResponseBody> doOrderRating(@FieldMap Map<String, String> params);

    /**************************************订单页面***************************************/

    /**************************************个人地址***************************************/

    /**
     * 获取地址列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/patient/getPatient.json")
    Call<ResponseBody> getAddressList(@FieldMap Map<String, String> params);

    /**
     * 地址列表-删除地址
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/patient/deletePatient.json")
    Call<ResponseBody> doAddressDelete(@FieldMap Map<String, String> params);

    /**
     * 地址新增
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/patient/setPatient.json")
    Call<ResponseBody> doAddressAdd(@FieldMap Map<String, String> params);

    /**
     * 地址更新
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/patient/updatePatient.json")
    Call<ResponseBody> doAddressUpdate(@FieldMap Map<String, String> params);


    /**************************************个人地址***************************************/

    /**************************************银行卡***************************************/

    /**
     * 绑定银行卡——获取银行列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/getBank.json")
    Call<ResponseBody> getBankList(@FieldMap Map<String, String> params);

    /**
     * 绑定银行卡
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/setUserBank.json")
    Call<ResponseBody> doBankBind(@FieldMap Map<String, String> params);

    /**
     * 获取银行卡信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/getUserBank.json")
    Call<ResponseBody> getBankEditFormData(@FieldMap Map<String, String> params);

    /**
     * 修改银行卡
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/wallet/updateUserBank.json")
    Call<ResponseBody> doBankUpdate(@FieldMap Map<String, String> params);

    /**************************************银行卡***************************************/

    /**************************************陪诊服务***************************************/

    /**
     * 获取用户陪诊服务列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/service/getVisitsService.json")
    Call<ResponseBody> getServiceListAccompany(@FieldMap Map<String, String> params);

    /**
     * 提交陪诊服务订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/submitOrder.json")
    Call<ResponseBody> doCreateOrderAccompany(@FieldMap Map<String, String> params);

    /**************************************陪诊服务***************************************/

    /**************************************预约挂号***************************************/

    /**
     * 检查订单是否能支付
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/canPay.json")
    Call<ResponseBody> doCheckOrderPayable(@FieldMap Map<String, String> params);

    /**
     * 预约挂号——科室搜索
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/hospital/getDepartByName.json")
    Call<ResponseBody> doDepartmentSearch(@FieldMap Map<String, String> params);

    /**
     * 预约挂号——科室列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/hospital/getHospitalDepartList.json")
    Call<ResponseBody> getDepartmentList(@FieldMap Map<String, String> params);

    /**
     * 提交预约挂号订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/submitTemOrder.json")
    Call<ResponseBody> doCreateOrderTemp(@FieldMap Map<String, String> params);

    /**************************************预约挂号***************************************/

    /**************************************我的优惠卷***************************************/

    /**
     * 获取优惠卷列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/coupon/getUserCoupon.json")
    Call<ResponseBody> getCouponList(@FieldMap Map<String, String> params);

    /**
     * 获取订单是否能使用优惠卷
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("app/order/getMyCoupon.json")
    Call<ResponseBody> getOrderCoupon(@FieldMap Map<String, String> params);

    /**************************************我的优惠卷***************************************/
}
