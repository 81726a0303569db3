/*
 * Holds one camera setting: a title, a display type from Type, and a list of Items, each pairing a
 * shown value with a command string. paramValue keeps the command of the current choice.
 * getDefaultValue maps that command back to its shown value and records its position in
 * paramValueIndex, while setCmdAndValue goes the other way from a chosen position. setListValue
 * and setListCommand either build the list or overwrite matching positions, so whichever of them
 * runs first on a null list fixes the list length.
 */
package com.pelvino.cameradv.core;

import android.text.TextUtils;

import com.pelvino.cameradv.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SJCameraSettingItem implements Serializable {
    public static String AUDIO = "Audio";//录音
    public static String ISO = "ISO";
    public static String BURST_ISO = "Burst ISO";//连拍ISO
    public static String PHOTO_ISO = "Photo ISO";//拍照ISO
    public static String TIME_PHOTO_ISO = "Time photo ISO";//定时拍照ISO
    public static String SHUTTER_SPEED = "Shutter Speed";//快门速度
    public static String TIME_PHOTO_SHUTTER = "Time photo shutter";//定时拍照快门速度
    public static String VIDEO_QUALITY = "Video Quality";//视频质量
    public static String PHOTO_QUALITY = "Photo Quality";//照片质量
    public static String RESOLUTION = "Resolution";//分辨率
    public static String ENCODING = "Encoding";// 编码
    public static String VIDEO_PHOTO_RESOLUTION = "Video_photo Resolution";// 视频照片尺寸
    public static String COLOR_PROFILE = "Color Profile";// 颜色配置
    public static String ROTATE = "Rotate";// 旋转画面
    public static String RAW = "RAW";// RAW格式
    public static String LOOP_RECORDING = "Loop Recording";// 循环录影
    public static String TIME_STAMP = "Time Stamp";// 时间戳
    public static String VOLUME = "Volume";// 音量
    public static String GYRO_STABILIZER = "Gyro Stabilizer";// 陀螺仪稳定器
    public static String DISTORTION_CORRECTION = "Distortion Correction";//扭正
    public static String IMAGE_SIZE = "Image Size";//图片尺寸



    public String title;
    public int type;

    /**
     * Values for the type field; CATEGORY is -1, apart from the 0 to 7 run of the others.
     */
    public interface Type {
        int LIST = 0;
        int TOGGLE = 1;
        int SEEKBAR = 2;
        int TEXT = 3;
        int WIFISETTING = 4;
        int FORMATSDCARD = 5;
        int RESET = 6;
        int TITLE = 7;
        int CATEGORY = -1;
    }

    public int isQuickSettings;
    public boolean toggle;
    /**
     * Holds a command string, not a shown value; getDefaultValue compares it with Items.command.
     */
    public String paramValue;
    public int index;
    public List<Items> list;
    public String cmd;
	
	//选择值的index
    public int paramValueIndex;

    /**
     * One option: value is the text shown, command is the string that stands for it in paramValue.
     */
    public static class Items implements Serializable {
        public String value;
        public String command;
        public boolean isDefault;

    }

    /**
     * On a null list, builds one Items per string with its position as the command, e.g.
     * ["Off","On"] gives commands "0" and "1". Later calls only overwrite values at positions both
     * lists share; extra strings are ignored and the list never changes length.
     */
    public void setListValue(List<String> valueList) {
        if (valueList == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<> ();
            int i=0 ;
            for (String s : valueList) {
                Items items = new Items();
                items.value = s;
                items.command = i + "";
                list.add(items);
                i++;
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i < valueList.size()) {
                    String s =valueList.get(i);
                    list.get(i).value = s;
                }

            }
        }
    }

    /**
     * Needs a non-null list. Takes the first item whose command equals paramValue
     * (TextUtils.equals, so a null paramValue matches a null command), sets paramValueIndex to its
     * position and returns its value. With no match it returns "" and leaves paramValueIndex as it
     * was.
     */
    public String getDefaultValue() {
        int i = 0;
        for (Items item : list) {
            if (TextUtils.equals(paramValue, item.command)) {
            	paramValueIndex = i;
                return item.value;
            }
            i++ ;
        }
        return "";
    }

    /**
     * position must lie inside the list; a null or empty list leaves the state unchanged.
     */
    public void setCmdAndValue(int position) {
        if(  !ListUtils.isEmpty(list) ) {
        	paramValueIndex = position ;
            this.paramValue = list.get(position).command;
        }
    }

    /**
     * Calls getDefaultValue only for its side effect, so with no match this returns the previous
     * index.
     */
    public int getDefaultId() {
        getDefaultValue();
        return paramValueIndex;
    }


    /**
     * Same rule as setListValue but for commands; a list built here has null values until
     * setListValue fills them.
     */
    public void setListCommand(List<String> commandList) {
        if (commandList == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<> ();
            for (String s : commandList) {
                Items items = new Items();
                items.command = s;
                list.add(items);
            }

        } else {
            for (int i = 0; i < list.size(); i++) {
                if ( i < commandList.size() ) {
                    String s = commandList.get(i);
                    list.get(i).command = s;

                }

            }
        }
    }
    
    /**
     * Picks the first item as the current choice.
     */
    public void setShutterDefaultValue() {
		if( !ListUtils.isEmpty(list) ) {
	    	this.paramValue = list.get(0).command;
	    	this.paramValueIndex = 0 ;
		}    	
    }

}
