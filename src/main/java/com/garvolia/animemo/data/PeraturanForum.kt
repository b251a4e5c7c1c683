/*
 * Wraps the forum rules as one nullable string that defaults to five numbered rules.
 */
package com.garvolia.animemo.data

data class PeraturanForum(
    var peraturanForum:String? ="1. Anda dilarang mempos foto tidak senonoh (dewasa/kekerasan) pada forum.\n 2. Foto tidak senonoh akan dideteksi otomatis dan segera dihapus oleh sistem. \n 3. Anda dilarang mempos sesuatu yang menyinggung Suku, Agama, Ras, Antargolongan tertentu. \n 4. Kata kasar yang berlebihan tidak diperbolehkan dalam forum \n 5. Jika anda mempos sesuatu yang melanggar peraturan di atas, anda akan terancam diblokir oleh admin maupun sistem secara otomatis"
)
