package com.garvolia.animemo.fragment.musiman

/**
 * Must equal the key written in newInstance. Otherwise the ad flag reads as false.
 */
private const val ARG_ADA_IKLAN = "apaAdaIklan"
