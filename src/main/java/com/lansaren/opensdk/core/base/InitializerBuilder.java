/*
 * Collects initializers in the order they are added, plus a debug flag that defaults to false.
 * Both setters return the builder for chaining. getInitializerList returns the live list, not a
 * copy.
 */
package com.lansaren.opensdk.core.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's initializers and debug flag, handed to SdkCompatBase.init.
 */
public class InitializerBuilder {
    private final List<Initializer> mInitializerList = new ArrayList<>();
    private boolean mDebugMode;

    public InitializerBuilder addInitializer(Initializer initializer) {
        mInitializerList.add(initializer);
        return this;
    }

    public InitializerBuilder setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
        return this;
    }

    public List<Initializer> getInitializerList() {
        return mInitializerList;
    }

    public boolean isDebugMode() {
        return mDebugMode;
    }
}
