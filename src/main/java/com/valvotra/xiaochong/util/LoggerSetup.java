/*
 * Registers an Android log adapter that uses a compact format with no thread info or method lines.
 */
package com.valvotra.xiaochong.util;

public class LoggerSetup {
    public static void init() {
        com.orhanobut.logger.PrettyFormatStrategy strategy = com.orhanobut.logger.PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).methodOffset(7).tag("appTag").build();
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(strategy){
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returns false for every priority and tag, so this adapter prints nothing.
                return false;
            }
        });
    }
}
