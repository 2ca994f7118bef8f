/*
 * Turns each app-level action into a signed form request to the server API and sends it. A public
 * method packs its arguments into a JSONObject. formatData flattens that object into a string map
 * holding parameters, time, sign and encrypt fields. The matching NetService method builds a Call
 * from the map, and NetRequest runs it with a NetCallBack that wraps the caller's callbacks. A few
 * methods put their own callback in between, so the shared BaseInfo.user cache or a passed-in
 * model is updated before the caller hears of success. One instance, reached through getInstance,
 * holds the single NetService proxy that every method uses.
 */
package com.fenvemex.patient.utils.net;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.event.model.Event;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.model.Rating;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.LoginHelper;
import com.fenvemex.patient.utils.encrypt.AESUtils;
import com.fenvemex.patient.utils.encrypt.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The instance keeps no per-request state: each method builds a fresh map and payload. The
 * returned Call is the caller's only handle on the request afterwards, for example to cancel it
 * with Call.cancel.
 */
public class NetLoader implements BaseData {

    /**
     * Created once, when the single instance is constructed, so NetRequest.getInstance is first
     * touched here on the first getInstance call; every method below goes through this one proxy.
     */
    private final NetService netService = NetRequest.getInstance().create(NetService.class);

    /**
     * Returns the one instance held by InstanceHolder; the holder class, and with it the NetLoader
     * and its netService, come into being only on the first call.
     */
    public static NetLoader getInstance() {
        return NetLoader.InstanceHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one and outside code must go through
     * getInstance.
     */
    private NetLoader() {
    }

    /**
     * Fills requestData in place with the common fields of every formatted request. parameters
     * holds the JSON text of data, or its AES form when isEncrypt is true. While a user is logged
     * in, it adds time and sign; while logged out, neither is added.
     */
    private void formatData(Map<String, String> requestData, JSONObject data, boolean isEncrypt) {
        LogUtil.i("formatData isEncrypt: " + isEncrypt + " dataObj: " + data);
        // Starts empty so a request without data is still signed, over just time and the secret:
        // with data null and time "123", the MD5 input is "123" followed by the secret.
        String parameterString = "";
        boolean encrypt = isEncrypt;
        if (data != null) {
            parameterString = data.toString();
            if (isEncrypt) {
                // Reassigning here means the sign computed below is taken over the encrypted text,
                // exactly the string placed in parameters, not over the plain JSON.
                parameterString = AESUtils.encrypt(parameterString);
            }
            // Written only when data is non-null, so no-payload calls send no parameters key at
            // all.
            requestData.put("parameters", parameterString);
        }
        // Login state is read on every call, so the same method goes out with time and sign after
        // login and without them before it.
        if (LoginHelper.getInstance().isLogin()) {
            // Epoch milliseconds as a decimal string; the same string goes into both the time
            // field and the sign input, so the two always match.
            String time = String.valueOf(System.currentTimeMillis());
            requestData.put("time", time);
            // MD5Utils.encrypt receives one concatenated string: with parameters P and time T the
            // input is P, then T, then the secret, with no separators between them.
            requestData.put("sign", MD5Utils.encrypt(parameterString + time + BaseInfo.secret));
        } else {
            encrypt = false;
        }
        // The flag is "1" only when the caller asked for encryption and a user is logged in; a
        // logged-out call always sends "0".
        requestData.put("encrypt", encrypt ? "1" : "0");
    }

    /**
     * Sends only the common fields: encrypt "0" and, when logged in, time plus a sign over the
     * empty parameter string.
     */
    public Call doCheckVersion(final BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, false);
        Call<ResponseBody> call = netService.doCheckVersion(requestData);
        NetCallBack netCallBack = new NetCallBack(baseActivity, callBack, failCallBack);
        // These two NetCallBack flags are set by no other method in this class; what they change
        // is decided inside NetCallBack.
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        NetRequest.getInstance().request(call, netCallBack);
        return call;
    }

    /**
     * The payload is plain JSON holding tel. Before login, formatData adds neither time nor sign,
     * so the body is just parameters and encrypt "0".
     */
    public Call getLoginCode(final BaseActivity baseActivity, final String tel, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        // JSONObject.put declares JSONException; this catch swallows that and any other exception,
        // so a failed put leaves its key, and any keys after it, out of the payload while the
        // request is still sent.
        try {
            dataObj.put("tel", tel);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getLoginCode(requestData);
        // A plain NetCallBack with no flags set; the caller's callbacks are handed through
        // directly.
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call requestAuth(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, false);
        Call<ResponseBody> call = netService.requestAuth();
        NetCallBack netCallBack = new NetCallBack(baseActivity, callBack, failCallBack);
        // The same success-side flag that getOrderPayState sets; every other method leaves it at
        // NetCallBack's default.
        netCallBack.setInterceptDismissProgressSuccess(true);
        NetRequest.getInstance().request(call, netCallBack);
        return call;
    }

    /**
     * Skips formatData: parameters and ticket go out exactly as passed, with no time, sign or
     * encrypt field added here. Any encoding of parameters is therefore up to the caller.
     */
    public Call doLogin(BaseActivity baseActivity, String parameters, String ticket, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("parameters", parameters);
        requestData.put("ticket", ticket);
        Call<ResponseBody> call = netService.doLogin(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Sends tel and code encrypted. On success, it writes the new phone into the cached user and
     * persists it before forwarding, so code run from the caller's onSuccess already sees the new
     * number.
     */
    public Call doBindPhone(BaseActivity baseActivity, final String phone, String code, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("tel", phone);
            dataObj.put("code", code);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        // Encrypted, so when logged in, parameters carries AES text and encrypt is "1".
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doBindPhone(requestData);
        // The wrapper only adds the cache update; onFailure and failCallBack reach the caller
        // unchanged.
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // With no cached user, nothing is stored, but the caller's onSuccess still runs.
                if (BaseInfo.user != null) {
                    BaseInfo.user.setPhone(phone);
                    BaseInfo.saveUser();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * lastId is the paging cursor; this feed sends no size field, unlike the cursor lists below,
     * which ask for 16 rows.
     */
    public Call getHomepageInfo(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null lastId
            // yields "{}" as parameters.
            dataObj.put("lastId", lastId);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getHomepageInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Cursor paging with a fixed page size of 16 and an encrypted payload; the caller passes the
     * cursor in unchanged and keeps track of it.
     */
    public Call getMessageList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getMessageList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Same lastId/size 16 shape as getMessageList, but sent as plain JSON.
     */
    public Call getEventList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getEventList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * A null event still sends parameters, as "{}", because dataObj itself is never null here.
     */
    public Call getEventDetail(BaseActivity baseActivity, Event event, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        if (event != null) {
            try {
                dataObj.put("id", event.getId());
            } catch (Exception e) {
                //ignore
            }
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getEventDetail(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * The success wrapper replaces the cached user from the "user" object inside the response data
     * before the caller's onSuccess runs. optJSONObject returns null when that key is absent or
     * not an object, and that null is what reaches BaseInfo.setUser.
     */
    public Call getMineInfo(BaseActivity baseActivity, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getMineInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                JSONObject userObj = dataObj.optJSONObject("user");
                BaseInfo.setUser(userObj);
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * Merges profile fields into the cached user when one exists, otherwise builds the user from
     * the whole data object; either way, the caller's onSuccess runs after the cache is written.
     */
    public Call getPersonInfo(BaseActivity baseActivity, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getPersonInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                if (BaseInfo.user != null) {
                    // optString returns "" for a missing key, so an absent nickName overwrites the
                    // cached name with "" instead of keeping it.
                    BaseInfo.user.setName(dataObj.optString("nickName"));
                    // The avatar falls back from headUrl to userHeadUrl to doctorHeadUrl and takes
                    // the first non-empty one. With headUrl missing and userHeadUrl "a.png",
                    // avatar becomes "a.png" and doctorHeadUrl is never read; if all three are
                    // empty, "" is stored.
                    String avatar = dataObj.optString("headUrl");
                    if (BaseUtils.isEmpty(avatar)) {
                        avatar = dataObj.optString("userHeadUrl");
                    }
                    if (BaseUtils.isEmpty(avatar)) {
                        avatar = dataObj.optString("doctorHeadUrl");
                    }
                    BaseInfo.user.setAvatar(avatar);
                    // The phone is also overwritten from the response, with "" when phone is
                    // absent.
                    BaseInfo.user.setPhone(dataObj.optString("phone"));
                    BaseInfo.saveUser();
                } else {
                    // With no cached user, the whole data object goes to BaseInfo.setUser, unlike
                    // getMineInfo, which passes the nested "user" object.
                    BaseInfo.setUser(dataObj);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * Links an uploaded file to the profile by its id; the local avatar changes only after the
     * server reports success.
     */
    public Call doUpdateAvatar(BaseActivity baseActivity, final MFile mFile, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("id", mFile.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doUpdateAvatar(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.user != null) {
                    // The URL comes from the local MFile, not from the response, so the response
                    // body plays no part in the cached avatar.
                    BaseInfo.user.setAvatar(mFile.getUrl());
                    BaseInfo.saveUser();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * The name goes up under nickName. The cached name changes only on success, so a failure
     * leaves the old name in place locally.
     */
    public Call doUpdateName(BaseActivity baseActivity, final String name, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("nickName", name);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doUpdateName(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.user != null) {
                    BaseInfo.user.setName(name);
                    BaseInfo.saveUser();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * No payload is sent, yet when logged in, encrypt is still "1" because the flag depends only
     * on isEncrypt and login state.
     */
    public Call getWalletInfo(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getWalletInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Same encrypted lastId/size 16 cursor shape as getMessageList, against its own endpoint.
     */
    public Call getRecordIncomeInviteList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getRecordIncomeInviteList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getInvitedPersonList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getInvitedPersonList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getBankEditFormData(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getBankEditFormData(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getBankList(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getBankList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * One payload serves both binding and updating; isUpdate only picks the endpoint when the Call
     * is built.
     */
    public Call doBankBind(BaseActivity baseActivity, boolean isUpdate, String cardUseName, String cardNumber, String cardName, String province, String city, String district, String cardBranchInfo, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("cardUseName", cardUseName);
            dataObj.put("cardNumber", cardNumber);
            dataObj.put("cardName", cardName);
            dataObj.put("province", province);
            dataObj.put("city", city);
            dataObj.put("district", district);
            dataObj.put("cardBranchInfo", cardBranchInfo);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        // Both endpoints receive identical fields, so flipping isUpdate changes nothing in
        // requestData.
        Call<ResponseBody> call = isUpdate ? netService.doBankUpdate(requestData) : netService.doBankBind(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getWithdrawMoneyInfo(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getWithdrawMoneyInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Sends no amount or card fields; the request carries only the common fields from formatData.
     */
    public Call doWithdrawMoney(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.doWithdrawMoney(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getRecordWithdrawMoneyList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getRecordWithdrawMoneyList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getRecordBillList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getRecordBillList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getAddressList(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getAddressList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * The address id is sent under patientId, the same key doAddressEdit uses to identify an
     * existing entry.
     */
    public Call doAddressDelete(BaseActivity baseActivity, Address address, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("patientId", address.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doAddressDelete(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * An Address whose id is empty per BaseUtils.isEmpty is treated as new and goes to the add
     * endpoint; otherwise, the entry with that id is updated.
     */
    public Call doAddressEdit(BaseActivity baseActivity, Address address, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String id = address.getId();
        boolean isEdit = !BaseUtils.isEmpty(id);
        JSONObject dataObj = new JSONObject();
        try {
            // New entries carry idName and idNo from the address; edits send patientId instead and
            // never resend those two fields.
            if (isEdit) {
                dataObj.put("patientId", id);
            } else {
                dataObj.put("idName", address.getUserName());
                dataObj.put("idNo", address.getUserNum());
            }
            dataObj.put("phone", address.getPhone());
            dataObj.put("province", address.getProvince());
            dataObj.put("city", address.getCity());
            dataObj.put("district", address.getDistrict());
            dataObj.put("latitude", address.getLatitude());
            dataObj.put("longitude", address.getLongitude());
            dataObj.put("address", address.getName());
            dataObj.put("building", address.getDetail());
            // The boolean is sent as the string "Y" or "N", not as a JSON boolean.
            dataObj.put("isDefault", address.isDefault() ? "Y" : "N");
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        // The same isEdit flag picks the endpoint, so the id check and the endpoint choice always
        // agree.
        Call<ResponseBody> call = isEdit ? netService.doAddressUpdate(requestData) : netService.doAddressAdd(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * type filters the list; paging is the usual lastId plus size 16.
     */
    public Call getCouponList(BaseActivity baseActivity, String type, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("type", type);
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getCouponList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Not cursor-paged: only size 16 is sent, with no lastId.
     */
    public Call getInviteInfo(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getInviteInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getInviteRecordList(BaseActivity baseActivity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getInviteRecordList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getInviteBindInfo(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getInviteBindInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * inviteCode is the only payload field and goes out encrypted when logged in.
     */
    public Call doInviteBind(BaseActivity baseActivity, String inviteCode, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("inviteCode", inviteCode);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doInviteBind(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * A plain request with no payload; its isEncrypt is false like the service lists.
     */
    public Call getNurseListFormData(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, false);
        Call<ResponseBody> call = netService.getNurseListFormData(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Page-number paging instead of a cursor: pageNum is passed through as the caller's string,
     * and pageSize is fixed at 16.
     */
    public Call getNurseList(BaseActivity baseActivity, double latitude, double longitude, String orderType, String serviceIds, String workDate, String startTime, String endTime, String pageNum, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            // JSONObject.put rejects NaN and infinite doubles with JSONException. A NaN latitude
            // stops the try at this first put, so none of the later keys are added, yet the
            // request still goes out.
            dataObj.put("latitude", latitude);
            dataObj.put("longitude", longitude);
            dataObj.put("type", orderType);
            dataObj.put("serviceIds", serviceIds);
            dataObj.put("workDate", workDate);
            dataObj.put("startTime", startTime);
            dataObj.put("endTime", endTime);
            dataObj.put("pageNum", pageNum);
            dataObj.put("pageSize", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getNurseList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Returns a single page: pageNum is fixed at 0 and pageSize at 30, with no paging argument.
     */
    public Call doNurseSearch(BaseActivity baseActivity, double latitude, double longitude, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("latitude", latitude);
            dataObj.put("longitude", longitude);
            dataObj.put("keyword", keyword);
            dataObj.put("pageNum", 0);
            dataObj.put("pageSize", 30);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.doNurseSearch(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Sends the nurse's id under doctorId plus size 16, without lastId, as plain JSON.
     */
    public Call getNurseInfo(BaseActivity baseActivity, User nurse, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("doctorId", nurse.getId());
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getNurseInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Ratings page by lastId and size 16, keyed by the nurse's id under doctorId.
     */
    public Call getNurseRatingList(BaseActivity baseActivity, User nurse, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("doctorId", nurse.getId());
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getNurseRatingList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getNurseTime(BaseActivity baseActivity, User nurse, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("doctorId", nurse.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, false);
        Call<ResponseBody> call = netService.getNurseTime(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * On success, the passed-in nurse object is flagged as followed, so any view holding that same
     * User sees the change; a failure leaves the flag untouched.
     */
    public Call doNurseFollow(BaseActivity baseActivity, final User nurse, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("doctorId", nurse.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doNurseFollow(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The flag is set before forwarding, so the caller's onSuccess already sees the
                // updated value.
                nurse.setFollow(true);
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * Mirror of doNurseFollow: same payload, different endpoint, and the flag is cleared on
     * success.
     */
    public Call doNurseUnfollow(BaseActivity baseActivity, final User nurse, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("doctorId", nurse.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doNurseUnfollow(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                nurse.setFollow(false);
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }, failCallBack));
        return call;
    }

    /**
     * A plain request with no payload; getServiceListAccompany has the same shape against a second
     * endpoint.
     */
    public Call getServiceList(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, false);
        Call<ResponseBody> call = netService.getServiceList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getServiceListAccompany(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, false);
        Call<ResponseBody> call = netService.getServiceListAccompany(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Encrypted, unlike the two service lists above, though it also carries no payload.
     */
    public Call getDepartmentList(BaseActivity baseActivity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, null, true);
        Call<ResponseBody> call = netService.getDepartmentList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * name is the only search field.
     */
    public Call doDepartmentSearch(BaseActivity baseActivity, String name, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("name", name);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doDepartmentSearch(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Sends the service's id under serviceId, encrypted.
     */
    public Call getOrderTime(BaseActivity baseActivity, ServiceDetail item, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("serviceId", item.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderTime(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * serviceId is added only when item is non-null, while temOrderNo is always put.
     */
    public Call getOrderCoupon(BaseActivity baseActivity, String temOrderNo, ServiceDetail item, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("temOrderNo", temOrderNo);
            if (item != null) {
                dataObj.put("serviceId", item.getId());
            }
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderCoupon(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * nurseId goes under doctorId, the key the nurse calls above also use.
     */
    public Call getOrderNurse(BaseActivity baseActivity, String temOrderNo, String nurseId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("temOrderNo", temOrderNo);
            dataObj.put("doctorId", nurseId);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderNurse(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Either input may be missing: serviceId is added only for a non-null item and orderNo only
     * when non-empty, so with neither, parameters is "{}".
     */
    public Call getOrderEditFormData(BaseActivity baseActivity, ServiceDetail item, String orderNo, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            if (item != null) {
                dataObj.put("serviceId", item.getId());
            }
            if (!BaseUtils.isEmpty(orderNo)) {
                dataObj.put("orderNo", orderNo);
            }
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderEditFormData(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Maps form fields onto server keys: addressId to patientId, workDate to serviceTime, suitId
     * to priceCode, toolId to materialPackCode; orderType is fixed at "0".
     */
    public Call doCreateOrderTemp(BaseActivity baseActivity, ServiceDetail item, String addressId, String workDate, String suitId, String toolId, String prescriptionPicIds, String drugPicIds, String woundPicIds, String description, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderType", "0");
            dataObj.put("serviceId", item.getId());
            dataObj.put("patientId", addressId);
            dataObj.put("serviceTime", workDate);
            dataObj.put("priceCode", suitId);
            dataObj.put("materialPackCode", toolId);
            // The three picture fields and the description are single strings passed through
            // unchanged.
            dataObj.put("prescriptionPics", prescriptionPicIds);
            dataObj.put("drugPics", drugPicIds);
            dataObj.put("woundPics", woundPicIds);
            dataObj.put("describe", description);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doCreateOrderTemp(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * allocateType is "1" when isRandom, else "0"; nurseId travels under doctors and couponId
     * under coupons, each as one string.
     */
    public Call doCreateOrder(BaseActivity baseActivity, String temOrderNo, String nurseId, boolean isRandom, String couponId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("temOrderNo", temOrderNo);
            dataObj.put("doctors", nurseId);
            dataObj.put("allocateType", isRandom ? "1" : "0");
            dataObj.put("coupons", couponId);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doCreateOrder(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Creates the order in one request: unlike doCreateOrder, it takes no temOrderNo and carries
     * the service, price code, patient, location, departDl, departXl, time, description and coupon
     * itself.
     */
    public Call doCreateOrderAccompany(BaseActivity baseActivity, ServiceDetail item, String suitId, String addressId, String province, String city, String district, double latitude, double longitude, String addressName, String departDl, String departXl, String workDate, String description, String couponId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderType", "0");
            dataObj.put("serviceId", item.getId());
            dataObj.put("priceCode", suitId);
            dataObj.put("patientId", addressId);
            dataObj.put("province", province);
            dataObj.put("city", city);
            dataObj.put("district", district);
            dataObj.put("latitude", latitude);
            dataObj.put("longitude", longitude);
            dataObj.put("address", addressName);
            dataObj.put("departDl", departDl);
            dataObj.put("departXl", departXl);
            dataObj.put("serviceTime", workDate);
            dataObj.put("describe", description);
            dataObj.put("coupons", couponId);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doCreateOrderAccompany(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Sends only orderNo, encrypted.
     */
    public Call doCheckOrderPayable(BaseActivity baseActivity, String orderNo, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", orderNo);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doCheckOrderPayable(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * orderPayType is sent under payType next to orderNo.
     */
    public Call getOrderPayInfo(BaseActivity baseActivity, String orderNo, String orderPayType, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", orderNo);
            dataObj.put("payType", orderPayType);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderPayInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getOrderPayState(BaseActivity baseActivity, String orderNo, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", orderNo);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderPayState(requestData);
        NetCallBack netCallBack = new NetCallBack(baseActivity, callBack, failCallBack);
        // The same success-side flag as requestAuth; the other order calls keep NetCallBack's
        // default.
        netCallBack.setInterceptDismissProgressSuccess(true);
        NetRequest.getInstance().request(call, netCallBack);
        return call;
    }

    /**
     * orderStatus filters the list; paging is lastId plus size 16.
     */
    public Call getOrderList(BaseActivity baseActivity, String orderStatus, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderStatus", orderStatus);
            dataObj.put("lastId", lastId);
            dataObj.put("size", 16);
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderList(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * The Order's id is sent as orderNo; doOrderCancel, getOrderCancelInfo and doOrderComplete
     * send that same single key to their own endpoints.
     */
    public Call getOrderDetail(BaseActivity baseActivity, Order order, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", order.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderDetail(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call doOrderCancel(BaseActivity baseActivity, Order order, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", order.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doOrderCancel(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call getOrderCancelInfo(BaseActivity baseActivity, Order order, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", order.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.getOrderCancelInfo(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    public Call doOrderComplete(BaseActivity baseActivity, Order order, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", order.getId());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doOrderComplete(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * score comes from rating.getLevel, and the rating text goes under the key "eveluation" as
     * written here.
     */
    public Call doOrderRating(BaseActivity baseActivity, Order order, Rating rating, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("orderNo", order.getId());
            dataObj.put("score", rating.getLevel());
            dataObj.put("eveluation", rating.getContent());
        } catch (Exception e) {
            //ignore
        }
        Map<String, String> requestData = new HashMap<>();
        formatData(requestData, dataObj, true);
        Call<ResponseBody> call = netService.doOrderRating(requestData);
        NetRequest.getInstance().request(call, new NetCallBack(baseActivity, callBack, failCallBack));
        return call;
    }

    /**
     * Holder idiom: the JVM initializes this nested class once, on its first use in getInstance,
     * under the class-initialization lock, so concurrent first calls still share one NetLoader.
     */
    private static class InstanceHolder {
        private static final NetLoader instance = new NetLoader();
    }

}
