/*
 * Hands out one shared instance that wraps a service object obtained once from BaseHttp, and each
 * of its methods returns an Observable of BaseResponse. Most methods read the session token from
 * SPUtils under the key "token" when they are called. They pass it, with the caller's arguments
 * and some fixed literals, to the service method of the same or similar name. They then apply an
 * identity map, observe on the Android main thread and subscribe on io. Methods that read no
 * token, such as getProtocol, click, channel and oneLogins, do not depend on a stored session.
 * filesToMultipartBody turns picked media into the request body that uploadFile sends.
 */
package com.prinevia.dept.http;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps no per-request state, so its request methods can be called in any order. The token-based
 * ones depend only on whatever token SPUtils holds at the moment of the call.
 */
public class HttpModule {
    /**
     * Null until the first getInstance call, then reused for the rest of the process.
     */
    private static HttpModule model = null;
    /**
     * Set once in the constructor and used by every request method. It is the only source of the
     * Observables this class returns.
     */
    private BaseAPIService apiService;

    /**
     * Private, so getInstance is the only way to get an instance and every caller shares the same
     * service object.
     */
    private HttpModule() {
        //在构造器进行获取服务对象
        apiService = BaseHttp.getInstance().baseAPIService();
    }

    /**
     * Callers reach every request through here, for example getInstance().getUserInfo() followed
     * by subscribe on the result.
     */
    public static HttpModule getInstance() {
        // 懒加载单例
        if (model == null) {
            // Runs only while the field is still null. After that, calls skip it and return the
            // stored instance, so BaseHttp is asked for its service just once.
            model = new HttpModule();
        }
        return model;
    }


    /*--------------------登录模块 Start-------------------------*/
    // 发送验证码
    public Observable<BaseResponse> sendCode(String phone, String type, String oaid) {
        // The service receives type before phone, the reverse of this method's parameters. The map
        // returns its input as is, so subscribers get the service's response object itself.
        // subscribeOn moves the upstream work to io wherever it sits in the chain, and observeOn
        // switches only the steps after it to the main thread.
        return apiService.getSendCode(type, phone, "3", oaid)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //登录
    public Observable<BaseResponse> login(String phone, String code, String appType, String oaid) {
        // The service receives code before phone. The two trailing constants are fixed, so every
        // login sends the same values for them. No stored token is read, so this works before any
        // token exists.
        return apiService.login(code, phone, appType, oaid, "2", "1")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> getHomeBanner(String type) {

        // The token is read now, when the method is called, not at subscription. An Observable
        // built before login and subscribed after it still sends the value that was stored when it
        // was built.
        String token = SPUtils.getInstance().getString("token");
        // Positional order is token, the caller's type, then a fixed "1"; changing the order
        // changes which service parameter each value fills.
        return apiService.getHomeData(token, type, "1")
                .map(new Function<BaseResponse, BaseResponse>() {
                    // The same pass-through map appears in every method with no shared helper. Any
                    // change to how responses are handled here must be repeated in each method.
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /*--------------------地址模块 Start-------------------------*/
    //获取个人所有地址
    public Observable<BaseResponse> getAddressData() {

        // The key "token" must match the key under which login stores the session, or these
        // requests will not carry it.
        String token = SPUtils.getInstance().getString("token");
        // Sends nothing but the token. getAddress further down sends the same single argument but
        // calls a different service method.
        return apiService.getAddressData(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> addAddressData(HashMap<String, String> map) {
        // Read per call like the others, so logging in again or refreshing the token needs no
        // change to this object.
        String token = SPUtils.getInstance().getString("token");
        // The caller's map is passed on unchanged. No keys are added or checked here, so it must
        // already hold every field the service expects.
        return apiService.addAddressData(token, map)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /*--------------------个人资料模块 Start-------------------------*/
    //获取个人资料
    public Observable<BaseResponse> getUserInfo() {
        // If no token has been stored yet, the request still goes out with whatever SPUtils
        // returns for a missing key; nothing here stops it.
        String token = SPUtils.getInstance().getString("token");
        return apiService.getUserInfo(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //退出登录
    public Observable<BaseResponse> setLogout() {
        String token = SPUtils.getInstance().getString("token");
        // The token is only read, never removed. After this request, any clearing of the stored
        // token is up to the code that handles the result.
        return apiService.setLogout(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //个人发布的所有地址
    public Observable<BaseResponse> getAddress() {
        String token = SPUtils.getInstance().getString("token");
        // Calls getAddress, not getAddressData, even though both take only the token.
        return apiService.getAddress(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //删除地址
    public Observable<BaseResponse> deleteAddress(String id) {
        String token = SPUtils.getInstance().getString("token");
        // The id is passed as given, with no null or empty check.
        return apiService.deleteAddress(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //设置默认地址
    public Observable<BaseResponse> setAddressDefault(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Same token-plus-id shape as deleteAddress, but it reaches the service's
        // setAddressDefault method instead.
        return apiService.setAddressDefault(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //修改地址
    public Observable<BaseResponse> editAddressData(HashMap<String, String> map) {
        String token = SPUtils.getInstance().getString("token");
        // Same shape as addAddressData, but it goes to editAddressData. Whatever
        // record-identifying field the edit needs must already be in the map.
        return apiService.editAddressData(token, map)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /*--------------------提交欠款信息  岗位申请 Start-------------------------*/
    public Observable<BaseResponse> getPlatformList(String name) {
        String token = SPUtils.getInstance().getString("token");
        // The name string is forwarded unchanged after the token.
        return apiService.getPlatformList(token, name)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //提交欠款信息 岗位申请
    public Observable<BaseResponse> setUserDept(HashMap<String, String> map) {
        String token = SPUtils.getInstance().getString("token");
        // Forwards the caller's map as is, like the other map-based calls, with the token in
        // front.
        return apiService.setUserDept(token, map)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //  不予受理
    public Observable<BaseResponse> setInadmissible(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Takes only an id; the token goes first and the id second.
        return apiService.setInadmissible(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> getUserDept(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Shares its name with setUserDept but takes an id rather than a map.
        return apiService.getUserDept(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /*--------------------BASE服务 Start-------------------------*/
    //  上传文件
    public Observable<BaseResponse> uploadFile(List<LocalMedia> fileList) {
        // filesToMultipartBody runs as an argument, on the calling thread, when uploadFile is
        // invoked. Its existence checks and any exception it throws happen there; subscribeOn(io)
        // does not move them.
        String token = SPUtils.getInstance().getString("token");
        // Only the token and the built body are sent. No count or list of the dropped files
        // reaches the service.
        return apiService.uploadFile(token, filesToMultipartBody(fileList))
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds one form part per existing file, all under the field name "file". For example, three
     * picked items whose second path no longer exists give a body with two parts. OkHttp's build
     * rejects a body with no parts, so an empty list or one with no existing files makes build
     * throw IllegalStateException.
     */
    public MultipartBody filesToMultipartBody(List<LocalMedia> fileList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (LocalMedia media : fileList) {
            // Relies on getRealPath; the item is sent only if a file exists at that path.
            File file = new File(media.getRealPath());
            // Missing files are skipped silently, so the server may get fewer parts than the list
            // held, and the caller is not told which ones were left out.
            if (file.exists()) {
                // Every part is labelled image/png whatever the file's real format. With OkHttp's
                // File-based create, the bytes are read from disk when the body is written, not
                // here.
                RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
                // The part's filename is the last path segment, so two files with the same name
                // from different folders arrive with identical names.
                builder.addFormDataPart("file", file.getName(), image);
            }
        }
        // Without this, OkHttp's builder defaults to multipart/mixed. Setting FORM before build
        // makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        // A new body is built on every call, so uploading the same list twice rebuilds it and
        // re-checks each file.
        return builder.build();
    }

    //获取协议文档详情
    public Observable<BaseResponse> getByArticleId(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Sends the token with the id, whereas getProtocol below sends no token at all.
        return apiService.getByArticleId(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取通用协议文档
    public Observable<BaseResponse> getProtocol(String type) {
        // Only the caller's type is sent, so this works whether or not a session token is stored.
        return apiService.getProtocol(type)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /*--------------------实名认证   签约页面 Start-------------------------*/
    //实名认证
    public Observable<BaseResponse> setRealName(String realName, String identity) {
        String token = SPUtils.getInstance().getString("token");
        // The real name comes before the identity value, in the same order as this method's
        // parameters.
        return apiService.setRealName(token, realName, identity)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取签约初始化信息
    public Observable<BaseResponse> getSignData(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Token, then id; no check is made that the id is non-empty.
        return apiService.getSignData(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取用户签约项目
    public Observable<BaseResponse> getUserProgram(String type) {
        String token = SPUtils.getInstance().getString("token");
        // The caller's type is forwarded unchanged after the token.
        return apiService.getUserProgram(token, type)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取用户签约项目详情
    public Observable<BaseResponse> getProgramDetail(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Same token-plus-id pattern as getSignData, but it calls a different service method.
        return apiService.getProgramDetail(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //    获取 精选案例
    public Observable<BaseResponse> cases() {
        String token = SPUtils.getInstance().getString("token");
        // The second argument is always the literal "1"; callers cannot choose it.
        return apiService.cases(token, "1")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /*--------------------我的地盘 模块 Start-------------------------*/

    //    获取我的地盘 分类
    public Observable<BaseResponse> getIscs() {
        String token = SPUtils.getInstance().getString("token");
        // Always passes the literal "0" after the token.
        return apiService.getIscs(token, "0")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取 我的地盘 列表
    public Observable<BaseResponse> getPlatformInfo() {
        String token = SPUtils.getInstance().getString("token");
        // Token only; the result depends on nothing the caller supplies.
        return apiService.getPlatformInfo(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //    获取 oAId 动态秘钥 模块链接
    public Observable<BaseResponse> getOaidKey() {
        String token = SPUtils.getInstance().getString("token");
        // Sends the stored token and nothing else. oaidKey further down instead sends a
        // caller-supplied id and no token.
        return apiService.getOaidKey(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /*--------------------主页  模块 Start-------------------------*/

    //   获取最新app 版本信息
    public Observable<BaseResponse> appVersionInfo() {
        String token = SPUtils.getInstance().getString("token");
        // The three literals are in the order "3", "0", "4.0". appVersionInfoV2 and
        // findByTypeAndVersion use the same values in different orders, so argument order cannot
        // be copied between these calls.
        return apiService.appVersionInfo(token, "3", "0", "4.0")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //  一键登录
    public Observable<BaseResponse> oneLogin(String phone, String oneLoginToken) {
        // The caller's oneLoginToken and the stored session token are both sent.
        String token = SPUtils.getInstance().getString("token");
        // The literal "3" comes first, then phone and the one-login token, with the stored token
        // last.
        return apiService.oneLogin("3", phone, oneLoginToken, token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /*--------------------债务人模块 Start-------------------------*/
    //    分页获取商务合作列表
    public Observable<BaseResponse> cooperationsByType(String id) {
        String token = SPUtils.getInstance().getString("token");
        // The id is forwarded as is after the token.
        return apiService.cooperationsByType(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取债务人列表
    public Observable<BaseResponse> debtList() {
        String token = SPUtils.getInstance().getString("token");
        // Token only.
        return apiService.debtList(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //删除债务人列表
    public Observable<BaseResponse> delete(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Deletes by id through the service's delete method.
        return apiService.delete(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

    }


    /*--------------------欠款页面模块 Start-------------------------*/
    //    新增用户申请债务
    public Observable<BaseResponse> addUserDebtApply(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Same name root as newUserDebtApply, but this one sends only an id, not phone, name and
        // type.
        return apiService.addUserDebtApply(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //更新债务人信息
    public Observable<BaseResponse> update(HashMap<String, String> map) {
        String token = SPUtils.getInstance().getString("token");
        // Forwards the caller's map unchanged, like the other map-based updates.
        return apiService.update(token, map)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

    }

    /*--------------------我的订单模块 Start-------------------------*/
    //    获取欠款申请列表
    public Observable<BaseResponse> applyList() {
        String token = SPUtils.getInstance().getString("token");
        // Token only.
        return apiService.applyList(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取欠款申请详情
    public Observable<BaseResponse> applyDetail(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Token, then the id.
        return apiService.applyDetail(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //    获取申请欠款进度信息
    public Observable<BaseResponse> programList() {
        String token = SPUtils.getInstance().getString("token");
        // Token only, like applyList.
        return apiService.programList(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

    }

    //获取欠款合作信息
    public Observable<BaseResponse> cooperations() {
        String token = SPUtils.getInstance().getString("token");
        // Unlike cooperationsByType, this sends no id.
        return apiService.cooperations(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取委托案件列表
    public Observable<BaseResponse> caseList() {
        String token = SPUtils.getInstance().getString("token");
        // Token only.
        return apiService.caseList(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //根据账龄订单id 支付
    public Observable<BaseResponse> payOrderById(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Sends only the id. payOrder further down also sends type, amount and a second id.
        return apiService.payOrderById(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //根据委托案件id 核实结果
    public Observable<BaseResponse> payEntrustResult(String id) {
        String token = SPUtils.getInstance().getString("token");
        // Token, then the id.
        return apiService.payEntrustResult(token, id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //成功支付信息申请 调差
    public Observable<BaseResponse> userAdjust(HashMap<String, String> map) {
        String token = SPUtils.getInstance().getString("token");
        // The map goes through unchanged after the token.
        return apiService.userAdjust(token, map)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取 调差订单列表
    public Observable<BaseResponse> userAdjustList() {
        String token = SPUtils.getInstance().getString("token");
        // Token only.
        return apiService.userAdjustList(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /*--------------------客服模块 Start-------------------------*/
    //获取 在线客服微信
    public Observable<BaseResponse> handler() {
        // Takes no arguments and reads no token, so every call sends the same request.
        return apiService.handler()
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /*--------------------支付 模块 Start-------------------------*/
    //   获取 支付服务费列表
    public Observable<BaseResponse> getPayment() {
        String token = SPUtils.getInstance().getString("token");
        // Token only.
        return apiService.getPayment(token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //   根据委托案件id 支付
    public Observable<BaseResponse> payEntrust(String id, String type, String amount, String debtId) {
        String token = SPUtils.getInstance().getString("token");
        // Token first, then the four caller values in parameter order. amount stays a String, so
        // no numeric parsing or range check happens here.
        return apiService.payEntrust(token, id, type, amount, debtId)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //    根据账龄订单id 支付
    public Observable<BaseResponse> payOrder(String id, String type, String amount, String debtId) {
        String token = SPUtils.getInstance().getString("token");
        // Same argument shape as payEntrust but a different service method.
        return apiService.payOrder(token, id, type, amount, debtId)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //轮询 核实支付系统的状态
    public Observable<BaseResponse> getPayResult(String id, String type) {
        String token = SPUtils.getInstance().getString("token");
        // Each call returns a single request chain; nothing here repeats it. Any polling must come
        // from the caller calling again or resubscribing, and each call reads the token afresh.
        return apiService.getPayResult(token, id, type)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //点击
    public Observable<BaseResponse> click(String trackId, String oaid) {
        // No token is sent. The literal "2" follows the track id and oaid.
        return apiService.click(trackId, oaid, "2")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    //获取广告栏
    public Observable<BaseResponse> findByTypeAndVersion() {
        String token = SPUtils.getInstance().getString("token");
        // The literals here are in the order "0", "4.0", "3", after the token.
        return apiService.findByTypeAndVersion(token, "0", "4.0", "3")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //新增用户申请债务
    public Observable<BaseResponse> newUserDebtApply(String phone, String name, String type) {
        String token = SPUtils.getInstance().getString("token");
        // Token, then phone, name and type, in the same order as the parameters.
        return apiService.newUserDebtApply(token, phone, name, type)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //  返回客服信息
    public Observable<BaseResponse> getKeFu() {
        // Reads no token and always passes "1".
        return apiService.getKeFu("1")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //上传OAID
    public Observable<BaseResponse> userOaid(String oaid) {
        // The device manufacturer and model are read from android.os.Build at call time and sent
        // between the oaid and a fixed "1", with no token.
        return apiService.userOaid("3", oaid, android.os.Build.MANUFACTURER, android.os.Build.MODEL, "1")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    //获取最新app 版本信息
    public Observable<BaseResponse> appVersionInfoV2() {
        // No token. Its literals are in the order "3", "4.0", "0", unlike appVersionInfo above.
        return apiService.appVersionInfoV2("3", "4.0", "0")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取APP首页帮助信息
    public Observable<BaseResponse> getInfoList(String id) {
        // Sends only the caller's id, with no token.
        return apiService.getInfoList(id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //后台自动登录
    public Observable<BaseResponse> oneLogins(String phone, String oneLoginToken) {
        // Phone comes first, then the literals "3", "1", "2", then the one-login token. Unlike
        // oneLogin, no stored token is sent.
        return apiService.oneLogins(phone, "3", "1", "2", oneLoginToken)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //查看详情
    public Observable<BaseResponse> onByServiceId(String id) {
        // The public name differs from the service method it calls, getByServiceId. It sends only
        // the id.
        return apiService.getByServiceId(id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //    根据OAID获得key值
    public Observable<BaseResponse> oaidKey(String id) {
        // Sends only the id, with no stored token.
        return apiService.oaidKey(id)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    //H5领取APP免费奖品
    public Observable<BaseResponse> claimRewardsApp(String imei) {
        String token = SPUtils.getInstance().getString("token");

        // The imei comes first and the token last, the reverse of the token-first order most other
        // methods use.
        return apiService.claimRewardsApp(imei, token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //H5根据用户id获取注册领取奖品列表
    public Observable<BaseResponse> claimRecordApp(String pageSize, String pageNo) {
        String token = SPUtils.getInstance().getString("token");

        // Page size comes before page number and the token is last; both are Strings passed
        // unparsed. For example, page 2 with 10 per page is claimRecordApp("10", "2").
        return apiService.claimRecordApp(pageSize, pageNo, token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //H5获得邀请好友注册领取奖品列表
    public Observable<BaseResponse> inviteRecordApp(String pageSize, String pageNo) {
        String token = SPUtils.getInstance().getString("token");

        // Same argument order as claimRecordApp: page size, page number, token.
        return apiService.inviteRecordApp(pageSize, pageNo, token)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    //获取渠道列表
    public Observable<BaseResponse> channel() {
        // No token; always sends "3".
        return apiService.channel("3")
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse userResult) throws Exception {
                        return userResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

}
