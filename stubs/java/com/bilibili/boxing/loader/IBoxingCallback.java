// Stand-in for Boxing's IBoxingCallback (com.bilibili.boxing.loader, not served): the end of a displayRaw.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
