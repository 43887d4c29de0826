package cn.cylemex.redchina.bean.request;

/**
 * 文件上传结果
 */
public class UploadResult {
    private String url;  //文件地址

    public String getUrl() {
        return url;
    }
}
