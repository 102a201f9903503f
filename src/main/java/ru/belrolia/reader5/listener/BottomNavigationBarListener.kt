/*
 * Routes bottom navigation selections to IActionBottomBar according to the menu item id.
 */
package ru.belrolia.reader5.listener

import android.view.MenuItem

import com.google.android.material.navigation.NavigationBarView

import ru.belrolia.reader.R
import ru.belrolia.reader5.interfaces.IActionBottomBar

class BottomNavigationBarListener(private var listener: IActionBottomBar?) : NavigationBarView.OnItemSelectedListener {

  companion object {
    @Suppress("unused")
    const val TAG = "BottomNavigationBarListener"
  }

  /**
   * Returns true for the four known ids, which tells NavigationBarView to show the item as
   * selected, even when no listener is set. Any other id returns false, so that item is not
   * selected.
   */
  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.page_news -> {
        listener?.onSelectedNews()
        return true
      }
      R.id.page_program -> {
        listener?.onSelectedProgram()
        return true
      }
      R.id.page_onair -> {
        listener?.onSelectedOnAir()
        return true
      }
      R.id.page_more -> {
        listener?.onSelectedMore()
        return true
      }
    }
    return false
  }
}
