package ru.belrolia.inosmi.search.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The search screen's view model, handed to its data binding (ActivitySearchBinding.viewModel).
 */
class InosmiSearchViewModel : ViewModel()
