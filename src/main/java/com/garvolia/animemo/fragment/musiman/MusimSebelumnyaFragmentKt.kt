package com.garvolia.animemo.fragment.musiman

/**
 * Bundle key for this argument; whoever writes it and whoever reads it must use this same string.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"
