/*
 * Keeps an optional AdapterHost; notifyDataChanged forwards to its handleDataChanged, and does
 * nothing until setAdapter has supplied one.
 */
package com;

public abstract class AdapterHolder<T> {

  public AdapterHost<?> adapter;

  public final void notifyDataChanged(){
    if (adapter != null)
      adapter.handleDataChanged();
  }

  public abstract T createValue();

  public final void setAdapter(final AdapterHost<?> adapter) {
    this.adapter = adapter;
  }
}
