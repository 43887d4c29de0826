package cn.cylemex.redchina.bean.request;

/**
 * 发送验证码结果
 */
public class VerifyCodeResult {
    private int lockTime;  //再次发送的锁定时间（秒）

    public int getLockTime() {
        return lockTime;
    }
}
