/*
 * Hands out map keys round-robin, each key as many times as its weight. next decrements the count
 * in the caller's own map, removes a key once its count is 1, and moves to the following key;
 * total tracks the picks that remain. With {A:2, B:1} iterated A then B, calls return A, B, A, and
 * then isEmpty is true. next may only be called while isEmpty is false.
 */
package com;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.engine.prefill.PreFillType;

public final class WeightedRotation {
    public int currentIndex;
    public final Map<PreFillType, Integer> weights;
    public final List<PreFillType> keys;
    public int total;

    public WeightedRotation(Map<PreFillType, Integer> weightMap) {
        weights = weightMap;
        keys = new ArrayList(weightMap.keySet());
        total = 0;
        for (Integer intValue : weightMap.values()) {
            total += intValue.intValue();
        }
    }

    public PreFillType next() {
        PreFillType key = keys.get(currentIndex);
        Integer count = weights.get(key);
        if (count.intValue() == 1) {
            weights.remove(key);
            keys.remove(currentIndex);
        } else {
            weights.put(key, Integer.valueOf(count.intValue() - 1));
        }
        total--;
        // Guard against a modulo by zero once every key is used up
        currentIndex = keys.isEmpty() ? 0 : (currentIndex + 1) % keys.size();
        return key;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEmpty() {
        return total == 0;
    }
}
