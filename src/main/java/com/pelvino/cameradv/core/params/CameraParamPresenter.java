/*
 * Loads per-camera parameter definitions and turns a parsed model into setting items for the UI.
 * Definitions come first from JSON cached in a private SharedPreferences file, and otherwise from
 * JSON bundled under the caparams assets folder. checkParam asks the server for changed entries,
 * at most once per ten minutes and only with network. The asynchronous response is parsed as a
 * list, and saveParams stores each entry under its camera model key, so a later getParams finds
 * fetched data before assets. An optional ParamInterceptor may adjust sub-items while a model is
 * parsed.
 */
package com.pelvino.cameradv.core.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvino.cameradv.amba.add.CameraModelCategory;
import com.pelvino.cameradv.core.SJCameraSettingItem;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.PelviNoTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 检查并获取相机参数的类
 */
public class CameraParamPresenter {
    /**
     * Preferences file name; it holds one JSON string per camera model, and the two timestamp keys
     * below share the same key space.
     */
    private static final String PARAM_NAME = "camera_params";
    /**
     * Wall-clock milliseconds of the last save; checkParam compares it against CHECK_TIME.
     */
    private static final String KEY_LAST_CHECK_TIME = "check_time";
    /**
     * Seconds value of the last save (currentTimeMillis()/1000), passed to the API's getParams on
     * the next request.
     */
    private static final String KEY_CHECK_TIME = "cm_param_time";

    /**
     * Asset folder with bundled per-model JSON files, found by exact name or by a name-plus-'$'
     * prefix.
     */
    private static final String LOCAL_DIR = "caparams";

    /**
     * Throttle window: 10 * 60 * 1000 = 600000 ms.
     */
    private static final int CHECK_TIME = 10 * 60 * 1000;
    /**
     * Sent when nothing has been saved yet; it is in the same seconds unit that saveParams writes
     * under KEY_CHECK_TIME.
     */
    private static final long DEFAULT_TIME = 1462464000;
    private static final String HOST = "http://params.example";
    /**
     * Static, so it affects every instance; while true, each fetched model is also written as a
     * file in the external cache.
     */
    private static boolean sSaveToLocal = true;
    private Context mContext;
    private final SharedPreferences mPreferences;

    public CameraParamPresenter(Context context) {
        this.mContext = context;
        mPreferences = mContext.getSharedPreferences(PARAM_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Example: a last save at t and a call at t + 300000 ms gives 300000 < 600000, so no request
     * is sent. On a first run the last-check value reads 0, so the difference is large and a
     * request goes out. Results arrive later and only through saveParams. A failure or an
     * unparsable body leaves both timestamps as they were, so the next call tries again.
     */
    public void checkParam() {

        if (!PelviNoTools.isNetworkAvailable(mContext)) {
            return;
        }
        long sinceLastCheck = System.currentTimeMillis() - mPreferences.getLong(KEY_LAST_CHECK_TIME, 0);
        //距离上次更新时间<10min 不用更新
        if (sinceLastCheck < CHECK_TIME) {
            Console.log("距离上次更新时间<600000 --->不用更新");
            return;
        }

        long time = mPreferences.getLong(KEY_CHECK_TIME, DEFAULT_TIME);
        // HOST's host text is replaced with what PelviNoTools.cameraHost returns; the scalars
        // converter hands the body over as a raw String for Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST.replace("params.example", PelviNoTools.cameraHost("params.example")))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        CameraParamApi api = retrofit.create(CameraParamApi.class);
        Call<String> call = api.getParams(time);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String s = response.body();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<CameraParamModel>
                    // type, which a plain class literal cannot carry.
                    Type type = new TypeToken<List<CameraParamModel>>() {
                    }.getType();
                    // A null body yields null, which saveParams ignores; malformed JSON throws
                    // into the catch below.
                    List<CameraParamModel> listDatas = gson.fromJson(s, type);
                    saveParams(listDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public CameraParamModel getParams(String name) {
        return getParams(name, null);
    }

    /**
     * Lookup order: the cached preference JSON for the exact name, then the asset of that name,
     * then the asset whose name starts with name plus '$'. Example: 'camera_4' with no cache and
     * no 'camera_4' asset falls through to an asset such as 'camera_4$b'. If the cached JSON fails
     * to parse, only the exact-name asset is tried. Returns null when nothing parses.
     */
    public CameraParamModel getParams(String name, ParamInterceptor interceptor) {

        String json = mPreferences.getString(name, null);
        CameraParamModel model = null;
        if (TextUtils.isEmpty(json)) {
            String s = getParamsSource(mContext, name);
            //读取到了
            if (!TextUtils.isEmpty(s)) {
                model = parseParams(s, interceptor);
            } else {
                //没读取到，找到最接近的型号
                String[] allParamsFile = getAllParamsFile();
                String recent = getRecent(allParamsFile, name, "");
                String paramsSource = getParamsSource(mContext, recent);
                if (!TextUtils.isEmpty(paramsSource))
                    model = parseParams(paramsSource, interceptor);
            }
        } else {
            model = parseParams(json, interceptor);
            // Null here means Gson threw or the stored text was JSON null.
            if (model == null) {
                //读取到了配置，但是配置错误
                String s = getParamsSource(mContext, name);
                if (!TextUtils.isEmpty(s)) {
                    model = parseParams(s, interceptor);
                }
            }
        }
        return model;
    }

    /**
     * Returns null if listing throws; getRecent treats null and an empty array the same way.
     */
    private String[] getAllParamsFile() {
        String[] list = null;
        try {
            list = mContext.getResources().getAssets().list(LOCAL_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The interceptor edits sub-items in place, so returning true only skips the rest of the walk,
     * and the same model is returned. Exceptions from Gson or from the walk are caught, for
     * example a null sub-item list. If Gson already produced a model, that model is still
     * returned.
     */
    private CameraParamModel parseParams(String json, ParamInterceptor interceptor) {
        CameraParamModel model = null;
        try {
            model = new Gson().fromJson(json, CameraParamModel.class);
            if (interceptor != null && model != null) {
                List<? extends ParamItem> list = model.getParams();
                for (ParamItem item : list) {
                    List<? extends ParamSubItem> subItems = item.getParamSubItem();
                    for (ParamSubItem subItem : subItems) {
                        if (interceptor.onParams(subItem))
                            return model;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 解析为带有三级目录的Model
     */
    public List<CameraModelCategory> parseCameraParamsv2(CameraParamModel model) {
        // Builds one CameraModelCategory per ParamItem, with type -1 and the item's sub-items as
        // its setting items. A null model or an exception returns the categories built so far,
        // while a null params list returns null.
        List<CameraModelCategory> list = new ArrayList<>();
        try {
            List<? extends ParamItem> params = model.getParams();
            List<? extends ParamItem> defaultParams = model.getDefaultParams();
            if (params == null)
                return null;
            for (int i = 0; i < params.size(); i++) {
                ParamItem item = params.get(i);
                ParamItem defaultItem = defaultParams != null && i < defaultParams.size() ? defaultParams.get(i) : null;
                CameraModelCategory modelCategory = new CameraModelCategory();
                modelCategory.setTitle(item.getTitle());
                modelCategory.setModel(item.getModel());
                modelCategory.setModelType(item.getModelType());
                modelCategory.setType(-1);

                List<? extends ParamSubItem> paramSubItem = item.getParamSubItem();
                List<? extends ParamSubItem> defaultSubItems = defaultItem != null ? defaultItem.getParamSubItem() : null;
                //给每个模式赋予
                List<SJCameraSettingItem> items = new ArrayList<>();
                // The mapping matches parseCameraParams: orderOn becomes index, and the default
                // value becomes paramValue.
                for (int j = 0; j < paramSubItem.size(); j++) {
                    ParamSubItem subItem = paramSubItem.get(j);
                    ParamSubItem defaultSubItem = defaultSubItems != null && j < defaultSubItems.size() ? defaultSubItems.get(j) : null;
                    SJCameraSettingItem settingItem = new SJCameraSettingItem();
                    settingItem.type = subItem.getType();
                    settingItem.title = subItem.getTitle();
                    settingItem.cmd = subItem.getCmd();
                    settingItem.index = subItem.getOrderOn();
                    settingItem.isQuickSettings = subItem.getQuickSettingsId();
                    settingItem.paramValue = subItem.getDefaultValue();
                    settingItem.setListValue(subItem.getParams());
                    items.add(settingItem);
                }
                modelCategory.setSettingItem(items);
                list.add(modelCategory);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches prefixes without regard to case, and the last match in listing order wins. Example:
     * name 'Camera_4' gives the prefix 'camera_4$', which matches 'camera_4$A' but not
     * 'camera_40'. Returns null for a null or empty list, or when nothing matches.
     */
    private String getRecent(String[] allParamsFile, String name, String brand) {
        String result = null;
        if (allParamsFile == null || allParamsFile.length == 0) {
            return null;
        }
        String prefix = String.format("%s$", name);
        prefix = prefix.toLowerCase();
        for (String fileName : allParamsFile) {
            String lowerCase = fileName.toLowerCase();
            if (lowerCase.startsWith(prefix))
                result = fileName;
        }
        return result;
    }

    /**
     * Reads assets/caparams/<name> as text. Returns null for an empty name or when opening or
     * reading throws, for example because the asset is missing.
     */
    public static String getParamsSource(Context context, String name) {
        if (TextUtils.isEmpty(name))
            return null;
        String s = null;
        try {
            InputStream inputStream = context.getAssets().open(LOCAL_DIR + "/" + name);
            s = PelviNoTools.inputStreamToString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Entries without a camera model are skipped. Both timestamps are written once after the loop
     * for any non-empty list, and apply() commits every change from this single edit
     * asynchronously.
     */
    private void saveParams(List<CameraParamModel> list) {
        if (list == null || list.size() <= 0)
            return;
        try {
            Gson gson = new Gson();
            SharedPreferences.Editor edit = mPreferences.edit();

            for (CameraParamModel cameraParamModel : list) {
                String cameraModel = cameraParamModel.getCameraModel();
                if (TextUtils.isEmpty(cameraModel))
                    continue;
                String json = gson.toJson(cameraParamModel);
                if (sSaveToLocal) {
                    // Copies go to a 'caparam' folder in the external cache, created when first
                    // needed; a failed write is logged and the preference entry is still stored.
                    File file = new File(mContext.getExternalCacheDir(), "caparam");
                    if (!file.exists())
                        file.mkdirs();
                    File target = new File(file, cameraModel);
                    // A model name that resolves outside the folder, such as one containing '../',
                    // gets no file, but its preference entry is still written.
                    if (isInsideDir(file, target)) {
                        try (FileOutputStream fos = new FileOutputStream(target)) {
                            fos.write(json.getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                edit.putString(cameraModel, json);
            }
            // The two keys use different units: milliseconds for the throttle and seconds for the
            // request.
            edit.putLong(KEY_LAST_CHECK_TIME, System.currentTimeMillis());
            edit.putLong(KEY_CHECK_TIME, System.currentTimeMillis() / 1000);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolve '..' and symbolic links, and requires the target to
     * lie strictly below dir. Dir itself fails because base + separator is not a prefix of base.
     * Returns false if either path cannot be resolved.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            return target.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Flat list for a sectioned view: each ParamItem gives a CATEGORY header holding only its
     * title, followed by its sub-items. Example: A(2 subs) and B(1 sub) give A, a1, a2, B, b1.
     * Returns null for null params; on an exception it returns the list built so far.
     */
    public List<SJCameraSettingItem> parseCameraParams(CameraParamModel model) {
        List<SJCameraSettingItem> list = new ArrayList<>();
        try {
            List<? extends ParamItem> params = model.getParams();
            if (params == null)
                return null;
            for (ParamItem item : params) {
                SJCameraSettingItem sectionItem = new SJCameraSettingItem();
                sectionItem.title = item.getTitle();
                sectionItem.type = SJCameraSettingItem.Type.CATEGORY;
                list.add(sectionItem);
                for (ParamSubItem subItem : item.getParamSubItem()) {
                    SJCameraSettingItem settingItem = new SJCameraSettingItem();
                    settingItem.type = subItem.getType();
                    settingItem.title = subItem.getTitle();
                    settingItem.cmd = subItem.getCmd();
                    settingItem.index = subItem.getOrderOn();
                    settingItem.isQuickSettings = subItem.getQuickSettingsId();
                    settingItem.paramValue = subItem.getDefaultValue();
                    settingItem.setListValue(subItem.getParams());
                    list.add(settingItem);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
