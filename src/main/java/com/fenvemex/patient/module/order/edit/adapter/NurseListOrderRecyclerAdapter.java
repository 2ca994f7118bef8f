/*
 * Shows a list of nurses, each a User, as rows with an avatar, a name, label tags, served, follow
 * and unable-time markers, title and distance, and a checked or unchecked icon. The
 * BaseRecyclerAdapter overrides supply the item count, the row layout, a holder for each inflated
 * row, and setView for each bound position. setView takes all row state from the User at that
 * position, so a change such as selection appears only after that User is changed and the row is
 * rebound. Tapping the avatar opens that nurse's info screen.
 */
package com.fenvemex.patient.module.order.edit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.info.view.NurseInfoActivity;
import com.fenvemex.patient.utils.NumberUtils;

import java.util.List;

public class NurseListOrderRecyclerAdapter extends BaseRecyclerAdapter<NurseListOrderRecyclerAdapter.ViewHolder>{

    /**
     * The caller's list, kept as given. getItem indexes it directly.
     */
    private final List<User> data;

    public NurseListOrderRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public User getItem(int position) {
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User user = getItem(position);
        String label = user.getLabel();
        boolean isInvited = user.isInvited();
        boolean isRecommend = user.isRecommend();
        boolean isServed = user.isServed();
        boolean isFollow = user.isFollow();
        boolean isEnableTime = user.isEnableTime();
        boolean isSelected = user.isSelected();

        // context is cast to BaseActivity here, below and in the avatar click handler, so the
        // adapter must be built with a BaseActivity or these calls throw ClassCastException.
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(user.getNameNurse(context));
        // Both tags show the same label text. Each appears only when its flag is set and the label
        // is non-empty, so a user who is both invited and recommended shows the label twice, and
        // an empty label hides both tags.
        holder.tv_invited.setVisibility(isInvited && !BaseUtils.isEmpty(label) ? View.VISIBLE : View.GONE);
        holder.tv_invited.setText(label);
        holder.tv_recommend.setVisibility(isRecommend && !BaseUtils.isEmpty(label) ? View.VISIBLE : View.GONE);
        holder.tv_recommend.setText(label);
        holder.layout_served.setVisibility(isServed ? View.VISIBLE : View.GONE);
        holder.layout_follow.setVisibility(isFollow ? View.VISIBLE : View.GONE);

        // This marker is the reverse of the flags above: it shows when isEnableTime is false.
        holder.layout_unable_time.setVisibility(isEnableTime ? View.GONE : View.VISIBLE);
        String distance = NumberUtils.getDistanceStr((BaseActivity) context, user.getDistance());
        // Title and distance are joined by three spaces.
        String resume = user.getTitle() + "   " + distance;
        holder.tv_resume.setText(resume);

        holder.img_state.setImageResource(isSelected ? R.drawable.icon_checked : R.drawable.icon_unchecked);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_nurse_list_order;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_invited)
        TextView tv_invited;
        @BindView(R.id.tv_recommend)
        TextView tv_recommend;
        @BindView(R.id.layout_served)
        View layout_served;
        @BindView(R.id.layout_follow)
        View layout_follow;
        @BindView(R.id.layout_unable_time)
        View layout_unable_time;
        @BindView(R.id.tv_resume)
        TextView tv_resume;
        @BindView(R.id.img_state)
        ImageView img_state;

        ViewHolder(View view) {
            super(view);

            // img_avatar is used right after super(view), so the base constructor must already
            // have bound the annotated fields.
            img_avatar.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition is negative when the row is no longer tied to an item, for
                // example while it is being removed, and the tap is then ignored.
                if (position < 0) {
                    return;
                }
                User nurse = getItem(position);
                NurseInfoActivity.startActivity((BaseActivity) context, nurse, false);
            });

        }

    }

}
