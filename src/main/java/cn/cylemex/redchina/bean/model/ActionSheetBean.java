package cn.cylemex.redchina.bean.model;

/**
 * 底部选择框的一行
 */
public class ActionSheetBean {

    private int type;  //行类型：0 标题，1 方形内容，2 圆角内容，3 操作
    private String content;  //文字

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
