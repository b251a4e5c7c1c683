package com.garvolia.animemo.data

/**
 * The 34 provinces of Indonesia in the order of their official province codes (11 Aceh … 94 Papua).
 * pengguna.lokasiAsal stores the index into this list, so the order must never change.
 */
data class DataProvinsi(
    val beberapaItemProvinsi: Array<String> = arrayOf("Aceh", "Sumatera Utara", "Sumatera Barat", "Riau",
        "Jambi", "Sumatera Selatan", "Bengkulu", "Lampung", "Kepulauan Bangka Belitung", "Kepulauan Riau",
        "DKI Jakarta", "Jawa Barat", "Jawa Tengah", "DI Yogyakarta", "Jawa Timur", "Banten", "Bali",
        "Nusa Tenggara Barat", "Nusa Tenggara Timur", "Kalimantan Barat", "Kalimantan Tengah",
        "Kalimantan Selatan", "Kalimantan Timur", "Kalimantan Utara", "Sulawesi Utara", "Sulawesi Tengah",
        "Sulawesi Selatan", "Sulawesi Tenggara", "Gorontalo", "Sulawesi Barat", "Maluku", "Maluku Utara",
        "Papua Barat", "Papua")
)
