// Stand-in for Anko's startActivity (org.jetbrains.anko), which the registry does not serve.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
