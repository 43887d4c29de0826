/** Stand-in for the DSBridge JS bridge (not served by any registry): CompletionHandler. */
package wendu.dsbridge;

/**
 * The handler an asynchronous bridge method answers the page with. Each call sends one value
 * back (see DWebView); it may be called more than once.
 */
public interface CompletionHandler<T> {

    /**
     * 把 value 发回页面
     */
    void complete(T value);

    /**
     * 不带值地通知页面（data 为 null）
     */
    void complete();
}
