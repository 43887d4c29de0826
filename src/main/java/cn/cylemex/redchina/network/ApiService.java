package cn.cylemex.redchina.network;

import cn.cylemex.redchina.bean.request.LoginResult;
import cn.cylemex.redchina.bean.request.UploadResult;
import cn.cylemex.redchina.bean.request.VerifyCodeResult;
import cn.cylemex.redchina.bean.request.VersionResult;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 服务器接口
 */
public interface ApiService {
    // 发送验证码
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseResponse<VerifyCodeResult>> getVerifyCode(@Field("phone") String phone);

    // 手机号登录
    @FormUrlEncoded
    @POST("api/login/phone")
    Observable<BaseResponse<LoginResult>> phoneLogin(@Field("phone") String phone, @Field("code") String code);

    // 一键登录
    @FormUrlEncoded
    @POST("api/login/oneKey")
    Observable<BaseResponse<LoginResult>> oneKeyLogin(@Field("token") String token);

    // 版本检查
    @GET("api/version/check")
    Observable<BaseResponse<VersionResult>> checkVersion();

    // 上传文件
    @Multipart
    @POST("api/file/upload")
    Observable<BaseResponse<UploadResult>> uploadFile(@Part MultipartBody.Part file);

    // 下载文件（任意完整地址）
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
