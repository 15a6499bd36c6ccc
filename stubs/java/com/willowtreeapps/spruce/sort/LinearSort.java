/* Part of the stand-in for the Spruce animation library: children in the order of their place on screen. */
package com.willowtreeapps.spruce.sort;

import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LinearSort extends SortFunction {
    public enum Direction {
        TOP_TO_BOTTOM
    }

    final boolean reversed;

    public LinearSort(long interObjectDelay, boolean reversed, Direction direction) {
        super(interObjectDelay);
        this.reversed = reversed;
    }

    @Override
    public void sort(List<View> children) {
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Float.compare(a.getY(), b.getY());
            }
        });
        if (reversed) Collections.reverse(children);
    }
}
