package cn.cylemex.redchina.bean.model;

/**
 * 外部（微信）传入的链接信息
 */
public class WebLinkEntity {

    private String url;  //页面地址

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
