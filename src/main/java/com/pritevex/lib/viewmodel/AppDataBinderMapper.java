/*
 * Gives the data-binding framework a mapper that holds no layouts of its own. Both lookup tables
 * are empty, so every binder request returns null and every tag resolves to 0. Binding work goes
 * on through collectDependencies, which hands the framework the base-adapters mapper to ask
 * instead. The tag checks in getDataBinder still cover the case where a layout id is listed but
 * the root view has no tag.
 */
package com.pritevex.lib.viewmodel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends androidx.databinding.DataBinderMapper {
    /**
     * An entry above 0 makes getDataBinder require a tagged root view for that layout id.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // get returns the default 0 for an unknown id, so this check never throws while LAYOUT_IDS
        // is empty.
        if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, since reading it would
        // throw.
        if (views == null || views.length == 0) {
            return null;
        }
        if (LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag maps to null, which becomes 0, the same answer as a null tag.
        final Integer tmpVal = LayoutTagHolder.TAG_TO_LAYOUT.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR names are kept here either; the dependency mappers answer instead.
        return null;
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: the map is built only when getLayoutId first touches it.
     */
    private static class LayoutTagHolder {
        static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<String, Integer>(0);
    }
}
