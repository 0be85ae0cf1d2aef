// Stand-in for SpringView's BaseHeader (com.liaoinstan.springview.container, not served): a header
// that SpringView shows above its list on a pull down.
package com.liaoinstan.springview.container;

public abstract class BaseHeader implements DragHandler {
}
