/*
 * Holds the app-wide constants: request codes for activity results, server URLs, key strings, the
 * environment switch, device facts and a few resource-derived values. Implementing classes such as
 * BaseInfo use these names directly. Fields that are not compile-time constants are computed once,
 * when the interface is first initialized, from Build, BaseFrameApplication.getInstance() and
 * SizeUtils. They therefore rely on the application object being available at that moment, and
 * they do not change afterwards.
 */
package com.base;

import android.os.Build;
import android.view.View;

import androidx.annotation.IntDef;

import com.base.application.BaseFrameApplication;
import com.base.utils.SizeUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface BaseData {

    boolean DEBUG = false;
    String CLIENT_TYPE = "Android";

    /**
     * Both times are in milliseconds: 3 * 1000 = 3000 ms here, and 2 * 1000 = 2000 ms for the
     * back-press window below.
     */
    long TIME_BANNER_AUTO_SWITCH = 3 * 1000;//Banner自动切换时间
    int TIME_EXIT = 2 * 1000;//双击返回退出

    /**
     * Request codes are matched in onActivityResult, so every value must stay unique; the
     * sequential ones run from 10001 to 10018.
     */
    int REQUEST_MEDIA_SELECTOR = 10001;//多媒体选择
    int REQUEST_LOCATION = 10002;//查看/选择地址
    int REQUEST_VIEW_WEB = 10003;//查看网页
    int REQUEST_TEXT_EDIT_SHORT = 10004;//短文本编辑
    int REQUEST_TEXT_EDIT_LONG = 10005;//长文本编辑
    int REQUEST_WELCOME = 10006;//欢迎页
    int REQUEST_LOGIN = 10007;//登录
    int REQUEST_BIND_PHONE = 10008;//绑定手机号
    int REQUEST_ADDRESS_LIST = 10009;//地址列表
    int REQUEST_ADDRESS_EDIT = 10010;//添加/修改地址
    int REQUEST_DEPARTMENT = 10011;//选择科室
    int REQUEST_ORDER_TIME = 10012;//选择预约时间
    int REQUEST_ORDER_COUPON = 10013;//选择优惠券
    int REQUEST_ORDER_EDIT = 10014;//修改订单
    int REQUEST_ORDER_DETAIL = 10015;//订单详情
    int REQUEST_ORDER_CANCEL = 10016;//取消订单
    int REQUEST_ORDER_RATING = 10017;//订单评价
    int REQUEST_BANK_EDIT = 10018;//编辑银行卡
    /**
     * These two sit outside the sequential block, and a new code must not reuse either value.
     */
    int REQUEST_PERMISSION_SETTING = 16061;//打开权限页
    int REQUEST_PHOTO_CROP = 69;//裁剪照片

    String URL_HOST = "app-server.example";//服务器的域名
    /**
     * Paths are appended to URL_BASE. The two ending in '=' expect the caller to add the id, e.g.
     * URL_EVENT_DETAIL + 5 gives URL_BASE + "/app/activity/getActivity.html?id=5".
     */
    String URL_BASE = "https://" + URL_HOST;
    String URL_PLATFORM_AGREEMENT = URL_BASE + "/app/common/agreement.html";//平台协议详情
    String URL_EVENT_DETAIL = URL_BASE + "/app/activity/getActivity.html?id=";//活动详情
    String URL_SERVICE_DETAIL = URL_BASE + "/app/service/getServiceById.html?serviceId=";//业务详情
    String URL_INVITE_RULE = URL_BASE + "/app/user/invite.html";//推荐奖励规则

    /**
     * Key strings are case-sensitive. Most start with a capital, while a few such as "hasMore" and
     * "lastId" start lower-case, so refer to the constant rather than retyping the text.
     */
    String KEY_TYPE = "Type";
    String KEY_HINT = "Hint";
    String KEY_TIPS = "Tips";
    String KEY_CODE = "Code";
    String KEY_TITLE = "Title";
    String KEY_INPUT_TYPE = "InputType";
    String KEY_MAX_LENGTH = "MaxLength";
    String KEY_LOCATION_LAT = "LocationLat";
    String KEY_LOCATION_LNG = "LocationLng";
    String KEY_LOCATION_ZOOM = "LocationZoom";
    String KEY_LOCATION_THUMBNAIL = "LocationThumbnail";
    String KEY_LOCATION_PROVINCE = "LocationProvince";
    String KEY_LOCATION_CITY = "LocationCity";
    String KEY_LOCATION_DISTRICT = "LocationDistrict";
    String KEY_LOCATION_ADDRESS_NAME = "LocationAddressName";
    String KEY_LOCATION_ADDRESS_DETAIL = "LocationAddressDetail";
    String KEY_LOCATION_ADDRESS_FULL = "LocationAddressFull";
    String KEY_URL = "Url";
    String KEY_PRICE = "Price";
    String KEY_LIMIT_COUNT = "LimitCount";
    String KEY_PREVIEW_URL = "PreviewUrl";
    String KEY_PREVIEW_TITLE = "PreviewTitle";
    String KEY_HAS_MORE = "hasMore";
    String KEY_LAST_ID = "lastId";
    String KEY_SERVICE_TYPE = "ServiceType";
    String KEY_SERVICE_DETAIL = "ServiceDetail";
    String KEY_PHONE = "Phone";
    String KEY_CAN_SAVE_NULL_DATA = "CanSaveNullData";
    String KEY_COUPON_LIST = "CouponList";
    String KEY_ORDER = "Order";
    String KEY_ORDER_ID = "OrderId";
    String KEY_IS_URGENT = "isUrgent";
    String KEY_IS_CAN_ORDER = "isCanOrder";
    String KEY_EVENT = "Event";
    String KEY_IS_SELECT = "isSelect";
    String KEY_BUNDLE = "Bundle";
    String KEY_DESCRIPTION = "Description";
    String KEY_CONTENT = "Content";
    String KEY_PROGRESS = "Progress";
    String KEY_NURSE = "Nurse";
    String KEY_PARAM = "Param";

    enum Environ {TEST, FORMAL}//正式、测试环境
    Environ ENVIRON_TYPE = Environ.FORMAL;//正式环境
    /**
     * Derived from ENVIRON_TYPE at initialization: with FORMAL it is false, and changing
     * ENVIRON_TYPE to TEST makes it true.
     */
    boolean IS_TEST = Environ.TEST.equals(ENVIRON_TYPE);//是否测试环境

    String PHONE_BRAND = Build.BRAND;//手机品牌
    String PHONE_MODEL = Build.MODEL;//手机型号
    int API_VERSION = Build.VERSION.SDK_INT;//当前系统版本
    String PACKAGE_NAME = BaseFrameApplication.getInstance().getPackageName();//包名
    /**
     * With a package name such as com.a.b this yields "com.a.b.FileProvider";
     * FileProvider.getUriForFile only accepts the authority its provider declares.
     */
    String AUTHORITY = PACKAGE_NAME + ".FileProvider";//私有目录被限制访问

    /**
     * Resolved once at initialization, so it keeps the language active at that moment and does not
     * follow a later locale change.
     */
    String TIPS_NET_ERROR = BaseFrameApplication.getInstance().getResources().getString(R.string.net_error_content);//网络异常提示

    int TITLE_BAR_ICON_WIDTH = SizeUtils.dpToPx(18);//ImageTitleBar左右Icon宽高
    /**
     * Width and height share one dp-to-px result, so the icons are square.
     */
    int TITLE_BAR_ICON_HEIGHT = TITLE_BAR_ICON_WIDTH;

    /**
     * One color resource id serves as both the loading placeholder and the error image.
     */
    int IMAGE_LOADING_PLACEHOLDER = R.color.main_placeholder;//图片加载占位图
    int IMAGE_LOADING_ERROR = IMAGE_LOADING_PLACEHOLDER;//图片加载失败提示

    /**
     * Limits an annotated int to the three View visibility constants; CLASS retention keeps it in
     * class files for lint checks but not at runtime.
     */
    @IntDef({View.INVISIBLE, View.VISIBLE, View.GONE})
    @Retention(RetentionPolicy.CLASS)
    @interface Visibility {
    }

}
