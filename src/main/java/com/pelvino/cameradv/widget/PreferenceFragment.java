/*
 * Settings screen showing the app version and rows that open the policy or agreement page in
 * DisclaimerActivity or clear Glide's disk cache. onViewCreated binds the rows and routes their
 * clicks to onClick, which picks the action by view id. Clearing asks for confirmation, deletes
 * the cache on a background thread and posts a toast back to the main thread.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pelvino.cameradv.DisclaimerActivity;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.ToastUtils;

public class PreferenceFragment extends Fragment implements View.OnClickListener {

    TextView mTvVersion;
    PreferenceSubWidget mSubUse;
    PreferenceSubWidget mSubPolicy;
    PreferenceSubWidget mSubAgreement;
    PreferenceSubWidget mSubFeedBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_preference, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvVersion = view.findViewById(R.id.tv_version);
        mSubUse = view.findViewById(R.id.sub_use);
        mSubPolicy = view.findViewById(R.id.sub_policy);
        mSubAgreement = view.findViewById(R.id.sub_agreement);
        mSubFeedBack = view.findViewById(R.id.sub_feed_back);
        // setOnClickListener replaces the listener PreferenceSubWidget sets on itself, so for
        // these rows its switch toggle and custom listener do not run and clicks come straight to
        // onClick. The feedback row gets no listener.
        mSubUse.setOnClickListener(this);
        mSubPolicy.setOnClickListener(this);
        mSubAgreement.setOnClickListener(this);
        // These rows are shown only in the China case; elsewhere their visibility is whatever the
        // layout declares.
        if (PelviNoTools.isChina()) {
            mSubPolicy.setVisibility(View.VISIBLE);
            mSubAgreement.setVisibility(View.VISIBLE);
            mSubFeedBack.setVisibility(View.VISIBLE);
        }
        String appVersion = PelviNoTools.getAPPVersion(getContext());
        // Joins the version label, a colon and the version; for example, a label of Version and a
        // version of 2.0 give Version:2.0.
        String text = getString(R.string.version) + ":" + appVersion;
        mTvVersion.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sub_agreement:
                Intent intent = new Intent(getContext(), DisclaimerActivity.class);
                // EXTRA_TYPE tells DisclaimerActivity which page to show: 2 for the agreement row,
                // 1 for the policy row.
                intent.putExtra("EXTRA_TYPE", 2);
                getContext().startActivity(intent);
                break;
            case R.id.sub_policy:
                intent = new Intent(getContext(), DisclaimerActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
                getContext().startActivity(intent);
                break;
            case R.id.sub_use:
                clearCache();
                break;
        }
    }

    private void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.clean_cache_tips));
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Glide's clearDiskCache must not run on the main thread, which is why it runs on
                // a new thread. The context is taken now, as the fragment may be gone by then.
                final Context context = getContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                        // Posting through a view hands the toast back to the main thread, since
                        // this code runs on the worker thread.
                        mTvVersion.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(context, R.string.success_clean_cache);
                            }
                        });
                    }
                }).start();

            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();

    }
}
