package com.garvolia.animemo

/**
 * Must differ from every other request code this activity uses for results.
 */
private const val REQUEST_CODE_IMAGE_PICK = 487
