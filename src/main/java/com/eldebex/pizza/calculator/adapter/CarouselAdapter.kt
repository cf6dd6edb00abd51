/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2, one page per list entry, with the
 * page position used directly as the index.
 */
package com.eldebex.pizza.calculator.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CarouselAdapter(
    fa: FragmentActivity, private var fragments: ArrayList<Fragment>
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
