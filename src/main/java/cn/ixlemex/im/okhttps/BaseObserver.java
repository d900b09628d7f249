/*
 * Routes each RxJava 1 result either to a subclass callback or to a toast. onNext passes a
 * response to the abstract onSuccess when its code equals its success code, and otherwise shows
 * the server's text. onError picks a toast by exception type, and onCompleted does nothing.
 */
package cn.ixlemex.im.okhttps;

import android.view.Gravity;

import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Objects;

import retrofit2.HttpException;

import rx.Observer;

/**
 * @Description: 回调监听处理统一
 */
public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {

    /**
     * Reached only from onNext, and only when the code matched, so failed responses never arrive
     * here.
     */
    public abstract void onSuccess(T response);

    @Override
    public void onCompleted() {

    }

    /**
     * Every branch logs the message under the same tag and shows a long toast; only the toast text
     * differs. SocketTimeoutException subclasses InterruptedIOException, so it lands in the
     * timeout branch.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            LogUtils.eTag("lwj",e.getMessage());
            ToastUtils.showLong("HTTP错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            LogUtils.eTag("lwj",e.getMessage());
            ToastUtils.showLong("连接错误");
        } else if (e instanceof InterruptedIOException) {
            ToastUtils.showLong("连接超时");
            LogUtils.eTag("lwj",e.getMessage());
        } else if (e instanceof JSONException
                || e instanceof org.json.JSONException
                || e instanceof ParseException) {
            LogUtils.eTag("lwj",e.getMessage());
            ToastUtils.showLong("解析错误");
        } else {
            LogUtils.eTag("lwj",e.getMessage());
            ToastUtils.showLong("其他错误");
        }
    }

    @Override
    public void onNext(T t) {
        // A null item throws NullPointerException. With BaseResponse's 1000, code 1000 goes to
        // onSuccess and any other code, such as 1001, goes to the toast.
        if (Objects.requireNonNull(t).getSuccessCode() == t.getCode()) {
            onSuccess(t);
        }else {
            // The failure toast appears centered. Falls back to msg when message is null or empty.
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                    .show(StringUtils.isEmpty(t.getMessage())?t.getMsg():t.getMessage());
        }
    }
}
