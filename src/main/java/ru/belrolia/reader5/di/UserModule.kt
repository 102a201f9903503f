/*
 * Registers one ApiUserDataSource, generated by Retrofit from that interface using the Retrofit
 * singleton from the container.
 */
package ru.belrolia.reader5.di

import org.koin.dsl.module

import retrofit2.Retrofit

import ru.belrolia.reader5.settings.data.model.api.ApiUserDataSource

val apiUserModule = module {
    single {
        provideUseApi(
            retrofit = get(),
        )
    }
}

private fun provideUseApi(
    retrofit: Retrofit,
): ApiUserDataSource = retrofit.create(ApiUserDataSource::class.java)
