/*
 * Extension helpers for finding fragments, committing transactions, null-tolerant added checks and
 * setting action-bar titles from fragments.
 */
package ru.belrolia.reader5.settings

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun AppCompatActivity.findFragment(id: Int): Fragment? {
    return supportFragmentManager.findFragmentById(id)
}

fun AppCompatActivity.findFragment(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
}

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    // The lambda configures the transaction, and commit() then schedules it asynchronously instead
    // of running it immediately.
    beginTransaction().func().commit()
}

inline fun Fragment?.isAdded(): Boolean {
    return this != null && isAdded
}

inline fun AppCompatActivity.replaceFragment(
    id: Int,
    fragment: Fragment?
) {
    // A null fragment leaves the container unchanged.
    fragment?.let {
        supportFragmentManager.inTransaction {
            this.replace(id, it)
        }
    }
}

inline fun Fragment.setTitle(@StringRes title: Int) {
    (activity as AppCompatActivity?)?.run {
        this.supportActionBar?.setTitle(getString(title))
    }
}
