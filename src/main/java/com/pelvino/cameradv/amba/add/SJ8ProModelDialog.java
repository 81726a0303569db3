/*
 * Bottom-style dialog that shows a grid of nine shooting modes, each an icon and a name, with the
 * checked mode's name shown in blue. The starting choice comes from the constructor. Tapping a
 * cell stores its position in checked, redraws the grid and dismisses the dialog, so getChecked()
 * returns the pick after the dialog closes. getIcoResId is static and maps a mode index to its
 * icon without a dialog instance.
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

import androidx.annotation.NonNull;

import com.pelvino.cameradv.R;

public class SJ8ProModelDialog extends Dialog {

    private Context mContext;
    private MyAdapter mMyAdapter;
    private GridView dialog_grid_view;
    /**
     * Grid position of the selected mode, 0 to 8. An outside tap dismisses the dialog and leaves
     * it unchanged.
     */
    private int checked;
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
        // The adapter exists from the constructor onward, so this can be called before onCreate.
        // The grid shows the value once it is attached.
        mMyAdapter.notifyDataSetChanged();
    }

    public SJ8ProModelDialog(@NonNull Context context,int checked) {
        super(context, R.style.BottoDialogStyle);
        this.mContext = context;
        this.checked = checked;
        mMyAdapter = new MyAdapter();
        // Closing by an outside tap does not change checked.
        setCanceledOnTouchOutside(true);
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
                // The position is stored before dismissing, so callers that read getChecked() on
                // close see the new pick.
                checked = position;
                mMyAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is fixed at nine. It must match the cases in getIcoResId and getModeName;
            // sj8_quick_image needs at least nine entries, or names[8] throws.
            return 9;
        }

        @Override
        public Object getItem(int position) {
            // Item click handling uses position directly, so getItem and getItemId are not
            // consulted in this code.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled cells through their tagged ViewHolder and inflates only when no view
            // is offered.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_sj8pro,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            int icoResId = getIcoResId(position);
            String name = getModeName(position);
            holder.tv_name.setText(name);
            holder.mItemStarModel.setImageResource(icoResId);
            // Exactly one cell, the checked one, gets the blue name. All others are reset to
            // white, which matters because cells are recycled.
            if (checked == position){
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.blue_sky));
            }else {
                holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }
            return convertView;
        }
    }

    private String getModeName(int position) {
        String[] names = mContext.getResources().getStringArray(R.array.sj8_quick_image);
        // Any position outside 0 to 8 falls back to the first name.
        String res = names[0];
        switch (position){
            case 0:
                res = names[0];
                break;
            case 1:
                res = names[1];
                break;
            case 2:
                res = names[2];
                break;
            case 3:
                res = names[3];
                break;
            case 4:
                res = names[4];
                break;
            case 5:
                res = names[5];
                break;
            case 6:
                res = names[6];
                break;
            case 7:
                res = names[7];
                break;
            case 8:
                res = names[8];
                break;
        }

        return res;
    }

    public static int getIcoResId(int position) {
        // Any position outside 0 to 8 falls back to the record icon. For example, position 9
        // returns ic_record_model.
        int res = R.mipmap.ic_record_model;
        switch (position){
            case 0:
                res = R.mipmap.ic_record_model;
                break;
            case 1:
                res = R.mipmap.ic_short_video;
                break;
            case 2:
                res = R.mipmap.ic_record_timelapse_model;
                break;
            case 3:
                res = R.mipmap.ic_delay_record_model;
                break;
            case 4:
                res = R.mipmap.ic_capture_model;
                break;
            case 5:
                res = R.mipmap.ic_capture_timelapse_model;
                break;
            case 6:
                res = R.mipmap.ic_shoot_model;
                break;
            case 7:
                res = R.mipmap.ic_record_capture_model;
                break;
            case 8:
                res = R.mipmap.ic_car_model;
                break;
        }
        return res;
    }

    /**
     * Caches the cell's views so getView does not look them up again on recycled cells.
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
}
