/* Small working replacement for the ThinkingData analytics SDK, which no registry serves here. */
package cn.thinkingdata.android;

import android.content.Context;

/**
 * Where records go: the app id and the server URL that each record is POSTed to.
 */
public class TDConfig {
    public enum ModeEnum {
        NORMAL, DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    /**
     * Stored but never read in this stub, unlike ThinkingData, where DEBUG changes how records are
     * sent.
     */
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
