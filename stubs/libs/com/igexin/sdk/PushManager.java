// Stand-in for Getui's PushManager: the push service is not rebuilt; it keeps what the app gives it.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static PushManager instance;

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;
    private String alias;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        this.pushServiceClass = pushServiceClass;
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
    }

    /**
     * Returns true without any server call, while Getui binds the alias on its server.
     */
    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }
}
