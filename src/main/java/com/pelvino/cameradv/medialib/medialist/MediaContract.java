/*
 * Pairs a View with a Presenter. The View shows the media list along with loading, empty, error,
 * download-progress and delete-progress states. The Presenter fetches, downloads, deletes,
 * previews and plays media, and cancels downloads or deletes.
 */
package com.pelvino.cameradv.medialib.medialist;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelvino.cameradv.BasePresenter;
import com.pelvino.cameradv.BaseView;
import com.pelvino.cameradv.model.MediaModel;

import java.util.List;

public interface MediaContract {
    interface View extends BaseView<Presenter> {
        void showMediaList(List<MediaModel> mediaList);

        void showLoading();

        void showComplete();

        void showEmpty();

        void showErrorTips();

        void showMediaDownload(String name, int max, String message, boolean showProgress);

        void showMediaDelete(MediaModel delete, String message, int size, boolean showLoading);

        /**
         * Declared on the View so a presenter can ask whether the screen can still be updated.
         */
        boolean isActive();

    }

    interface Presenter extends BasePresenter {
        /** 获取文件列表，type: 0 photo, 1 video */
        void getMediaList(int type);

        void release();

        void openVideo(Context ctx, final String path);

        void downloadMedia(List<MediaModel> data);

        void deleteMedia(List<MediaModel> list);

        void gotoPre(Context context, Fragment fragment, List<MediaModel> datas, int position);

        void cancelDownload();

        void cancelDelete();

        void gotoOnlinePlay(Context ctx, String ip);
    }
}
