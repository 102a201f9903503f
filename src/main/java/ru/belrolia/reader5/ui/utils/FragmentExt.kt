package ru.belrolia.reader5.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentActivity

/**
 * Stays on the back stack unless the caller passes false; replaceFragment and removeFragment never
 * call addToBackStack.
 */
fun FragmentActivity.addFragment(fragmentContainer: Int, fragment: Fragment, addToBackStack: Boolean = true) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(fragmentContainer, fragment)
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commitAllowingStateLoss()
}

fun FragmentActivity.replaceFragment(fragmentContainer: Int, fragment: Fragment) {
    supportFragmentManager.inTransaction { replace(fragmentContainer, fragment) }
}

fun FragmentActivity.findFragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

/**
 * commitAllowingStateLoss is called on the transaction the lambda returns, so the lambda must end with a builder call
 * such as replace or remove.
 */
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().commitAllowingStateLoss()
}

fun Fragment?.isAdded(): Boolean {
    // A null fragment counts as not added.
    return this?.isAdded == true
}

fun FragmentActivity.removeFragment(fragment: Fragment) {
    supportFragmentManager.inTransaction { remove(fragment) }
}
