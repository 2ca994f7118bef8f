/*
 * Shows the signed-in user's avatar, real name and phone number, and hands taps on the avatar and
 * name rows to PersonInfoPresenter. The presenter is created in initData during onCreate. It
 * receives activity results and the destroy call, and pushes values back through refreshAvatar,
 * refreshName and refreshPhone.
 */
package com.fenvemex.patient.module.user.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.info.presenter.IPersonInfoPresenter;
import com.fenvemex.patient.module.user.info.presenter.PersonInfoPresenter;
import com.fenvemex.patient.utils.LoginHelper;

/**
 * 个人信息界面
 */

public class PersonInfoActivity extends BaseActivity implements IPersonInfoView {

    @BindView(R.id.layout_avatar)
    View layout_avatar;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.layout_name)
    View layout_name;
    @BindView(R.id.tv_content_name)
    TextView tv_content_name;
    @BindView(R.id.tv_content_phone)
    TextView tv_content_phone;

    private IPersonInfoPresenter personInfoPresenter;

    /**
     * 启动界面
     *
     * @param baseActivity
     */
    public static void startActivity(BaseActivity baseActivity) {
        // The screen opens only when LoginHelper reports a logged-in user; otherwise the call just
        // returns.
        if (!LoginHelper.getInstance().checkLogin(baseActivity)) {
            //未登录
            return;
        }
        baseActivity.startActivity(new Intent(baseActivity, PersonInfoActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded after the base class has seen it. The presenter exists from
        // onCreate on, so it is set by the time a result arrives.
        personInfoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_person_info));

        this.setListener();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        personInfoPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {

    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // One listener serves both rows and dispatches on the clicked view's id; any other id does
        // nothing. It reads personInfoPresenter only when a click happens, so creating the
        // presenter afterwards in initData is fine.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_avatar:
                        personInfoPresenter.doAvatar();
                        break;
                    case R.id.layout_name:
                        personInfoPresenter.doName();
                        break;
                }
            }
        };
        layout_avatar.setOnClickListener(onClickListener);
        layout_name.setOnClickListener(onClickListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created here rather than in initView. onActivityResult and onDestroy both depend on this
        // field being set during onCreate.
        personInfoPresenter = new PersonInfoPresenter(this);
        personInfoPresenter.initData();
        personInfoPresenter.autoRefreshData();
    }

    @Override
    public void refreshAvatar(String avatar) {
        ImageLoader.loadAvatar(activity, avatar, img_avatar);
    }

    @Override
    public void refreshName(CharSequence realName) {
        tv_content_name.setText(realName);
    }

    @Override
    public void refreshPhone(CharSequence phone) {
        tv_content_phone.setText(phone);
    }

}
