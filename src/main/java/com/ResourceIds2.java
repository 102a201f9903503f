/*
 * Holds one integer resource id constant inside the SavedStateIds nested class.
 */
package com;

public final class ResourceIds2 {
  public static final class SavedStateIds {
    public static final int view_tree_saved_state_registry_owner = 2131363554;
  }
}
