/*
 * Builds the account SDK's HTTP requests and sends them through a shared Volley singleton, and
 * fills a FloatWindowConfig from config response JSON. init stores a static CYConfig and sets up
 * Volley and CYSecurity, and it has to run before any request. Each request method first calls
 * loadConfig, which copies the device id and context mode from that config into instance fields.
 * The method then builds a JSON or URL parameter set, serializes it once, and resolves the
 * endpoint through ApiPaths using contextMode. It attaches a per-endpoint callback object, plus a
 * header provider built from the same serialized text, and executes the request. Most methods
 * return the fixed label they gave the request, and cancelRequest accepts that label; a few return
 * whatever execute yields, and three return nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.mbi.account.ApiPaths;
import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAuthSave;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLogin;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.bean.JinGangLoginResult;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginCredentials;
import com.ixraro.mgp.sdk.mbi.account.bean.MyVoucherData;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfig;
import com.ixraro.mgp.sdk.mbi.account.config.FloatConfig;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.listener.OnErrorListener;
import com.ixraro.mgp.sdk.volley.param.UrlParam;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;
import com.ixraro.mgp.sdk.volley.request.ImageRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关网络请求
 *
 */
public class CyNetwork {

    /**
     * Passed with each endpoint path to ApiPaths.gatewayUrl or vouchersUrl to form the address. It
     * stays 0 until loadConfig copies CYConfig.getContextMode(), so a request made before init
     * uses mode 0.
     */
    private int contextMode = 0;

    /**
     * The device_id value for requests that read this field rather than a deviceId argument. init
     * fills it from CommonUtil.getDeviceId, but whenever config is set, loadConfig overwrites it
     * with config.getDeviceId() before each request, so the config's value is the one sent.
     */
    private String deviceId = "";

    /**
     * Static, so it is shared by every access through the class. It is null until init runs, and
     * while it is null loadConfig leaves deviceId and contextMode as they are.
     */
    private static CYConfig config = null;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class. JVM class
     * initialization makes that creation happen once, even when several threads call at the same
     * moment.
     */
    private static class InstanceHolder {
        private static CyNetwork instance = new CyNetwork();
    }

    /**
     * 请求结果回调
     */
    public interface OnRequestListener<T> {
        void onFailed(final String error);

        void onFinish();

        /**
         * T differs per endpoint: String, Integer, Boolean, Bitmap, a bean such as ChengYouLogin,
         * or a List of MyVoucherData for the voucher pages.
         */
        void onSuccess(final T params);
    }

    /**
     * Returns the one instance; the first call triggers InstanceHolder's initialization, which
     * runs the private constructor.
     */
    public static CyNetwork getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Cancels every request that carries this label. Labels are fixed per endpoint, for example
     * CHENGYOU_LOGIN, so one call cancels all in-flight requests of that kind; pass the string a
     * request method returned, or the literal label for the void methods.
     */
    public void cancelRequest(Object tag) {
        Volley.getInstance().cancelAllByLabel(tag);
    }

    /**
     * Call once before any request. It keeps the config for loadConfig, initializes Volley with
     * the context and sets its logging flag and log name, and sets up CYSecurity with the app key,
     * secret, ids and device id, which the password encryption below calls into. A null config
     * throws NullPointerException at config.isShowLog().
     */
    public void init(Context context, CYConfig config) {
        CyNetwork.config = config;
        deviceId = CommonUtil.getDeviceId(context);
        Volley.getInstance().initialize(context);
        Volley.getInstance().configNetwork(config.isShowLog(), "CY_NETWORK_ACCOUNT");
        CYSecurity.getInstance().init(context, config.getAppKey(), config.getAppSecret(),
                config.getCmbiId(), config.getChannelId(), config.isShowLog(), config.getDeviceId());
    }

    /**
     * 账号信息操作
     *
     * @param action   操作类型
     * @param uid      必填，用户UID
     * @param password 必填，用户token
     */
    public String requestAccountAction(String action, String uid, String password,
                                       final OnRequestListener<String> listener) {
        JSONObject parameter = new JSONObject();

        try {
            // loadConfig runs first so that the deviceId put next and the contextMode read for the
            // URL both reflect the current config.
            loadConfig();
            parameter.put("device_id", deviceId);
            parameter.put("action", action);
            parameter.put("uid", uid);
            parameter.put("token", password);
            if (action.equals(ApiPaths.cysidUpdatePath))
                parameter.put("", true);
        } catch (JSONException e) {
            // A JSONException only prints; the body keeps whatever fields were put before it and
            // the request is still built and sent.
            e.printStackTrace();
        }

        // Serialized once and handed to the header provider, so the headers are derived from this
        // exact text; any field added to parameter has to be put before this line.
        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.accountActionPath);
        // The callback object gets this instance as well as the listener.
        // CHENGYOU_LOGIN_ACCOUNT_ACTION is the label that cancelRequest matches for this endpoint.
        final BeanRequest<String> request = new BeanRequest<String>(
                1, url, "CHENGYOU_LOGIN_ACCOUNT_ACTION", new StringCallback(this,
                listener));

        request.setRequestBody(parameter);
        request.setAsyncHeaders(new AccountActionHeaders(this, bodyString));
        // Unlike the login methods, this returns execute's result cast to String rather than the
        // fixed label; a result of another type would throw ClassCastException here.
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 账号密码登录（type 1）
     *
     * @param account    账号
     * @param password   密码
     */
    public String requestAccountIxraRoLogin(String account, String password,
                                              String nihilistic, final OnRequestListener<IxraRoLogin> listener) {
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            // Encryption runs before any field is put, so if encrypt throws, the catch below
            // leaves the body as {} and the request is still sent with it.
            final String realPassword = CYSecurity.getInstance().encrypt(password);
            parameter.put("device_id", deviceId);
            parameter.put("account", account);
            parameter.put("password", realPassword);
            parameter.put("type", 1);
            parameter.put("", nihilistic);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            // Catches any other failure, including one from CYSecurity.encrypt; it is only printed
            // and never reaches the listener.
            e.printStackTrace();
        }
        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneCyouLoginPath);
        final BeanRequest<IxraRoLogin> request = new BeanRequest<IxraRoLogin>(
                1, url, "IXRARO_LOGIN", new IxraRoLoginCallback(this, listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new IxraRoLoginHeaders(this, bodyString));
        Volley.getInstance().execute(request);
        // Returns the fixed label instead of execute's result, so the caller can cancel this login
        // through cancelRequest.
        return "IXRARO_LOGIN";
    }

    /**
     * 账号密码登录
     *
     * @param account         账号
     * @param password        密码
     * @param imageCode       图形验证码，为空时不传
     */
    public String requestAccountChengYouLogin(String account, String password,
                                              String imageCode, String publicParameter,
                                              final OnRequestListener<ChengYouLogin> listener) {
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            final String encrypt = CYSecurity.getInstance().encrypt(password);
            parameter.put("device_id", deviceId);
            parameter.put("account", account);
            parameter.put("password", encrypt);
            // imagecode is sent only when imageCode is non-null and non-empty; TextUtils.isEmpty
            // treats both cases the same.
            if (!TextUtils.isEmpty(imageCode)) {
                parameter.put("imagecode", imageCode);
            }
            parameter.put("", publicParameter);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String bodyString = parameter.toString();
        // Uses phoneNewLoginPath. requestAccountIxraRoLogin and requestAccountDaoJianLogin instead
        // share phoneCyouLoginPath, and the type field is what tells them apart.
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneNewLoginPath);
        final BeanRequest<ChengYouLogin> request = new BeanRequest<ChengYouLogin>(
                1, url, "CHENGYOU_LOGIN", new ChengYouLoginCallback(this, listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new ChengYouLoginHeaders(this, bodyString));
        Volley.getInstance().execute(request);
        return "CHENGYOU_LOGIN";
    }

    /**
     * 刀剑登陆
     *
     * @param account          刀剑账号
     * @param password         刀剑密码
     */
    public String requestAccountDaoJianLogin(String account, String password,
                                             String encryptionString,
                                             final OnRequestListener<DaoJianLogin> listener) {
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            final String realPassword = CYSecurity.getInstance().encrypt(password);
            parameter.put("device_id", deviceId);
            parameter.put("account", account);
            parameter.put("password", realPassword);
            // type 8 here, against 1 in requestAccountIxraRoLogin, is the only body difference in
            // the fixed fields between the two logins posted to the same path.
            parameter.put("type", 8);
            parameter.put("", encryptionString);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneCyouLoginPath);
        final BeanRequest<DaoJianLogin> request = new BeanRequest<DaoJianLogin>(
                1, url, "DAOJIAN_LOGIN", new SessionResultCallBack(this, listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new SecurityHeaderProvider(this, bodyString));
        Volley.getInstance().execute(request);
        return "DAOJIAN_LOGIN";
    }

    /**
     * 取验证码
     *
     * @param telephone 用户手机号
     */
    public String requestAccountGetAuthCode(String telephone,
                                            final OnRequestListener<String> listener) {
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            // Only the phone number is sent, under the key account, with no device_id, so
            // loadConfig matters here only for contextMode in the URL.
            parameter.put("account", telephone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.cellphoneVerifyPath);
        final BeanRequest<String> request = new BeanRequest<String>(
                1, url, "CHENGYOU_AUTH_CODE", new PlainStringCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new AuthCodeHeaders(this, bodyString));
        Volley.getInstance().execute(request);
        return "CHENGYOU_AUTH_CODE";
    }

    /**
     * 发送手机认证码
     *
     * @param phone 用户手机号
     */
    public String requestAccountGetAuthPhoneCode(String deviceId,
                                                 String publicParameter, String phone,
                                                 final OnRequestListener<ChengYouAuthSave> listener) {
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            // Uses the deviceId argument, which shadows the field, so the caller's value is sent
            // rather than the one loadConfig just set.
            parameter.put("device_id", deviceId);
            parameter.put("", publicParameter);
            parameter.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.cultureSendPath);
        final BeanRequest<ChengYouAuthSave> request = new BeanRequest<ChengYouAuthSave>(
                1, url, "CHENGYOU_AUTHENTION_SEND", new AuthPhoneCodeCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new AuthPhoneCodeHeaders(this, bodyString));
        Volley.getInstance().execute(request);

        return "CHENGYOU_AUTHENTION_SEND";
    }

    /**
     * 获取手机验证码
     *
     * @param deviceId  必填	设备号
     * @param userip    用户登陆IP
     * @param telephone 用户手机号
     */
    public String requestAccountGetPhoneVerifyCode(String deviceId, String userip,
                                                   String telephone, final OnRequestListener<Integer> listener) {
        // userip is supplied by the caller here, while the QQ and WeChat methods read it from
        // NetWorkUtils themselves.
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            // device_id comes from the argument, as in requestAccountGetAuthPhoneCode.
            parameter.put("device_id", deviceId);
            parameter.put("userip", userip);
            parameter.put("telephone", telephone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneVerifyCodePath);
        final BeanRequest<Integer> request = new BeanRequest<Integer>(
                1, url, "CHENGYOU_PHONE_VERIFYC", new StatusCodeCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new StringBodyHeaders(this, bodyString));
        Volley.getInstance().execute(request);

        return "CHENGYOU_PHONE_VERIFYC";
    }

    /**
     * 金刚登录
     *
     * @param account         金刚账号
     * @param password        金刚密码
     */
    public String requestAccountJinGang(String account, String password,
                                        String publicParameter,
                                        final OnRequestListener<JinGangLoginResult> listener) {
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            final String encrypt = CYSecurity.getInstance().encrypt(password);
            parameter.put("device_id", deviceId);
            parameter.put("account", account);
            parameter.put("password", encrypt);
            // otype is the fixed string android; this body has no type field, unlike the other
            // password logins.
            parameter.put("otype", "android");
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String bodyString = parameter.toString();
        // Posts to xjLoginPath under the label JINGANG_LOGIN; the listener expects a
        // JinGangLoginResult.
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.xjLoginPath);
        final BeanRequest<JinGangLoginResult> request = new BeanRequest<JinGangLoginResult>(
                1, url, "JINGANG_LOGIN", new UserInfoCallBack(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new LoginHeaderProvider(this, bodyString));
        Volley.getInstance().execute(request);
        return "JINGANG_LOGIN";
    }

    /**
     * 手机免密登陆 获取验证码
     *
     * @param deviceId  必填	设备号
     * @param userip    用户登陆IP
     * @param telephone 用户手机号
     */
    public String requestAccountPhoneLoginMode(String deviceId, String userip,
                                               String telephone, final OnRequestListener<Integer> listener) {
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            parameter.put("device_id", deviceId);
            parameter.put("userip", userip);
            parameter.put("telephone", telephone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        // Same three-field body as requestAccountGetPhoneVerifyCode, but posted to
        // phoneToLoginPath with its own label, callback and header classes.
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneToLoginPath);
        final BeanRequest<Integer> request = new BeanRequest<Integer>(
                1, url, "CHENGYOU_LOGIN_PHONE_OTHERMODE", new CodeCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new StringUrlHeaders(this, bodyString));
        Volley.getInstance().execute(request);

        return "CHENGYOU_LOGIN_PHONE_OTHERMODE";
    }

    /**
     * 手机号注册
     *
     * @param mobile 手机号码
     * @param code   短信校验码
     */
    public String requestAccountPhoneRegister(String mobile, String code,
                                              final OnRequestListener<ChengYouLogin> listener) {
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("device_id", deviceId);
            parameter.put("account", mobile);
            // captcha is omitted when code is null or empty, so the body then holds only device_id
            // and account.
            if (!TextUtils.isEmpty(code)) {
                parameter.put("captcha", code);
            }
        } catch (JSONException e) {
            AccountLog.e(e);
        }
        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.cellphoneRegisterPath);
        final BeanRequest<ChengYouLogin> request = new BeanRequest<ChengYouLogin>(
                1, url, "CHENGYOU_PHONE_REGISTER", new PhoneRegisterCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new BindHeaderProvider(this, bodyString));
        Volley.getInstance().execute(request);
        return "CHENGYOU_PHONE_REGISTER";
    }

    /**
     * 手机验证码登陆
     *
     * @param deviceId  必填	设备号
     * @param userip    用户登陆IP
     * @param telephone 用户手机号
     * @param code      短信验证码
     */
    public String requestAccountPhoneVerifyCodeLogin(String deviceId, String userip,
                                                     String telephone, String code,
                                                     final OnRequestListener<ChengYouLogin> listener) {
        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            parameter.put("device_id", deviceId);
            parameter.put("userip", userip);
            parameter.put("telephone", telephone);
            // verifycode is put without an emptiness check, unlike captcha in
            // requestAccountPhoneRegister, so an empty code is sent as an empty value.
            parameter.put("verifycode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneMLoginPath);
        final BeanRequest<ChengYouLogin> request = new BeanRequest<ChengYouLogin>(
                1, url, "CHENGYOU_LOGIN_PHONEVERIFYCODE", new AccountDataCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new StringQueryHeaders(this, bodyString));
        Volley.getInstance().execute(request);

        return "CHENGYOU_LOGIN_PHONEVERIFYCODE";
    }

    /**
     * 游客注册
     */
    public String requestAccountTouristRegister(final OnRequestListener<ChengYouLogin> listener) {
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            // The body holds only device_id. With no config loaded, that is the value init got
            // from CommonUtil, or the field's initial value if init never ran.
            parameter.put("device_id", deviceId);
        } catch (JSONException e) {
            AccountLog.e(e);
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneGuestLoginPath);
        final BeanRequest<ChengYouLogin> request = new BeanRequest<ChengYouLogin>(
                1, url, "CHENGYOU_TOURIST_REGISTER", new AccountResultCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new TouristRegisterHeaders(this, bodyString));

        Volley.getInstance().execute(request);
        return "CHENGYOU_TOURIST_REGISTER";
    }

    /**
     * 注册账号
     *
     * @param account         用户名
     * @param password        密码
     * @param imageCode       图形验证码
     */
    public String requestAccountUserRegister(String account, String password,
                                             String imageCode,
                                             final OnRequestListener<ChengYouLogin> listener) {
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("device_id", deviceId);
            // Uses the two-argument encrypt(null, password) overload. If it throws, device_id is
            // already in the body but password, account and imagecode are not, and the request is
            // still sent.
            parameter.put("password", CYSecurity.getInstance().encrypt(null, password));
            parameter.put("account", account);
            // imagecode is put without an emptiness check, unlike the login in
            // requestAccountChengYouLogin.
            parameter.put("imagecode", imageCode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.newUserDefinedRegisterPath);
        final BeanRequest<ChengYouLogin> request = new BeanRequest<ChengYouLogin>(
                1, url, "CHENGYOU_USER_REGISTER", new UserRegisterCallback(this,
                listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new UserRegisterHeaders(this, bodyString));
        Volley.getInstance().execute(request);
        return "CHENGYOU_USER_REGISTER";
    }

    /**
     * 自动获取账号
     */
    public String requestAutoAccountRegister(final OnRequestListener<LoginCredentials> listener) {
        // The body is only device_id, like the tourist register, but it is posted to
        // autoCreateCnPath and typed as LoginCredentials.
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.autoCreateCnPath);
        final BeanRequest<LoginCredentials> request = new BeanRequest<>(
                1, url, "CHENGYOU_AUTO_GET_ACCOUNT", new AutoAccountCallback(this, listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new AutoAccountHeaders(this, bodyString));

        Volley.getInstance().execute(request);

        return "CHENGYOU_AUTO_GET_ACCOUNT";
    }

    /**
     * 获取同步开关
     */
    public void requestFloatWindowConfig(final Activity activity,
                                         final OnRequestListener<FloatWindowConfig> listener) {
        final UrlParam parameter = new UrlParam();
        // Joins the four FloatConfig config strings with commas. If their getConfig values were a,
        // b, c and d, the keys value would be a,b,c,d.
        final String keyString = FloatConfig.SDK_FLOAT.getConfig() + ","
                + FloatConfig.SDK_LOGIN.getConfig() + "," +
                FloatConfig.SDK_LOGIN_BLACK.getConfig() + ","
                + FloatConfig.SDK_AGREEMENT.getConfig();
        parameter.put("keys", keyString);
        // loadConfig is called after the keys are built but before contextMode is read for the
        // URL, which is the step that needs it.
        loadConfig();

        final String signString = parameter.url(true);// 拼接到请求地址上的参数
        final String signedStringNoAppKey = parameter.url(false);// 交给请求头使用的参数
        // The query string is appended to the path, so this request carries no JSON body, and its
        // BeanRequest constructor takes no leading number.
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.maintainMapValuesPath + "?" + signString);
        // The activity is handed only to this callback, not to the request or the header provider.
        final BeanRequest<FloatWindowConfig> request = new BeanRequest<FloatWindowConfig>(
                url, "ACTIVATE_CODE_VERIFY", new FloatConfigCallBack(this, activity,
                listener));

        request.setAsyncHeaders(new LogoutHeaderProvider(this, signedStringNoAppKey));

        // Returns nothing, so the caller can only cancel this request through its fixed label.
        Volley.getInstance().execute(request);
    }

    /**
     * @param vouchersType 查询优惠券类型 0.有效券 1.失效
     * @param token        客户端标识
     * @param pageNo       页码page no
     * @param pageSize     条数信息 size of page
     * @param listener     interface of callback
     */
    public String requestMyVouchersListData(final int vouchersType,
                                            final String token, final int pageNo,
                                            final int pageSize,
                                            final OnRequestListener<List<MyVoucherData>> listener) {
        // pageNum and pageSize are sent as given, with no range check here; no device_id is
        // included.
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("token", token);
            parameter.put("pageNum", pageNo);
            parameter.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "";
        // vouchersType picks the path: 0 for valid coupons and 1 for invalid ones. Any other value
        // leaves url at its empty initial value, and the request is still built and executed.
        if (vouchersType == 0) {
            url = ApiPaths.vouchersUrl(contextMode,ApiPaths.validPagePath);
        } else if (vouchersType == 1) {
            url = ApiPaths.vouchersUrl(contextMode,ApiPaths.invalidPagePath);
        }

        final BeanRequest<List<MyVoucherData>> request = new BeanRequest<List<MyVoucherData>>(
                1, url, "MY_VOUCHERS_LIST", new PagedListCallback(this,
                listener));

        request.setRequestBody(parameter);
        // This header provider receives the request object itself rather than a serialized body
        // string, unlike every other method here.
        request.setAsyncHeaders(new SignedBeanHeaders(this, request));

        return (String) Volley.getInstance().execute(request);
    }

    /**
     * Posts a QQ access token and openid for login. There is no listener: results go to
     * QQLoginCallback along with publicKey, fragmentAble, context and isDialog, and nothing is
     * returned.
     */
    public void requestQQLoginUserMessage(Context context, String accessToken,
                                          String openid, String publicKey,
                                          final FragmentHandleAble fragmentAble,
                                          boolean isDialog) {
        // Everything sits in one try, so a JSONException from any put stops before execute and no
        // request is sent; the exception is only printed.
        try {
            loadConfig();
            final String url = ApiPaths.gatewayUrl(contextMode,
                    ApiPaths.phoneQqPath);

            final JSONObject requestString = new JSONObject();
            // device_id is read from the context here, not from the deviceId field or the config.
            // userip is the device's local address as reported by NetWorkUtils.
            requestString.put("device_id", CommonUtil.getDeviceId(context));
            requestString.put("userip",
                    NetWorkUtils.getLocalIpAddress(context));
            requestString.put("access_token", accessToken);
            requestString.put("openid", openid);
            requestString.put("appid", AccountUtil.getTQAppId(context));

            // Declared with the raw type, so no result type is fixed for this endpoint at this
            // point.
            final BeanRequest request = new BeanRequest<>(
                    1, url, "tencent_qq_login",
                    new QQLoginCallback(this, publicKey, fragmentAble, context, isDialog));
            request.setRequestBody(requestString);
            // The header provider takes the JSONObject itself rather than a pre-serialized string.
            request.setAsyncHeaders(new JsonBodyHeadersSigner(this, requestString));
            Volley.getInstance().execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询帐号是否需要图形验证码
     *
     * @param account  用户账号
     * @param listener 返回布尔类型值
     */
    public String requestQueryNeedLoginSecurityCode(final String account,
                                                 final OnRequestListener<Boolean> listener) {
        // Only account is sent; the listener receives a Boolean through CheckResultCallback.
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("account", account);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.queryValidatePath);
        final BeanRequest<Boolean> request = new BeanRequest<Boolean>(
                1, url, "QUERY_NEED_SECURITY_CODE", new CheckResultCallback(this,
                listener));
        request.setAsyncHeaders(new NeedSecurityCodeHeaders(this, bodyString));
        request.setRequestBody(parameter);
        Volley.getInstance().execute(request);

        return "QUERY_NEED_SECURITY_CODE";
    }

    /**
     * 图形验证码
     *
     * @param account        用户账号
     * @param listener       回调接口
     */
    public String requestSecurityCode(String account,
                                      final OnRequestListener<Bitmap> listener) {
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("account", account);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.imageCodePath);
        // Builds an ImageRequest with FIT_XY scaling and RGB_565 decoding. Failures go through an
        // OnErrorListener that carries the same label to SecurityCodeErrorCallback, which gets the
        // listener too.
        final ImageRequest request = new ImageRequest(1, url,
                "SECURITY_CODE_IMAGE", new BitmapCallback(this, listener), 120, 40,
                ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new OnErrorListener(
                "SECURITY_CODE_IMAGE", new SecurityCodeErrorCallback(this, listener)));

        request.setRequestBody(bodyString);
        // The only request in this class that uses setRequestHeaders instead of setAsyncHeaders.
        request.setRequestHeaders(new SecurityCodeHeaders(this, bodyString));
        request.setRequestBody(parameter);
        Volley.getInstance().execute(request);
        return "SECURITY_CODE_IMAGE";
    }

    /**
     * 校验激活码
     *
     * @param userId   用户ID
     * @param code     激活码
     * @param listener interface of callback
     */
    public String requestUserActivateCodeVerify(String userId, String code,
                                                final OnRequestListener<Boolean> listener) {
        // The body carries code and user_id, and the listener gets a Boolean from
        // StatusFlagCallBack.
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("code", code);
            parameter.put("", "android");
            parameter.put("user_id", userId);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.activateUsePath);
        final BeanRequest<Boolean> request = new BeanRequest<Boolean>(
                1, url, "ACTIVATE_CODE_VERIFY", new StatusFlagCallBack(this,
                listener));
        request.setAsyncHeaders(new UserHeaderProvider(this, bodyString));
        request.setRequestBody(parameter);
        // Returns execute's result cast to String, not the fixed label.
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * 查询用户是否需要激活码
     *
     * @param user_id  用户ID
     * @param listener interface of callback
     */
    public String requestUserNeedActivateCode(String user_id,
                                              final OnRequestListener<Boolean> listener) {
        // Only user_id is sent, and the headers come from RegisterHeaderProvider over the same
        // serialized body.
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("user_id", user_id);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.activateVerifyPath);
        final BeanRequest<Boolean> request = new BeanRequest<Boolean>(
                1, url, "NEED_ACTIVATE_CODE", new ActivateStatusCallBack(this,
                listener));
        request.setAsyncHeaders(new RegisterHeaderProvider(this, bodyString));
        request.setRequestBody(parameter);
        return (String) Volley.getInstance().execute(request);

    }

    /**
     * 语音验证码
     */
    public String requestVoiceVer(String telephone, String deviceId, String userip, int type,
                                  final OnRequestListener<String> listener) {

        // The parameter order differs from the other phone methods, with telephone first.
        // device_id comes from the argument, and type goes into the body unchecked.
        JSONObject parameter = new JSONObject();
        try {
            loadConfig();
            parameter.put("device_id", deviceId);
            parameter.put("userip", userip);
            parameter.put("telephone", telephone);
            parameter.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode, ApiPaths.phoneVoiceCodePath);
        final BeanRequest<String> request = new BeanRequest<String>(
                1, url, "VOICE_VER", new MessageCallback(this, listener));
        request.setRequestBody(parameter);
        request.setAsyncHeaders(new StringParamHeaders(this, bodyString));
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * Posts the code from a WeChat SendAuth.Resp together with the given app id. The result goes
     * to WeiXinLoginCallback, which gets only the context, and nothing is returned.
     */
    public void requestWXLoginUserMessage(final SendAuth.Resp responseString,
                                          final Context context, String wechatAppid) {
        try {
            loadConfig();
            final String url = ApiPaths.gatewayUrl(contextMode,
                    ApiPaths.phoneWeixinPath);

            final JSONObject requestString = new JSONObject();
            requestString.put("device_id", CommonUtil.getDeviceId(context));
            requestString.put("userip",
                    NetWorkUtils.getLocalIpAddress(context));
            // responseString is the SendAuth.Resp object, and its code field is the value sent.
            requestString.put("code", responseString.code);
            requestString.put("appid", wechatAppid);

            final BeanRequest request = new BeanRequest<>(
                    1, url, "weixin_login",
                    new WeiXinLoginCallback(this, context));
            request.setRequestBody(requestString);
            request.setAsyncHeaders(new JsonBodyHeaders(this, requestString));
            Volley.getInstance().execute(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户自定义注册接口
     *
     * @param account  用户名
     * @param password 密码
     * @param mobile   手机
     * @param code     验证码
     * @param deviceId 设备号
     */
    public String userDefinedRegister(String account, String password,
                                      String mobile, String code, String deviceId,
                                      final OnRequestListener<ChengYouLogin> listener) {

        JSONObject parameter = new JSONObject();

        try {
            loadConfig();
            parameter.put("account", account);
            // Same two-argument encrypt overload as requestAccountUserRegister. If it throws, only
            // account is in the body and the request is still sent.
            parameter.put("password",
                    CYSecurity.getInstance().encrypt(null, password));
            parameter.put("phone", mobile);
            parameter.put("code", code);
            // device_id comes from the argument, which shadows the field.
            parameter.put("device_id", deviceId);
        } catch (JSONException e) {
            AccountLog.e(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String bodyString = parameter.toString();
        final String url = ApiPaths.gatewayUrl(contextMode,
                ApiPaths.phoneUserDefinedRegisterPath);
        final BeanRequest<ChengYouLogin> request = new BeanRequest<ChengYouLogin>(
                1, url, "CHENGYOU_CULTURE_USERDEFINDREGISTE",
                new UserDefinedRegisterCallback(this, listener));
        request.setAsyncHeaders(new UserDefinedRegisterHeaders(this, bodyString));
        request.setRequestBody(parameter);
        return (String) Volley.getInstance().execute(request);
    }

    /**
     * Guards against reflection. While InstanceHolder is still initializing, getInstance() reads
     * null, so the holder's own construction passes. A reflective call triggers or finds an
     * existing instance, so getInstance() is non-null and the constructor throws.
     */
    private CyNetwork() {
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * Copies the device id and context mode from the static config before every request, so later
     * changes to that CYConfig object show up on the next request. With no config, both fields
     * keep their current values.
     */
    private void loadConfig() {
        if (config != null) {
            deviceId = config.getDeviceId();
            contextMode = config.getContextMode();
        }
    }

    /**
     * Reads value as an &-separated list of key=value pairs and maps each recognized key onto a
     * FloatWindowConfig setter. show is set whenever value is non-empty. For centre=YES&gift=NO,
     * show, center and gift become true, true and false. Unrecognized keys are ignored, and keys
     * absent from value leave their setters uncalled.
     */
    void applySwitches(final FloatWindowConfig entryConfig, final JSONObject responseObject) throws JSONException {
        String switchValue = responseObject.optString("value");
        entryConfig.setShow(!TextUtils.isEmpty(switchValue));
        String[] switches = switchValue.split("&");

        for (String switchItem : switches) {
            // Each recognized key reads entries[1], so its item has to contain = followed by a
            // value.
            String[] entries = switchItem.split("=");
            if ("centre".equals(entries[0])) {
                entryConfig.setCenter("YES".endsWith(entries[1]) ? true : false);
            } else if ("".equals(entries[0])) {
                entryConfig.setBbs("YES".endsWith(entries[1]) ? true : false);
            } else if ("kefu".equals(entries[0])) {
                entryConfig.setKefu("YES".endsWith(entries[1]) ? true : false);
            } else if ("gift".equals(entries[0])) {
                entryConfig.setGift("YES".endsWith(entries[1]) ? true : false);
            } else if ("capture".equals(entries[0])) {
                entryConfig.setCapture("YES".endsWith(entries[1]) ? true : false);
            } else if ("gameshare".equals(entries[0])) {
                entryConfig.setGameShare("YES".endsWith(entries[1]) ? true : false);
            } else if ("tieba".equals(entries[0])) {
                // tieba carries a URL string rather than a flag. Because split cuts at every =,
                // entries[1] is only the text between the first and any second =.
                entryConfig.setPostbarUrl(entries[1]);
            } else if ("voucher".equals(entries[0])) {
                entryConfig.setVoucher("YES".endsWith(entries[1]));
            } else if ("touristslogin".equals(entries[0])) {
                entryConfig.setTouristsLogin("YES".endsWith(entries[1]));
            } else if ("cyoulogin".equals(entries[0])) {
                entryConfig.setCyouLogin("YES".endsWith(entries[1]));
            } else if ("djlogin".equals(entries[0])) {
                entryConfig.setDjLogin("YES".endsWith(entries[1]));
            } else if ("jinganglogin".equals(entries[0])) {
                entryConfig.setJinganglogin("YES".endsWith(entries[1]));
            } else if ("changyoulogin".equals(entries[0])) {
                entryConfig.setIxraroLogin("YES".endsWith(entries[1]));
            } else if ("qqlogin".equals(entries[0])) {
                entryConfig.setQqLogin("YES".endsWith(entries[1]));
            } else if ("wechatlogin".equals(entries[0])) {
                entryConfig.setWechatLogin("YES".endsWith(entries[1]));
            } else if ("useragreement".equals(entries[0])) {
                entryConfig.setUserAgreement("YES".endsWith(entries[1]));
            } else if ("mwunionlogin".equals(entries[0])) {
                entryConfig.setMwunionLogin("YES".endsWith(entries[1]));
            }
        }
    }

    /**
     * Sets the privacy and user-agreement URLs only when the key exists and its value is
     * non-empty. A missing or empty value keeps whatever URL entryConfig already holds.
     */
    void applyAgreementUrls(FloatWindowConfig entryConfig, final String responseString) {
        JSONObject responseObject = AccountUtil.getJSONObject(responseString);
        if (responseObject.has("sdk_privacy_url")) {
            final String sdk_privacy_url = responseObject.optString("sdk_privacy_url");
            if (!TextUtils.isEmpty(sdk_privacy_url)) {
                entryConfig.setPrivacyUrl(sdk_privacy_url);
            }
        }

        if (responseObject.has("sdk_user_url")) {
            final String sdk_user_url = responseObject.optString("sdk_user_url");
            if (!TextUtils.isEmpty(sdk_user_url)) {
                entryConfig.setUserUrl(sdk_user_url);
            }
        }
    }

    /**
     * For each login kind present in the response, the hidden flag becomes fromBlocksyn ==
     * isPackageInList(activity, that kind's package array). With fromBlocksyn true the list works
     * as a block list: a match hides and no match shows. With false it works as an allow list: a
     * match shows and no match hides. Kinds absent from the response keep their previous flag.
     */
    final void applyLoginConfig(FloatWindowConfig entryConfig, final String responseString, final Activity activity, final boolean fromBlocksyn) throws JSONException {
        AccountLog.d("sdk login config start black:" + fromBlocksyn);
        JSONObject responseObject = AccountUtil.getJSONObject(responseString);
        // has() checks only that the key is present. getJSONObject throws JSONException if the
        // value is not an object, and that exception reaches the caller and skips the kinds after
        // it.
        if (responseObject.has("jingang"))
            entryConfig.setHiddenJGPackage(fromBlocksyn == CommonUtil.isPackageInList(activity, responseObject.getJSONObject("jingang").optJSONArray("package")));

        if (responseObject.has("qq"))
            entryConfig.setHiddenQQPackage(fromBlocksyn == CommonUtil.isPackageInList(activity, responseObject.getJSONObject("qq").optJSONArray("package")));

        if (responseObject.has("weixin"))
            entryConfig.setHiddenWXPackage(fromBlocksyn == CommonUtil.isPackageInList(activity, responseObject.getJSONObject("weixin").optJSONArray("package")));
        if (responseObject.has("mobile")) {
            // optJSONArray returns null when package is missing or is not an array, and that null
            // is passed straight to isPackageInList.
            JSONArray mobilePackages = responseObject.getJSONObject("mobile").optJSONArray("package");
            AccountLog.d("mobileArray:" + mobilePackages);
            entryConfig.setHiddenMobilePackage(fromBlocksyn == CommonUtil.isPackageInList(activity, mobilePackages));
        }

        if (responseObject.has("cypass"))
            entryConfig.setHiddenCYPassPackage(fromBlocksyn == CommonUtil.isPackageInList(activity, responseObject.getJSONObject("cypass").optJSONArray("package")));

    }
}
