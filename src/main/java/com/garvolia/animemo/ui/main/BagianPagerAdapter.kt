/*
 * Supplies a tab pager's pages from two parallel lists, fragments and titles, which tambahFragment
 * fills in order. A page's position is its index in both lists.
 */
package com.garvolia.animemo.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BagianPagerAdapter(fm:FragmentManager): FragmentPagerAdapter(fm) {

    private val listFragment = mutableListOf<Fragment>()
    private val listJudul = mutableListOf<String>()

    /**
     * The index stays in range because getCount reports the fragment list's size and both lists
     * always grow together.
     */
    override fun getItem(position: Int): Fragment{
        return listFragment[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return listJudul[position]
    }

    override fun getCount(): Int {
        return listFragment.size
    }

    fun tambahFragment(fragment: Fragment, judul:String){
        listFragment.add(fragment)
        listJudul.add(judul)
    }
}
