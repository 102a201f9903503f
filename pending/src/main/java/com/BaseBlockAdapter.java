/*
 * Abstract RecyclerView adapter that carries one model object of type H. The model is passed to
 * the constructor and read or replaced through the ModelHolder getter and setter.
 */
package com;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseBlockAdapter<VH extends RecyclerView.ViewHolder, H extends ItemModel>
        extends BaseRecyclerAdapter<VH> implements ModelHolder<VH, H> {
    public H model;

    public BaseBlockAdapter(H model) {
        this.model = model;
    }

    @Override
    public H getModel() {
        return model;
    }

    @Override
    public void setModel(H homeModel) {
        this.model = homeModel;
    }
}
