/*
 * Callback that receives a single untyped result through onResult.
 */
package ads.init;

public interface ResultCallback {
    void onResult(Object value);
}
