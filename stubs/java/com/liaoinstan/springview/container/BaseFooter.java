// Stand-in for SpringView's BaseFooter (com.liaoinstan.springview.container, not served): a footer
// that SpringView shows below its list on a pull up.
package com.liaoinstan.springview.container;

public abstract class BaseFooter implements DragHandler {
}
