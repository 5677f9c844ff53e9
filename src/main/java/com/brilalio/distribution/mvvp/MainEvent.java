/*
 * Immutable one-shot event telling the main screen whether config loading succeeded; it is built
 * only through the two factories, each fixing the kind.
 */
package com.brilalio.distribution.mvvp;

/**
 * MainActivity 相关的一次性事件
 */
public class MainEvent {

    public enum Kind {
        /** 配置信息已成功加载 */
        CONFIG_LOADED,
        /** 配置信息加载失败 */
        CONFIG_FAILED
    }

    public final Kind kind;

    private MainEvent(Kind kind) {
        this.kind = kind;
    }

    public static MainEvent configLoaded() {
        return new MainEvent(Kind.CONFIG_LOADED);
    }

    public static MainEvent configFailed() {
        return new MainEvent(Kind.CONFIG_FAILED);
    }
}
