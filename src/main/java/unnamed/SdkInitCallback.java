/*
 * Callback that an SdkInitializer invokes once its network SDK is ready.
 */
package unnamed;

public interface SdkInitCallback {
    void onInitialized();
}
