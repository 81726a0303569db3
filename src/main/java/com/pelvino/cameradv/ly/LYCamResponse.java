/*
 * Holds one camera reply as text and reads fields out of it on demand, cutting the text between an
 * opening and a closing tag such as <Status> and </Status>. Nothing is parsed up front: each
 * getter scans mData again, and numeric getters turn the cut text into an int or long through the
 * tools helper. createData stores the text after removing each two-character backslash-n sequence,
 * so real newline characters survive for getStrings to split on.
 */
package com.pelvino.cameradv.ly;

import android.text.TextUtils;

import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.utils.PelviNoTools;

import java.util.ArrayList;
import java.util.List;

public class LYCamResponse extends PelviNoResponse {

    private String mData;

    public LYCamResponse(String data) {
        super();
        createData(data);
    }

    /**
     * Leaves mData null until createData is called, so isNull reports true until then.
     */
    public LYCamResponse() {
    }

    public boolean isNull() {
        return TextUtils.isEmpty(mData);
    }

    public void createData(String data) {
        data = TextUtils.replace(data, new String[]{"\\n"}, new String[]{""}).toString();
        this.mData = data;
    }

    public String getData() {
        return this.mData;
    }

    @Override
    public String getSource() {
        return mData;
    }

    @Override
    public int getCmd() {
        return PelviNoTools.strToInt(PelviNoTools.subStr(mData, "<Cmd>", "</Cmd>"), 0);
    }

    @Override
    public int getStateCode() {
        return getStatus();
    }

    @Override
    public <T> T getParam() {
        // Unchecked cast of the <String> field: the caller's T must be String, or a
        // ClassCastException is thrown where the value is used.
        return (T) getString();
    }

    public int getStatus() {
        // Passes -1 as the second argument to strToInt, where getCmd passes 0; getStateCode
        // returns this same value.
        return PelviNoTools.strToInt(PelviNoTools.subStr(mData, "<Status>", "</Status>"), -1);
    }

    public String getName() {
        return PelviNoTools.subStr(mData, "<NAME>", "</NAME>");
    }

    public String getFpath() {
        return PelviNoTools.subStr(mData, "<FPATH>", "</FPATH>");
    }

    @Override
    public String getValue() {
        return PelviNoTools.subStr(mData, "<Value>", "</Value>");
    }

    public String getString() {
        return PelviNoTools.subStr(mData, "<String>", "</String>");
    }

    @Override
    public int getRes() {
        return PelviNoTools.str2Int(PelviNoTools.subStr(mData, "<RES>", "</RES>"));
    }

    @Override
    public int getGolf() {
        return PelviNoTools.str2Int(PelviNoTools.subStr(mData, "<GOLF>", "</GOLF>"));
    }

    @Override
    public long getTotal() {
        return PelviNoTools.str2Long(PelviNoTools.subStr(mData, "<Total>", "</Total>"));
    }

    @Override
    public long getFree() {
        return PelviNoTools.str2Long(PelviNoTools.subStr(mData, "<Free>", "</Free>"));
    }

    /**
     * Splits on real newlines and keeps only lines that start with <String>, cutting each between
     * its tags. For example, <String>a</String>, a newline, then <String>b</String> gives a and b
     * in order. A line with leading spaces does not start with the tag and is dropped.
     */
    public String[] getStrings() {
        String[] arrays = mData.split("\\n");

        if (arrays == null || arrays.length == 0)
            return null;

        List<String> result = new ArrayList<>();
        for (String str : arrays) {
            if (str.startsWith("<String>")) {
                result.add(PelviNoTools.subStr(str, "<String>", "</String>"));
            }
        }

        return result.toArray(new String[result.size()]);
    }
}
