package cn.cylemex.redchina.bean.model;

import com.alibaba.fastjson.JSONObject;

/**
 * EventBus 消息
 * <p>
 * type：1 微信链接打开页面，2 登录成功，3 返回首页并加载 url
 */
public class MessageEvent {

    private JSONObject jsonObject;  //附带数据
    private int type;  //消息类型

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(JSONObject jsonObject, int type) {
        this.jsonObject = jsonObject;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
