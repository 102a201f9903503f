package ru.belrolia.inosmi.search.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.belrolia.inosmi.search.viewmodel.InosmiSearchViewModel

val inosmiSearchViewModelModule = module {
    viewModel { InosmiSearchViewModel() }
}
