package com

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel as BaseViewModel

/**
 * Extension function to simplify getting of viewmodel by reified type parameter
 */
inline fun <reified VM : BaseViewModel> ViewModelProvider.getViewModel(): VM {
    // The reified VM lets the class token be taken at the call site, as in
    // provider.getViewModel<MyViewModel>().
    return get(VM::class.java)
}
