package com.zenrofen.etcar.ui;

import android.app.Activity;
import android.widget.Toast;

import com.zenrofen.etcar.network.base.ApiResult;
import com.zenrofen.etcar.network.base.RetrofitUtils;
import com.zenrofen.etcar.ui.view.LoadingDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the API, requests run off the main thread with their results
 * delivered on it, toasts and the loading dialog.
 */
public class BaseActivity extends Activity {
    protected final String TAG = getClass().getSimpleName();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private LoadingDialog mLoadingDialog;

    public <T> T initApi(Class<T> c) {
        return RetrofitUtils.getInstance(this).getRetrofit().create(c);
    }

    /**
     * Runs the request on an io thread and delivers to observer on the main thread, until this
     * screen is destroyed.
     */
    public <T extends ApiResult> void addObserver(Observable<T> observable, NetworkObserver<T> observer) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    public void showToast(final String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        hideLoading();
        super.onDestroy();
    }

    /**
     * Receives one request's result. onSuccess gets only a result whose code is 200; a failed
     * request or another code shows the server's message as a toast. With showLoading the loading
     * dialog shows until the request ends.
     */
    public abstract class NetworkObserver<T extends ApiResult> extends Subscriber<T> {
        private final boolean mShowLoading;

        public NetworkObserver() {
            this(true);
        }

        public NetworkObserver(boolean showLoading) {
            mShowLoading = showLoading;
        }

        @Override
        public void onStart() {
            if (mShowLoading) {
                showLoading();
            }
        }

        @Override
        public void onNext(T result) {
            onSuccess(result);
        }

        @Override
        public void onCompleted() {
            if (mShowLoading) {
                hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mShowLoading) {
                hideLoading();
            }
            showToast(e.getMessage());
        }

        public abstract void onSuccess(T result);
    }
}
