/*
 * Shows a layout with a single button that opens the LoginPengguna screen. The button is bound in
 * onCreateView and gets its click handler in onViewCreated, which runs afterwards.
 */
package com.garvolia.animemo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import com.garvolia.animemo.LoginPengguna
import com.garvolia.animemo.R
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class PromptLoginFragment : Fragment() {

    lateinit var tombolLogin: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_prompt_login, container, false)

        tombolLogin = view.findViewById(R.id.tombol_prompt_login)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val intentLogin = Intent(activity, LoginPengguna::class.java)
        tombolLogin.setOnClickListener {

            // Sign-in state is read at each tap; when a user is already signed in, the tap does
            // nothing.
            if (Firebase.auth.currentUser == null) startActivity(intentLogin)
        }
    }

}
