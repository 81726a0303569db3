/*
 * Sends commands to the camera over HTTP through the Retrofit API and tracks in-flight calls so
 * release can cancel them. Blocking send variants run on the calling thread and return the body or
 * null; variants that take a listener enqueue the call and report through WrapperCallback.
 * Successful blocking calls and every enqueued command end in onCallbackComplete. That method
 * drops the call from mCalls and forwards any non-null reply to the single registered
 * ResponseCallback. execute offers a shared cached pool for running blocking calls off the main
 * thread, and release cancels tracked calls and shuts that pool down.
 */
package com.pelvino.cameradv.ly;

import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.utils.PelviNoTools;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LYCameraProtocol implements CallbackComplete {

    public static final String CAM_HOST = "http://192.168.1.254/";
    public static final String CAM_HOST_IP = "192.168.1.254";
    public static final String URL_PHOTO = "http://192.168.1.254:8192";
    public static final String URL_VIDEO = "rtsp://192.168.1.254:554/xxx.mp4";
    public static final int CAM_EVENT_PORT = 3333;
    /**
     * Both timeouts are in seconds and are applied to the OkHttp client in the constructor.
     */
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private final LYCameraApi mCameraApi;
    /**
     * Calls started and not yet finished, so release can cancel each one; sendCmdOrThrow never
     * adds its call here.
     */
    private List<Call> mCalls;
    private ExecutorService mThreadPool;
    /**
     * The single receiver for tracked non-null replies; it stays null until setResponseCallback is
     * called and is replaced by each later call.
     */
    private ResponseCallback mResponseCallback;

    public LYCameraProtocol() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).build();
        // The base URL swaps the camera IP inside CAM_HOST for the value cameraHost returns for
        // it. The custom converter factory is registered before the scalars one, and Retrofit
        // consults factories in that order.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(CAM_HOST.replace(CAM_HOST_IP, PelviNoTools.cameraHost(CAM_HOST_IP)))
                .addConverterFactory(LYCameraResponseConverterFactory.create())
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create()).build();
        mCameraApi = retrofit.create(LYCameraApi.class);
        // The main thread, the worker pool and Retrofit's callback threads add and remove calls.
        mCalls = new CopyOnWriteArrayList<>();
    }

    public void setResponseCallback(ResponseCallback callback) {
        this.mResponseCallback = callback;
    }


    /**
     * Creates the cached pool on first use; it adds threads as needed and reuses idle ones. After
     * release the pool stays shut down and non-null, so a later execute is rejected with
     * RejectedExecutionException.
     */
    public void execute(Runnable runnable) {
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        mThreadPool.execute(runnable);
    }

    public LYCamResponse sendCmd(Map<String, String> queries) {
        Call<LYCamResponse> call = mCameraApi.sendCmd(queries);
        return getLYCamResponse(call);
    }

    public LYCamResponse sendCmd(int cmd) {
        return getLYCamResponse(mCameraApi.sendCmd(cmd));
    }

    /**
     * Unlike the other blocking sends, this call is untracked, so release cannot cancel it. An
     * IOException reaches the caller instead of becoming null, and ResponseCallback is not
     * notified.
     */
    public LYCamResponse sendCmdOrThrow(int cmd) throws IOException {
        return executeUntracked(mCameraApi.sendCmd(cmd));
    }

    public LYCamResponse sendCmdWithPar(int cmd, Object par) {
        return getLYCamResponse(mCameraApi.sendCmdWithPar(cmd, par));
    }

    public LYCamResponse sendCmdWithStr(int cmd, String str) {
        return getLYCamResponse(mCameraApi.sendCmdWithStr(cmd, str));
    }

    /**
     * Blocks until the camera answers or the 30-second timeout expires, so run it through execute
     * or another background thread, since network I/O on the Android main thread throws. A non-2xx
     * reply gives a null body and skips ResponseCallback; any exception removes the call and
     * returns null.
     */
    private LYCamResponse getLYCamResponse(Call<LYCamResponse> call) {
        try {
            mCalls.add(call);
            Response<LYCamResponse> response = call.execute();
            // Reports before returning, so the call leaves mCalls and ResponseCallback sees the
            // reply on this same thread.
            onCallbackComplete(call, response.body());
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed call is done too, so it leaves the tracked list.
            mCalls.remove(call);
            return null;
        }
    }

    public void sendCmd(Map<String, String> queries, PelviNoResponseListener<PelviNoResponse> listener) {
        Call<LYCamResponse> call = mCameraApi.sendCmd(queries);
        addCallAndEnqueue(call, listener);
    }

    public void sendCmd(int cmd, PelviNoResponseListener<PelviNoResponse> listener) {
        Call<LYCamResponse> call = mCameraApi.sendCmd(cmd);
        addCallAndEnqueue(call, listener);
    }

    public void sendCmdWithPar(int cmd, Object par, PelviNoResponseListener<PelviNoResponse> listener) {
        Call<LYCamResponse> call = mCameraApi.sendCmdWithPar(cmd, par);
        addCallAndEnqueue(call, listener);
    }

    public void sendCmdWithStr(int cmd, String str, PelviNoResponseListener<PelviNoResponse> listener) {
        Call<LYCamResponse> call = mCameraApi.sendCmdWithStr(cmd, str);
        addCallAndEnqueue(call, listener);
    }

    /**
     * Tracked like the commands but never passes through onCallbackComplete, so the raw listing
     * reaches only the given listener, never ResponseCallback. On a non-2xx reply
     * onResponseSuccess receives a null body.
     */
    public void getMediaList(String type, final PelviNoResponseListener<String> listener) {
        Call<String> call = mCameraApi.getMediaList(type);
        mCalls.add(call);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (listener != null) {
                    listener.onResponseSuccess(response.body());
                }
                mCalls.remove(call);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onResponseError(t.getMessage());
                }
                mCalls.remove(call);
            }
        });
    }

    private LYCamResponse executeUntracked(Call call) throws IOException {
        Response<LYCamResponse> response = call.execute();
        return response.body();
    }

    /**
     * WrapperCallback gets this protocol as its CallbackComplete, so onCallbackComplete untracks
     * the call whether it succeeds or fails.
     */
    private void addCallAndEnqueue(Call call, PelviNoResponseListener listener) {
        call.enqueue(new WrapperCallback(listener, this));
        mCalls.add(call);
    }

    /**
     * Cancelling an enqueued call makes Retrofit report onFailure through WrapperCallback, whose
     * removal from mCalls is harmless here. Iterating the copy-on-write list walks a snapshot, so
     * concurrent removals cannot break the loop. shutdownNow interrupts tasks running on the pool.
     */
    public void release() {
        if (mCalls != null) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
        if (mThreadPool != null) {
            mThreadPool.shutdownNow();
        }
    }

    @Override
    public void onCallbackComplete(Call<LYCamResponse> call, LYCamResponse response) {
        mCalls.remove(call);
        // Null replies, from non-2xx answers or failed enqueued calls, still untrack the call but
        // reach no callback.
        if (mResponseCallback != null && response != null) {
            mResponseCallback.onResponseCallback(response);
        }
    }
}
