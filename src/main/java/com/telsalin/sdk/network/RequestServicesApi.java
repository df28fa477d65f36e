package com.telsalin.sdk.network;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 请求服务
 */
public interface RequestServicesApi {

    /**
     * 获取会话
     */
    @FormUrlEncoded
    @POST("login/userPassportLogin.do")
    Call<ResponseBody> getSessionByPassport(@FieldMap Map<String, String> params);

    /**
     * 文件下载
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("login/v2/getUserInfo.do")
    Call<ResponseBody> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 获取事件
     */
    @FormUrlEncoded
    @POST("sdkcv/getEvent.do")
    Call<ResponseBody> getEvent(@FieldMap Map<String, String> params);


    /**
     * 获取SDK切换配置
     */
    @FormUrlEncoded
    @POST("switchSDK/index_all.do")
    Call<ResponseBody> getFbWay(@FieldMap Map<String, String> params);


    /**
     * 检查Google IP
     */
    @FormUrlEncoded
    @POST("odc/chekIsp.do")
    Call<ResponseBody> getGoogleIp(@FieldMap Map<String, String> params);

    /**
     * 是否开启谷歌钱包
     */
    @FormUrlEncoded
    @POST("gpcc/v2/googleplay_change.do")
    Call<ResponseBody> isOpenXQB(@FieldMap Map<String, String> params);

    /**
     * 查询商品ID(v2)
     */
    @FormUrlEncoded
    @POST("iapGc/v2/getProductID.do")
    Call<ResponseBody> queryProductId(@FieldMap Map<String, String> params);

    /**
     * 查询内购订单ID(v2)
     */
    @FormUrlEncoded
    @POST("iapGc/v2/initPayToGameGooglePay.do")
    Call<ResponseBody> queryOrderId(@FieldMap Map<String, String> params);

    /**
     * 提交成功付款回执(v2)
     */
    @FormUrlEncoded
    @POST("iapGc/v2/setReceipt.do")
    Call<ResponseBody> setReceipt(@FieldMap Map<String, String> data);

    /**
     * CallBack GooglePlay Server
     */
    @FormUrlEncoded
    @POST("iapGc/v2/googlePayFeedBack.do")
    Call<ResponseBody> callbackPay(@FieldMap Map<String, String> params);
}
