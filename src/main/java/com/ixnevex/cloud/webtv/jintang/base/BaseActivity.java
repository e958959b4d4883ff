/*
 * Gives every activity that extends it a loading indicator and typed toasts. Each show method
 * first calls dismissLoading, so at most one of the two dialog fields holds a dialog at a time,
 * and onDestroy closes whichever is left.
 */
package com.ixnevex.cloud.webtv.jintang.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ixnevex.cloud.webtv.jintang.utils.dialog.LoadingDialog;

import es.dmoral.toasty.Toasty;

public class BaseActivity extends AppCompatActivity {
    private LoadingDialog.Builder mLoading;
    private ProgressDialog mProgress;

    public void showSimpleLoading() {
        showSimpleLoading("加载中...");
    }

    public void showSimpleLoading(String msg) {
        dismissLoading();
        // The back key can cancel this dialog but a touch outside cannot; showLoading below blocks
        // both.
        mLoading = new LoadingDialog.Builder(this).setTitle(msg).setCancelable(true).setCanceledOnTouchOutside(false);
        mLoading.show();
    }

    public void showLoading(String msg) {
        dismissLoading();
        mLoading = new LoadingDialog.Builder(this).setTitle(msg).setCancelable(false).setCanceledOnTouchOutside(false);
        mLoading.show();
    }

    public void showHorizontalSimpleLoading(String msg) {
        dismissLoading();
        mProgress = new ProgressDialog(this);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setMessage(msg);
        mProgress.setMax(100);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.show();
    }

    public void setPro(int progress) {
        // Values above 100 are capped, so 130 shows as 100; before showHorizontalSimpleLoading or
        // after dismissal the call does nothing.
        if (mProgress != null) {
            mProgress.setProgress(Math.min(progress, 100));
        }
    }

    /**
     * Nulls both fields after closing them, so repeated calls do nothing; the progress dialog is
     * dismissed only while it is showing.
     */
    public void dismissLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            mProgress = null;
        }
    }

    /** type: 1 error, 2 info, 3 success, 4 warning. */
    public void showToast(String msg, int type) {
        toast(this, msg, type);
    }

    /**
     * Package-private and static so BaseFragment can reuse it; type 2 and any unlisted value, such
     * as 0 or 5, fall through to the info style.
     */
    static void toast(Context context, String msg, int type) {
        switch (type) {
            case 1:
                Toasty.error(context, msg).show();
                break;
            case 3:
                Toasty.success(context, msg).show();
                break;
            case 4:
                Toasty.warning(context, msg).show();
                break;
            default:
                Toasty.info(context, msg).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any dialog before the activity goes away, since a dialog still showing on a
        // destroyed activity leaks its window.
        dismissLoading();
        super.onDestroy();
    }
}
