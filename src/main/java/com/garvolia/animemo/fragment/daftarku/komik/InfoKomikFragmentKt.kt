package com.garvolia.animemo.fragment.daftarku.komik

/**
 * Bundle key for the apaAdaIklan argument. It is private, so only this file can see it.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"
