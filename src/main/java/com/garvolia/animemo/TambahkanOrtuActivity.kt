package com.garvolia.animemo

/**
 * Request code used to match the image picker's returned result.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487
