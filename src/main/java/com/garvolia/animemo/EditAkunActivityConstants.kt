package com.garvolia.animemo

/**
 * Private at file level, so it is visible only within this file.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487
