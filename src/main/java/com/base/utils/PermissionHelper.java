/*
 * Requests Android runtime permissions in named groups through the EasyPermissions library and
 * reports the outcome through a PermissionListener. Each request method pairs one permission array
 * with a rationale string resource and a request code, then passes them to requestPermission. That
 * method accepts either a BaseFrameActivity or a BaseFrameFragment as caller, stores the listener
 * on it, and then either reports an immediate grant or starts a system request. Separately,
 * checkNotification asks the user to turn notifications on when they are off, and
 * jumpNotificationSetting opens the matching settings screen, with a fallback.
 */
package com.base.utils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.application.BaseFrameApplication;
import com.base.fragment.BaseFrameFragment;
import com.base.interfaces.OnDialogButtonClickListener;

import java.util.Arrays;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * PermissionHelper 权限申请处理
 *
 */

public class PermissionHelper implements BaseData {

    /**
     * One code per permission group, 100 to 106, so a permission result can be matched to the
     * group that was asked for. Each method uses the same constant in its annotation and in its
     * request.
     */
    private interface RequestCode {
        int REQUEST_PERMISSION_CAMERA = 100;
        int REQUEST_PERMISSION_STORAGE = 101;
        int REQUEST_PERMISSION_CALL_PHONE = 102;
        int REQUEST_PERMISSION_LOCATION = 103;
        int REQUEST_PERMISSION_READ_PHONE_STATE = 104;
        int REQUEST_PERMISSION_READ_CONTACTS = 105;
        int REQUEST_PERMISSION_RECORD_AUDIO = 106;
    }

    /**
     * Receives the outcome. requestPermission calls onPermissionsGranted directly only when every
     * permission in the group is already held.
     */
    public interface PermissionListener {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    // 相机
    private static final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA
    };

    // 存储空间
    private static final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // 拨打电话
    private static final String[] PERMISSION_CALL_PHONE = {
            Manifest.permission.CALL_PHONE
    };

    // 定位
    private static final String[] PERMISSION_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // 读取手机信息
    private static final String[] PERMISSION_READ_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE
    };

    // 读取手机联系人
    private static final String[] PERMISSION_READ_CONTACTS = {
            Manifest.permission.READ_CONTACTS
    };

    // 录音
    private static final String[] PERMISSION_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };


    /**
     * Holder class: the singleton is built on the first getInstance call.
     */
    private static class PermissionHelperHolder {
        private static final PermissionHelper instance = new PermissionHelper();
    }

    public static PermissionHelper getInstance() {
        return PermissionHelperHolder.instance;
    }

    private PermissionHelper() {

    }


    /**
     * 请求相机权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_CAMERA)
    public void requestCamera(Object object, PermissionListener listener) {
        requestPermission(object, PERMISSION_CAMERA, R.string.tips_permission_camera,
                RequestCode.REQUEST_PERMISSION_CAMERA, listener);
    }

    /**
     * 请求存储空间读写权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_STORAGE)
    public void requestStorage(Object object, PermissionListener listener) {
        // Both read and write storage must be held for the immediate-grant path; otherwise the
        // whole pair is requested.
        requestPermission(object, PERMISSION_STORAGE, R.string.tips_permission_storage,
                RequestCode.REQUEST_PERMISSION_STORAGE, listener);
    }

    /**
     * 请求拨打电话权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_CALL_PHONE)
    public void requestCallPhone(Object object, PermissionListener listener) {
        requestPermission(object, PERMISSION_CALL_PHONE, R.string.tips_permission_call_phone,
                RequestCode.REQUEST_PERMISSION_CALL_PHONE, listener);
    }

    /**
     * 请求定位权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_LOCATION)
    public void requestLocation(Object object, PermissionListener listener) {
        // Asks for coarse and fine location together.
        requestPermission(object, PERMISSION_LOCATION, R.string.tips_permission_location,
                RequestCode.REQUEST_PERMISSION_LOCATION, listener);
    }

    /**
     * 是否有定位权限
     */
    public boolean hasLocation() {
        // Checks against the application context, so no activity is needed. Returns true only when
        // both location permissions are granted.
        return EasyPermissions.hasPermissions(BaseFrameApplication.getInstance(), PERMISSION_LOCATION);
    }

    /**
     * 请求获取手机信息权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_READ_PHONE_STATE)
    public void requestReadPhoneState(Object object, PermissionListener listener) {
        requestPermission(object, PERMISSION_READ_PHONE_STATE, R.string.tips_permission_read_phone_state,
                RequestCode.REQUEST_PERMISSION_READ_PHONE_STATE, listener);
    }

    /**
     * 请求获取手机联系人权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_READ_CONTACTS)
    public void requestReadContacts(Object object, PermissionListener listener) {
        requestPermission(object, PERMISSION_READ_CONTACTS, R.string.tips_permission_read_contacts,
                RequestCode.REQUEST_PERMISSION_READ_CONTACTS, listener);
    }

    /**
     * 请求获取录音权限
     */
    @AfterPermissionGranted(RequestCode.REQUEST_PERMISSION_RECORD_AUDIO)
    public void requestRecordAudio(Object object, PermissionListener listener) {
        requestPermission(object, PERMISSION_RECORD_AUDIO, R.string.tips_permission_record_audio,
                RequestCode.REQUEST_PERMISSION_RECORD_AUDIO, listener);
    }

    /**
     * requestPermission
     */
    private void requestPermission(Object object, String[] perms, int rationaleId,
                                   int requestCode, PermissionListener listener) {
        LogUtil.i("requestPermission：" + Arrays.toString(perms));
        BaseFrameActivity activity;
        BaseFrameFragment fragment = null;
        // The caller's type decides both where the listener is stored and how the request is
        // issued. Any other type, including null, throws IllegalArgumentException before anything
        // is stored.
        if (object instanceof BaseFrameActivity) {
            activity = (BaseFrameActivity) object;
            activity.setPermissionListener(listener);
        } else if (object instanceof BaseFrameFragment) {
            fragment = (BaseFrameFragment) object;
            // The fragment's host activity is taken from its activity field and used for the
            // running check and the permission check.
            activity = fragment.activity;
            fragment.setPermissionListener(listener);
        } else {
            throw new IllegalArgumentException("Caller must be a BaseActivity or a BaseFragment.");
        }
        // If the activity is not running, the method returns without calling the listener at all,
        // neither granted nor denied.
        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }
        // hasPermissions is true only if every entry in perms is granted. For example, with read
        // storage granted but write not, the storage group goes to the request branch.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            LogUtil.i("requestPermission onPermissionsGranted");
            if (listener != null) {
                listener.onPermissionsGranted();
            }
        } else {
            LogUtil.i("requestPermission onPermissionsDenied");
            // A fragment caller requests through the fragment so the result returns to it (the
            // served EasyPermissions takes no support Fragment). The activity's rationale text
            // comes from rationaleId.
            if (fragment != null) {
                fragment.requestPermissions(perms, requestCode);
            } else {
                // The rationale string is resolved here and passed to EasyPermissions for use when
                // an explanation has to be shown.
                EasyPermissions.requestPermissions(activity, activity.getString(rationaleId),
                        requestCode, perms);
            }
        }
    }

    /**
     * Does nothing when notifications are enabled. Otherwise it shows a titled two-button dialog,
     * cancel on the left and to_open on the right, with false for both dismiss flags.
     */
    public void checkNotification(final BaseFrameActivity activity) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(activity);
        boolean isOpened = notification.areNotificationsEnabled();
        if (!isOpened) {
            String title = activity.getString(R.string.warm_prompt);
            String content = activity.getString(R.string.tips_permission_notification);
            String cancel = activity.getString(R.string.cancel);
            String setting = activity.getString(R.string.to_open);
            DialogHelper.getInstance().showTwoButton(activity, title, content, cancel, setting,
                    false, false, new OnDialogButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(View view) {
                            // super runs first so the listener's base handling is kept; then the
                            // dialog closes.
                            super.onLeftButtonClick(view);
                            DialogHelper.getInstance().dismiss(activity);
                        }

                        @Override
                        public void onRightButtonClick(View view) {
                            super.onRightButtonClick(view);
                            DialogHelper.getInstance().dismiss(activity);
                            // The dialog is dismissed before the settings screen opens, so it is
                            // already closed when the user comes back.
                            jumpNotificationSetting(activity);
                        }
                    });
        }
    }

    /**
     * Both branches use ACTION_APP_NOTIFICATION_SETTINGS. From Android O the package goes in the
     * EXTRA_APP_PACKAGE extra; before that it goes in the app_package and app_uid extras.
     */
    private void jumpNotificationSetting(BaseFrameActivity activity) {
        String pkg = activity.getPackageName();
        int uid = activity.getApplicationInfo().uid;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // If starting either intent throws, for example when no activity handles the action,
            // this falls back to the app's details screen, addressed by a "package:" URI built
            // from the package name. This startActivity is outside the try, so a failure here
            // propagates.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + pkg));
            activity.startActivity(intent);
        }
    }
}
