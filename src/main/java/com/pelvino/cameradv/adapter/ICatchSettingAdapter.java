/*
 * Shows the current camera's setting menu as a RecyclerView list and reports which row the user
 * tapped. Every row uses one layout: the title comes from the entry's string resource id, the
 * value appears as a description only when it is non-empty, and the arrow is hidden on the
 * firmware version row. Each row's click listener passes its position to the single
 * OnCamSettingsClickListener given to the constructor.
 */
package com.pelvino.cameradv.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.core.callback.OnCamSettingsClickListener;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.Function.BaseProperties;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;
import com.pelvino.cameradv.icatch.data.entity.SettingMenu;
import com.pelvino.cameradv.widget.CamSettingItemWidget;

import java.util.List;

public class ICatchSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<SettingMenu> menuList;
    private OnCamSettingsClickListener mListener;
    private static final String TAG = "ICatchSettingAdapter";
    private final CameraProperties cameraProperties;
    private final BaseProperties baseProperties;
    private final Handler handler;
    private final Context context;

    /**
     * Field initializers run before the constructor body, so this is set by the time the
     * constructor reads camera and base properties from it; a current camera must already be
     * selected when the adapter is built.
     */
    private final MyCamera currCamera = CameraManager.getInstance().getCurCamera();

    public ICatchSettingAdapter(Context context, List<SettingMenu> menuList, Handler handler, OnCamSettingsClickListener listener) {
        cameraProperties = currCamera.getCameraProperties();
        baseProperties = currCamera.getBaseProperties();
        this.context = context;
        this.menuList = menuList;
        this.handler = handler;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.view_sjcamcore_settings_normal, parent, false);
        // The view type is passed on, but every row inflates the same settings layout.
        return new ItemViewHolder(itemView, viewType, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The position indexes menuList directly, since there are no header or footer rows.
            SettingMenu settingMenu = menuList.get(position);
            AppLog.i(TAG, "name=" + settingMenu.name + "|value=" + settingMenu.value);
            ((ItemViewHolder) holder).item.getmSwSwitch().setVisibility(View.GONE);
            ((ItemViewHolder) holder).item.getmTvTitle().setText(settingMenu.name);
            // TextUtils.isEmpty is true for both null and "", so either one hides the description
            // line instead of leaving a blank gap.
            if (TextUtils.isEmpty(settingMenu.value)) {
                ((ItemViewHolder) holder).item.getmTvDesc().setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).item.getmTvDesc().setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).item.getmTvDesc().setText(settingMenu.value);
            }
            // The name is an int string resource id, so comparing it with == against the resource
            // constant is exact; this hides the arrow only on the firmware version row.
            if (settingMenu.name == R.string.setting_firmware_version) {
                ((ItemViewHolder) holder).item.getmMoreArrow().setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).item.getmMoreArrow().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        CamSettingItemWidget item;

        public ItemViewHolder(View itemView, int type, OnCamSettingsClickListener listener) {
            super(itemView);

            item = itemView.findViewById(R.id.cw_item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("=============");
                    if (listener != null) {
                        // getLayoutPosition gives the row's position as of the last layout pass,
                        // and the listener uses it as its index into the menu list.
                        listener.onCamSettingsClick(getLayoutPosition());
                    }
                }
            });

        }
    }
}
