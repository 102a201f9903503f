package com

/**
 * Builds the edition list of the edition screen.
 */
interface IEditionRepository {
    fun getEditionsModel(callback: EditionModelCallback)
}
