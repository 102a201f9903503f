/*
 * Feeds a ViewPager2 a single page through FragmentStateAdapter: getItemCount reports 1, so
 * position 0 is the only valid request and it builds a new PlayerPage0.
 */
package com

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.belrolia.sp21.ui.activity.player.PlayerPage0

class PlayerPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                PlayerPage0()
            }
            else -> {
                // Reached only for a position outside 0 until getItemCount().
                throw Exception("what's the fuck?")
            }
        }
    }

}
