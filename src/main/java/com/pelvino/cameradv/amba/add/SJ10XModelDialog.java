/*
 * Shows a bottom-styled grid of camera mode categories, giving each cell an icon picked by getRes
 * from its model number and its title, and marks the checked position with blue text. The caller
 * supplies the list with setCategoryList and the starting position through the constructor.
 * Tapping a cell stores that position, refreshes the grid and dismisses the dialog, so getChecked
 * afterwards returns the choice. An outside touch also dismisses the dialog but leaves checked
 * unchanged.
 */
package com.pelvino.cameradv.amba.add;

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

import java.util.List;

public class SJ10XModelDialog extends Dialog {
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With no list set the grid is empty. getItem, getIcoResId and getModeName are only
            // reached for existing rows.
            return categoryList == null ? 0:categoryList.size();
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

            ViewHolder viewHolder = null;
            // Rows are inflated once and then reused, and the ViewHolder kept in the tag avoids
            // repeated findViewById calls when a recycled view comes back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).
                        inflate(R.layout.item_dialog_sj8pro, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            int resId = getIcoResId(position);
            String name = getModeName(position);

            viewHolder.tv_name.setText(name);
            viewHolder.mItemStarModel.setImageResource(resId);
            // Every row has its color set explicitly, because a recycled view may still carry the
            // blue of the previously checked row.
            if (checked == position) {
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.blue_sky));
            } else {
                viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }

            return convertView;
        }
    }

    public void setCategoryList(List<CameraModelCategory> list) {
        // Only stores the list; the grid reads it when it next asks the adapter for rows.
        categoryList = list;
    }

    static class ViewHolder {
        ImageView mItemStarModel;
        ImageView mItemStarSelect;
        TextView tv_name;

        ViewHolder(View item) {
            mItemStarModel = item.findViewById(R.id.item_star_model);
            mItemStarSelect = item.findViewById(R.id.item_star_select);
            tv_name = item.findViewById(R.id.tv_name);
        }
    }

    private List<CameraModelCategory> categoryList;

    /**
     * Index into categoryList of the highlighted row, not a model number; it starts as the
     * constructor's pos.
     */
    private int checked;

    // dialog gridview
    private GridView dialog_grid_view;

    private MyAdapter mMyAdapter;

    private Context mContext;

    public SJ10XModelDialog(Context context, int pos) {
        super(context, R.style.BottoDialogStyle);

        mContext = context;
        checked = pos;
        mMyAdapter = new MyAdapter();

        setCanceledOnTouchOutside(true);
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
        // Refreshing makes the highlight move at once while the dialog is open.
        mMyAdapter.notifyDataSetChanged();
    }

    public int getIcoResId(int position) {
        // Looks up the row's model number and maps it through getRes, so a model of 6 gives
        // ic_shoot_model.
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
                checked = position;
                mMyAdapter.notifyDataSetChanged();
                // Dismissing right after the refresh leaves the tapped position in checked for
                // getChecked.
                dismiss();
            }
        });
    }

    private String getModeName(int position) {
        return categoryList.get(position).getTitle();
    }

    public int getRes(int currentModel) {
        int res;

        // Model numbers 2, 5 and 7, and any number below 0 or above 11, fall to the default, which
        // reuses the record icon of model 1.
        switch (currentModel) {
            case 0:
                res = R.mipmap.ic_capture_model;
                break;
            case 1:
                res = R.mipmap.ic_record_model;
                break;
            case 6:
                res = R.mipmap.ic_shoot_model;
                break;
            case 4:
                res = R.mipmap.ic_capture_timelapse_model;
                break;
            case 3:
                res = R.mipmap.ic_record_timelapse_model;
                break;
            case 9:
                res = R.mipmap.ic_record_capture_model;
                break;
            case 8:
                res = R.mipmap.ic_delay_record_model;
                break;
            case 10:
                res = R.mipmap.ic_car_model;
                break;
            case 11:
                res = R.mipmap.ic_vertical_model;
                break;
            default:
                res = R.mipmap.ic_record_model;
                break;
        }

        return res;
    }

}
