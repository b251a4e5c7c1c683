package com.garvolia.animemo.fragment.musiman

/**
 * Bundle key for the ad flag. Readers of the flag must use this exact string, or getBoolean falls
 * back to false.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"
