/*
 * Hands the program list of each non-null ProgramModel to the adapter, and a null model leaves the
 * adapter as it is.
 */
package ru.belrolia.reader5.observer

import androidx.lifecycle.Observer
import ru.belrolia.radioSp21.repo.program.ProgramModel
import ru.belrolia.reader5.adapter.ProgramAdapter

class ProgramViewModelObserver(private val adapter: ProgramAdapter) : Observer<ProgramModel> {

    override fun onChanged(t: ProgramModel?) {
        t?.let {
            adapter.setProgramItems(t.program)
        }
    }

}
