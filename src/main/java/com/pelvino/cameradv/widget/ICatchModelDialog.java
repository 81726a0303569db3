/*
 * Bottom-styled dialog that lets the user pick a camera mode from a grid of six fixed entries.
 * onCreate builds the entry list and marks the entry that matches the mode passed to the
 * constructor. The inner adapter draws each entry with an icon from getRes and a title, and
 * highlights the checked position. Tapping an entry reports that entry's mode value to the
 * listener and closes the dialog. The adapter is attached before the list exists, so it reports
 * zero items until onCreate fills the list and notifies it.
 */
package com.pelvino.cameradv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.amba.add.CameraModelCategory;

import java.util.ArrayList;
import java.util.List;

public class ICatchModelDialog extends Dialog {
    private Context mContext;
    private int model;
    private OnModelChangeListener modelChangeListener;
    /**
     * Grid position drawn highlighted; it stays 0 when the constructor mode matches none of the
     * six entries.
     */
    private int checkedPosition = 0;
    private GridView dialog_grid_view;
    private MyAdapter mMyAdapter;
    private List<CameraModelCategory> categoryList;

    /**
     * The mode passed here only decides which entry starts highlighted; the listener is called on
     * each tap.
     */
    public ICatchModelDialog(Context context, int model,OnModelChangeListener modelChangeListener) {
        super(context, R.style.BottoDialogStyle);
        this.model = model;
        mContext = context;
        this.modelChangeListener = modelChangeListener;
        mMyAdapter = new MyAdapter();
        setCanceledOnTouchOutside(true);
    }


    /**
     * Depends on categoryList, which exists only after onCreate has run, and position must be 0 to
     * 5.
     */
    public int getIcoResId(int position) {
        return getRes(categoryList.get(position).getModel());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sj8pro_model);
        dialog_grid_view = findViewById(R.id.dialog_grid_view);
        dialog_grid_view.setAdapter(mMyAdapter);
        dialog_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the tapped entry's own mode value, not its position; tapping the fourth
                // entry, for example, reports 0.
                modelChangeListener.onModelChange(categoryList.get(position).getModel());
                mMyAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
        // Each entry pairs the mode it reports with a title from the sj8_quick_image array, taken
        // at index 0 and then 2 to 6. Two incoming mode values select each entry and these sets
        // don't overlap, so at most one entry is marked. For example, a mode of 7 marks the second
        // entry (mode 3) and sets checkedPosition to 1.
        categoryList = new ArrayList<>();
        CameraModelCategory cameraModelCategory = new CameraModelCategory();
        cameraModelCategory.setModel(1);
        cameraModelCategory.setTitle(mContext.getResources().getStringArray(R.array.sj8_quick_image)[0]);
        if (this.model == 3 || this.model == 4) {
            cameraModelCategory.setSelected(true);
            checkedPosition = 0;
        }
        categoryList.add(cameraModelCategory);

        cameraModelCategory = new CameraModelCategory();
        cameraModelCategory.setModel(3);
        cameraModelCategory.setTitle(mContext.getResources().getStringArray(R.array.sj8_quick_image)[2]);
        if (this.model == 7 || this.model == 5) {
            cameraModelCategory.setSelected(true);
            checkedPosition = 1;
        }
        categoryList.add(cameraModelCategory);

        cameraModelCategory = new CameraModelCategory();
        cameraModelCategory.setModel(8);
        cameraModelCategory.setTitle(mContext.getResources().getStringArray(R.array.sj8_quick_image)[3]);
        if (this.model == 9 || this.model == 10) {
            cameraModelCategory.setSelected(true);
            checkedPosition = 2;
        }
        categoryList.add(cameraModelCategory);

        cameraModelCategory = new CameraModelCategory();
        cameraModelCategory.setModel(0);
        cameraModelCategory.setTitle(mContext.getResources().getStringArray(R.array.sj8_quick_image)[4]);
        if (this.model == 1 || this.model == 2) {
            cameraModelCategory.setSelected(true);
            checkedPosition = 3;
        }
        categoryList.add(cameraModelCategory);

        cameraModelCategory = new CameraModelCategory();
        cameraModelCategory.setModel(4);
        cameraModelCategory.setTitle(mContext.getResources().getStringArray(R.array.sj8_quick_image)[5]);
        if (this.model == 8 || this.model == 6) {
            cameraModelCategory.setSelected(true);
            checkedPosition = 4;
        }
        categoryList.add(cameraModelCategory);

        cameraModelCategory = new CameraModelCategory();
        cameraModelCategory.setModel(6);
        cameraModelCategory.setTitle(mContext.getResources().getStringArray(R.array.sj8_quick_image)[6]);
        if (this.model == 11 || this.model == 12) {
            cameraModelCategory.setSelected(true);
            checkedPosition = 5;
        }
        categoryList.add(cameraModelCategory);

        // Needed because the adapter was attached while categoryList was still null and reported
        // zero items.
        mMyAdapter.notifyDataSetChanged();

    }


    public interface OnModelChangeListener {
        void onModelChange(int model);
    }


    /**
     * Caches the three views of a grid cell in the cell's tag, so recycled cells skip
     * findViewById.
     */
    static class ViewHolder {
        ImageView mItemStarModel;
        ImageView mItemStarSelect;
        TextView tv_name;

        ViewHolder(View view) {
            mItemStarModel = view.findViewById(R.id.item_star_model);
            mItemStarSelect = view.findViewById(R.id.item_star_select);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }


    private String getModeName(int position) {
        return categoryList.get(position).getTitle();
    }

    /**
     * Maps a mode value to its icon; mode 1, and any value without a case such as 5, falls back to
     * the record icon.
     */
    public int getRes(int model) {
        int res = R.mipmap.ic_record_model;
        switch (model) {
            case 6:
                res = R.mipmap.ic_shoot_model;
                break;
            case 8:
                res = R.mipmap.ic_delay_record_model;
                break;
            case 3:
                res = R.mipmap.ic_record_timelapse_model;
                break;
            case 4:
                res = R.mipmap.ic_capture_timelapse_model;
                break;
            case 10:
                res = R.mipmap.ic_car_model;
                break;
            case 0:
                res = R.mipmap.ic_capture_model;
                break;
            case 9:
                res = R.mipmap.ic_record_capture_model;
                break;
            case 11:
                res = R.mipmap.ic_vertical_model;
                break;
            case 1:
            default:
                res = R.mipmap.ic_record_model;
                break;
        }
        return res;

    }

    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Zero until onCreate has built the list, so the grid stays empty before then.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                // Inflated with no parent, so layout parameters declared on the item's root view
                // are dropped.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_sj8pro, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            int iconResId = getIcoResId(position);
            viewHolder.tv_name.setText(getModeName(position));
            viewHolder.mItemStarModel.setImageResource(iconResId);
            // Only the title colour marks the checked entry; the select image and the entry's
            // selected flag are not read here.
            if (checkedPosition == position) {
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.blue_sky));
            } else {
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }


            return convertView;
        }
    }
}
