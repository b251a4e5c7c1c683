package com.garvolia.animemo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garvolia.animemo.LoginPengguna
import com.garvolia.animemo.R
import kotlin.jvm.JvmStatic

/**
 * Bundle key shared by newInstance and onCreate; both must use this same string.
 */
private const val ARG_TEMPAT_LOGIN = "lamanTempatLogin"

/**
 * Fragment sederhana yang memberikan pesan tempat pengguna belum login.
 *
 */
class BelumLoginFragment : Fragment() {

    /**
     * Stays null when the fragment is created without arguments, leaving the text view empty.
     */
    var tempatLogin: String? = null

    lateinit var tvTempatLogin: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tempatLogin = it.getString(ARG_TEMPAT_LOGIN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_belum_login, container, false)
        val tombolBuatAkun = v.findViewById<Button>(R.id.tombol_buat_akun)
        // Kept as a field because the text is set later, in onViewCreated.
        tvTempatLogin = v.findViewById(R.id.tv_laman_belum_buat_akun)
        tombolBuatAkun.setOnClickListener {
            // Opens the login screen from the hosting activity.
            startActivity(Intent(activity, LoginPengguna::class.java))
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTempatLogin.text = tempatLogin
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param lamanTempatLogin Tempat (laman) yang memerlukan login.
         * @return A new instance of fragment BelumLoginFragment.
         */
        @JvmStatic
        fun newInstance(lamanTempatLogin: String) =
            BelumLoginFragment().apply {
                // Fragment arguments are restored after recreation, so onCreate reads this value
                // again.
                arguments = Bundle().apply {
                    putString(ARG_TEMPAT_LOGIN, lamanTempatLogin)
                }
            }
    }

}
