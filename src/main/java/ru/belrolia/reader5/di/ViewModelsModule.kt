/*
 * Declares a Koin module with view model factories; each get() resolves a constructor argument by
 * type from the started Koin container when the view model is created, and fails then if no
 * definition matches.
 */
package ru.belrolia.reader5.di

import com.ConfigViewModel
import com.OnAirViewModel
import com.ProgramViewModel
import com.EditionViewModel
import com.ReaderViewModel
import com.UpdateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.belrolia.reader5.settings.data.view.UserViewModel
import ru.belrolia.reader5.ui.viewmodel.CatalogViewModel
import ru.belrolia.reader5.ui.viewmodel.NewsViewModel

val viewModelsModules = module {
    viewModel { CatalogViewModel(get()) }
    viewModel { NewsViewModel(get()) }
    viewModel { UpdateViewModel(get()) }
    viewModel { ConfigViewModel(get()) }
    // Three separate get() calls, each resolved independently by its parameter's type.
    viewModel { UserViewModel(get(), get(), get()) }
    viewModel { ReaderViewModel(get()) }
    viewModel { OnAirViewModel(get()) }
    viewModel { ProgramViewModel(get()) }
    viewModel { EditionViewModel(get()) }
}
