package cn.cylemex.redchina.network;

/**
 * 服务器返回的统一结构 {"code":0,"msg":"...","data":{...}}
 */
public class BaseResponse<T> {
    private int code;  //0 表示成功
    private String msg;  //提示信息
    private T data;  //数据

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
