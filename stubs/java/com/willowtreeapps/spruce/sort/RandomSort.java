/* Part of the stand-in for the Spruce animation library: children in a random order. */
package com.willowtreeapps.spruce.sort;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class RandomSort extends SortFunction {
    public RandomSort(long interObjectDelay) {
        super(interObjectDelay);
    }

    @Override
    public void sort(List<View> children) {
        Collections.shuffle(children);
    }
}
