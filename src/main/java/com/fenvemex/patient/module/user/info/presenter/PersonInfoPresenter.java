/*
 * Shows and edits the signed-in user's profile, reading avatar, name and phone from the shared
 * BaseInfo.user. An avatar change runs pick, then crop for non-GIF images, then the crop result
 * comes back through onActivityResult, then a file upload with progress text, then an avatar
 * update carrying the uploaded file record. A name change opens a short text editor under
 * REQUEST_NAME and, if the returned name differs, sends an update. After each successful update
 * the view is redrawn from BaseInfo.user, and onDestroy cancels any upload still running.
 */
package com.fenvemex.patient.module.user.info.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.base.utils.media.FileUtils;
import com.base.utils.media.MediaHelper;
import com.base.utils.media.MediaSelector;
import com.base.utils.media.PhotoCrop;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.activity.TextEditShortActivity;
import com.fenvemex.patient.module.user.info.view.IPersonInfoView;
import com.fenvemex.patient.utils.net.NetLoader;
import com.fenvemex.patient.utils.net.NetUpload;

import java.util.List;

import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonInfoPresenter implements IPersonInfoPresenter, BaseData {
    /**
     * Request code for the name editor, which sets its result apart from crop results in
     * onActivityResult.
     */
    private static final int REQUEST_NAME = 11001;

    private final IPersonInfoView personInfoView;

    public PersonInfoPresenter(IPersonInfoView personInfoView) {
        this.personInfoView = personInfoView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no intent are ignored.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getBundleExtra("Bundle");

        // 是否上传头像
        List<String> photoPath = MediaHelper.getInstance().getPhotoCropResult(requestCode, resultCode, data);
        if (!BaseUtils.isEmpty(photoPath)) {
            String path = photoPath.get(0);
            doUpload(path);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NAME) {
                if (bundle == null) {
                    return;
                }

                String nameNew = bundle.getString("Content");
                // An unchanged name sends nothing, e.g. when the current name comes back as is;
                // with no user loaded the comparison is skipped and the name is sent.
                if (BaseInfo.user != null && BaseUtils.equals(nameNew, BaseInfo.user.getName())) {
                    return;
                }
                doUpdateName(nameNew);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops an upload still in flight when the screen goes away.
        NetUpload.getInstance().cancel();
    }

    /**
     * 上传头像
     */
    private void doUpload(String path) {
        LogUtil.i("doUpload path: " + path);
        final BaseActivity baseActivity = personInfoView.getBaseActivity();
        personInfoView.showProgress(baseActivity.getString(R.string.tips_upload_prepare));
        // Progress updates replace the progress text, and success passes the returned file record
        // on to doUpdateAvatar.
        NetUpload.getInstance().doUpload(baseActivity, path, new NetRequestCallBack() {
            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
                String loadingMessage = NetUpload.getInstance().getLoadingTips(baseActivity, progress);
                personInfoView.showProgress(loadingMessage);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                MFile mFile = responseInfo.getmFile();
                doUpdateAvatar(mFile);
            }
        }, null);
    }

    /**
     * mFile is final so the reload callback can resend the same file record.
     */
    private void doUpdateAvatar(final MFile mFile) {
        personInfoView.showProgress();
        NetLoader.getInstance().doUpdateAvatar(personInfoView.getBaseActivity(), mFile, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshUser();
                ToastHelper.getInstance().showShort(R.string.tips_person_info_update_success_avatar);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doUpdateAvatar(mFile);
            }
        });
    }

    /**
     * name is final so the reload callback can resend the same value.
     */
    private void doUpdateName(final String name) {
        personInfoView.showProgress();
        NetLoader.getInstance().doUpdateName(personInfoView.getBaseActivity(), name, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshUser();
                ToastHelper.getInstance().showShort(R.string.tips_person_info_update_success_name);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doUpdateName(name);
            }
        });
    }

    @Override
    public void initData() {
        refreshUser();
    }

    private void refreshUser() {
        // With no user loaded, all three fields are cleared with null.
        if (BaseInfo.user != null) {
            personInfoView.refreshAvatar(BaseInfo.user.getAvatar());
            personInfoView.refreshName(BaseInfo.user.getName());
            personInfoView.refreshPhone(BaseInfo.user.getPhone());
        } else {
            personInfoView.refreshAvatar(null);
            personInfoView.refreshName(null);
            personInfoView.refreshPhone(null);
        }
    }

    @Override
    public void autoRefreshData() {
        personInfoView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getPersonInfo(personInfoView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload goes through autoRefreshData, so the progress view shows again on retry.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject jsonObject) {
        // Only a non-null response triggers a redraw, which reads BaseInfo.user rather than the
        // JSON.
        if (jsonObject == null) {
            return;
        }
        refreshUser();
    }

    @Override
    public void doAvatar() {
        final BaseActivity baseActivity = personInfoView.getBaseActivity();
        // Picks uncompressed media, and only the first selected path is used.
        MediaSelector.with(baseActivity)
                .isCompress(false)
                .start(new MediaSelector.Callback() {
                    @Override
                    public void onResult(List<String> medias) {
                        super.onResult(medias);
                        String path = medias.get(0);

                        // Gif文件不裁剪
                        if (FileUtils.isGif(path)) {
                            doUpload(path);
                            return;
                        }

                        // 照片裁剪
                        PhotoCrop.with(baseActivity)
                                .sourcePath(path)
                                .start();
                    }
                });
    }

    @Override
    public void doName() {
        BaseActivity baseActivity = personInfoView.getBaseActivity();
        String title = baseActivity.getString(R.string.title_person_info_name);
        // The editor is prefilled with the current name, or null when no user is loaded.
        String defaultContent = BaseInfo.user == null ? null : BaseInfo.user.getName();
        String hintContent = baseActivity.getString(R.string.hint_person_info_name);
        // 12 is passed to the editor as the content limit.
        int contentMax = 12;
        TextEditShortActivity.startActivity(baseActivity, title, defaultContent, hintContent, contentMax, -1, REQUEST_NAME);
    }
}
