/*
 * Wraps one private SharedPreferences store with typed get and put helpers, keeps small text files
 * in the cache folder under a fixed name prefix, and answers a few device and package queries.
 * Each put opens its own editor and commits at once. Each getter falls back to a fixed default
 * when the key is absent. Cache text is written with getBytes and read back with toString, both
 * using the platform default charset.
 */
package com.pelvino.cameradv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ConfUtils {

    /**
     * This runs when the class is first used, so UIUtils.getContext() must return a non-null
     * context by then.
     */
    private static final SharedPreferences mConf = UIUtils.getContext().getSharedPreferences("ConfigXXXX",Context.MODE_PRIVATE);

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = mConf.edit();
        editor.putString(key,value);
        // commit writes synchronously and blocks the caller until the write is done.
        editor.commit();
    }

    public static String getString(String key) {
        // An absent key yields the empty string, the same as a stored empty value; contains tells
        // the two apart.
        return mConf.getString(key, "");
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = mConf.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mConf.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        return mConf.getBoolean(key,false);
    }

    public static int getInt(String key) {
        return mConf.getInt(key,0);
    }


    public static boolean contains(String key){
        return mConf.contains(key);
    }

    public static void writeCacheString(String data,String file) {
        // The file sits directly in the cache folder under the prefix, so readCacheString must get
        // the same name. A null stream makes the write a silent no-op.
        OutputStream os=FileUtils.path2OutputStream(FileUtils.getCache().getAbsolutePath()+"/SHIT_"+file);
        if(os==null)return;
        try {
            os.write(data.getBytes());
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            FileUtils.closeStream(os);
        }
    }

    public static String readCacheString(String file) {
        String pth = FileUtils.getCache().getAbsolutePath()+"/SHIT_"+file;
        // A missing file gives null, while an existing empty file gives an empty string.
        if(!FileUtils.fileExists(pth))return null;
        InputStream is = FileUtils.path2InputStream(pth);
        if(is==null)return null;
        // The bytes are gathered and decoded once, so a character split between reads stays whole.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bs = new byte[1024 * 3];
        int len = -1;
        try {
            // read returns -1 at the end of the stream, which the > 0 test catches to end the
            // loop.
            while ((len = is.read(bs)) > 0) {
                //普通从文件拿字节
                out.write(bs, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            FileUtils.closeStream(is);
        }
        return out.toString();
    }

    public static void cleanCache() {
        // listFiles gives null for a missing folder or a non-directory, hence the check. Only
        // direct children are removed, and non-empty subfolders stay because delete fails on them.
        File []fs=FileUtils.getCache().listFiles();
        if (fs != null) {
            for (File file : fs) {
                file.delete();
            }
        }
        // The PELVINO/TMP folder under the SD path is cleared the same way.
        fs=new File(FileUtils.getSdPath("PELVINO/TMP")).listFiles();
        if (fs != null) {
            for (File file : fs) {
                file.delete();
            }
        }
    }

    public static boolean isCpuX86(){
        // Only the primary ABI in Build.CPU_ABI is compared against these two exact strings.
        return ((Build.CPU_ABI.equals("x86"))||(Build.CPU_ABI.equals("x86_64")));
    }


    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAppAvailable(Context context,String pkgName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            // Every installed package is scanned in turn, and the first exact name match returns
            // true. No match or a null list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if(packName.equals(pkgName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getAPPVersion(Context context) {
        // This stays empty when the lookup fails, since the exception is only printed.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName=packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getAPPVersionCode(Context context) {
        // This stays 0 when the lookup fails.
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode=packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
