package com.renberix.fengchao.base.mvp;

import com.renberix.fengchao.network.ApiRetrofit;
import com.renberix.fengchao.network.ApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the API service; each request runs on the io scheduler and is delivered on the
 * main thread, and detachView drops the view and disposes every pending request.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();

    private CompositeDisposable compositeDisposable;

    public BasePresenter(V view) {
        this.mView = view;
    }

    @SuppressWarnings("unchecked")
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        ((Observable) observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        compositeDisposable.add(observer);
    }

    public void detachView() {
        mView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
