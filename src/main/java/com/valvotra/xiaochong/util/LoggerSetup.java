package com.valvotra.xiaochong.util;

public class LoggerSetup {
    public static void init() {
        com.d.a.h strategy = com.d.a.h.a().a(false).a(0).b(7).a("appTag").a();
        // The adapter installed here returns false for every priority and tag.
        com.d.a.f.a(new com.d.a.a_2(strategy){
            @Override
            public boolean a(int priority, String tag) {
                return false;
            }
        });
    }
}
