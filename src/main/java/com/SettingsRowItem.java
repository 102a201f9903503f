package com;

/**
 * A row built by SettingsFragment.addItem: every row of the lists, separators included.
 */
public class SettingsRowItem extends SettingsItem {

    public SettingsRowItem(int type) {
        super(type);
    }
}
