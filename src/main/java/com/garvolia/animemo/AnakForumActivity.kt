package com.garvolia.animemo

 /**
  * Request code that identifies the image-pick result. It is private to this file.
  */
 private const val REQUEST_CODE_IMAGE_PICK = 487
