package com.garvolia.animemo.fragment.daftarku
