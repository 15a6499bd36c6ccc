/* Part of the stand-in for the Spruce animation library: the order in which children are animated. */
package com.willowtreeapps.spruce.sort;

import android.view.View;

import java.util.List;

public abstract class SortFunction {
    public final long interObjectDelay;

    SortFunction(long interObjectDelay) {
        this.interObjectDelay = interObjectDelay;
    }

    public abstract void sort(List<View> children);
}
