/*
 * Lists nurses from a list of User objects. Each row shows an avatar, a name with the current
 * keyword highlighted, and the title followed by a distance. Tapping a row opens NurseInfoActivity
 * for that nurse. Positions in the outer LRecyclerViewAdapter are mapped back to indices into data
 * through the helper, so setRvAdapter has to be called before rows are clicked.
 */
package com.fenvemex.patient.module.user.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.user.info.view.NurseInfoActivity;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.List;

public class NurseListRecyclerAdapter extends BaseRecyclerAdapter<NurseListRecyclerAdapter.ViewHolder> {
    private final List<User> data;
    /**
     * Read on each bind for highlighting. Changing it does not refresh rows that are already
     * shown.
     */
    private String keyword;
    /**
     * The wrapping adapter that reports click positions. It is kept only to translate them back
     * into indices into data.
     */
    private LRecyclerViewAdapter rvAdapter;

    public NurseListRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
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
    public ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void setView(ViewHolder viewHolder, int position) {
        User nurse = getItem(position);
        ImageLoader.loadAvatar((BaseActivity) context, nurse.getAvatar(), viewHolder.img_avatar);
        // The context must be both a BaseFrameActivity and a BaseActivity, since this method casts
        // it to each.
        viewHolder.tv_name.setText(BaseUtils.getKeywordHighlightContent((BaseFrameActivity) context,
                keyword, nurse.getNameNurse(context)));
        String distance = NumberUtils.getDistanceStr((BaseActivity) context, nurse.getDistance());
        // The title and the formatted distance are joined by three spaces. For a title "Nurse" and
        // a distance string "1.2km", the text is "Nurse   1.2km".
        String resume = nurse.getTitle() + "   " + distance;
        viewHolder.tv_resume.setText(resume);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_nurse_list;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_resume)
        TextView tv_resume;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition gives the position in the wrapping adapter. The helper maps
                // it through rvAdapter to the index used with getItem on data.
                int realPosition = RefreshLoadMoreHelper.getInstance()
                        .getRealPosition(getAdapterPosition(), rvAdapter);
                NurseInfoActivity.startActivity((BaseActivity) context, getItem(realPosition), true);
            });
        }
    }
}
