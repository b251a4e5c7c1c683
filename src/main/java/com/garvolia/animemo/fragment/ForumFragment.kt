/*
 * Declares only two private argument-key constants and no other code.
 */
package com.garvolia.animemo.fragment

// Parameter
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
