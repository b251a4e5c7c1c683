/*
 * Wraps the user agreement as one nullable string, defaulting to an intro plus five numbered rules
 * joined from literals.
 */
package com.garvolia.animemo.data

data class PeraturanPengguna(
    var peraturanPengguna:String? ="Dengan menggunakan animemo anda setuju bahwa:ENTERFIRESTOREANIMEMOENTERFIRESTOREANIMEMO" +
            "1. Anda dilarang mempos foto tidak senonoh (dewasa/kekerasan) pada forum.ENTERFIRESTOREANIMEMO" +
            "2. Foto tidak senonoh akan dideteksi otomatis dan segera dihapus oleh sistem. ENTERFIRESTOREANIMEMO" +
            "3. Anda dilarang mempos sesuatu yang menyinggung Suku, Agama, Ras, Antargolongan tertentu.ENTERFIRESTOREANIMEMO" +
            "4. Kata kasar yang berlebihan tidak diperbolehkan dalam forum ENTERFIRESTOREANIMEMO" +
            "5. Jika anda mempos sesuatu yang melanggar peraturan di atas, anda akan terancam diblokir oleh admin maupun sistem secara otomatis")
