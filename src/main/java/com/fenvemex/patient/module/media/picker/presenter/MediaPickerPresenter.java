/*
 * Backs a grid of picked photos or videos, with the view supplying the activity and showing the
 * list and progress. `mediaList` is shared by the adapter, the drag callback and the upload chain,
 * and it ends with the `addTemp` tile while fewer than `numLimit` files are held. Picked paths
 * upload one at a time, and each returned file is placed before that tile. Configuration setters
 * must run before `initData`, because that is when the aspect ratio is handed to the adapter.
 * Every change to the list is reported through `onMediaPickerActionListener`.
 */
package com.fenvemex.patient.module.media.picker.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.media.MediaHelper;
import com.base.utils.media.MediaSelector;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.fenvemex.patient.module.media.picker.interfaces.OnMediaPickerActionListener;
import com.fenvemex.patient.module.media.picker.view.IMediaPickerView;
import com.fenvemex.patient.module.media.utils.MediaSelectorHelper;
import com.fenvemex.patient.module.media.utils.MediaUtils;
import com.fenvemex.patient.utils.net.NetUpload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaPickerPresenter implements IMediaPickerPresenter {
    private final IMediaPickerView mediaPickerView;
    /**
     * Live list shown by the adapter: real files, possibly followed by `addTemp`, so its size can
     * be one more than the number of real files.
     */
    private List<MFile> mediaList;
    private MediaPickerRecyclerAdapter mediaAdapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Placeholder tile that opens the selector; it is kept last and is never a drop target.
     */
    private MFile addTemp;

    private String photoTitle;
    private String photoTips;
    private Object photo;
    private String addTips;

    /**
     * Queue of local paths still to upload; the head is uploaded and removed on success.
     */
    private List<String> uploadPathList;
    /**
     * Batch size captured when a selection arrives, used for the "n/total" progress text.
     */
    private int totalSize;
    /**
     * Set on delete, drag start and upload success; `addData` and `clearData` leave it unchanged.
     */
    private boolean isEdit;

    private String pickerType;//Photo(图片多张),Video(视频单个)
    private int numLimit;//最多
    private int numSelect;//单次选择数量
    private int aspectX;
    private int aspectY;

    private OnMediaPickerActionListener onMediaPickerActionListener;

    /**
     * The constructor applies the photo defaults, so a limit of 9 and an aspect of 1:1 hold until
     * changed.
     */
    public MediaPickerPresenter(IMediaPickerView mediaPickerView) {
        this.mediaPickerView = mediaPickerView;
        setPickerType("Photo");
    }

    @Override
    public void setPickerType(String pickerType) {
        this.pickerType = pickerType;
        switch (pickerType) {
            case "Video":
                setNumLimit(1);
                setNumSelect(1);
                setAspectXY(16, 9);
                break;
            default:
                setNumLimit(9);
                setNumSelect(9);
                setAspectXY(1, 1);
                break;
        }
    }

    @Override
    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
    }

    @Override
    public void setNumSelect(int numSelect) {
        this.numSelect = numSelect;
    }

    @Override
    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    @Override
    public void setOnMediaPickerActionListener(OnMediaPickerActionListener onMediaPickerActionListener) {
        this.onMediaPickerActionListener = onMediaPickerActionListener;
    }

    @Override
    public void setTips(String photoTitle, String photoTips, Object photo, String addTips) {
        this.photoTitle = photoTitle;
        this.photoTips = photoTips;
        this.photo = photo;
        this.addTips = addTips;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public boolean isEmpty() {
        return MediaUtils.isEmptyList(mediaList);
    }

    @Override
    public List<MFile> getMediaList() {
        return mediaList;
    }

    @Override
    public void onDestroy() {
        NetUpload.getInstance().cancel();
    }

    @Override
    public void initData() {
        setDragListener();
        uploadPathList = new ArrayList<>();
        mediaList = new ArrayList<>();
        addTemp = MediaUtils.getAddTemp();
        refreshAddView();
        mediaAdapter = new MediaPickerRecyclerAdapter(mediaPickerView.getBaseActivity(), mediaList);
        mediaAdapter.setAspectXY(aspectX, aspectY);
        setAdapterListener();
        mediaPickerView.setMediaPickerAdapter(mediaAdapter);
    }

    /**
     * Dragging is started only from the adapter's `onDragStart`, because long-press drag is
     * disabled and no swipe flags are returned.
     */
    private void setDragListener() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grids allow all four directions, while a linear list allows only its own axis;
                // any other layout manager gets no drag flags.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int dragFlags = 0;
                if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (manager instanceof LinearLayoutManager) {
                    int orientation = ((LinearLayoutManager) manager).getOrientation();
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                }
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adjacent swaps shift the dragged item into place and slide the items between
                // down by one. For example, from 0 to 2 swaps (0,1) then (1,2), so A,B,C becomes
                // B,C,A, which matches what `notifyItemMoved` animates.
                int fromPostion = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPostion < toPosition) {
                    for (int i = fromPostion; i < toPosition; i++) {
                        Collections.swap(mediaList, i, i + 1);
                    }
                } else {
                    for (int i = fromPostion; i > toPosition; i--) {
                        Collections.swap(mediaList, i, i - 1);
                    }
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (null != adapter) {
                    adapter.notifyItemMoved(fromPostion, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Reachable only if swipe were enabled; it notifies the adapter before removing
                // the item from `mediaList`.
                int adapterPosition = viewHolder.getAdapterPosition();
                mediaAdapter.notifyItemRemoved(adapterPosition);
                mediaList.remove(adapterPosition);
                if (onMediaPickerActionListener != null) {
                    onMediaPickerActionListener.onMediaDataChange(mediaList);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return super.isItemViewSwipeEnabled();
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Dims the held item while dragging; `clearView` restores full opacity when the
                // gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(0.6f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                // Refusing the add tile as a target keeps it at the end of the list during
                // reordering.
                return MediaUtils.isRealMedia(mediaAdapter.getItem(target.getAdapterPosition()));
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1);//拖完效果还原
            }
        });
        mediaPickerView.setDragListener(itemTouchHelper);
    }

    private void setAdapterListener() {
        mediaAdapter.setOnActionListener(new MediaPickerRecyclerAdapter.OnActionListener() {
            @Override
            public void onAddClick(MediaPickerRecyclerAdapter.ViewHolder viewHolder) {
                doAddClick();
            }

            @Override
            public void onDeleteClick(MediaPickerRecyclerAdapter.ViewHolder viewHolder) {
                // Removing a real file can bring back the add tile: with a limit of 9 and 9 files,
                // removing one leaves 8, which is below 9, so `refreshAddView` appends `addTemp`
                // again.
                mediaList.remove(viewHolder.getAdapterPosition());
                refreshAddView();
                if (onMediaPickerActionListener != null) {
                    onMediaPickerActionListener.onMediaDataChange(mediaList);
                }
                isEdit = true;
            }

            @Override
            public void onViewClick(MediaPickerRecyclerAdapter.ViewHolder viewHolder) {
                // The preview gets the whole `mediaList`, which may include the add tile at its
                // end.
                int currentPosition = viewHolder.getAdapterPosition();
                MediaHelper.getInstance().doPhotoPreview(mediaPickerView.getBaseActivity(), mediaList, currentPosition);
            }

            @Override
            public void onDragStart(MediaPickerRecyclerAdapter.ViewHolder startViewHolder) {
                MFile media = mediaAdapter.getItem(startViewHolder.getAdapterPosition());
                // Only real files can be dragged, so pressing the add tile never starts a drag.
                if (itemTouchHelper != null && MediaUtils.isRealMedia(media)) {
                    itemTouchHelper.startDrag(startViewHolder);
                    isEdit = true;
                }
            }
        });
    }

    private void doAddClick() {
        doSelectMedia();
    }

    private void doSelectMedia() {
        // The +1 discounts the add tile counted in the size. For example, with a limit of 9 and 3
        // files plus the tile, the count is 9 - 4 + 1 = 6, which is then capped by `numSelect`.
        int numSelected = numLimit - BaseUtils.getSize(mediaList) + 1;
        numSelected = numSelected >= numSelect ? numSelect : numSelected;
        if (numSelected <= 0) {
            return;
        }
        BaseActivity baseActivity = mediaPickerView.getBaseActivity();
        switch (pickerType) {
            case "Video":

                break;
            default:
                MediaSelectorHelper.getInstance()
                        .show(baseActivity, photoTitle, photoTips, photo,
                                numSelected, new MediaSelector.Callback() {
                                    @Override
                                    public void onResult(List<String> selected) {
                                        super.onResult(selected);
                                        // A new selection replaces any queued paths and restarts
                                        // the progress count at the new batch size.
                                        if (!BaseUtils.isEmpty(selected)) {
                                            uploadPathList.clear();
                                            uploadPathList.addAll(selected);
                                            totalSize = BaseUtils.getSize(uploadPathList);
                                            doUploadFile();
                                        }
                                    }
                                });
                break;
        }
    }

    private void refreshAddView() {
        // `pSize` includes `addTemp` when it is present, so holding the tile with `pSize >
        // numLimit` means the real files have reached the limit.
        int pSize = BaseUtils.getSize(mediaList);
        if (mediaList.contains(addTemp)) {
            // With a limit of 9, 9 files plus the tile gives a size of 10, which is over 9, so the
            // tile is removed; 8 files plus the tile gives 9, so the tile stays.
            if (pSize > numLimit) {
                mediaList.remove(addTemp);
            }
        } else {
            // Without the tile, 8 files is below a limit of 9, so the tile is appended as the last
            // element.
            if (pSize < numLimit) {
                mediaList.add(addTemp);
            }
        }
        refreshAddTips();
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    private void refreshAddTips() {
        // A caller-supplied hint from `setTips` takes priority over the generated "add
        // photo/video" text.
        if (!BaseUtils.isEmpty(addTips)) {
            addTemp.setRemark(addTips);
            return;
        }
        int nameRes;
        switch (pickerType) {
            case "Video":
                nameRes = R.string.video;
                break;
            default:
                nameRes = R.string.photo;
                break;
        }
        BaseActivity baseActivity = mediaPickerView.getBaseActivity();
        addTemp.setRemark(baseActivity.getString(R.string.title_media_picker_add, baseActivity.getString(nameRes)));
    }

    //多文件上传
    private void doUploadFile() {
        // Runs as a chain: each success removes its path and calls this method again, so an empty
        // queue ends the batch and hides the progress.
        int uploadSize = BaseUtils.getSize(uploadPathList);
        if (uploadSize <= 0) {
            mediaPickerView.dismissProgress();
            return;
        }
        final BaseActivity activity = mediaPickerView.getBaseActivity();
        // Computes the 1-based index of the current file. For example, with `totalSize` 3 and 3
        // paths left it shows "1/3", and with 1 path left it shows "3/3".
        final String progressNum = "\n" + (totalSize - uploadSize + 1) + "/" + totalSize;
        mediaPickerView.showProgress(activity.getString(R.string.tips_upload_prepare) + progressNum);
        final String uploadPath = uploadPathList.get(0);
        NetUpload.getInstance().doUpload(activity,
                uploadPath, new NetRequestCallBack() {
                    @Override
                    public void onLoading(int progress) {
                        super.onLoading(progress);
                        String loadingTips = NetUpload.getInstance().getLoadingTips(activity, progress);
                        mediaPickerView.showProgress(loadingTips + progressNum);
                    }

                    @Override
                    public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                        MFile mFile = netResponseInfo.getmFile();
                        // Inserting at size - 1 places the uploaded file just before the add tile
                        // at the end.
                        mediaList.add(BaseUtils.getSize(mediaList) - 1, mFile);
                        refreshAddView();
                        if (onMediaPickerActionListener != null) {
                            onMediaPickerActionListener.onMediaDataChange(mediaList);
                        }
                        // Removes the path by equality rather than by index, using the value
                        // captured when this upload started.
                        uploadPathList.remove(uploadPath);
                        doUploadFile();
                        isEdit = true;
                    }
                }, null);
    }

    @Override
    public void addData(List<MFile> files) {
        // Takes already-uploaded files and fills only the free slots; when the add tile is absent
        // the list is full, so nothing is added.
        if (BaseUtils.isEmpty(files)) {
            return;
        }
        if (!mediaList.contains(addTemp)) {
            ToastHelper.getInstance().showShort(R.string.tips_media_picker_add_limit_all);
            return;
        }
        int fSize = BaseUtils.getSize(files);
        // Free slots, with +1 for the tile. For example, with a limit of 9 and 7 files plus the
        // tile, there are 9 - 8 + 1 = 2 slots, so a batch of 5 shows the limit toast and adds only
        // the first 2.
        int iTotal = numLimit - BaseUtils.getSize(mediaList) + 1;
        if (fSize > iTotal) {
            ToastHelper.getInstance().showShort(R.string.tips_media_picker_add_limit);
        }
        for (int i = 0; i < fSize && i < iTotal; i++) {
            if (mediaList.contains(addTemp)) {
                // Each file goes before the tile; the tile stays in the list throughout the loop
                // because `refreshAddView` runs only after it.
                mediaList.add(BaseUtils.getSize(mediaList) - 1, files.get(i));
            } else {
                mediaList.add(files.get(i));
            }
        }
        refreshAddView();
        if (onMediaPickerActionListener != null) {
            onMediaPickerActionListener.onMediaDataChange(mediaList);
        }
    }

    @Override
    public void clearData() {
        // Clearing also drops the tile, which `refreshAddView` then re-adds whenever the limit is
        // above zero; the action listener is not told about the change.
        mediaList.clear();
        refreshAddView();
    }
}
