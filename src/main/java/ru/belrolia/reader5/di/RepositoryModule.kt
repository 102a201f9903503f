/*
 * Registers Koin singletons binding each repository interface to its implementation, so every
 * injection of an interface within one container receives the same lazily created instance.
 */
package ru.belrolia.reader5.di

import com.IEditionRepository
import com.IOnAirRepo
import com.IProgramRepo

import org.koin.dsl.module

import ru.belrolia.radioSp21.repo.onair.OnAirRepoImpl
import ru.belrolia.radioSp21.repo.program.ProgramRepoImpl
import ru.belrolia.reader5.repository.CatalogRepositoryImpl
import ru.belrolia.reader5.repository.ICatalogRepository
import ru.belrolia.reader5.repository.news.INewsRepository
import ru.belrolia.reader5.repository.news.NewsImpl
import ru.belrolia.reader5.settings.data.repo.UserRepository
import ru.belrolia.sp21.repository.edition.EditionRepositoryImpl

val repositoriesModule = module {
    single<ICatalogRepository> {
        CatalogRepositoryImpl()
    }
    single<INewsRepository> {
        NewsImpl()
    }
    single<IProgramRepo> {
        ProgramRepoImpl()
    }
    single<IOnAirRepo> {
        OnAirRepoImpl()
    }

    // The constructor argument is resolved by Koin through get(), so a module supplying that type
    // must be loaded alongside this one.
    single<UserRepository> {
        UserRepository(get())
    }

    single<IEditionRepository> {
        EditionRepositoryImpl()
    }
}
