/*
 * Maps a java.util.Calendar month and a year to one string: the season's year followed by DINGIN,
 * SEMI, PANAS or GUGUR.
 */
package com.garvolia.animemo.fungsi

import java.util.Calendar

class PenentuanMusim() {
    fun penentuanMusim(bulanSaatIni: Int, tahunSaatIni: Int): String {
        var tahunSaatIniKembalikan = tahunSaatIni
        // This check must stay first so that December gets the incremented year.
        val apaDesember = if (bulanSaatIni == Calendar.DECEMBER) 1 else 0
        // Calendar months are zero-based (JANUARY is 0), so callers must pass Calendar.MONTH
        // values, not 1–12.
        val apaJanuariAtauFebruari = if(bulanSaatIni == Calendar.JANUARY || bulanSaatIni == Calendar.FEBRUARY){
            1
        }else{
            0
        }
        val apaDiAntaraMaretDanMei = if(bulanSaatIni == Calendar.MARCH || bulanSaatIni == Calendar.APRIL || bulanSaatIni == Calendar.MAY){
            1
        }else{
            0
        }
        // The range test relies on JUNE, JULY and AUGUST being consecutive constants (5 to 7).
        val apaDiAntaraJuniDanAgustus = if(bulanSaatIni >= Calendar.JUNE && bulanSaatIni <= Calendar.AUGUST){
            1
        }else{
            0
        }
        // December of year Y yields Y+1 followed by DINGIN. September to November, and any value
        // outside 0..11, fall through to GUGUR.
        val hasilMusim = when {
            // December belongs to the winter season of the next year
            1 == apaDesember -> {
                (++tahunSaatIniKembalikan).toString() + "DINGIN"
            }
            1 == apaJanuariAtauFebruari -> {
                "$tahunSaatIniKembalikan" + "DINGIN"
            }
            1 == apaDiAntaraMaretDanMei -> {
                "$tahunSaatIniKembalikan" + "SEMI"
            }
            1 == apaDiAntaraJuniDanAgustus -> {
                "$tahunSaatIniKembalikan" + "PANAS"
            }
            else -> {
                "$tahunSaatIniKembalikan" + "GUGUR"
            }
        }
        return hasilMusim
    }
}
