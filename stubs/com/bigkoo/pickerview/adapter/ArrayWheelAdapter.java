// Stand-in for com.bigkoo.pickerview.adapter.ArrayWheelAdapter (Android-PickerView; not served by any registry here):
// the list of items a WheelView shows, read live from the given list.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
