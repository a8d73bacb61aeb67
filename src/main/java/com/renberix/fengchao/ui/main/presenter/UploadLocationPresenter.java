/*
 * Uploads a latitude and longitude pair and reports success or failure to the view, managing its
 * own Rx subscription instead of relying on the base presenter. The call runs on the io scheduler
 * and delivers on the Android main thread. Every subscription is kept in one CompositeDisposable.
 * detachView clears the view and disposes that container, so it must be the last call in the
 * presenter's life.
 */
package com.renberix.fengchao.ui.main.presenter;

import com.renberix.fengchao.config.Constant;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.network.ApiServer;
import com.renberix.fengchao.ui.main.contract.UploadLocationContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UploadLocationPresenter implements UploadLocationContract.IPresenter {

    public UploadLocationContract.IView mView;

    /**
     * The API service is taken from the ApiRetrofit singleton when the presenter is created.
     */
    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();

    public UploadLocationPresenter(UploadLocationContract.IView view) {
        mView = view;
    }

    /**
     * Created lazily on the first upload and never replaced, so once disposed it stays disposed.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void upload(double lat, double lng) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(apiServer.uploadLocation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HttpResult>() {
                    @Override
                    public void onNext(HttpResult data) {
                        // A completed HTTP call is not enough: the server code must equal
                        // Constant.SUCCESS_CODE, otherwise the server's message is reported as a
                        // failure.
                        if (data.getCode() == Constant.SUCCESS_CODE) {
                            if (mView != null) {
                                mView.onUploadSuccess(data);
                            }
                        } else {
                            if (mView != null) {
                                mView.onUploadFail(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors end up here; getMessage can return null, and that null is
                        // passed to onUploadFail as is.
                        if (mView != null) {
                            mView.onUploadFail(e.getMessage());
                        }
                    }

                    // Nothing is done on completion because the result was already handled in
                    // onNext.
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * 取消注册
     */
    public void detachView() {
        // With the view cleared, the null checks in the observer skip any callback that still
        // runs.
        mView = null;
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it later, so an upload
            // called after this is cancelled at once.
            compositeDisposable.dispose();
        }
    }
}
