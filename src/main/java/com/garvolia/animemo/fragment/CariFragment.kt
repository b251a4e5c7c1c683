/*
 * A fragment that only shows the fragment_cari layout and adds no behavior.
 */
package com.garvolia.animemo.fragment

import androidx.fragment.app.Fragment
import com.garvolia.animemo.R

class CariFragment : Fragment(R.layout.fragment_cari) {

}
