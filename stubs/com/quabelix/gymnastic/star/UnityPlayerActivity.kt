// Stand-in for the Unity engine's player activity, not the engine: it logs its start and extras.
package com.quabelix.gymnastic.star

import android.app.Activity
import android.os.Bundle
import android.util.Log

class UnityPlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("Unity", "UnityPlayerActivity started with extras ${intent.extras}")
    }
}
