/*
 * Holds one process-wide Activity and its application Context, set together by build and read back
 * by the getters; both stay null until build runs.
 */
package cn.ixlemex.im.utils;

import android.app.Activity;
import android.content.Context;

public enum ApiContent {
    INSTANCE;

    private Context mContext;
    private Activity mActivity;

    public void build(Activity activity) {
        this.mActivity = activity;//这里需要一个上下文
        this.mContext = activity.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
