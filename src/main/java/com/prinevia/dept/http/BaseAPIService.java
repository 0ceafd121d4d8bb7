/*
 * Declares the backend calls for Retrofit, each relative to the base URL that BaseHttp sets.
 * Almost every call is a form-encoded POST: each @Field becomes one name=value pair in the body,
 * and each @FieldMap adds its entries, in parameter order. Every method returns a cold Observable
 * of BaseResponse, so nothing is sent until subscription, and each new subscription sends the
 * request again. Calls tied to a session pass the token as a form field; uploadFile is the
 * exception.
 */
package com.prinevia.dept.http;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. Each form field is named after what HttpModule passes in that position.
 */
public interface BaseAPIService {

    /**
     * Sends no token, which lets it run before a session exists. It sends the phone, the app type
     * and the oaid along with a type value.
     */
    @FormUrlEncoded
    @POST("app/getSendCode")
    Observable<BaseResponse> getSendCode(@Field("type") String type, @Field("phone") String phone, @Field("appType") String appType, @Field("oaid") String oaid);

    /**
     * Parameter position decides which name each value is posted under. Swapping the first two
     * arguments would post the code as phone and the phone as code.
     */
    @FormUrlEncoded
    @POST("app/login")
    Observable<BaseResponse> login(@Field("code") String code, @Field("phone") String phone, @Field("appType") String appType, @Field("oaid") String oaid, @Field("loginType") String loginType, @Field("deviceType") String deviceType);

    @FormUrlEncoded
    @POST("app/getHomeData")
    Observable<BaseResponse> getHomeData(@Field("token") String token, @Field("type") String type, @Field("status") String status);

    /**
     * A separate endpoint from getAddress, though both take only the token.
     */
    @FormUrlEncoded
    @POST("app/getAddressData")
    Observable<BaseResponse> getAddressData(@Field("token") String token);

    /**
     * The token is followed by every map entry. Retrofit fails the call if the map, a key or a
     * value is null. A map that also holds a "token" key sends token twice.
     */
    @FormUrlEncoded
    @POST("app/addAddressData")
    Observable<BaseResponse> addAddressData(@Field("token") String token, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("app/getUserInfo")
    Observable<BaseResponse> getUserInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/setLogout")
    Observable<BaseResponse> setLogout(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/getAddress")
    Observable<BaseResponse> getAddress(@Field("token") String token);

    /**
     * deleteAddress and setAddressDefault share one shape: the token plus the id of the record to
     * act on.
     */
    @FormUrlEncoded
    @POST("app/deleteAddress")
    Observable<BaseResponse> deleteAddress(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/setAddressDefault")
    Observable<BaseResponse> setAddressDefault(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/editAddressData")
    Observable<BaseResponse> editAddressData(@Field("token") String token, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("app/getPlatformList")
    Observable<BaseResponse> getPlatformList(@Field("token") String token, @Field("name") String name);

    @FormUrlEncoded
    @POST("app/setUserDept")
    Observable<BaseResponse> setUserDept(@Field("token") String token, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("app/setInadmissible")
    Observable<BaseResponse> setInadmissible(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/getUserDept")
    Observable<BaseResponse> getUserDept(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/getByArticleId")
    Observable<BaseResponse> getByArticleId(@Field("token") String token, @Field("id") String id);

    @POST("app/uploadFile")
    Observable<BaseResponse> uploadFile(@Query("token") String token, @Body MultipartBody body);

    @FormUrlEncoded
    @POST("app/getProtocol")
    Observable<BaseResponse> getProtocol(@Field("type") String type);

    @FormUrlEncoded
    @POST("app/setRealName")
    Observable<BaseResponse> setRealName(@Field("token") String token, @Field("realName") String realName, @Field("identity") String identity);

    @FormUrlEncoded
    @POST("app/getSignData")
    Observable<BaseResponse> getSignData(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/getUserProgram")
    Observable<BaseResponse> getUserProgram(@Field("token") String token, @Field("type") String type);

    @FormUrlEncoded
    @POST("app/getProgramDetail")
    Observable<BaseResponse> getProgramDetail(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/cases")
    Observable<BaseResponse> cases(@Field("token") String token, @Field("type") String type);

    @FormUrlEncoded
    @POST("app/getIscs")
    Observable<BaseResponse> getIscs(@Field("token") String token, @Field("type") String type);

    @FormUrlEncoded
    @POST("app/getPlatformInfo")
    Observable<BaseResponse> getPlatformInfo(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/getOaidKey")
    Observable<BaseResponse> getOaidKey(@Field("token") String token);

    /**
     * Needs a token, unlike appVersionInfoV2, which sends appType, version and type without one
     * and in a different order.
     */
    @FormUrlEncoded
    @POST("app/appVersionInfo")
    Observable<BaseResponse> appVersionInfo(@Field("token") String token, @Field("appType") String appType, @Field("type") String type, @Field("version") String version);

    /**
     * Sends a token alongside the phone and oneLoginToken. oneLogins sends no token and adds
     * deviceType and loginType instead.
     */
    @FormUrlEncoded
    @POST("app/oneLogin")
    Observable<BaseResponse> oneLogin(@Field("appType") String appType, @Field("phone") String phone, @Field("oneLoginToken") String oneLoginToken, @Field("token") String token);

    @FormUrlEncoded
    @POST("app/cooperationsByType")
    Observable<BaseResponse> cooperationsByType(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/debtList")
    Observable<BaseResponse> debtList(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/delete")
    Observable<BaseResponse> delete(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/addUserDebtApply")
    Observable<BaseResponse> addUserDebtApply(@Field("token") String token, @Field("id") String id);

    /**
     * Like the other map calls, the token comes first and the map entries follow as extra pairs.
     */
    @FormUrlEncoded
    @POST("app/update")
    Observable<BaseResponse> update(@Field("token") String token, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("app/applyList")
    Observable<BaseResponse> applyList(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/applyDetail")
    Observable<BaseResponse> applyDetail(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/programList")
    Observable<BaseResponse> programList(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/cooperations")
    Observable<BaseResponse> cooperations(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/caseList")
    Observable<BaseResponse> caseList(@Field("token") String token);

    @FormUrlEncoded
    @POST("app/payOrderById")
    Observable<BaseResponse> payOrderById(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/payEntrustResult")
    Observable<BaseResponse> payEntrustResult(@Field("token") String token, @Field("id") String id);

    @FormUrlEncoded
    @POST("app/userAdjust")
    Observable<BaseResponse> userAdjust(@Field("token") String token, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("app/userAdjustList")
    Observable<BaseResponse> userAdjustList(@Field("token") String token);

    /**
     * The only GET and the only call with no parameters, so it carries neither a token nor a body.
     */
    @GET("app/handler")
    Observable<BaseResponse> handler();

    @FormUrlEncoded
    @POST("app/getPayment")
    Observable<BaseResponse> getPayment(@Field("token") String token);

    /**
     * payEntrust and payOrder take the same five fields. The amount travels as a string, so any
     * formatting is up to the caller: "10.50" is posted exactly as written.
     */
    @FormUrlEncoded
    @POST("app/payEntrust")
    Observable<BaseResponse> payEntrust(@Field("token") String token, @Field("id") String id, @Field("type") String type, @Field("amount") String amount, @Field("debtId") String debtId);

    @FormUrlEncoded
    @POST("app/payOrder")
    Observable<BaseResponse> payOrder(@Field("token") String token, @Field("id") String id, @Field("type") String type, @Field("amount") String amount, @Field("debtId") String debtId);

    /**
     * Sends id and type so the result can be looked up for a payment started through payEntrust or
     * payOrder.
     */
    @FormUrlEncoded
    @POST("app/getPayResult")
    Observable<BaseResponse> getPayResult(@Field("token") String token, @Field("id") String id, @Field("type") String type);

    /**
     * No token: sends trackId, oaid and source only.
     */
    @FormUrlEncoded
    @POST("app/click")
    Observable<BaseResponse> click(@Field("trackId") String trackId, @Field("oaid") String oaid, @Field("source") String source);

    @FormUrlEncoded
    @POST("app/findByTypeAndVersion")
    Observable<BaseResponse> findByTypeAndVersion(@Field("token") String token, @Field("type") String type, @Field("version") String version, @Field("appType") String appType);

    @FormUrlEncoded
    @POST("app/newUserDebtApply")
    Observable<BaseResponse> newUserDebtApply(@Field("token") String token, @Field("phone") String phone, @Field("name") String name, @Field("type") String type);

    @FormUrlEncoded
    @POST("app/getKeFu")
    Observable<BaseResponse> getKeFu(@Field("type") String type);

    /**
     * No token: reports oaid with the brand, model and device type strings the caller supplies.
     */
    @FormUrlEncoded
    @POST("app/userOaid")
    Observable<BaseResponse> userOaid(@Field("appType") String appType, @Field("oaid") String oaid, @Field("brand") String brand, @Field("model") String model, @Field("deviceType") String deviceType);

    @FormUrlEncoded
    @POST("app/appVersionInfoV2")
    Observable<BaseResponse> appVersionInfoV2(@Field("appType") String appType, @Field("version") String version, @Field("type") String type);

    /**
     * getInfoList, getByServiceId and oaidKey each send a single id and no token.
     */
    @FormUrlEncoded
    @POST("app/getInfoList")
    Observable<BaseResponse> getInfoList(@Field("id") String id);

    @FormUrlEncoded
    @POST("app/oneLogins")
    Observable<BaseResponse> oneLogins(@Field("phone") String phone, @Field("appType") String appType, @Field("deviceType") String deviceType, @Field("loginType") String loginType, @Field("oneLoginToken") String oneLoginToken);

    @FormUrlEncoded
    @POST("app/getByServiceId")
    Observable<BaseResponse> getByServiceId(@Field("id") String id);

    @FormUrlEncoded
    @POST("app/oaidKey")
    Observable<BaseResponse> oaidKey(@Field("id") String id);

    /**
     * The imei field comes before token here, so argument order must follow this signature.
     */
    @FormUrlEncoded
    @POST("app/claimRewardsApp")
    Observable<BaseResponse> claimRewardsApp(@Field("imei") String imei, @Field("token") String token);

    /**
     * Paging values are strings, and the token comes last, unlike most calls. inviteRecordApp uses
     * the same three fields in the same order.
     */
    @FormUrlEncoded
    @POST("app/claimRecordApp")
    Observable<BaseResponse> claimRecordApp(@Field("pageSize") String pageSize, @Field("pageNo") String pageNo, @Field("token") String token);

    @FormUrlEncoded
    @POST("app/inviteRecordApp")
    Observable<BaseResponse> inviteRecordApp(@Field("pageSize") String pageSize, @Field("pageNo") String pageNo, @Field("token") String token);

    /**
     * Sends only the app type, with no token.
     */
    @FormUrlEncoded
    @POST("app/channel")
    Observable<BaseResponse> channel(@Field("appType") String appType);
}
