package cn.cylemex.redchina.network;

import android.app.Dialog;
import android.content.Context;

import cn.cylemex.redchina.util.DialogUtil;
import cn.cylemex.redchina.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 带加载框的请求回调：code 为 0 时 onSuccess，否则 onFailure
 */
public abstract class LoadingObserver<T> implements Observer<BaseResponse<T>> {
    private Dialog loadingDialog;  //加载框

    public LoadingObserver(Context context) {
        loadingDialog = DialogUtil.buildLoadingDialog(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        loadingDialog.show();
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // 先关闭加载框，回调里可能会关闭界面
        loadingDialog.dismiss();
        if (response.getCode() == 0) {
            onSuccess(response.getData());
        } else {
            LogUtil.e("code: " + response.getCode() + " msg: " + response.getMsg());
            onFailure(new Exception(response.getMsg()), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("onError(): " + e);
        loadingDialog.dismiss();
        onFailure(e, "网络连接失败，请检查网络");
    }

    @Override
    public void onComplete() {
        loadingDialog.dismiss();
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, String errorMsg);
}
