/*
 * Stand-in for WillowTree's Spruce animation library (com.willowtreeapps.spruce:spruce-android),
 * which no registry here serves. Only the members that the app calls, written from their callers.
 */
package com.willowtreeapps.spruce;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import com.willowtreeapps.spruce.sort.SortFunction;

import java.util.ArrayList;
import java.util.List;

public class Spruce {
    public static class SpruceBuilder {
        final ViewGroup viewGroup;
        SortFunction sortFunction;
        Animator[] animators;

        public SpruceBuilder(ViewGroup viewGroup) {
            this.viewGroup = viewGroup;
        }

        public SpruceBuilder sortWith(SortFunction sortFunction) {
            this.sortFunction = sortFunction;
            return this;
        }

        public SpruceBuilder animateWith(Animator... animators) {
            this.animators = animators;
            return this;
        }

        // animates each child in the sort's order, each one the sort's delay after the one before
        public Animator start() {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) children.add(viewGroup.getChildAt(i));
            sortFunction.sort(children);
            List<Animator> all = new ArrayList<>();
            for (int i = 0; i < children.size(); i++)
                for (Animator animator : animators) {
                    Animator child_animator = animator.clone();
                    child_animator.setTarget(children.get(i));
                    child_animator.setStartDelay(i * sortFunction.interObjectDelay);
                    all.add(child_animator);
                }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(all);
            set.start();
            return set;
        }
    }
}
