package com.garvolia.animemo.fragment

// Parameter
private const val ARG_ADA_IKLAN = "apaAdaIklan"
