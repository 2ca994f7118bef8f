/*
 * Keeps one reusable CustomDialog per BaseFrameActivity in a static map and offers overloads that
 * build prompt dialogs with one, two or three buttons on it. Each shorter overload fills in
 * defaults (a null title, a null custom view, or button labels from string resources) and forwards
 * to a longer one. The chain ends when createDialog supplies the activity's dialog and the call
 * reaches CustomDialog. Because the instance is reused, a new show call on an activity
 * reconfigures the dialog already bound to it. An entry, and the activity it references, stays in
 * the map until cancel(activity) removes it, so cancel should be called once the activity is done
 * with dialogs.
 */
package com.base.utils;

import android.view.View;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class DialogHelper {

    /**
     * Shared by all callers through the singleton and keyed by activity, so each screen gets its
     * own dialog. Entries are added only by createDialog and removed only by cancel.
     */
    private static final Map<BaseFrameActivity, CustomDialog> dialogMap = new HashMap<>();

    /**
     * Holder class: the instance is built the first time getInstance touches it, and JVM class
     * initialization ensures it is constructed once.
     */
    private static class DialogHelperHolder {
        private static final DialogHelper instance = new DialogHelper();
    }

    public static DialogHelper getInstance() {
        return DialogHelperHolder.instance;
    }

    private DialogHelper() {

    }

    /**
     * Returns null when no dialog has been created for this activity yet, or after cancel has
     * removed it.
     */
    private CustomDialog getDialog(BaseFrameActivity activity) {
        return dialogMap.get(activity);
    }

    /**
     * Creates and caches lazily: the first call for an activity builds a CustomDialog bound to it,
     * and later calls return that same object until cancel drops it.
     */
    private CustomDialog createDialog(BaseFrameActivity activity) {
        CustomDialog customDialog = getDialog(activity);
        if (customDialog == null) {
            customDialog = new CustomDialog(activity);
            dialogMap.put(activity, customDialog);
        }
        return customDialog;
    }

    /**
     * 弹出网络失败提示框
     */
    public void showNetFailure(final BaseFrameActivity activity, NetResponseInfo responseInfo) {
        // Shows the response message under the prompt title with a single confirm button that only
        // closes the dialog, passing false for cancelBackDismiss. responseInfo must not be null
        // because its message is read directly.
        showOneButtonDefault(activity, activity.getString(R.string.prompt), responseInfo.getMessage(), false);
    }

    /**
     * 弹出网络失败提示框，重新加载
     */
    public void showNetFailureReload(final BaseFrameActivity activity, NetResponseInfo responseInfo,
                                     final NetRequestFailCallBack failCallBack) {
        // The left button is labelled from cancel_loading and the right from reload, and both
        // dismiss flags are false. Each handler dismisses first and then calls the callback. With
        // a null failCallBack, both buttons just close the dialog.
        showTwoButton(activity, activity.getString(R.string.prompt),
                responseInfo.getMessage(), activity.getString(R.string.cancel_loading),
                activity.getString(R.string.reload), false, false,
                new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View view) {
                        DialogHelper.getInstance().dismiss(activity);
                        if (failCallBack != null) {
                            failCallBack.onCancelLoading();
                        }
                    }

                    // Left empty, since only the two outer buttons act in this dialog.
                    @Override
                    public void onCenterButtonClick(View view) {

                    }

                    @Override
                    public void onRightButtonClick(View view) {
                        DialogHelper.getInstance().dismiss(activity);
                        if (failCallBack != null) {
                            failCallBack.onReload();
                        }
                    }
                }
        );
    }

    /**
     * 弹出显示选择的列表
     *
     * @param activity            surround Activity instance.
     */
    public void showMenuList(final BaseFrameActivity activity, final String[] menu,
                             boolean cancelBackDismiss, OnRecyclerViewItemClickListener onItemClickListener) {
        // Passes null as the title, so the menu list appears without one. The activity's cached
        // dialog renders the entries and reports taps to onItemClickListener.
        createDialog(activity).showMenuList(activity, null, menu, cancelBackDismiss, onItemClickListener);
    }

    /**
     * 提示框（无标题）
     */
    public void showOneButtonDefault(final BaseFrameActivity activity, String content, boolean cancelBackDismiss) {
        // Same as the titled overload, with a null title.
        showOneButtonDefault(activity, null, content, cancelBackDismiss);
    }


    /**
     * 提示框（有标题）
     */
    public void showOneButtonDefault(final BaseFrameActivity activity, String title, String content,
                                     boolean cancelBackDismiss) {
        // The button label comes from the sure string. The other two callbacks are empty, so the
        // single button closes the dialog only if its click arrives through onLeftButtonClick.
        showOneButton(activity, title, content, activity.getString(R.string.sure),
                cancelBackDismiss, new OnDialogButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View view) {
                        dismiss(activity);
                    }

                    @Override
                    public void onCenterButtonClick(View view) {

                    }

                    @Override
                    public void onRightButtonClick(View view) {

                    }
                });
    }

    /**
     * 提示框（无标题）
     */
    public void showOneButton(final BaseFrameActivity activity, String content,
                              String buttonText, boolean cancelBackDismiss,
                              OnDialogButtonClickListener listener) {
        showOneButton(activity, null, content, buttonText, cancelBackDismiss, listener);
    }

    /**
     * 提示框（有标题）
     */
    public void showOneButton(final BaseFrameActivity activity, String title, String content,
                              String buttonText, boolean cancelBackDismiss,
                              OnDialogButtonClickListener listener) {
        // Forwards with a null custom view. The title may be null, as the untitled overload above
        // passes.
        showOneButton(activity, title, content, null, buttonText, cancelBackDismiss, listener);
    }

    /**
     * 提示框（有标题）
     */
    public void showOneButton(final BaseFrameActivity activity, String title, String content,
                              View view, String buttonText, boolean cancelBackDismiss,
                              OnDialogButtonClickListener listener) {
        // Last step of the one-button chain: gets or creates this activity's dialog and hands
        // every argument to it.
        createDialog(activity).showOneButton(title, content, view, buttonText, cancelBackDismiss, listener);
    }

    /**
     * 提示框左右按钮文字默认（无标题）
     */
    public void showTwoButtonDefault(final BaseFrameActivity activity,
                                     String content,
                                     boolean cancelBackDismiss,
                                     boolean cancelTouchOutDismiss,
                                     OnDialogButtonClickListener listener) {
        showTwoButtonDefault(activity, null, content, cancelBackDismiss, cancelTouchOutDismiss, listener);
    }

    /**
     * 提示框左右按钮文字默认（有标题）
     */
    public void showTwoButtonDefault(final BaseFrameActivity activity,
                                     String title, String content,
                                     boolean cancelBackDismiss,
                                     boolean cancelTouchOutDismiss,
                                     OnDialogButtonClickListener listener) {
        // Default labels: the left button from cancel and the right from sure.
        showTwoButton(activity, title, content,
                activity.getString(R.string.cancel),
                activity.getString(R.string.sure),
                cancelBackDismiss, cancelTouchOutDismiss, listener);
    }

    /**
     * 提示框左右按钮文字自定义（无标题）
     */
    public void showTwoButton(final BaseFrameActivity activity,
                              String content,
                              String leftButtonText,
                              String rightButtonText,
                              boolean cancelBackDismiss,
                              boolean cancelTouchOutDismiss,
                              OnDialogButtonClickListener listener) {
        showTwoButton(activity, null, content, leftButtonText, rightButtonText,
                cancelBackDismiss, cancelTouchOutDismiss, listener);
    }

    /**
     * 提示框左右按钮文字自定义（有标题）
     */
    public void showTwoButton(final BaseFrameActivity activity,
                              String title, String content,
                              String leftButtonText,
                              String rightButtonText,
                              boolean cancelBackDismiss,
                              boolean cancelTouchOutDismiss,
                              OnDialogButtonClickListener listener) {
        // Inserts a null custom view and forwards.
        showTwoButton(activity, title, content, null, leftButtonText,
                rightButtonText, cancelBackDismiss, cancelTouchOutDismiss, listener);
    }

    /**
     * 提示框左右按钮文字自定义（有标题）
     */
    public void showTwoButton(final BaseFrameActivity activity, String title,
                              String content, View view,
                              String leftButtonText,
                              String rightButtonText,
                              boolean cancelBackDismiss,
                              boolean cancelTouchOutDismiss,
                              OnDialogButtonClickListener listener) {
        // End of the two-button chain. Every two-button overload, and showNetFailureReload,
        // arrives here.
        createDialog(activity).showTwoButton(title, content, view, leftButtonText,
                rightButtonText, cancelBackDismiss, cancelTouchOutDismiss, listener);
    }

    /**
     * 提示框三个按钮（无标题）
     */
    public void showThreeButton(BaseFrameActivity activity, String content,
                                String leftButtonText,
                                String centerButtonText,
                                String rightButtonText,
                                boolean cancelBackDismiss,
                                OnDialogButtonClickListener listener) {
        // Forwards with a null title.
        showThreeButton(activity, null, content, leftButtonText, centerButtonText,
                rightButtonText, cancelBackDismiss, listener);
    }

    /**
     * 提示框三个按钮（有标题）
     */
    public void showThreeButton(BaseFrameActivity activity, String title,
                                String content, String leftButtonText,
                                String centerButtonText, String rightButtonText,
                                boolean cancelBackDismiss,
                                OnDialogButtonClickListener listener) {
        // Three-button dialogs take no custom view and no touch-outside flag, so null is passed
        // for the view.
        createDialog(activity).showThreeButton(title, content, null, leftButtonText,
                centerButtonText, rightButtonText, cancelBackDismiss, listener);
    }

    /**
     * 关闭Dialog
     */
    public void dismiss(BaseFrameActivity activity) {
        // Does nothing when no dialog exists for the activity or it is not showing. The cached
        // entry is kept so the next show reuses it.
        CustomDialog customDialog = getDialog(activity);
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss(activity);
        }
    }

    /**
     * 取消Dialog，使资源可以被释放
     */
    public void cancel(BaseFrameActivity activity) {
        // Order matters: dismiss runs while the entry still exists, because dismiss looks the
        // dialog up in the map. Then the dialog is cancelled and the entry removed, so the next
        // createDialog builds a new CustomDialog. Nothing happens if no dialog was ever created.
        CustomDialog customDialog = getDialog(activity);
        if (customDialog != null) {
            dismiss(activity);
            customDialog.cancel();
            dialogMap.remove(activity);
        }
    }
}
