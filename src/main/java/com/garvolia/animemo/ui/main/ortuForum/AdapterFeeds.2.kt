package com.garvolia.animemo.ui.main.ortuForum

/**
 * File-private constants; their values must stay distinct to tell kinds apart.
 */
private const val V_TYPE_FEEDS = 0
private const val V_TYPE_ORTU_FORUM = 1
