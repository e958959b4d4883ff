/*
 * A fragment base that remembers its attached context and shows toasts through BaseActivity's
 * shared type switch.
 */
package com.ixnevex.cloud.webtv.jintang.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import es.dmoral.toasty.Toasty;

public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /** type: 1 error, 2 info, 3 success, 4 warning. */
    public void showToast(String msg, int type) {
        // Uses getContext rather than mContext, so a toast requested while the fragment is
        // detached is dropped instead of shown.
        Context context = getContext();
        if (context != null) {
            BaseActivity.toast(context, msg, type);
        }
    }
}
