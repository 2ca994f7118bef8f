/*
 * Shows the first step of filling in an order: a service summary, rows for insurance, address,
 * time, consumables and tools, up to three photo grids, a description box and a next-step button.
 * The activity holds no form logic of its own. It passes every click, back press, activity result
 * and destroy event to an OrderEditFirstPresenter, which drives the screen through the refresh
 * methods and reads views through the getters. It is started either with a serialised
 * ServiceDetail for a new order or with an order id for editing. Once the form data has loaded,
 * the three media picker presenters are initialised, and they hand back the adapters and drag
 * helpers that fill the photo grids in turn.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.fenvemex.patient.module.media.picker.presenter.IMediaPickerPresenter;
import com.fenvemex.patient.module.media.picker.presenter.MediaPickerPresenter;
import com.fenvemex.patient.module.media.picker.view.IMediaPickerView;
import com.fenvemex.patient.module.order.edit.presenter.IOrderEditFirstPresenter;
import com.fenvemex.patient.module.order.edit.presenter.OrderEditFirstPresenter;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.CenterAlignImageSpan;

/**
 * 订单填写界面
 */

public class OrderEditFirstActivity extends BaseActivity implements IOrderEditFirstView, IMediaPickerView {
    @BindView(R.id.layout_insure)
    View layout_insure;

    @BindView(R.id.layout_address)
    View layout_address;

    @BindView(R.id.tv_content_address)
    TextView tv_content_address;

    @BindView(R.id.img_service_icon)
    ImageView img_service_icon;

    @BindView(R.id.tv_service_name)
    TextView tv_service_name;

    @BindView(R.id.tv_service_resume)
    TextView tv_service_resume;

    @BindView(R.id.tv_service_price)
    TextView tv_service_price;

    @BindView(R.id.layout_time)
    View layout_time;

    @BindView(R.id.tv_content_time)
    TextView tv_content_time;

    @BindView(R.id.layout_suit)
    View layout_suit;

    @BindView(R.id.tv_content_suit)
    TextView tv_content_suit;

    @BindView(R.id.layout_tool)
    View layout_tool;

    @BindView(R.id.tv_content_tool)
    TextView tv_content_tool;

    @BindView(R.id.layout_photo)
    View layout_photo;

    /**
     * Separator views between the photo grids, shown or hidden on their own by
     * refreshPhotoLine1Visible and refreshPhotoLine2Visible.
     */
    @BindView(R.id.layout_line_photo_1)
    View layout_line_photo_1;

    @BindView(R.id.layout_line_photo_2)
    View layout_line_photo_2;

    @BindView(R.id.rv_photo_1)
    RecyclerView rv_photo_1;

    @BindView(R.id.rv_photo_2)
    RecyclerView rv_photo_2;

    @BindView(R.id.rv_photo_3)
    RecyclerView rv_photo_3;

    @BindView(R.id.edt_description)
    EditText edt_description;

    /**
     * Bound to the shared bottom action button id; initView relabels it as the next step, and a
     * click on it calls doSubmit.
     */
    @BindView(R.id.btn_action_bottom)
    Button btn_submit;

    /**
     * This is assigned only in initView. setListener, initData and every lifecycle forward
     * dereference it, so they all need initView to have run first.
     */
    private IOrderEditFirstPresenter orderEditPresenter;
    /**
     * Each picker presenter feeds one photo grid. Which grid it feeds is decided by the order of
     * the callbacks to setMediaPickerAdapter and setDragListener, not by which presenter instance
     * makes the call.
     */
    private IMediaPickerPresenter mediaPickerPresenter1;
    private IMediaPickerPresenter mediaPickerPresenter2;
    private IMediaPickerPresenter mediaPickerPresenter3;

    /**
     * Each flag is set once a drag helper has been attached to its grid, so setDragListener moves
     * on to the next grid. Nothing ever resets the flags.
     */
    private boolean isAttachPhoto1;//是否已设置拖动
    private boolean isAttachPhoto2;
    private boolean isAttachPhoto3;

    /**
     * 添加跳转
     */
    public static void startActivity(BaseActivity activity, ServiceDetail serviceDetail) {
        // The add and edit entries both wrap their extra in a nested Bundle under "Bundle" and use
        // request code REQUEST_ORDER_EDIT, so callers cannot tell them apart by request code. Only
        // one of "ServiceDetail" or "OrderId" is put into the Bundle.
        Intent myIntent = new Intent(activity, OrderEditFirstActivity.class);
        // The ServiceDetail is serialised with fastjson, so it travels as a String extra rather
        // than as a Parcelable.
        Bundle myBundle = new Bundle();
        myBundle.putString("ServiceDetail", JSON.toJSONString(serviceDetail));
        myIntent.putExtra("Bundle", myBundle);
        activity.startActivityForResult(myIntent, REQUEST_ORDER_EDIT);
    }

    /**
     * 编辑跳转
     */
    public static void startActivity(BaseActivity activity, String orderId) {
        Intent myIntent = new Intent(activity, OrderEditFirstActivity.class);
        Bundle myBundle = new Bundle();
        myBundle.putString("OrderId", orderId);
        myIntent.putExtra("Bundle", myBundle);
        activity.startActivityForResult(myIntent, REQUEST_ORDER_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for every request code go to the presenter after the base handling, with no
        // filtering here.
        super.onActivityResult(requestCode, resultCode, data);
        orderEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setListener and initData both use orderEditPresenter, so they only work if initView has
        // already run by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        super.setTitleText(getString(R.string.title_activity_order_edit_first));
        super.setInterceptHideInput(true);

        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back does only what the presenter's
        // onBackPressed does.
        orderEditPresenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the base class runs its own onDestroy.
        orderEditPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initView() {
        btn_submit.setText(R.string.next_step);

        // The placeholder is six characters long: four letters that the icon span replaces, then
        // two spaces that leave a gap before the hint text.
        final String strDrawable = "icon  ";
        SpannableString content = new SpannableString(strDrawable + getString(R.string.hint_order_edit_address));
        Drawable drawable = activity.getResDrawable(R.drawable.icon_add);
        int iconSize = SizeUtils.dpToPx(16);//获取图标大小可改
        // 16dp is converted to pixels and used for both width and height, so the icon is drawn
        // square whatever the drawable's intrinsic size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        ViewUtils.setTint(activity, drawable, R.color.main_font_lv_1);
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);//居中对齐
        //图标替换开头的 "icon" 四个字符
        content.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The spannable is set as the hint, so the icon shows only while the address text is
        // empty.
        tv_content_address.setHint(content);

        setMediaRecyclerView(rv_photo_1);
        setMediaRecyclerView(rv_photo_2);
        setMediaRecyclerView(rv_photo_3);

        // All four presenters are created after the photo grids are configured, and each is given
        // this activity as its view.
        mediaPickerPresenter1 = new MediaPickerPresenter(this);
        mediaPickerPresenter2 = new MediaPickerPresenter(this);
        mediaPickerPresenter3 = new MediaPickerPresenter(this);
        orderEditPresenter = new OrderEditFirstPresenter(this);
    }

    private void setListener() {
        orderEditPresenter.setListener();

        // One listener routes clicks by view id; an id with no matching case does nothing.
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.layout_insure: {//保险
                    orderEditPresenter.doInsure();
                    break;
                }
                case R.id.layout_address: {//地址信息
                    orderEditPresenter.doAddress();
                    break;
                }
                case R.id.layout_time: {//时间选择
                    orderEditPresenter.doTime();
                    break;
                }
                case R.id.layout_suit: {//耗材选择
                    orderEditPresenter.doSuit();
                    break;
                }
                case R.id.layout_tool: {//工具选择
                    orderEditPresenter.doTool();
                    break;
                }
                case R.id.btn_action_bottom: {//下一步
                    orderEditPresenter.doSubmit();
                    break;
                }
            }
        };

        // The description field is given no listener here.
        layout_insure.setOnClickListener(onClickListener);
        layout_address.setOnClickListener(onClickListener);
        layout_time.setOnClickListener(onClickListener);
        layout_suit.setOnClickListener(onClickListener);
        layout_tool.setOnClickListener(onClickListener);
        btn_submit.setOnClickListener(onClickListener);
    }

    private void initData() {
        // The presenter's initData is always called before getFormData.
        orderEditPresenter.initData();
        orderEditPresenter.getFormData();
    }

    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);//Size一致
        //设置布局格式
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //添加分割线
        DividerGridItemDecoration itemDecoration = DividerGridItemDecoration.getDefault();
        // The divider is transparent, so it only adds small horizontal and vertical gaps between
        // cells.
        itemDecoration.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecoration.setDividerWidth(getResDimension(R.dimen.horizontal_space_small));
        itemDecoration.setDividerHeight(getResDimension(R.dimen.vertical_space_small));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void setDragListener(ItemTouchHelper helper) {
        // Each call attaches the helper to the first grid not yet attached, in the order 1, 2, 3,
        // and any fourth or later call is ignored. Example: three pickers each calling once wire
        // up grids 1, 2 and 3 in that order.
        if (!isAttachPhoto1) {
            helper.attachToRecyclerView(rv_photo_1);
            isAttachPhoto1 = true;
        } else if (!isAttachPhoto2) {
            helper.attachToRecyclerView(rv_photo_2);
            isAttachPhoto2 = true;
        } else if (!isAttachPhoto3) {
            helper.attachToRecyclerView(rv_photo_3);
            isAttachPhoto3 = true;
        }
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        // Fills the first grid whose adapter is still null. Once all three grids have adapters,
        // any further adapter is dropped without notice.
        if (rv_photo_1.getAdapter() == null) {
            rv_photo_1.setAdapter(adapter);
        } else if (rv_photo_2.getAdapter() == null) {
            rv_photo_2.setAdapter(adapter);
        } else if (rv_photo_3.getAdapter() == null) {
            rv_photo_3.setAdapter(adapter);
        }
    }

    @Override
    public void onGetFormDataSuccess() {
        // The picker presenters are initialised only after the form data has loaded, always in the
        // order 1, 2, 3. If each initData calls back synchronously, this is also the order in
        // which the grids are handed out.
        mediaPickerPresenter1.initData();
        mediaPickerPresenter2.initData();
        mediaPickerPresenter3.initData();
    }

    @Override
    public void refreshViewEnable(boolean value) {
        // Toggles the editable rows and the description box. The submit button is not touched
        // here; it has its own refreshSubmitEnable.
        layout_insure.setEnabled(value);
        layout_address.setEnabled(value);
        layout_time.setEnabled(value);
        layout_suit.setEnabled(value);
        layout_tool.setEnabled(value);
        edt_description.setEnabled(value);
    }

    @Override
    public void refreshAddress(CharSequence value) {
        tv_content_address.setText(value);
    }

    @Override
    public void refreshServiceIcon(String value) {
        ImageLoader.with(activity).load(value).into(img_service_icon);
    }

    @Override
    public void refreshServiceName(CharSequence value) {
        tv_service_name.setText(value);
    }

    @Override
    public void refreshServiceResume(CharSequence value) {
        tv_service_resume.setText(value);
    }

    @Override
    public void refreshServicePrice(CharSequence value) {
        tv_service_price.setText(value);
    }

    @Override
    public void refreshTime(CharSequence value) {
        tv_content_time.setText(value);
    }

    @Override
    public void refreshSuit(CharSequence value) {
        tv_content_suit.setText(value);
    }

    @Override
    public void refreshSuitVisible(boolean value) {
        // Hidden rows use GONE, so they take up no layout space.
        layout_suit.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshTool(CharSequence value) {
        tv_content_tool.setText(value);
    }

    @Override
    public void refreshToolVisible(boolean value) {
        layout_tool.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPhotoVisible(boolean value) {
        layout_photo.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPhotoLine1Visible(boolean value) {
        layout_line_photo_1.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPhotoLine2Visible(boolean value) {
        layout_line_photo_2.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPhoto1Visible(boolean value) {
        rv_photo_1.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPhoto2Visible(boolean value) {
        rv_photo_2.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPhoto3Visible(boolean value) {
        rv_photo_3.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshDescription(CharSequence value) {
        edt_description.setText(value);
    }

    @Override
    public void refreshSubmitEnable(boolean value) {
        btn_submit.setEnabled(value);
    }

    @Override
    public boolean isSuitVisible() {
        // Lets the presenter read back the row state it set earlier through refreshSuitVisible.
        return ViewUtils.isVisible(layout_suit);
    }

    @Override
    public boolean isToolVisible() {
        return ViewUtils.isVisible(layout_tool);
    }

    @Override
    public boolean isPhoto1Visible() {
        return ViewUtils.isVisible(rv_photo_1);
    }

    @Override
    public boolean isPhoto2Visible() {
        return ViewUtils.isVisible(rv_photo_2);
    }

    @Override
    public boolean isPhoto3Visible() {
        return ViewUtils.isVisible(rv_photo_3);
    }

    @Override
    public TextView getTextViewAddress() {
        // Returns the live view, so the presenter can read or change it directly as well as
        // through refreshAddress.
        return tv_content_address;
    }

    @Override
    public EditText getInputViewDescription() {
        return edt_description;
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter1() {
        // These getters give the order presenter access to the three picker presenters it does not
        // create itself.
        return mediaPickerPresenter1;
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter2() {
        return mediaPickerPresenter2;
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter3() {
        return mediaPickerPresenter3;
    }

    @Override
    public int getContentViewResId() {
        // This layout resource must supply every id bound by the fields above.
        return R.layout.activity_order_edit_first;
    }
}
