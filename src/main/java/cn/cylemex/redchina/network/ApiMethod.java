package cn.cylemex.redchina.network;

import cn.cylemex.redchina.bean.request.LoginResult;
import cn.cylemex.redchina.bean.request.UploadResult;
import cn.cylemex.redchina.bean.request.VerifyCodeResult;
import cn.cylemex.redchina.bean.request.VersionResult;
import cn.cylemex.redchina.constant.CommonConstant;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求方法：在 io 线程请求，在主线程回调
 */
public class ApiMethod {
    private static ApiService apiService;

    private static ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(CommonConstant.BASE_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    private static <T> void toSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取验证码
     */
    public static void getVerifyCode(LoadingObserver<VerifyCodeResult> observer, String phone) {
        toSubscribe(getApiService().getVerifyCode(phone), observer);
    }

    /**
     * 手机号验证码登录
     */
    public static void phoneLogin(LoadingObserver<LoginResult> observer, String phone, String code) {
        toSubscribe(getApiService().phoneLogin(phone, code), observer);
    }

    /**
     * 一键登录
     */
    public static void oneKeyLogin(LoadingObserver<LoginResult> observer, String token) {
        toSubscribe(getApiService().oneKeyLogin(token), observer);
    }

    /**
     * 检查版本
     */
    public static void checkVersion(LoadingObserver<VersionResult> observer) {
        toSubscribe(getApiService().checkVersion(), observer);
    }

    /**
     * 上传文件（表单字段 file）
     */
    public static void uploadFile(LoadingObserver<UploadResult> observer, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        toSubscribe(getApiService().uploadFile(part), observer);
    }

    /**
     * 下载文件（流式）
     */
    public static void downloadFile(Observer<ResponseBody> observer, String url) {
        toSubscribe(getApiService().downloadFile(url), observer);
    }
}
