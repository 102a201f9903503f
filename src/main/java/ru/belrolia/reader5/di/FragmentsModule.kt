/*
 * Registers the four screen fragments with Koin as factories, so every injection builds a new,
 * unshared fragment instance.
 */
package ru.belrolia.reader5.di

import org.koin.dsl.module
import ru.belrolia.reader5.ui.fragment.ListOfArticlesFragment
import ru.belrolia.reader5.ui.fragment.OnAirFragment
import ru.belrolia.reader5.ui.fragment.PagerArticlesFragment
import ru.belrolia.reader5.ui.fragment.ProgramFragment

val fragmentsModule = module {
    factory { ProgramFragment() }
    factory { OnAirFragment() }
    factory { ListOfArticlesFragment() }
    factory { PagerArticlesFragment() }
}
