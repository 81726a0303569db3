/*
 * Lists the connected camera's settings for its current mode and sends each change to the camera.
 * onCreate loads the parameter categories for the camera's model, and showMode fills mItems with a
 * mode row followed by the matching category's items. SettingsAdapter draws each row from mItems,
 * reading current values from PelviNoManager's map keyed by the item's command. Taps go through
 * onItemClick to the value dialog, the format confirmation or the mode dialog. Every camera call
 * answers through a Result, which refreshes the rows on success, and a successful mode change
 * rebuilds mItems with showMode.
 */
package com.pelvino.cameradv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.adapter.SettingValueAdapter;
import com.pelvino.cameradv.amba.add.CamItemBean;
import com.pelvino.cameradv.amba.add.CameraModelCategory;
import com.pelvino.cameradv.amba.add.IActionClickCallBack;
import com.pelvino.cameradv.amba.add.RemoteSettingCameraDialog;
import com.pelvino.cameradv.amba.add.SJ10XModelDialog;
import com.pelvino.cameradv.amba.add.SJ8ProModelDialog;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.SJCameraSettingItem;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.core.params.CameraParamModel;
import com.pelvino.cameradv.core.params.CameraParamPresenter;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.widget.CamSettingItemWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the connected camera, opened from CamControlActivity's menu: the settings of the
 * camera's current mode as CameraParamPresenter lists them for its model (assets caparams/<model>),
 * each with its current value from PelviNoManager's map. A list setting opens its values
 * (SettingValueAdapter in layout_popup_setting), a switch flips between its two values, format
 * asks first. The mode row switches the camera's mode with the mode dialog: SJ8ProModelDialog on
 * the SJ8 line, else SJ10XModelDialog over the modes the parameters have. A change the camera
 * refuses shows RemoteSettingCameraDialog.
 */
public class CamSettingsActivity extends AppCompatActivity {
    /** Mode number of each position of SJ8ProModelDialog's grid; -1 has no mode number. */
    private static final int[] SJ8_MODES = {1, -1, 3, 8, 0, 4, 6, 9, 10};
    /**
     * CATEGORY items use the header layout (view type 0); every other item type uses the normal
     * row layout (view type 1).
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private SJCamera mCamera;
    /**
     * Starts empty so that showMode and showModeDialog still work when the model has no
     * parameters; it is replaced only when parsing returns a list.
     */
    private List<CameraModelCategory> mCategories = new ArrayList<>();
    /**
     * Category of the mode on screen, or null when no category has that mode number; the mode row
     * shows its title, and the mode dialog starts at its position.
     */
    private CameraModelCategory mCategory;
    /**
     * Rows on screen: position 0 is always the mode row built by showMode, and the rest are the
     * category's items. The adapter and every click handler index into this list by position.
     */
    private final List<SJCameraSettingItem> mItems = new ArrayList<>();
    private final SettingsAdapter mAdapter = new SettingsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.camcore_settings);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Finish before anything else runs, because the model lookup below dereferences the
        // camera's info model.
        if (!PelviNoManager.hasCamera() || PelviNoManager.getCamera().getCameraInfoModel() == null) {
            finish();
            return;
        }
        mCamera = PelviNoManager.getCamera();
        CameraParamPresenter presenter = new CameraParamPresenter(this);
        CameraParamModel params = presenter.getParams(mCamera.getCameraInfoModel().getCameraModel());
        // With no parameters, or a parse that returns null, mCategories stays empty and the list
        // shows only the mode row.
        List<CameraModelCategory> categories = params == null ? null : presenter.parseCameraParamsv2(params);
        if (categories != null) {
            mCategories = categories;
        }
        RecyclerView list = findViewById(R.id.rlv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        showMode(mCamera.getCameraModel());
    }

    /** Lists the mode row, then the settings of mode's category. */
    private void showMode(int mode) {
        mCategory = null;
        // The loop does not stop at a match, so when two categories share a mode number the later
        // one is shown.
        for (CameraModelCategory category : mCategories) {
            if (category.getModel() == mode) {
                mCategory = category;
            }
        }
        // The mode row is added even when no category matches, so the camera's mode can still be
        // changed from an empty list.
        mItems.clear();
        SJCameraSettingItem modeRow = new SJCameraSettingItem();
        modeRow.type = SJCameraSettingItem.Type.TITLE;
        modeRow.title = getString(R.string.camera_mode);
        mItems.add(modeRow);
        if (mCategory != null && mCategory.getSettingItem() != null) {
            mItems.addAll(mCategory.getSettingItem());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A command missing from the map reads as "", which matches no value; a list row then shows an
     * empty description and a toggle shows off.
     */
    private String currentValue(SJCameraSettingItem item) {
        String value = PelviNoManager.pelviNoManager.getMap().get(item.cmd);
        return value == null ? "" : value;
    }

    private void onItemClick(int position) {
        SJCameraSettingItem item = mItems.get(position);
        switch (item.type) {
            // TOGGLE rows are not handled here: their switch listener sends the change, and a tap
            // on the row body falls through to default.
            case SJCameraSettingItem.Type.TITLE:
                showModeDialog();
                break;
            case SJCameraSettingItem.Type.LIST:
                showValues(position);
                break;
            case SJCameraSettingItem.Type.FORMATSDCARD:
                // Formatting starts only from the confirm button; on success, Result shows the
                // formatted toast.
                new AlertDialog.Builder(this)
                        .setMessage(R.string.format_tips)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCamera.formatCameraSDCard(new Result(R.string.sd_card_has_been_formatted));
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /** The values of a list setting, the current one checked; a tap sets it. */
    private void showValues(int position) {
        final SJCameraSettingItem item = mItems.get(position);
        // A list setting without values opens no dialog.
        if (item.list == null) return;
        final Dialog dialog = new Dialog(this, R.style.BottoDialogStyle);
        dialog.setContentView(R.layout.layout_popup_setting);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(item.title);
        List<CamItemBean> values = new ArrayList<>();
        String current = currentValue(item);
        for (SJCameraSettingItem.Items value : item.list) {
            // A value is checked when its text equals the map's current value, so two equal values
            // in the list would both show checked.
            values.add(new CamItemBean(value.value, value.value.equals(current)));
        }
        SettingValueAdapter adapter = new SettingValueAdapter(this, R.layout.layout_item_text_setting, values);
        // The flag carries the setting's position to the callback, and index is the value's
        // position in item.list, because values was built in the same order.
        adapter.setFlag(position);
        adapter.setClickCallBack(new IActionClickCallBack() {
            @Override
            public void onActionClick(int action, int index, int flag) {
                // The dialog closes before the command is sent, so a refusal dialog from Result is
                // not stacked under it.
                dialog.dismiss();
                set(mItems.get(flag), index);
            }
        });
        RecyclerView recycler = dialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        dialog.show();
    }

    private void set(SJCameraSettingItem item, int index) {
        item.setCmdAndValue(index);
        // Result(0) shows no toast on success; it only re-binds the rows, which read the value map
        // again.
        mCamera.setting(item.cmd, item.list.get(index).value, new Result(0));
    }

    private void showModeDialog() {
        int mode = mCamera.getCameraModel();
        if (mCamera.isSj8pro()) {
            // Position 0 is preselected when the camera's mode is not in SJ8_MODES. For example,
            // mode 8 is found at position 3.
            int checked = 0;
            for (int i = 0; i < SJ8_MODES.length; i++) {
                if (SJ8_MODES[i] == mode) checked = i;
            }
            final SJ8ProModelDialog dialog = new SJ8ProModelDialog(this, checked);
            // The starting position is kept so that a dismiss without a new choice sends nothing.
            final int before = checked;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dialog.getChecked() != before) changeMode(SJ8_MODES[dialog.getChecked()]);
                }
            });
            dialog.show();
        } else if (!mCategories.isEmpty()) {
            // indexOf gives -1 when no category matches the current mode; the max turns that into
            // position 0.
            final int before = Math.max(0, mCategories.indexOf(mCategory));
            final SJ10XModelDialog dialog = new SJ10XModelDialog(this, before);
            dialog.setCategoryList(mCategories);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // The chosen position maps back to that category's mode number.
                    if (dialog.getChecked() != before) changeMode(mCategories.get(dialog.getChecked()).getModel());
                }
            });
            dialog.show();
        }
    }

    private void changeMode(final int mode) {
        // The base Result shows the refusal dialog or refreshes the rows; the override also
        // rebuilds the list, but only when the camera accepts the change.
        mCamera.changeCameraModel(mode, new Result(0) {
            @Override
            public void onResponseSuccess(PelviNoResponse response) {
                super.onResponseSuccess(response);
                // The list is rebuilt for the requested mode, not for a mode read back from the
                // camera.
                if (response.isSuccess()) showMode(mode);
            }
        });
    }

    /** The camera's answer to a change: the list shows the new value, a refusal the dialog. */
    private class Result implements PelviNoResponseListener<PelviNoResponse> {
        /**
         * String resource for a success toast; 0 means no toast.
         */
        private final int mDoneText;

        Result(int doneText) {
            mDoneText = doneText;
        }

        @Override
        public void onResponseSuccess(PelviNoResponse response) {
            // Skips the toast and dialog when the answer arrives after the screen has started
            // closing.
            if (isFinishing()) return;
            if (response.isSuccess()) {
                if (mDoneText != 0) ToastUtils.show(CamSettingsActivity.this, mDoneText);
                mAdapter.notifyDataSetChanged();
            } else {
                new RemoteSettingCameraDialog(CamSettingsActivity.this).show();
            }
        }

        @Override
        public void onResponseError(String error) {
            if (isFinishing()) return;
            ToastUtils.show(CamSettingsActivity.this, R.string.text_operation_failed);
        }
    }

    private class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Only CATEGORY items become headers; the mode row is TITLE, so it is drawn as a
            // normal row.
            return mItems.get(position).type == SJCameraSettingItem.Type.CATEGORY ? TYPE_HEADER : TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_HEADER ? R.layout.view_sjcamcore_settings_item_header : R.layout.view_sjcamcore_settings_normal;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SJCameraSettingItem item = mItems.get(position);
            if (getItemViewType(position) == TYPE_HEADER) {
                ((TextView) holder.itemView).setText(item.title);
                return;
            }
            CamSettingItemWidget row = holder.itemView.findViewById(R.id.cw_item);
            row.setTitle(item.title);
            // Holders are reused, so the previous row's listeners are cleared before the new state
            // is set. Without this, the setChecked below would fire the old row's switch listener
            // and send a setting to the camera.
            row.setOnClickListener(null);
            row.getmSwSwitch().setOnCheckedChangeListener(null);
            switch (item.type) {
                case SJCameraSettingItem.Type.TITLE:
                    row.setShowStyle(CamSettingItemWidget.SHOW_STYLE_MORE);
                    row.setDesc(mCategory == null ? "" : mCategory.getTitle());
                    break;
                case SJCameraSettingItem.Type.LIST:
                    row.setShowStyle(CamSettingItemWidget.SHOW_STYLE_MORE);
                    row.setDesc(currentValue(item));
                    break;
                case SJCameraSettingItem.Type.TOGGLE:
                    row.setShowStyle(CamSettingItemWidget.SHOW_STYLE_SWITCH);
                    // The switch is on when the current value equals the second value in the list;
                    // fewer than two values always shows off.
                    row.setChecked(item.list != null && item.list.size() > 1 && item.list.get(1).value.equals(currentValue(item)));
                    row.getmSwSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checked sends the value at index 1, unchecked the value at index 0.
                            if (item.list != null && item.list.size() > 1) set(item, isChecked ? 1 : 0);
                        }
                    });
                    break;
                default:
                    row.setShowStyle(CamSettingItemWidget.SHOW_STYLE_NORMAL);
                    break;
            }
            // The position is captured when the row is bound, and the click reads mItems at that
            // position.
            final int index = position;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
