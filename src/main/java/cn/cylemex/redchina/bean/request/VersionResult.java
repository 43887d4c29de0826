package cn.cylemex.redchina.bean.request;

/**
 * 版本检查结果
 */
public class VersionResult {
    private int versionCode;  //版本号
    private String versionName;  //版本名称
    private boolean isForceUpdate;  //是否强制更新
    private String packageSize;  //安装包大小
    private String updateContent;  //更新内容
    private String downloadUrl;  //下载地址

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
