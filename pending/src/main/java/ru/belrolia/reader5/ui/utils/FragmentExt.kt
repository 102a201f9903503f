package ru.belrolia.reader5.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.HostActivity

/**
 * Stays on the back stack unless the caller passes false; replaceFragment and removeFragment never
 * call ˏ.
 */
fun HostActivity.addFragment(fragmentContainer: Int, fragment: Fragment, addToBackStack: Boolean = true) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.add(fragmentContainer, fragment)
    if (addToBackStack) {
        transaction.ˏ(null)
    }
    transaction.ـ()
}

fun HostActivity.replaceFragment(fragmentContainer: Int, fragment: Fragment) {
    supportFragmentManager.inTransaction { replace(fragmentContainer, fragment) }
}

fun HostActivity.findFragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

/**
 * ـ is called on the transaction the lambda returns, so the lambda must end with a builder call
 * such as replace or remove.
 */
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().func().ـ()
}

fun Fragment?.isAdded(): Boolean {
    // A null fragment counts as not added.
    return this?.isAdded == true
}

fun HostActivity.removeFragment(fragment: Fragment) {
    supportFragmentManager.inTransaction { remove(fragment) }
}
