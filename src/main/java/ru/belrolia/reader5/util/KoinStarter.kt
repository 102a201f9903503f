/*
 * Starts the Koin dependency container with ReaderApp as the Android context and Koin's fragment
 * factory. It loads the view model, repository, fragment, network and API modules together with
 * two feature modules.
 */
package ru.belrolia.reader5.util

import org.koin.core.context.startKoin
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import ru.belrolia.inosmi.search.di.inosmiSearchViewModelModule
import ru.belrolia.reader4.ReaderApp
import ru.belrolia.reader5.di.apiPodcastModule
import ru.belrolia.reader5.di.apiUserModule
import ru.belrolia.reader5.di.fragmentsModule
import ru.belrolia.reader5.di.repositoriesModule
import ru.belrolia.reader5.di.retrofitModule
import ru.belrolia.reader5.di.viewModelsModules
import ru.belrolia.sp21.ui.activity.articles.di.sp21ArticlesVewModelModule as articlesViewModelModule

class KoinStarter {
    companion object {
        fun doStartKoin() {
            // startKoin sets up a global context, so doStartKoin must run only once per process; a
            // second call makes Koin throw.
            startKoin {
                androidContext(ReaderApp.getInstance())
                fragmentFactory()
                // All modules are loaded together, so a definition in any one of them can depend
                // on definitions in the others.
                modules( listOf( viewModelsModules, repositoriesModule, fragmentsModule,
                    retrofitModule, apiUserModule, apiPodcastModule, inosmiSearchViewModelModule,
                    articlesViewModelModule)
                )
            }
        }
    }
}
