// Stand-in for EasyPhotos' (com.huantansheng.easyphotos) album builder: collects the options into the
// picker's intent and starts it from a headless fragment that receives the result.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {
    private static final int REQUEST_CODE = 0x3A1;

    private final FragmentActivity activity;
    private final Intent intent;

    AlbumBuilder(FragmentActivity activity, boolean cameraOnly, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        intent = new Intent(activity, AlbumPickerActivity.class)
                .putExtra(AlbumPickerActivity.EXTRA_CAMERA_ONLY, cameraOnly)
                .putExtra(AlbumPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        if (imageEngine != null) AlbumPickerActivity.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        intent.putExtra(AlbumPickerActivity.EXTRA_AUTHORITY, authority);
        return this;
    }

    public AlbumBuilder setCount(int count) {
        intent.putExtra(AlbumPickerActivity.EXTRA_COUNT, count);
        return this;
    }

    public AlbumBuilder setGif(boolean gif) {
        intent.putExtra(AlbumPickerActivity.EXTRA_GIF, gif);
        return this;
    }

    /** The picker lists images only. */
    public AlbumBuilder setVideo(boolean video) {
        return this;
    }

    /** The picker has no puzzle menu. */
    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        return this;
    }

    /** The picker has no extra menus to clean. */
    public AlbumBuilder setCleanMenu(boolean cleanMenu) {
        return this;
    }

    /** 0 puts the camera cell first, anything else last. */
    public AlbumBuilder setCameraLocation(int location) {
        intent.putExtra(AlbumPickerActivity.EXTRA_CAMERA_LOCATION, location);
        return this;
    }

    public void start(SelectCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "EasyPhotosResult").commitNowAllowingStateLoss();
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public static class ResultFragment extends Fragment {
        SelectCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) return;
            if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
                callback.onResult(data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS),
                        data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS),
                        data.getBooleanExtra(EasyPhotos.RESULT_SELECTED_ORIGINAL, false));
            }
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
