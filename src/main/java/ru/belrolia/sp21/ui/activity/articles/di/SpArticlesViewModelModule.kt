/*
 * Koin module supplying BackClickViewModel, built with the Application resolved from the
 * container.
 */
package ru.belrolia.sp21.ui.activity.articles.di

import android.app.Application
import com.BackClickViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sp21ArticlesVewModelModule = module {
    viewModel { BackClickViewModel(get<Application>()) }
}
