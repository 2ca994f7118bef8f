/*
 * Shows a caller-supplied list of addresses as rows, each with name and phone, the full address
 * and a default marker, and handles delete and edit for each row. A delete tap opens a confirm
 * dialog. Confirming sends the delete request through NetLoader. On success the item is removed
 * from the shared list, the removal is animated and the removed address is passed to the
 * OnActionListener. Edit opens the edit screen for that row's address. Every one of these paths
 * casts the adapter's context to BaseActivity, so the context must be one.
 */
package com.fenvemex.patient.module.address.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.address.view.AddressEditActivity;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.List;

/**
 * @Description: 地址列表适配器
 */
public class AddressListRecyclerAdapter extends BaseRecyclerAdapter<AddressListRecyclerAdapter.ViewHolder> {

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_default) View layout_default;
        @BindView(R.id.layout_delete) View layout_delete;
        @BindView(R.id.tv_user) TextView tv_user;
        @BindView(R.id.tv_address) TextView tv_address;
        @BindView(R.id.btn_edit) Button btn_edit;

        ViewHolder(View view) {
            super(view);

            // The constructor uses layout_delete and btn_edit right after super(view), so they
            // must already be bound at that point.
            layout_delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition is negative (NO_POSITION) while the row has no bound
                // position, for example during a removal animation. Taps in that state are
                // ignored.
                if (position >= 0) {
                    showDialogDelete(position);
                }
            });

            btn_edit.setOnClickListener(v ->
                    AddressEditActivity.startActivity((BaseActivity) context, getItem(getAdapterPosition())));
        }
    }

    /**
     * This is the caller's own list instance. Successful deletes remove items from it directly, so
     * the owner sees the removal without being told separately.
     */
    private final List<Address> mData;
    private OnActionListener onActionListener;

    public interface OnActionListener {

        /**
         * 删除成功回调接口
         *
         * @param address 删除的地址
         */
        void onDeleteSuccess(Address address);

    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public AddressListRecyclerAdapter(Context context, List<Address> data) {
        super(context);
        mData = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(mData);
    }

    @Override
    public Address getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_address_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Address address = getItem(position);

        // 是否默认
        boolean isDefault = address.isDefault();
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up the same way
        // whether or not they are the default.
        holder.layout_default.setVisibility(isDefault ? View.VISIBLE : View.INVISIBLE);

        // 姓名/电话
        holder.tv_user.setText(context.getString(R.string.content_address_list_name, address.getUserName(), address.getPhone()));
        // 地址
        String addressContent = context.getString(R.string.content_address_list_address, address.getAddressFull());
        holder.tv_address.setText(BaseUtils.getIndentLineContent(addressContent, holder.tv_address));
    }

    private void showDialogDelete(final int position) {
        final BaseActivity activity = (BaseActivity) context;

        final String tips = activity.getString(R.string.content_address_list_action_delete_tips);
        final String sure = activity.getString(R.string.sure);
        String cancel = activity.getString(R.string.cancel);

        // The left button shows the confirm text and runs the delete. The right button shows
        // cancel. Both buttons dismiss the dialog first.
        DialogHelper.getInstance().showTwoButton(activity, tips, sure, cancel, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);

                doDelete(position);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }
        });
    }

    /**
     * Reads the address before the request starts, so the success callback reports the same object
     * that was sent. On success the captured position is removed. A reload request calls this
     * method again with the same position.
     */
    private void doDelete(final int position) {
        final BaseActivity context = (BaseActivity) this.context;
        final Address address = getItem(position);

        context.showProgress();

        NetLoader.getInstance().doAddressDelete(context, address, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The item is removed from the list before notifyItemRemoved, so getItemCount
                // already reflects the removal when the animation runs.
                mData.remove(position);
                notifyItemRemoved(position);

                if (onActionListener != null) {
                    onActionListener.onDeleteSuccess(address);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDelete(position);
            }
        });
    }

}
