package com

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentTransaction
import org.koin.android.ext.android.getKoin
import org.koin.core.scope.Scope
import androidx.fragment.app.FragmentActivity as HostActivity
import org.koin.androidx.fragment.android.KoinFragmentFactory as ScopedFragmentFactory

/**
 * [FragmentTransaction.replace] inline helper
 */
inline fun <reified F : Fragment> FragmentTransaction.replaceFragment(
    @IdRes containerViewId: Int, args: Bundle? = null, tag: String? = null
) = replace(containerViewId, F::class.java, args, tag)

/**
 * Sets the [FragmentFactory] of [HostActivity]: resolved from Koin when [scope] is null,
 * else a [ScopedFragmentFactory] with [scope]
 */
fun HostActivity.setKoinFragmentFactory(scope: Scope? = null) {
    // Must be set before the manager creates fragments; fragments it already made are not
    // affected.
    supportFragmentManager.fragmentFactory =
        if (scope == null) {
            getKoin().get(FragmentFactory::class, null, null)
        } else ScopedFragmentFactory(scope)
}
