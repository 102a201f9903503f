/*
 * Wraps a JUnit Description comparator so it can both compare descriptions and sort a Sortable
 * target through a JUnit Sorter built from itself. NONE compares every pair as equal.
 */
package com;

import java.util.Comparator;

import org.junit.runner.Description;
import org.junit.runner.manipulation.Sortable;
import org.junit.runner.manipulation.Sorter;

public class DescriptionSorter implements Comparator<Description> {

    public static final DescriptionSorter NONE = new DescriptionSorter(new Comparator<Description>() {
        @Override
        public int compare(Description o1, Description o2) {
            return 0;
        }
    });

    public final Comparator<Description> comparator;

    public DescriptionSorter(Comparator<Description> comparator) {
        this.comparator = comparator;
    }

    /**
     * A target that is not Sortable is left untouched. A Sortable gets a Sorter that sends each
     * comparison back to compare below.
     */
    public void visit(Object target) {
        if (target instanceof Sortable) {
            final Sortable sortable = (Sortable) target;
            sortable.sort(new Sorter(this));
        }
    }

    @Override
    public int compare(final Description o1, final Description o2) {
        return comparator.compare(o1, o2);
    }
}
